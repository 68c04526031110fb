package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AboutActivityTest extends JobTestSupport {

    /** O9: the About page loads the link it is started with in its own WebView; a tel: link goes to the dialer. */
    @Test
    public void aboutPageLoadsItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // The extra key "link_url" must match the one AboutActivity reads.
        intent.putExtra("link_url", "http://static.memberapp.example/home/index.html");
        AboutActivity about = launch(AboutActivity.class, intent);
        WebView web = (WebView) about.findViewById(R.id.test_wv);
        assertEquals("http://static.memberapp.example/home/index.html", shadowOf(web).getLastLoadedUrl());
        // Calls the WebView's client directly. A tel: link must start an activity whose data is
        // the same link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008208820");
        assertEquals("tel:4008208820", nextStarted().getDataString());
    }
}
