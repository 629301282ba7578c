/*
 * Builds an empty ListView at once and fills it when small/list answers. An empty list sends the
 * user on to make a small account. Otherwise each row shows one small account, and a tap stores it
 * in SdkState.userInfo and calls choose().
 */
package com.tellerel.sdk2.pager.login.fragment.small;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.ToastUtils;

/** The account's small accounts from the server; choosing one ends the login. */
public class SmallFragment extends Fragment {

    public static SmallFragment newInstance() {
        return new SmallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        ApiClient.request("small/list", UserBallBean.Small[].class, new RequestListener<UserBallBean.Small[]>() {
            @Override
            public void onSuccess(final UserBallBean.Small[] smalls) {
                // There are no small accounts yet, so go straight to the add page, which comes
                // back here after adding.
                if (smalls.length == 0) {
                    NavUtils.jumpTo(getActivity(), new Nav.NavBuilder("", NavUtils.addNumLogin).build());
                    return;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
                for (UserBallBean.Small small : smalls) {
                    // Rows are added in the answer's order, so a row's position is also its index
                    // in smalls: tapping the third row picks smalls[2].
                    adapter.add(small.name + " (" + small.uid + ")");
                }
                listView.setAdapter(adapter);
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // uploadRole, pay and the login result read this choice later.
                    SdkState.userInfo = smalls[position];
                    choose();
                });
            }

            @Override
            public void error(String msg) {
                // On failure the list stays empty.
                ToastUtils.showL(getActivity(), msg);
            }
        }, "token", SdkState.token);
        return listView;
    }

    /** Goes on with the chosen small account, SdkState.userInfo. */
    protected void choose() {
        NavUtils.jumpTo(getActivity(), new Nav.NavBuilder("", NavUtils.loginResult).build());
    }
}
