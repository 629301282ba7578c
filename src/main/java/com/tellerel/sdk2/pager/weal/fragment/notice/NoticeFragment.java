/*
 * Returns an empty ListView at once and fills it when the notice list arrives from the server.
 * Each row shows a notice's title. A tap wraps that notice's title and content into a noticeDetail
 * Nav with back enabled and passes it to NavUtils. The array from the answer is the only data
 * kept, captured by the click handler.
 */
package com.tellerel.sdk2.pager.weal.fragment.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.ToastUtils;

/** The server's notices; a tap opens one. */
public class NoticeFragment extends Fragment {

    public static NoticeFragment newInstance(Nav nav) {
        return new NoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code and final so the answer callback can fill it after this method has
        // returned.
        final ListView listView = new ListView(getActivity());
        // No token is sent: the notice list is requested without the account.
        ApiClient.request("notice/list", JsonObject[].class, new RequestListener<JsonObject[]>() {
            @Override
            public void onSuccess(final JsonObject[] notices) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
                for (JsonObject notice : notices) {
                    // Every notice must have a title field; if it is missing, get returns null and
                    // getAsString throws inside the callback.
                    adapter.add(notice.get("title").getAsString());
                }
                listView.setAdapter(adapter);
                // Rows were added in array order, so the position picks the same notice the row
                // shows; a content field is also required at tap time.
                listView.setOnItemClickListener((parent, view, position, id) -> NavUtils.jumpTo(getActivity(),
                        new Nav.NavBuilder(notices[position].get("title").getAsString(), NavUtils.noticeDetail)
                                .setData(notices[position].get("content").getAsString()).setBack(true).build()));
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(getActivity(), msg);
            }
        });
        return listView;
    }
}
