/*
 * Shows a form of six role fields and, when the commit button is tapped, sends them to
 * KyzhLib.pushRoleInfo and reports the result in a long toast. A second view fills every field
 * with fixed sample values, so the form can be sent without typing. MainActivity's push button
 * opens this screen. Each tap reads the fields again, so nothing is kept between taps.
 */
package com.tellerel.androidsdkdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.utils.ToastUtils;

public class KyzhPostUserInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyzh_activity_post_user_info);
        Button commit = findViewById(R.id.btCommit);
        ImageView random = findViewById(R.id.btRandom);
        commit.setOnClickListener(view -> {
            // Each field is read when the button is tapped and trimmed, so spaces at either end
            // never reach the SDK. An empty field is passed on as an empty string, with no check
            // here.
            String roleName = ((EditText) findViewById(R.id.etRoleName)).getText().toString().trim();
            String charId = ((EditText) findViewById(R.id.etRoleId)).getText().toString().trim();
            String level = ((EditText) findViewById(R.id.etLevel)).getText().toString().trim();
            String power = ((EditText) findViewById(R.id.etPower)).getText().toString().trim();
            String serverId = ((EditText) findViewById(R.id.etServerId)).getText().toString().trim();
            String serverName = ((EditText) findViewById(R.id.etServerName)).getText().toString().trim();
            // All six values go through as strings in this order; level and power are not parsed
            // to numbers first.
            KyzhLib.pushRoleInfo(roleName, charId, level, power, serverId, serverName, new GuestLoginListener() {
                @Override
                public void success() {
                    // Shows a long toast saying the upload succeeded.
                    ToastUtils.showL(KyzhPostUserInfoActivity.this, "上传成功");
                }

                @Override
                public void error(String error) {
                    // The SDK's error text is shown unchanged.
                    ToastUtils.showL(KyzhPostUserInfoActivity.this, error);
                }
            });
        });
        // Writes sample values into the same six fields the commit handler reads; nothing is sent
        // until commit is tapped.
        random.setOnClickListener(view -> {
            ((EditText) findViewById(R.id.etRoleName)).setText("snail");
            ((EditText) findViewById(R.id.etRoleId)).setText("2005030243023");
            ((EditText) findViewById(R.id.etLevel)).setText("131");
            ((EditText) findViewById(R.id.etPower)).setText("30000");
            ((EditText) findViewById(R.id.etServerId)).setText("54");
            ((EditText) findViewById(R.id.etServerName)).setText("测试54服");
        });

    }
}
