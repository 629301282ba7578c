/*
 * Builds the user-centre page from a UserBallBean given at creation. Two labels show the account
 * and coin, and a list shows the bean's Nav entries; tapping one opens it through NavUtils. Two
 * actions end the session. Both clear KyzhLib's data and close the host activity before calling
 * the game's listener, so the game hears of the change only after the SDK state is gone. Switching
 * is purely local, while the other action first asks the server to delete the account and, on
 * failure, only shows the message.
 */
package com.tellerel.sdk2.pager.weal.fragment.ball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.ToastUtils;

/** The user centre's page: the account, its coin, the server's entries, switch account and log off. */
public class BallFragment extends Fragment {
    /**
     * Set by newInstance; onCreateView reads it and expects it to be non-null, with a non-null
     * navs list.
     */
    private UserBallBean bean;

    public static BallFragment newInstance(UserBallBean bean) {
        BallFragment fragment = new BallFragment();
        fragment.bean = bean;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_ball"), container, false);
        ((TextView) view.findViewById(CPResourceUtil.getId("tvAccount"))).setText("账号：" + bean.account);
        ((TextView) view.findViewById(CPResourceUtil.getId("tvCoin"))).setText("平台币：" + bean.coin);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // Rows are added in navs order, one per Nav, which lets the click handler map a row
        // position straight back to its Nav.
        for (Nav nav : bean.navs) {
            adapter.add(nav.getName());
        }
        ListView listView = view.findViewById(CPResourceUtil.getId("listView"));
        listView.setAdapter(adapter);
        // The position indexes navs directly, so the adapter must keep exactly the rows added
        // above and in that order.
        listView.setOnItemClickListener((parent, item, position, id) -> NavUtils.jumpTo(getActivity(), bean.navs.get(position)));
        // No server call is made here: switching only drops the local session.
        view.findViewById(CPResourceUtil.getId("tvSwitch")).setOnClickListener(v -> {
            KyzhLib.cleanData();
            getActivity().finish();
            // The game's callback runs after finish() has been requested, so the user centre is
            // already closing when the game reacts.
            KyzhLib.logoutListener.success();
        });
        // The tvRight view sends account/delete with the current token; local data is cleared only
        // after the server reports success.
        view.findViewById(CPResourceUtil.getId("tvRight")).setOnClickListener(v -> ApiClient.request("account/delete",
                Object.class, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        KyzhLib.cleanData();
                        getActivity().finish();
                        KyzhLib.logofflistener.success();
                    }

                    @Override
                    public void error(String msg) {
                        // On failure the page stays open and the local session is left untouched.
                        ToastUtils.showL(getActivity(), msg);
                    }
                }, "token", SdkState.token));
        return view;
    }
}
