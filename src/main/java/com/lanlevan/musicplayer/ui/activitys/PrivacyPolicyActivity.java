/*
 * Displays the privacy policy page named by the privacy_policy_link string in a WebView, under a
 * toolbar with a white title and a back icon. Any failure while building the screen closes it, and
 * the WebView is torn down when the screen is destroyed.
 */
package com.lanlevan.musicplayer.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.helper.MusicUtils;

import com.lanlevan.musicplayer.R;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.activity_privacy);
            MusicUtils.setTransparentStatusBar(this);

            Toolbar toolbar = findViewById(R.id.toolbar);

            toolbar.setTitle(R.string.privacy_policy);
            toolbar.setNavigationIcon(R.drawable.app_ic_back);
            // 标题颜色
            toolbar.setTitleTextColor(Color.WHITE);
            // 关联toolbar
            getDelegate().setSupportActionBar(toolbar); // 设置对应的toolbar

            webView = (WebView) findViewById(R.id.web_view);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.loadUrl(getString(R.string.privacy_policy_link));

        } catch (Throwable e) {
            e.printStackTrace();

            // If inflating the layout or setting up the WebView throws, the screen closes instead
            // of staying half-built.
            finish();
        }

    }

    @Override
    public void finish() {
        super.finish();

        // Same exit as the player screen: no enter animation, and this screen slides out downward.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void onDestroy() {

        // The WebView is blanked, its history cleared, and it is detached from its parent and
        // destroyed, all before super.onDestroy. The field is nulled so later calls skip this, and
        // any error is ignored.
        if (webView != null) {
            try {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();

                webView = null;
            } catch (Throwable ignored) {
                ignored.getMessage();
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // 系统默认的返回按钮键的ID为android.R.id.home
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's back icon behaves like the system back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
