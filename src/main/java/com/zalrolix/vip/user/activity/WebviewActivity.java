/*
 * Shows a web page inside the screen. The bar title comes from the launching Intent's "title"
 * extra and the address from its "link_url" extra, and the left bar image finishes the screen.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.StatusBarUtil;

/**
 * 网页：标题取 "title"，地址取 "link_url"
 */
public class WebviewActivity extends DatePickerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript and DOM storage are switched on before loadUrl, so the first page load
        // already runs with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link_url"));
        StatusBarUtil.setStatusBar(this);
    }
}
