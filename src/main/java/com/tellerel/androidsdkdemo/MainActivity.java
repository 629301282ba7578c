/*
 * Starts KyzhLib and wires buttons to its login, payment and logout calls, plus a button that
 * opens KyzhPostUserInfoActivity. onCreate calls KyzhLib.init with the three credentials before it
 * sets any click handler, so login, pay and logout can only be tapped after init has been started.
 * onCreate also hands KyzhLib two further listeners and calls LogoffAmount directly. Results come
 * back through listener callbacks that only log or show toasts.
 */
package com.tellerel.androidsdkdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * These three credentials are passed to KyzhLib.init in onCreate, together with this activity.
     */
    private String APP_ID = "YOUR_APP_ID";
    private String LOGIN_KEY = "YOUR_LOGIN_KEY";
    private String PAY_KEY = "YOUR_PAY_KEY";

    private ImageView ivLogin;
    private ImageView ivLogOut;
    private ImageView ivPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ivLogin = findViewById(R.id.ivLogin);
        ImageView ivPush = findViewById(R.id.ivPush);
        ivLogOut = findViewById(R.id.ivLogout);
        ivPay = findViewById(R.id.ivPay);
        ivPush.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this,KyzhPostUserInfoActivity.class));
        });
        // The two true flags are passed by position, and KyzhLib gives them their meaning. init
        // runs on every onCreate, so a recreated activity calls it again.
        KyzhLib.init(this, APP_ID, LOGIN_KEY, PAY_KEY,true,true, new InitListener() {
            @Override
            public void success() {
                //初始化成功回调
                Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error() {
                //初始化失败回调
            }
        });

        // The login callback receives a token and a uid. Only the uid, or the error text, is
        // logged, and the token is not stored.
        ivLogin.setOnClickListener(v -> KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                //登录成功回调
                Log.e("success: ", uid);
            }

            @Override
            public void error(String error) {
                //登录失败回调
                Log.e("success: ", error);

            }
        }));
        // Every tap sends the same fixed arguments, so repeated payments reuse the order id
        // cpOrderId_001. "54" and "2005030243023" are the same strings the role-info screen fills
        // in for server id and role id.
        ivPay.setOnClickListener(v -> KyzhLib.startPay(MainActivity.this,"cpOrderId_001",
                "54", "0.01", "2005030243023", "extinfo",
                new PayListener() {
                    @Override
                    public void success(String orderId) {
                        //支付成功回调
                        Toast.makeText(MainActivity.this, "支付成功,订单号为" + orderId, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(String error) {
                        // The error text is not shown; the toast always shows the same fixed
                        // failure message.
                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        //支付失败回调
                    }
                }));
        ivLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the result is logged and shown in a toast; on failure the SDK's
                // message is shown unchanged.
                KyzhLib.logOut(new LogoutListener() {
                    @Override
                    public void success() {
                        Log.e("TAG", "success: ");
                        Toast.makeText(MainActivity.this, "退出成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void error(String error) {
                        Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Set once in onCreate, so KyzhLib can call it later. Success shows a toast saying the
        // account switch succeeded, and error is only logged.
        KyzhLib.setChangeAmountListener(new LogoutListener(){

            @Override
            public void success() {
                Log.e("TAG", "success: ");
                Toast.makeText(MainActivity.this, "账号切换成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void error(String error) {
                Log.e("TAG", "success: ");
            }
        });

        // The success callback logs only the uid it receives; the token is ignored.
        KyzhLib.setChangeSmallListener(new AccountListener() {
            @Override
            public void success(String token, String uid) {

                Log.e("TAG", "setChangeSmallListener:uid: "+uid);
            }

            @Override
            public void error(String error) {
                Log.e("TAG", "error: "+error );
            }
        });

        // Called directly in onCreate rather than from a button, so it runs each time this
        // activity is created. Both outcomes are only logged.
        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                Log.e("MainActivity", "success: " );
            }

            @Override
            public void error(String error) {
                Log.e("MainActivity", "error: "+error);
            }
        });


    }


}
