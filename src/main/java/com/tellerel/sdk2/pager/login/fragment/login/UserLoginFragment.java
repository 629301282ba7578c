/*
 * Sends the user name and password to path and passes the answer to the shared login listener.
 * RegisterFragment reuses the whole page by changing layout and path.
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

/** Login by account and password; the register page is this page with its own layout and call. */
public class UserLoginFragment extends Fragment {
    /**
     * These are read only in onCreateView, so a subclass must set them before the view is made.
     */
    protected String layout = "kyzh_fragment_userlogin";
    protected String path = "login/user";

    public static UserLoginFragment newInstance() {
        return new UserLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId(layout), container, false);
        // Both layouts must hold edtUser, edtPsw and tvLogin, since they are looked up without
        // checks.
        EditText edtUser = view.findViewById(CPResourceUtil.getId("edtUser"));
        EditText edtPsw = view.findViewById(CPResourceUtil.getId("edtPsw"));
        view.findViewById(CPResourceUtil.getId("tvLogin")).setOnClickListener(v -> ApiClient.request(path,
                JsonObject.class, KyzhLoginActivity.loginListener(getActivity()),
                "user", edtUser.getText().toString().trim(), "psw", edtPsw.getText().toString()));
        KyzhLoginActivity.bindLinks(getActivity(), view);
        return view;
    }
}
