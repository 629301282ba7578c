/*
 * Two buttons on one page: tvCode asks the server to send a code to the phone, and tvLogin logs in
 * with phone and code through the shared login listener. Field values are read at the moment of
 * the tap.
 */
package com.tellerel.sdk2.pager.login.fragment.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.pager.login.KyzhLoginActivity;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ToastUtils;

/** Login by phone number and the code the server sends to it. */
public class PhoneLoginFragment extends Fragment {

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_phonelogin"), container, false);
        // Effectively final locals, so both tap handlers can read them.
        EditText edtPhone = view.findViewById(CPResourceUtil.getId("edtPhone"));
        EditText edtCode = view.findViewById(CPResourceUtil.getId("edtCode"));
        // The number is trimmed and sent with no check here, and ToastUtils.listener reports the
        // answer.
        view.findViewById(CPResourceUtil.getId("tvCode")).setOnClickListener(v -> ApiClient.request("sms/send",
                String.class, ToastUtils.listener(getActivity(), "验证码已发送"), "phone", edtPhone.getText().toString().trim()));
        // Both fields are trimmed; an empty code is still sent.
        view.findViewById(CPResourceUtil.getId("tvLogin")).setOnClickListener(v -> ApiClient.request("login/phone",
                JsonObject.class, KyzhLoginActivity.loginListener(getActivity()),
                "phone", edtPhone.getText().toString().trim(), "code", edtCode.getText().toString().trim()));
        KyzhLoginActivity.bindLinks(getActivity(), view);
        return view;
    }
}
