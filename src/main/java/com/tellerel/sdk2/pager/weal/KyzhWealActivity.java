/*
 * Opens with only a layout and asks the server for the account's ball data, sending the current
 * token. On success it hands the whole answer to NavUtils as a KyzhBall navigation. On failure it
 * shows the message and closes. The activity keeps no state of its own, so what the user sees next
 * depends on NavUtils.jumpTo with this activity as the context.
 */
package com.tellerel.sdk2.pager.weal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.ToastUtils;

/** The user centre: fetches the account's data and shows it on the ball page. */
public class KyzhWealActivity extends FragmentActivity {

    /**
     * Callers should pass an Activity, because no new-task flag is added and Android requires one
     * when starting an activity from other contexts.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, KyzhWealActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_weal"));
        // SdkState.token is read when onCreate runs, so a token changed afterwards is not seen by
        // this request; the request is sent again on every creation of the activity.
        ApiClient.request("ball", JsonObject.class, new RequestListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The JSON answer goes unparsed as the Nav's data, with no name; turning it into
                // the ball page's bean is left to NavUtils.
                NavUtils.jumpTo(KyzhWealActivity.this, new Nav.NavBuilder("", NavUtils.KyzhBall).setData(data).build());
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(KyzhWealActivity.this, msg);
                // Nothing has been shown yet, so finishing here leaves no blank activity behind
                // the toast.
                finish();
            }
        }, "token", SdkState.token);
    }
}
