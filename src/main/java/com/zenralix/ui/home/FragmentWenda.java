/*
 * Hosts a WebView that shows the Q&A mobile page and lets that page's scripts open native screens.
 * initView configures the WebView (JavaScript, DOM storage, wide viewport, a user-agent suffix)
 * and registers JavaScriptInterface under the name android. initData then loads the page only when
 * a network is connected; otherwise it shows the no-network state. The chrome client hides the
 * loading view at full progress and shows page alerts as native dialogs. Each bridge method opens
 * AdvisoryDetailActivity with an address built from page input, except app_flex_login, which
 * checks login first.
 */
package com.zenralix.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.view.LoadingLayout;
import com.orhanobut.logger.Logger;

public class FragmentWenda extends BaseFragment {

    private LoadingLayout loading;
    private WebView webView;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    public void initView(View view) {
        // The loading view returned by showLoading is later switched to SUCCESS or NO_NETWORK by
        // initData.
        loading = showLoading(view);
        webView = (WebView) view.findViewById(R.id.web_acitivity);

        // 开启硬件加速
        getActivity().getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // All settings below must be in place before initData loads the page.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        String userAgent = webSettings.getUserAgentString();   //获取当前的userAgent
        webSettings.setUserAgentString(userAgent + "pop=1");  //在原来的基础上添加"pop=1"


        // The host activity is the bridge's context; page scripts reach the object as
        // window.android.
        JavaScriptInterface JSInterface = new JavaScriptInterface(getActivity());

        webView.addJavascriptInterface(JSInterface, "android");
        // 支持播放HTML5视频
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

    }

    @Override
    protected void initData() {
        // Connectivity is checked once. When offline, no chrome client is set and no page is
        // loaded, so NO_NETWORK stays shown.
        if (NetUtils.isNetworkConnected(getActivity())) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only progress 100 hides the loading view; smaller values leave it showing.
                    if (newProgress == 100) {
                        //网页加载完毕,loading消失
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }

                // 网页调用alert时触发
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Returning true tells the WebView the alert is handled, so it shows no dialog
                    // of its own; this one cannot be cancelled, and its button has no listener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("来自m站的提示").setMessage(message).setPositiveButton("确定", null);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    result.confirm();// 因为没有绑定事件，需要强行confirm，否则页面会变黑显示不了内容。
                    return true;
                }
            });

            webView.loadUrl("https://m.appserver.example/consult/teacherwd");
        } else {
            // 无网络
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }
    }

    public class JavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_flex_login() { // 												登录后进入专家问答，未登录则去登录
            // Signed in: opens the consult type page with advisory_start_id 1. Signed out: opens
            // login.
            Intent intent = new Intent();
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (isLogin) {
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.appserver.example/consult/consultType");
                intent.putExtra("advisory_start_id", 1);
                startActivity(intent);
            } else {
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void app_gosearch(String text) { // 												调用搜索
            Intent intent = new Intent();
            intent.setClass(mContext, AdvisoryDetailActivity.class);
            intent.putExtra("advisory_url", "http://m.appserver.example" + text);
            intent.putExtra("advisory_start_id", 1);
            startActivity(intent);

        }

        @JavascriptInterface
        public void app_teach(String text) { // 												打开对应页面
            Intent intent = new Intent();
            intent.setClass(mContext, AdvisoryDetailActivity.class);
            intent.putExtra("advisory_url", "http://m.appserver.example" + text);
            intent.putExtra("advisory_start_id", 1);
            startActivity(intent);

        }

        @JavascriptInterface
        public void app_formy(String text) { // 												打开对应页面
            Logger.e(text);
            Intent intent = new Intent();
            intent.setClass(mContext, AdvisoryDetailActivity.class);
            intent.putExtra("advisory_url", "http://m.appserver.example" + text);
            intent.putExtra("advisory_start_id", 1);
            startActivity(intent);

        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and then set to null, so a second call skips the destroy.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();         //          销毁webview
            webView = null;
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused and resumed together with the fragment.
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
