/*
 * Shows a web page in a WebView. initView binds the view, reads the "url" extra, sets the window
 * to hardware-accelerated, shows a loading overlay and configures the WebView settings. initData
 * then loads the page only if the network is connected: the overlay switches to success once
 * progress reaches 100, and to the no-network state otherwise. initData depends on the url and
 * overlay that initView sets.
 */
package com.zenralix.ui.shopping;

import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.view.LoadingLayout;

public class DeTailSourceActivity extends BaseActivity {

    /**
     * Set from the intent in initView and read in initData.
     */
    private String url;

    /**
     * The field has the same name as the WebView class. Inside this class, calls written as
     * WebView.x go to this instance, while the callback signature still uses the name as a type.
     */
    @BindView(R.id.WebView)
    WebView WebView;
    private LoadingLayout loading;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_de_tail_source;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        loading = showLoading();
        // getExtras returns null when the intent carries no extras, so callers must always pass
        // "url". If extras exist but lack the key, the url is null.
        url = getIntent().getExtras().getString("url");
        setTitle("");
        //获取WebSettings
        WebSettings webSettings = WebView.getSettings();
//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        WebView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
//缩放操作
        webSettings.setSupportZoom(true);//支持缩放，默认为true
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
//其他细节操作
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDomStorageEnabled(true);
        // Keeps the default user agent and appends "pop=1" directly, with no separator, so the
        // page sees the default string plus this suffix.
        String agent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(agent + "pop=1");

        webSettings.setJavaScriptEnabled(true);

        WebView.setWebViewClient(new WebViewClient() {
        });
    }

    @Override
    protected void initData() {
        //判断网络状态
        if (NetUtils.isNetworkConnected(this)) {
            // onProgressChanged fires repeatedly while the page loads. Only the value 100 changes
            // the overlay, so a page that never reports 100 keeps showing the loading state.
            WebChromeClient chromeClient = new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }

                }
            };
            WebView.setWebChromeClient(chromeClient);
            WebView.loadUrl(url);

        } else {
            // Without a connection, nothing is loaded and no chrome client is installed.
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }

    }

}
