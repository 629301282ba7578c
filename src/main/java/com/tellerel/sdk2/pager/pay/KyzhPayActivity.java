/*
 * Pays a game order in two server steps. start carries the order's fields as extras, and onCreate
 * shows money, role and server and wires the submit button to pay. pay creates the order, then
 * asks its state once. Whatever the outcome, the activity closes and the result goes to
 * KyzhLib.getPayListener(). Both calls use order/ paths, so ApiClient signs them with the pay key.
 */
package com.tellerel.sdk2.pager.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;

/** Shows the game's order and pays it through the server. */
public class KyzhPayActivity extends Activity {

    public static void start(Activity activity, String cpOrderNo, String server, String money, String extInfo, String charId) {
        // The extras keep the same names as the request fields built in onCreate.
        activity.startActivity(new Intent(activity, KyzhPayActivity.class).putExtra("cporder", cpOrderNo)
                .putExtra("server", server).putExtra("money", money).putExtra("extinfo", extInfo).putExtra("charid", charId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_pay"));
        final Intent intent = getIntent();
        ((TextView) findViewById(CPResourceUtil.getId("tvPayMoney"))).setText("金额：￥" + intent.getStringExtra("money"));
        ((TextView) findViewById(CPResourceUtil.getId("tvPayName"))).setText("角色：" + intent.getStringExtra("charid"));
        ((TextView) findViewById(CPResourceUtil.getId("tvText"))).setText("区服：" + intent.getStringExtra("server"));
        // The activity finishes before the game's listener runs, in both outcomes.
        findViewById(CPResourceUtil.getId("tvSubmit")).setOnClickListener(v -> pay(new PayListener() {
                    @Override
                    public void success(String orderId) {
                        finish();
                        KyzhLib.getPayListener().success(orderId);
                    }

                    @Override
                    public void error(String error) {
                        finish();
                        KyzhLib.getPayListener().error(error);
                    }
                }, "money", intent.getStringExtra("money"), "cporder", intent.getStringExtra("cporder"),
                "server", intent.getStringExtra("server"), "charid", intent.getStringExtra("charid"),
                "extinfo", intent.getStringExtra("extinfo")));
    }

    /**
     * Has the server create an order of the logged-in account and small account with the fields,
     * then asks the payment provider for its state: success(orderId) when paid, else error.
     */
    public static void pay(final PayListener listener, String... fields) {
        // Four slots at the front hold token and uid, then come the caller's pairs: ten fields
        // give a fourteen-entry array.
        String[] order = new String[fields.length + 4];
        order[0] = "token";
        order[1] = SdkState.token;
        order[2] = "uid";
        // Needs a chosen small account in SdkState.userInfo.
        order[3] = SdkState.userInfo.uid;
        System.arraycopy(fields, 0, order, 4, fields.length);
        ApiClient.request("order/create", String.class, new RequestListener<String>() {
            @Override
            public void onSuccess(final String orderId) {
                // The state is asked once, as soon as create answers; there is no wait or retry
                // here.
                ApiClient.request("order/state", Boolean.class, new RequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean paid) {
                        // Only true counts as paid; false sends a fixed unpaid-order text to
                        // error.
                        if (paid) {
                            listener.success(orderId);
                        } else {
                            listener.error("订单未支付");
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // Errors from either step reach the same listener with the server's or
                        // post's message.
                        listener.error(msg);
                    }
                }, "token", SdkState.token, "orderid", orderId);
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        }, order);
    }
}
