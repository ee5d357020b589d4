/*
 * Shows one encyclopedia article in a WebView and lets the user share it. initView sets up the
 * WebView and exposes a JavaScript bridge to the page under the name "android". onStart builds the
 * page address, adding the stored access token when the user is logged in, and loads it.
 * Separately, initData posts to the detail API only to fetch the share data into mDetailData. Both
 * paths can move the loading layout to success: page progress reaching 100, or an API status of
 * 1000. Script on the page can request login or open another article, and a successful login
 * relaunches this activity so both requests run again with the token.
 */
package com.zenralix.ui.advisory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.EncyclopediaDetailData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百科详情页
 *
 *
 */
public class EncyclopediaDetailWebActivity extends BaseActivity {
    private static final String TAG = EncyclopediaDetailActivity.class.getSimpleName();
    /**
     * Request code passed by both login bridge methods and matched again in onActivityResult, so
     * the two sides must use the same value.
     */
    private static final int TO_REPLY = 100;

    @BindView(R.id.web_encyclopedia)
    WebView webView;
    @BindView(R.id.titlebar_right_icon)
    ImageView titlebar_right_icon;

    /**
     * Assigned in initView and used without a null check by onStart and both request callbacks.
     */
    private LoadingLayout loading;
    /**
     * Always 1 in this class; it is sent to the detail API as the "p" parameter.
     */
    private int mPage;
    private String link;
    /**
     * Taken from the launching intent. It is reused for the page address, the detail request and
     * the relaunch after login.
     */
    private String encyclopedia_detail_id;
    /**
     * Stays null until a detail request returns status 1000; showOneKeyShare checks for this
     * before sharing.
     */
    private EncyclopediaDetailData.DataBean.ShareBean mDetailData;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_encyclopedia_detail_web;
    }

    @Override
    protected void initView() {
        // Sets the title text and the share icon shown at the right of the title bar.
        setTitle("百科详情",R.mipmap.ic_share);
        loading = showLoading();
        encyclopedia_detail_id = getIntent().getStringExtra("encyclopedia_detail_id");

        // Turns on hardware acceleration for the whole window, which the WebView's rendering then
        // uses.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持Js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);// 支持自动缩放
        webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);// 开启web应用缓存
        webSettings.setDomStorageEnabled(true);// 开启本地DOM存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        String cacheDirPath = getApplication().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        // Appends the marker directly with no separator, so a default agent ending in
        // "Safari/537.36" becomes "Safari/537.36pop=1".
        String userAgentString = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgentString + "pop=1");
        // After this registration, page script calls window.android.app_baike(), app_pl() or
        // app_id(id) to reach the inner JavaScriptInterface class.
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "android");

        // setMediaPlaybackRequiresUserGesture only exists from API 17, so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false); // 无需用户手势即可播放媒体
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, so the overlay shows
        // again while the page reloads.
        loading.setStatus(LoadingLayout.LOADING);
        // The address is rebuilt on each start so that a change in login state is picked up before
        // the page loads.
        if (UserDb.getLoginState(this.getApplicationContext())) {
            link = "http://m.shop.example/consult/baike-details/" + encyclopedia_detail_id + "?access_token=" + UserDb.getUserEnstr(this.getApplicationContext());
        } else {
            link = "http://m.shop.example/consult/baike-details/" + encyclopedia_detail_id;
        }

        // When offline, only the no-network overlay is shown and the page is not loaded; the
        // detail request from initData still runs on its own.
        if (NetUtils.isNetworkConnected(this)) {
            // Setting any WebViewClient keeps link navigation inside this WebView instead of
            // handing it to a browser.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            // The chrome client is registered through the analytics agent wrapper. Its only job
            // here is to switch the overlay to success once progress reaches 100.
            VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            });
            webView.loadUrl(link);
            // Masks the token value before logging, so "…?access_token=abc" is printed as
            // "…?access_token=***".
            Logger.e(link.replaceAll("access_token=[^&]*", "access_token=***"));

        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }

    }

    @Override
    protected void initData() {
        mPage = 1;
        RequestData(encyclopedia_detail_id, mPage);
    }

    /**
     * Sends a multipart POST with the id, the page, platform "2" and, when logged in, the access
     * token. The request is tagged with TAG so it can be referred to as a group.
     */
    private void RequestData(String id, final int page) {
        Map<String, String> params = new HashMap();
        params.put("id", id);
        params.put("p", page + "");
        params.put("platform", "2");
        boolean isLogin = UserDb.getLoginState(this.getApplicationContext());
        if (isLogin) {
            params.put("access_token", UserDb.getUserEnstr(this.getApplicationContext()));
        }

        OkGo.<String>post("http://api.shop.example/Api/V1_2//BaikeArticle/detail")
                .tag(TAG)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {// 请求成功
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // Status 1000 is treated as success. Any other status puts the
                            // response's "data" text into the empty state.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    EncyclopediaDetailData mData = GsonUtils.parseJSON(responseData, EncyclopediaDetailData.class);
                                    // Only the share part of the response is kept; the article
                                    // itself is shown by the WebView.
                                    mDetailData = mData.getData().getShare();

                                    // Makes the share icon focusable in both modes, then moves
                                    // focus to it once share data is available.
                                    titlebar_right_icon.setFocusable(true);
                                    titlebar_right_icon.setFocusableInTouchMode(true);
                                    titlebar_right_icon.requestFocus();
                                    break;

                                default:
                                    loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);

                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows the no-network overlay even if the WebView page
                        // itself loaded.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }

    //分享
    //友盟分享
    private void showOneKeyShare() {
        // Tapping share before the detail request has succeeded only shows a toast.
        if (mDetailData == null) {
            ToastUtils.showShort("暂未获取到数据");
        } else {
            //获取分享的标题 分享描述 分享连接 分享图片
            String share_title = mDetailData.getTitle();
            String share_desc = "";
            // An empty or null description is replaced with "." rather than an empty string.
            if (!StringUtils.isNullOrEmpty(mDetailData.getDesc())) {
                share_desc = mDetailData.getDesc();
            } else {
                share_desc = ".";
            }

            String share_link = mDetailData.getLink();
            String share_image = mDetailData.getImgUrl();
            UMImage thumb = null;
            // Uses the remote image when a URL is present; otherwise it decodes the launcher icon
            // into a bitmap as the thumbnail.
            if (!StringUtils.isNullOrEmpty(mDetailData.getImgUrl())) {
                thumb = new UMImage(EncyclopediaDetailWebActivity.this, share_image);
            } else {
                Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                thumb = new UMImage(EncyclopediaDetailWebActivity.this, map);
            }

            // The four targets offered in the share dialog, in this display order.
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
            };
            // The dialog comes from a shared instance rather than a new object, and it receives
            // the activity plus the title, link, thumbnail, description and target list.
            ShareDialog shareDialog = ShareDialog.getInstance();
            //分享方法介绍 [activity,分享标题,分享url,分享图片,分享描述,要显示的分享平台]
            shareDialog.showShareDialog(this, share_title, share_link, thumb, share_desc, displaylist);
        }
    }

    @OnClick({R.id.titlebar_right_icon})
    public void onViewClicked(View view) {
        boolean isLogin = UserDb.getLoginState(this.getApplicationContext());
        switch (view.getId()) {
            case R.id.titlebar_right_icon:
                showOneKeyShare();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from a login started with TO_REPLY. It starts a fresh
        // copy for the same article with no transition animation and finishes this one, so the new
        // copy loads the page and share data with the token.
        if (resultCode == RESULT_OK) {
            //登录回来，重新加载数据
            if (requestCode == TO_REPLY) {
                Intent intent_start = new Intent(this, EncyclopediaDetailWebActivity.class);
                intent_start.putExtra("encyclopedia_detail_id", encyclopedia_detail_id);
                startActivity(intent_start);
                overridePendingTransition(0, 0);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is destroyed after super.onDestroy and the field is cleared. onPause and
        // onResume use the field without a null check.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause through to the WebView.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume through to the WebView, matching the pause call above.
        webView.onResume();
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** 未登录时跳转到登录页 */
        @JavascriptInterface
        public void app_baike() {
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (!isLogin) {
                Intent Intent1 = new Intent();
                Intent1.setClass(mContext, LoginActivity.class);
                EncyclopediaDetailWebActivity.this.startActivityForResult(Intent1, TO_REPLY);
            }
        }

        @JavascriptInterface
        public void app_pl() {
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (!isLogin) {
                Intent Intent1 = new Intent();
                Intent1.setClass(mContext, LoginActivity.class);
                EncyclopediaDetailWebActivity.this.startActivityForResult(Intent1, TO_REPLY);
            }
        }

        @JavascriptInterface
        public void app_id(String id) {
            Intent intent = new Intent(mContext, EncyclopediaDetailWebActivity.class);
            intent.putExtra("encyclopedia_detail_id", id);
            EncyclopediaDetailWebActivity.this.startActivity(intent);
        }
    }
}
