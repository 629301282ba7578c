/*
 * Shows the Nav's URL in a WebView built in code, with no layout file.
 */
package com.tellerel.sdk2.pager.weal.fragment.ball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellerel.sdk2.beans.Nav;

/** An H5 page inside the user centre. */
public class KyzhWebFragment extends Fragment {
    /**
     * Given by newInstance; only its URL is read, once, when the view is made.
     */
    private Nav nav;

    public static KyzhWebFragment newInstance(Nav nav) {
        KyzhWebFragment fragment = new KyzhWebFragment();
        fragment.nav = nav;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(nav.getUrl());
        return webView;
    }
}
