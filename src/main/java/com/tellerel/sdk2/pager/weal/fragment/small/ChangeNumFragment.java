/*
 * Reuses SmallFragment's list of small accounts. After a choice, it shows the chosen name, closes
 * the user centre and passes the new token and uid to the game.
 */
package com.tellerel.sdk2.pager.weal.fragment.small;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.pager.login.fragment.small.SmallFragment;
import com.tellerel.sdk2.utils.ToastUtils;

/** Switches to another small account and tells the game. */
public class ChangeNumFragment extends SmallFragment {

    public static ChangeNumFragment newInstance(Nav nav) {
        return new ChangeNumFragment();
    }

    @Override
    protected void choose() {
        // SdkState.userInfo and token are read inside choose(), so they are expected to hold the
        // chosen account by the time it is called.
        ToastUtils.showL(getActivity(), "已切换到 " + SdkState.userInfo.name);
        getActivity().finish();
        KyzhLib.switchSmallListener.success(SdkState.token, SdkState.userInfo.uid);
    }
}
