/*
 * One form: tvSubmit sends the token with the trimmed name and ID card number to verify, and
 * ToastUtils.listener reports the outcome.
 */
package com.tellerel.sdk2.pager.login.fragment.verify;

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

/** Sends a name and an ID card number for real-name checking. */
public class VerifyFragment extends Fragment {

    /**
     * The Nav is not used; every instance is the same.
     */
    public static VerifyFragment newInstance(Nav nav) {
        return new VerifyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold edtName, edtIDCard and tvSubmit.
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_verify"), container, false);
        EditText edtName = view.findViewById(CPResourceUtil.getId("edtName"));
        EditText edtIDCard = view.findViewById(CPResourceUtil.getId("edtIDCard"));
        // Values are read at tap time and sent with no check here.
        view.findViewById(CPResourceUtil.getId("tvSubmit")).setOnClickListener(v -> ApiClient.request("verify",
                Object.class, ToastUtils.listener(getActivity(), "实名认证已提交"), "token", SdkState.token,
                "name", edtName.getText().toString().trim(), "idcard", edtIDCard.getText().toString().trim()));
        return view;
    }
}
