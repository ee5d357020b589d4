/*
 * Shows a web page inside the app in a WebView whose address carries the signed-in user's access
 * token, and lets the page call back into the app. initView reads the title and link from the
 * launching Intent, builds mLinkUrl and configures the WebView. initData then loads mLinkUrl only
 * when the network is up. The page talks to the app through the object registered as "android". It
 * can close this screen or open AdvisoryDetailActivity for an article id. Back presses walk the
 * WebView history before closing, and onDestroy takes the WebView apart before the activity goes
 * away.
 */
package com.zenralix.ui.mine.myDiscussbk;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingLayout;
import com.orhanobut.logger.Logger;

public class MyDiscussbkActivity extends BaseActivity {
    private static final String TAG_TYPE_KEY = "AboutActivity";
    private String mTitleName;
    private String mLinkUrl;
    private WebView webView;
    private LoadingLayout loadingLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mydiscussbk;
    }

    @Override
    protected void initView() {
        // Keeps the loading layout so initData can switch it to SUCCESS once the page reaches 100%
        // or to NO_NETWORK when offline.
        loadingLayout = showLoading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        String link = intent.getStringExtra("link");
        webView = (WebView) findViewById(R.id.webview_activity_link);
        setTitle(mTitleName, webView);
        // The stored user token is sent as a query parameter rather than a header. Every URL the
        // page later loads on its own will not carry it.
        String enstr = UserDb.getUserEnstr(this);
        String postDate = "access_token=" + enstr;
        // Picks the separator so the token is added without breaking an existing query. For
        // example "page?id=3" becomes "page?id=3&access_token=T", while "page" becomes
        // "page?access_token=T".
        if (link.contains("?")) {
            mLinkUrl = link + "&" + postDate;
        } else {
            mLinkUrl=link + "?" + postDate;
        }
        Logger.e("mLinkUrl:"+link);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        WebView view = webView;
        view.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN, together with the wide viewport and overview mode above, fits page
        // content to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        //设置 User-Agent 属性
        String userAgent = webSettings.getUserAgentString() + "pop=1";
        // The marker is added straight onto the default user agent with no separator, so the
        // server sees the stock string ending in "pop=1".
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);
        // This client replaces the plain one set a few lines above. On any certificate error it
        // cancels the request, so such pages are never shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Page scripts reach the methods below as window.android.app_detail_back() and
        // window.android.app_id(id).
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "android");
    }


    // 监听物理返回键 & 触屏返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first steps back through pages visited in the WebView, and only closes the
        // screen when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 后退
            return true;// 已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        // Without a connection the page is never loaded and the loading layout stays on its
        // no-network state. Reopening the screen is the only way to retry, since nothing here
        // loads again.
        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only a full 100% report ends the loading state. A page that stalls below it
                    // keeps the loading view showing.
                    if (newProgress == 100) {
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            });
            webView.loadUrl(mLinkUrl);
        } else {
            loadingLayout.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }

    }

    /*
  Js 与 安卓互相调用
    1.作为从 Java 中获取的 Js 对象
  当安卓作为 Server， JavaScript 作为 Client 时，JavaScript 调用安卓的方法，这种情况在 html5 比较常见，Android 里面先定义方法接口
  然后和 WebView 里面的属性绑定起来，然后 html 里面直接全局使用这个属性就能调用起来
  定义一个 Js 外部类，再定义一个方法，在方法使用@JavascriptInterface  注解
*/
    public class JavaScriptInterface {
        /**
         * Used only as the Context for the Intent that opens the article screen.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * WebView calls bridge methods on a background thread, so finishing the activity is posted
         * to the UI thread.
         */
        @JavascriptInterface
        public void app_detail_back() {
            MyDiscussbkActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * The article id from the page is appended as-is to a fixed base address, and the result
         * is passed to AdvisoryDetailActivity as its "advisory_url" extra.
         */
        @JavascriptInterface
        public void app_id(String articleid) {
            MyDiscussbkActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AdvisoryDetailActivity.class);
                    intent.putExtra("advisory_url", "http://m.service.example/aplayer/" + articleid);
                    intent.putExtra("advisory_start_id", 1);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Loads empty content and clears history so the page stops running. The WebView is then
        // removed from its parent before destroy is called, and the field is nulled so later calls
        // skip this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
