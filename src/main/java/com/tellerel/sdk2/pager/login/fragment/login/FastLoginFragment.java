/*
 * One button logs in by a random id that is made once and kept by SPUtils, so each later tap sends
 * the same id. The answer goes to the shared login listener.
 */
package com.tellerel.sdk2.pager.login.fragment.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.pager.login.KyzhLoginActivity;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.SPUtils;

import java.util.UUID;

/** One tap logs in with the device's pseudo id; the server makes its account the first time. */
public class FastLoginFragment extends Fragment {

    public static FastLoginFragment newInstance() {
        return new FastLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_fastlogin"), container, false);
        // The id is read back from SPUtils rather than kept in a local, so the stored value is
        // what gets sent.
        view.findViewById(CPResourceUtil.getId("ivFastLogin")).setOnClickListener(v -> {
            // Made only when none is stored; replacing it would send a different id and so reach a
            // different account.
            if (TextUtils.isEmpty(SPUtils.getSPPseudoID())) {
                SPUtils.setSPPseudoID(UUID.randomUUID().toString());
            }
            ApiClient.request("login/fast", JsonObject.class, KyzhLoginActivity.loginListener(getActivity()),
                    "pseudo", SPUtils.getSPPseudoID());
        });
        // Adds the shared links to the other login pages.
        KyzhLoginActivity.bindLinks(getActivity(), view);
        return view;
    }
}
