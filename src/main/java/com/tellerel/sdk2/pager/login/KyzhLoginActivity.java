/*
 * Hosts the login pages. onCreate opens the page named by NavUtils.firstLogin, and each page's
 * buttons move between pages through bindLinks. loginListener carries every login call's answer on
 * to the small account list. The flow ends in LoginResultFragment, or in
 * KyzhLib.accountListener.error on a refusal.
 */
package com.tellerel.sdk2.pager.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.PactUtils;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.ToastUtils;

/** The login pages' activity; it opens the page that the config's first_login names. */
public class KyzhLoginActivity extends FragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, KyzhLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_login"));
        NavUtils.jumpTo(this, new Nav.NavBuilder("", NavUtils.firstLogin).build());
    }

    /**
     * Links a login page's view to the other login pages and the register page it shows, and
     * sets its agreement line.
     */
    public static void bindLinks(final FragmentActivity activity, View view) {
        // Each pair is a view id name in the page's layout and the page type that a tap opens.
        String[][] links = {{"tvPhoneLogin", NavUtils.phoneLogin}, {"tvUserLogin", NavUtils.userLogin},
                {"tvFastLogin", NavUtils.fastLogin}, {"tvRegister", NavUtils.register}};
        for (final String[] link : links) {
            View linkView = view.findViewById(CPResourceUtil.getId(link[0]));
            // A layout may carry only some of the links, so missing views are skipped.
            if (linkView != null) {
                linkView.setOnClickListener(v -> NavUtils.jumpTo(activity, new Nav.NavBuilder("", link[1]).build()));
            }
        }
        PactUtils.setSpan(activity, view.findViewById(CPResourceUtil.getId("tvTips")));
    }

    /**
     * The listener of a login call: the token and the account are kept and the small accounts
     * shown; a refusal is toasted and handed to the game's AccountListener.
     */
    public static RequestListener<JsonObject> loginListener(final FragmentActivity activity) {
        return new RequestListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The answer's data must hold token and account strings; a missing one throws
                // here.
                SdkState.token = data.get("token").getAsString();
                // The token is kept both in memory for later calls and in storage through SPUtils.
                SPUtils.setSPAccountToken(SdkState.token);
                SPUtils.saveAccount(data.get("account").getAsString());
                SdkState.loggedIn = true;
                // Login is not finished yet: the game hears of it only after a small account is
                // chosen.
                NavUtils.jumpTo(activity, new Nav.NavBuilder("", NavUtils.smallList).build());
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(activity, msg);
                // KyzhLib.accountListener must be set before login opens, since it is called
                // without a check.
                KyzhLib.accountListener.error(msg);
            }
        };
    }
}
