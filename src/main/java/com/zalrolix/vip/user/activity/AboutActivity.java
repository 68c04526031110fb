/*
 * Shows a web page whose address comes from the "link_url" intent extra, under a fixed title bar
 * with a back arrow that closes the screen. onCreate wires the back arrow, configures the WebView
 * through initWebView and only then loads the address, so the settings and link handler apply to
 * the first page. Links tapped inside the page go through the WebViewClient: mailto, geo and tel
 * addresses are passed to other apps with an ACTION_VIEW intent, while every other address is
 * loaded in the same WebView.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.StatusBarUtil;

public class AboutActivity  extends DatePickerActivity {
     /**
      * Address to display, read once from the intent in onCreate.
      */
     String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Intent it = getIntent();
        linkUrl = it.getStringExtra("link_url");
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView barTitle = (TextView) findViewById(R.id.bar_title);
        barTitle.setText("关于我们");
        WebView test_wv = (WebView) findViewById(R.id.test_wv);
        initWebView(test_wv);
        test_wv.loadUrl(linkUrl);
        StatusBarUtil.setStatusBar(this);
    }

    private void initWebView(WebView test_wv) {
        WebSettings webviewSettings = test_wv.getSettings();
        // Zoom support plus built-in controls, wide viewport and overview mode let a desktop-width
        // page fit the screen and still be pinch-zoomed.
        test_wv.getSettings().setSupportZoom(true);
        webviewSettings.setDomStorageEnabled(true);
        webviewSettings.setBuiltInZoomControls(true);
        webviewSettings.setUseWideViewPort(true);
        webviewSettings.setLoadWithOverviewMode(true);
        webviewSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are switched on so scripted pages that use local storage can
        // run.
        webviewSettings.setJavaScriptEnabled(true);
        test_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only these three schemes leave the app; http, https and any other scheme stay
                // inside this WebView.
                if (url != null && url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView not to load the address itself, because each
                // branch above has already handled it.
                return true;
            }
        });
    }
}
