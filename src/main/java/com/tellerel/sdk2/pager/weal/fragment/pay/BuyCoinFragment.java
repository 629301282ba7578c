/*
 * Reads an amount from one field and starts KyzhPayActivity.pay with it and a coin key. The result
 * is reported only as a toast. No order is made here: the fragment only supplies the parameters
 * and the listener.
 */
package com.tellerel.sdk2.pager.weal.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.pager.pay.KyzhPayActivity;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ToastUtils;

/** Buys the platform's coin through a server order. */
public class BuyCoinFragment extends Fragment {

    /**
     * The Nav is not used; each call returns a fresh page.
     */
    public static BuyCoinFragment newInstance(Nav nav) {
        return new BuyCoinFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_pay"), container, false);
        EditText edtMoney = view.findViewById(CPResourceUtil.getId("edtMoney"));
        // The amount is sent as trimmed text with no local check, and the coin key always carries
        // "1".
        view.findViewById(CPResourceUtil.getId("tvSubmit")).setOnClickListener(v -> KyzhPayActivity.pay(new PayListener() {
            @Override
            public void success(String orderId) {
                // The order id given to success is neither shown nor kept.
                ToastUtils.showL(getActivity(), "充值成功");
            }

            @Override
            public void error(String error) {
                ToastUtils.showL(getActivity(), error);
            }
        }, "money", edtMoney.getText().toString().trim(), "coin", "1"));
        return view;
    }
}
