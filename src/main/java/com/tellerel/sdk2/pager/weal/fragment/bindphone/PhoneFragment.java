/*
 * Two buttons each send one request, built from the field text at tap time. The first asks the
 * server to send a code to the typed phone. The second binds that phone with the typed code and
 * the account's token. Results appear only as toasts through ToastUtils.listener, and the fragment
 * keeps no state between taps, so it does not enforce the order of the two steps.
 */
package com.tellerel.sdk2.pager.weal.fragment.bindphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ToastUtils;

/** Binds a phone to the account with the code the server sends to it. */
public class PhoneFragment extends Fragment {

    /**
     * The Nav is not used; every call returns a fresh, empty page.
     */
    public static PhoneFragment newInstance(Nav nav) {
        return new PhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_phone"), container, false);
        EditText edtPhone = view.findViewById(CPResourceUtil.getId("edtPhone"));
        EditText edtCode = view.findViewById(CPResourceUtil.getId("edtCode"));
        // The phone is trimmed but not checked here, so any validation is left to the server; this
        // request carries no token.
        view.findViewById(CPResourceUtil.getId("tvCode")).setOnClickListener(v -> ApiClient.request("sms/send",
                String.class, ToastUtils.listener(getActivity(), "验证码已发送"), "phone", edtPhone.getText().toString().trim()));
        // Both fields are read at tap time, so any edit made after the code was sent is what gets
        // bound.
        view.findViewById(CPResourceUtil.getId("tvSubmit")).setOnClickListener(v -> ApiClient.request("phone/bind",
                Object.class, ToastUtils.listener(getActivity(), "绑定成功"), "token", SdkState.token,
                "phone", edtPhone.getText().toString().trim(), "code", edtCode.getText().toString().trim()));
        return view;
    }
}
