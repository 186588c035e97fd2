/*
 * Shows one web page under a toolbar. The title and the URL come from intent extras, pages may run
 * JavaScript, and the up button finishes the activity.
 */
package com.calnevik.icci.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the page of the extra "url" under the title of the extra "title" (may be empty).
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated toolbar and layout pick it
        // up.
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_webview);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra(Constant.ACTIVITY_TITLE));

        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is off by default in a WebView, so pages that rely on scripts need this
        // switch.
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL extra is loaded exactly as given, with no check or default.
        webView.loadUrl(getIntent().getStringExtra(Constant.URL_TAG));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper makes its custom fonts apply to the views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
