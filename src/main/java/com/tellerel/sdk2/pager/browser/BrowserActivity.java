/*
 * Shows one page in a WebView that fills the activity, titled by the name passed to start.
 */
package com.tellerel.sdk2.pager.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page inside the SDK. */
public class BrowserActivity extends Activity {

    public static void start(Context context, String name, String url) {
        // The name and url travel as extras, and onCreate reads them back by the same keys.
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("name", name).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links open inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("name"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
