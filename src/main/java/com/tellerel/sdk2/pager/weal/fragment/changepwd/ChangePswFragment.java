/*
 * Sends the old and new password from two fields, together with the account's token, in one
 * request and shows the outcome as a toast. Whether the old password matches is decided by the
 * server, not here.
 */
package com.tellerel.sdk2.pager.weal.fragment.changepwd;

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

/** Changes the account's password; the old one must match. */
public class ChangePswFragment extends Fragment {

    /**
     * The Nav is not used; each call returns a fresh page.
     */
    public static ChangePswFragment newInstance(Nav nav) {
        return new ChangePswFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_changepsw"), container, false);
        // edtPsw holds the old password and edtPwd the new one, matching the old and psw keys sent
        // below.
        EditText edtPsw = view.findViewById(CPResourceUtil.getId("edtPsw"));
        EditText edtPwd = view.findViewById(CPResourceUtil.getId("edtPwd"));
        // Unlike the phone fields, the passwords are sent untrimmed, so spaces typed at either end
        // become part of them.
        view.findViewById(CPResourceUtil.getId("tvSubmit")).setOnClickListener(v -> ApiClient.request("psw/change",
                Object.class, ToastUtils.listener(getActivity(), "密码修改成功"), "token", SdkState.token,
                "old", edtPsw.getText().toString(), "psw", edtPwd.getText().toString()));
        return view;
    }
}
