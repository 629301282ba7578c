/*
 * Returns an empty ListView at once and requests the account's orders with its token. When the
 * orders arrive, it fills the list with one text row per order. A failure is shown as a toast and
 * leaves the list empty. The rows are display only: no click handler is set.
 */
package com.tellerel.sdk2.pager.weal.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.ToastUtils;

/** The account's orders: amount, state and time. */
public class PayRecordFragment extends Fragment {

    public static PayRecordFragment newInstance(Nav nav) {
        return new PayRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code and final so the answer callback can fill it later.
        final ListView listView = new ListView(getActivity());
        ApiClient.request("order/list", JsonObject[].class, new RequestListener<JsonObject[]>() {
            @Override
            public void onSuccess(JsonObject[] orders) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
                for (JsonObject order : orders) {
                    // Each order must have money, paid and time fields; paid is read as a boolean
                    // and picks one of two labels. For example, money 6 and paid true give ￥6, the
                    // paid label and the time, joined by two spaces.
                    adapter.add("￥" + order.get("money").getAsString() + "  "
                            + (order.get("paid").getAsBoolean() ? "已支付" : "未支付") + "  " + order.get("time").getAsString());
                }
                listView.setAdapter(adapter);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(getActivity(), msg);
            }
        }, "token", SdkState.token);
        return listView;
    }
}
