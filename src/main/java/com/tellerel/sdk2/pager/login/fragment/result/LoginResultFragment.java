/*
 * Ends the login flow by reading the saved account, SdkState.userInfo and SdkState.token, so a
 * small account must have been chosen first.
 */
package com.tellerel.sdk2.pager.login.fragment.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.SPUtils;

/** Shows who logged in, then closes the login and hands the token and small account to the game. */
public class LoginResultFragment extends Fragment {

    public static LoginResultFragment newInstance() {
        return new LoginResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_loginresult"), container, false);
        ((TextView) view.findViewById(CPResourceUtil.getId("tvName")))
                .setText("欢迎 " + SPUtils.getSaveAccount() + "，" + SdkState.userInfo.name);
        // The one second delay lets the greeting show; the activity closes before the game's
        // success call runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            getActivity().finish();
            // The uid handed over is the small account's, not the account's.
            KyzhLib.accountListener.success(SdkState.token, SdkState.userInfo.uid);
        }, 1000);
        return view;
    }
}
