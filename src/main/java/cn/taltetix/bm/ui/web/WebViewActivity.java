/*
 * Loads the address passed in the launching intent into an embedded WebView, and the back button
 * added to the top bar finishes the activity.
 */
package cn.taltetix.bm.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.taltetix.bm.R;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Shows the web page of the "url" extra; the home screens open http links here.
 */
@Route(path = "/web/view")
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links followed on the page inside this WebView rather than
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }
}
