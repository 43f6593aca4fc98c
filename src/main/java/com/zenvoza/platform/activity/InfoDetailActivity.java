/*
 * Shows one news article in a WebView. loadNews posts background message 1 carrying the id; the
 * fetched article's HTML is passed through AppUtils.formatContent and sent as UI message 3, which
 * sets the title and loads the HTML. A missing id or any failed step shows the failure state,
 * whose retry calls loadNews again. Links tapped in the article never navigate this WebView;
 * ExternalLinkClient opens them in LocalWebActivity.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.task.NewsDetailTask;
import com.zenvoza.platform.entity.NewsInfo;
import com.zenvoza.platform.util.AppUtils;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.TipsLayout;

public class InfoDetailActivity extends BaseCommonTitleFragmentActivity {
    private WebView webView;

    private TipsLayout tipsLayout;
    private TextView titleView;

    /**
     * -1 marks "no id", the same default used when reading the extra.
     */
    private long newsId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_info_detail);

        readNewsId();
        setTitleText();
        initViews();
        bindRetry();
        loadNews();
    }

    private void readNewsId() {
        Intent intent = getIntent();

        newsId = intent.getLongExtra("newsId", -1);
    }

    private void setTitleText() {
        setTitleText("资讯详情");
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_detail_title);
        tipsLayout = (TipsLayout) findViewById(R.id.custom_tipslayout);

        webView = (WebView) findViewById(R.id.wb_helpview);
        // JavaScript runs, text is laid out in a single column and nothing is cached, so each load
        // fetches fresh content.
        webView.setWebViewClient(new ExternalLinkClient(this));

        WebSettings set = webView.getSettings();
        webView.setDrawingCacheEnabled(false);
        set.setJavaScriptEnabled(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        set.setDefaultTextEncodingName("UTF-8");
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        set.setAppCacheEnabled(false);
    }

    private void bindRetry() {
        tipsLayout.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadNews();
            }
        });
    }

    private void loadNews() {
        // Example: started without "newsId", the id stays -1 and the failure state appears without
        // any request.
        if (newsId != -1) {
            Message msg = Message.obtain();
            msg.what = 1;
            // The id is boxed into a Long here; the background handler casts msg.obj back to Long.
            msg.obj = newsId;
            sendBackgroundMessage(msg);
        } else {
            sendEmptyUiMessage(2);
        }
    }

    // Opens links in a separate web page, ignoring tel: links
    private static class ExternalLinkClient extends WebViewClient {
        private Activity activity;

        public ExternalLinkClient(Activity act) {
            activity = act;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL stops the WebView from following links itself; URLs
            // containing "tel:" anywhere, or a null activity, lead to no action.
            if (activity == null || url.toLowerCase().contains("tel:")) {
                // Nothing
            } else {
                LocalWebActivity.start(activity, url);
            }

            return true;
        }

    }

    @Override
    public void handleUiMessage(Message msg) {
        // Message 1 shows the loading state, 2 the failure state, and 3 carries a NewsInfo in obj
        // to display.
        switch (msg.what) {
            case 1:
                tipsLayout.showState(1);
                break;

            case 2:
                tipsLayout.showState(2);
                break;

            case 3:
                tipsLayout.hide();
                NewsInfo info = (NewsInfo) msg.obj;

                titleView.setText(info.getTitle());

                // onDestroy sets webView to null, so a response arriving after destruction sets
                // the title but skips the load.
                if (webView != null) {
                    // With a null base URL the HTML is loaded as UTF-8 text and about:blank is
                    // recorded as its history entry.
                    webView.loadDataWithBaseURL(null, info.getContent(),
                                                "text/html", "UTF-8", "about:blank");
                }
                break;

        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                sendEmptyUiMessage(1);

                NewsDetailTask mTask = new NewsDetailTask();

                try {
                    NewsDetailTask.NewsDetailResponse mResponse = mTask.request((Long) msg.obj);

                    if (mResponse != null && mResponse.isSuccess()) {
                        NewsInfo info = mResponse.getData();
                        if (info != null) {
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = info;

                            // Content is formatted before posting, so the UI handler only has to
                            // load it.
                            info.setContent(AppUtils.formatContent(info.getContent()));

                            sendUiMessage(message);
                        } else {
                            sendEmptyUiMessage(2);
                        }
                    } else {
                        sendEmptyUiMessage(2);
                    }
                } catch (Exception e) {
                    // Any exception from the request shows the same failure state as an
                    // unsuccessful response.
                    sendEmptyUiMessage(2);
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its children, stopped and destroyed before the reference is
        // dropped.
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    public static void start(Activity context, long newsId) {
        if (null != context) {
            Intent intent = new Intent(context, InfoDetailActivity.class);
            intent.putExtra("newsId", newsId);
            context.startActivity(intent);
        }
    }
}
