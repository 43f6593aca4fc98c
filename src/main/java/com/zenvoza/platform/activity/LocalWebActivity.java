/*
 * Displays the web page whose URL arrives in the "web_url" extra, with JavaScript, zoom controls
 * and fit-to-width layout, and keeps every link navigation inside the same WebView. Each non-empty
 * page title received replaces the activity title.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.lianmeng.R;

public class LocalWebActivity extends BaseCommonTitleFragmentActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_web);

        readUrl();

        initToolbar();
        initWebView();
        initExtras();

        loadUrl();
    }

    private void readUrl() {
        // A missing extra leaves url null, and loadUrl then loads nothing.
        url = getIntent().getStringExtra("web_url");
    }

    private void initToolbar() {

    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_content);
        webView.setWebViewClient(new LocalWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));

        webView.requestFocus();
        webView.requestFocusFromTouch();

        webView.setDrawingCacheEnabled(false);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置缓存策略

        webSettings.setAppCacheEnabled(true);
        // Unlike the news screen, normal caching and the app cache are enabled here.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置出现缩放工具
        webSettings.setSupportZoom(true);

        // A wide viewport combined with overview mode starts pages zoomed out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);
    }

    private void initExtras() {

    }

    private void loadUrl() {
        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    public static void start(Activity context, String url) {
        if (null != context) {
            Intent intent = new Intent(context, LocalWebActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Only non-empty titles update the activity title, so a page without one keeps the previous
     * title.
     */
    class TitleChromeClient extends WebChromeClient {
        private Activity activity;

        TitleChromeClient(Activity act) {
            activity = act;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }

        }
    }

    class LocalWebViewClient extends WebViewClient {

        private Context context;

        public LocalWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Each clicked URL is loaded into the same view; returning true tells the WebView the
            // navigation is already handled.
            view.loadUrl(url);
            return true;
        }
    }

}
