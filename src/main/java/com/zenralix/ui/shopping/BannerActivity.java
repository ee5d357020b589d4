/*
 * Shows a web page in a WebView and lets that page control the screen through a JavaScript bridge
 * named "android". initView reads the page address from the launching Intent and configures the
 * WebView. initData loads the page when the network is up and clears the loading layout once
 * progress reaches 100. Through the bridge the page can close the screen, open a share dialog
 * built from a JSON string, or start an immediate purchase. A purchase posts the JSON to the cart
 * endpoint and, on status 1000, passes it on to ClearingActivity. Share and purchase calls go
 * ahead only while the current page's host matches the host of the starting link.
 */
package com.zenralix.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.ShareDialog;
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

public class BannerActivity extends BaseActivity {

    /**
     * Tag attached to the add-to-cart request sent through OkGo.
     */
    private static final String TAG_TYPE_KEY = "RankingListActivity";
    @BindView(R.id.WebView)
    WebView WebView;
    /**
     * Returned by showLoading. It is set to SUCCESS when the page finishes loading or the cart
     * call succeeds, and to NO_NETWORK when the device is offline or the cart call fails.
     */
    private LoadingLayout loading;
    /**
     * Address read from the "banner_link" extra; it is both the page loaded in initData and the
     * host reference that isTrustedPage compares against.
     */
    private String link;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_banner;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        loading = showLoading();
        // The launching Intent must carry extras; if "banner_link" is absent, link is null and
        // isTrustedPage then returns false for every bridge call.
        Bundle bundle = getIntent().getExtras();
        link = bundle.getString("banner_link");


        WebSettings webSettings = WebView.getSettings();

        WebView.setWebViewClient(new WebViewClient());
        //打开js支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //缩小内容到屏幕尺寸
        webSettings.setLoadWithOverviewMode(true);
        //可缩放
        webSettings.setSupportZoom(true);
        //隐藏缩放控件
        webSettings.setDisplayZoomControls(false);

        // 设置适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDomStorageEnabled(true);


        String ua = webSettings.getUserAgentString();
        // Appends "pop=1" directly to the default user-agent string, with no space or separator
        // added.
        webSettings.setUserAgentString(ua + "pop=1"); //自定义UA

        webSettings.setJavaScriptEnabled(true);//允许JS
        // Exposes JavaScriptInterface to page scripts as window.android; only its methods
        // annotated with @JavascriptInterface can be called from the page.
        WebView.addJavascriptInterface(new JavaScriptInterface(this), "android");
        WebView.setWebViewClient(new WebViewClient() {

        });
    }

    @Override
    protected void initData() {
        // When offline, nothing is loaded and the loading layout shows NO_NETWORK instead.
        if (NetUtils.isNetworkConnected(BannerActivity.this)) {
            WebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress runs from 0 to 100; values such as 40 or 80 leave the loading
                    // layout showing, and only 100 marks success.
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            });
            WebView.loadUrl(link);
        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }
    }


    /**
     * Bridge object whose annotated methods are called by page JavaScript off the UI thread, so
     * each one posts its work to the UI thread before touching the activity.
     */
    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_activity_back() {
            BannerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        @JavascriptInterface
        public void app_activity_share(final String shareData) {
            BannerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedPage()) return;
                    Logger.e("活动分享数据", shareData);
                    showOneKeyShare(shareData);

                }
            });
        }

        @JavascriptInterface
        public void app_activity_pay(final String data) {
            BannerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedPage()) return;
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showShortBottom("加载数据失败");
                    } else {
                        boolean isLogin = UserDb.getLoginState(BannerActivity.this);
                        if (isLogin) {
                            Logger.e("立即购买log", data);
                            GetData(data);
                        } else startActivity(new Intent(BannerActivity.this, LoginActivity.class));
                    }

                }
            });
        }
    }

    /**
     * Builds the add-to-cart form from the page's purchase JSON plus the stored access token,
     * platform "2" and buy_now "1". For example,
     * {"goods_id":"12","goods_num":"1","goods_spec":"a"} yields goods_id=12, goods_num=1 and
     * goods_spec=a. If any of the three keys is missing, getString throws and the method shows a
     * toast and returns without sending anything.
     */
    private void GetData(String data) {
        Logger.e("购物车-详情", data);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));
        params.put("platform", "2");
        try {
            JSONObject jsonobject = new JSONObject(data);
            params.put("goods_id", jsonobject.getString("goods_id"));
            params.put("goods_num", jsonobject.getString("goods_num"));
            params.put("goods_spec", jsonobject.getString("goods_spec"));
            params.put("buy_now", "1");

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortBottom("加载数据失败");
            return;
        }

        OkGo.<String>post("http://api.mall.example/Api/V1_2/MallCart/addToCart")//
                .tag(TAG_TYPE_KEY)//
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(final String responseData, Call call, Response response) {
                        try {
                            // Status 1000 opens ClearingActivity with the original purchase JSON
                            // and opt_type "4", then closes this screen; any other status shows
                            // the server's data.message as a toast.
                            final JSONObject obj = new JSONObject(responseData);
                            final int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    Intent intent = new Intent(BannerActivity.this, ClearingActivity.class);
                                    intent.putExtra("data", data);
                                    intent.putExtra("opt_type", "4");
                                    startActivity(intent);
                                    Logger.e("商城banner——加入购物车", responseData.toString());
                                    finish();
                                    break;
                                default:
                                    ToastUtils.showShort(obj.getJSONObject("data").getString("message") + "");
                                    break;

                            }
                        } catch (JSONException e) {
                            // A response that is not JSON, or that lacks data.message on a
                            // non-1000 status, ends here with only a stack trace.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP failure switches the loading layout to the NO_NETWORK
                        // state.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });

    }


    /**
     * Returns true only when the WebView's current address and link are both present and have the
     * same host; a page that has moved to another host, or a null host, gives false.
     */
    private boolean isTrustedPage() {
        String current = WebView.getUrl();
        if (current == null || link == null) return false;
        String host = Uri.parse(current).getHost();
        return host != null && host.equals(Uri.parse(link).getHost());
    }

    //友盟分享
    private void showOneKeyShare(String share) {
        // Reads title, desc, link and imgUrl from the page's JSON; optString turns missing keys
        // into empty strings rather than throwing.
        if (StringUtils.isNullOrEmpty(share)) {
            ToastUtils.showShort("暂未获取到数据");

        } else {
            try {
                JSONObject jsonObject = new JSONObject(share);
                String title = jsonObject.optString("title");
                String context = jsonObject.optString("desc");
                String url = jsonObject.optString("link");
                String lcon = jsonObject.optString("imgUrl");

                if (StringUtils.isNullOrEmpty(context)) {
                    // An empty description is replaced by a single period before it is passed to
                    // the dialog.
                    context = ".";
                }

                UMImage umImages;

                // Uses the remote image URL when one is given; otherwise the app launcher icon is
                // decoded and used as the share image.
                if (!StringUtils.isNullOrEmpty(lcon)) {
                    umImages = new UMImage(BannerActivity.this, lcon);

                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    umImages = new UMImage(BannerActivity.this, bmp);

                }
                //调用分享
                SHARE_MEDIA[] share_media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
                ShareDialog shareDialog = ShareDialog.getInstance();
                shareDialog.showShareDialog(BannerActivity.this, title, url, umImages, context, share_media);
            } catch (JSONException e) {
                // Malformed JSON only prints a stack trace; no dialog or message is shown.
                e.printStackTrace();
            }

        }
    }
}
