/*
 * Shows one notice that NoticeFragment packs into a Nav, using the Nav's name as the title and its
 * data as the body.
 */
package com.tellerel.sdk2.pager.weal.fragment.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.utils.CPResourceUtil;

/** A notice's title and text. */
public class NoticeDetailFragment extends Fragment {
    /**
     * Set by newInstance and read once, when the view is built.
     */
    private Nav nav;

    public static NoticeDetailFragment newInstance(Nav nav) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        fragment.nav = nav;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_fragment_noticedetail"), container, false);
        ((TextView) view.findViewById(CPResourceUtil.getId("tvTitle"))).setText(nav.getName());
        ((TextView) view.findViewById(CPResourceUtil.getId("tvContent"))).setText(String.valueOf(nav.getData()));
        return view;
    }
}
