/*
 * One field and one button: tvAdd sends the token and the trimmed name to small/add. On success,
 * added() returns to the list, which fetches afresh and so shows the new small account. Errors are
 * toasted.
 */
package com.tellerel.sdk2.pager.login.fragment.small;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.ToastUtils;

/** Makes a small account for the logged-in account; an empty name lets the server name it. */
public class AddSmallFragment extends Fragment {

    public static AddSmallFragment newInstance() {
        return new AddSmallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_addnumlogin"), container, false);
        EditText edtName = view.findViewById(CPResourceUtil.getId("edtName"));
        view.findViewById(CPResourceUtil.getId("tvAdd")).setOnClickListener(v -> ApiClient.request("small/add",
                Object.class, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        added();
                    }

                    @Override
                    public void error(String msg) {
                        // The page stays open, so the name can be changed and sent again.
                        ToastUtils.showL(getActivity(), msg);
                    }
                }, "token", SdkState.token, "name", edtName.getText().toString().trim()));
        return view;
    }

    /** Goes on once the small account is made: back to the list to choose it. */
    protected void added() {
        NavUtils.jumpTo(getActivity(), new Nav.NavBuilder("", NavUtils.smallList).build());
    }
}
