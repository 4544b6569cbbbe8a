/*
 * Shows one web page inside a pull-to-refresh container, with the title and address passed in as
 * intent extras. initView reads the extras, configures the WebView and starts loading, and
 * onResume fills the title label. Pulling down posts a message to mHander, which reloads the page
 * and ends the refresh indicator. Links starting with http stay in the view, other schemes go to
 * the system as ACTION_VIEW intents, and load errors show a network toast. onDestroy detaches and
 * tears down the WebView.
 */
package com.dalvevio.user.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.view.CommonWebView;
import com.dalvevio.library.view.OnRefreshWebViewListener;
import com.dalvevio.user.R;

public class ViiMeSettlementProtocoltActivity extends BaseActivity {
    private CommonWebView mDavidWebview;
    private WebView mWebView;
    private String title;
    private String mUrl;
    TextView tv_titile;

    /**
     * Builds the launch intent. initView reads back the same "title" and "url" keys.
     */
    public static Intent createIntent(Context context, String title,String url) {
        Intent intent = new Intent(context, ViiMeSettlementProtocoltActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence setTitle() {
        // The visible title comes from the extra instead, written into tv_title in onResume.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_settlementprotocol_layout;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        // Uses the library's tv_title id, so that view must exist in this layout.
        tv_titile = findViewById(com.dalvevio.library.R.id.tv_title);
        mDavidWebview = (CommonWebView) findViewById(R.id.scroll_webview);
        // The WebView inside the refresh container. All settings, loading and teardown go through
        // this reference.
        mWebView = mDavidWebview.getWebView();

        mDavidWebview.setRefreshEnable(true);
        //滚动条覆盖在内容外侧
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();

        initWebViewSettings();
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(mWebViewClicent);
        mWebView.setWebChromeClient(mWebChromeClient);
        mDavidWebview.setOnRefreshWebViewListener(new OnRefreshWebViewListener() {
            @Override
            public void onRefresh() {
                // The handler ignores the message code, so any message triggers a reload.
                mHander.sendEmptyMessage(1);
            }
        });

    }

    @Override
    protected void initData() {

    }

    private void setIntnetError(){
        ToastUtil.showToastCenter(this,"网络异常");
    }

    // 监听浏览器事件
    WebViewClient mWebViewClicent = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 如果待打开的URL方案是http或https
            if (Build.VERSION.SDK_INT >= 21) {
                String url = request.getUrl().toString();
                // startsWith("http") matches both http and https. Both branches end by returning
                // true, so the page moves on only through the explicit loadUrl call.
                if (url.startsWith("http")) {
                    //使用WebView加载显示url
                    view.loadUrl(request.getUrl().toString());
                } else {
                    //其他方案交给系统处理
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String url = request.toString();
                if (url.startsWith("http")) {
                    //使用WebView加载显示url
                    view.loadUrl(request.toString());
                } else {
                    //其他方案交给系统处理
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // 如果待打开的URL方案是http或https
                if (url.startsWith("http")) {
                    // 使用WebView加载显示url
                    view.loadUrl(url);
                    return false;
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //提示网络错误
            setIntnetError();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //提示网络错误
            setIntnetError();
        }



    };

    // 监听标题和加载进度事件
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


    };


    /**
     * 下拉刷新时重新加载页面
     */
    @SuppressLint("HandlerLeak")
    Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWebView.reload();
            mDavidWebview.setRefreshSuccess();
        }

    };

    /**
     * 初始化浏览器设置属性
     */
    private void initWebViewSettings() {
        // Applied in initView before the first loadUrl, so the initial page already uses these
        // settings.
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true); // 支持viewport
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false); // 不支持缩放
        settings.setJavaScriptEnabled(true);
        //内置缩放控件
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here rather than in initView, so it is reapplied every time the screen returns to
        // the foreground.
        tv_titile.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from its parent first, then stops loading, clears state and destroys
        // it. A Throwable from destroy is swallowed so it cannot escape onDestroy.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
    }
}
