/*
 * Loads the URL passed in the intent into a full-screen WebView. getCallingIntent puts the URL
 * under the same key that onCreate reads.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylatix.sop.starmeupfeedback.R;

/**
 * Shows one URL (terms, EULA) inside the app.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "URL";

    public static Intent getCallingIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.activity_web_view_web_view);
        // Keeps link taps inside this web view instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // This runs again on every recreation, so a rotation reloads the page from the start.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

}
