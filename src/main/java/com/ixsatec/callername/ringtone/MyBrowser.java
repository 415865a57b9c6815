package com.ixsatec.callername.ringtone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The privacy dialog's WebViewClient: a link opened in the page loads in the same WebView.
 */
public class MyBrowser extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
