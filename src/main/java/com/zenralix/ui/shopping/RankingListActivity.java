/*
 * Hosts a ranking web page in a WebView and lets its script drive native actions through the
 * "android" bridge. initView reads the ranking id and configures the WebView, and initData loads
 * the page for that id or shows a no-network state. Bridge calls step back, close the screen,
 * share, open a source page, or call GetData. GetData posts the chosen goods to the add-to-cart
 * endpoint and then either opens ShoppingCartActivity or shows the server message. Buying and
 * adding need a logged-in user; otherwise the login screen opens.
 */
package com.zenralix.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.zenralix.utils.http.RequestCallback;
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

/**
 * 排行榜
 */

public class RankingListActivity extends BaseActivity {

    /**
     * Ranking id from the launching intent, appended to the page path in initData.
     */
    private String id;
    /**
     * Loading overlay from showLoading; initData switches it to SUCCESS at full progress or to
     * NO_NETWORK when offline.
     */
    private LoadingLayout loading;
    @BindView(R.id.WebView)
    WebView WebView;
    /**
     * Tag attached to the OkGo cart request, identifying requests made from this screen.
     */
    private static final String TAG_TYPE_KEY = "RankingListActivity";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initView() {
         ButterKnife.bind(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        loading = showLoading();

        // The launching intent must carry extras, because getExtras returns null without them and
        // this line then throws. A missing "id" leaves null, which is appended as text to the page
        // path.
        id = getIntent().getExtras().getString("id");

        WebSettings webSettings = WebView.getSettings();
        // A plain WebViewClient keeps link loads inside this WebView; the logging client set
        // further down replaces it and does the same.
        WebView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        webSettings.setDisplayZoomControls(false);

        //设置排列方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置DOM
        webSettings.setDomStorageEnabled(true);

        //user agent字符串
          String UserAgent = webSettings.getUserAgentString();
          // The suffix is appended with no separator, so the page sees the stock agent string
          // ending in "pop=1".
          webSettings.setUserAgentString(UserAgent + "pop=1");

        webSettings.setJavaScriptEnabled(true);

        // Exposes JavaScriptInterface to page script as the global "android", so script calls such
        // as android.app_go_buy(...) reach the methods below.
        WebView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        WebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.e("ranking_url",url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
    }

    @Override
    protected void initData() {
        if (NetUtils.isNetworkConnected(this)) {
            // The chrome client is set just before loading so that the overlay is cleared when
            // progress reaches 100; intermediate values are ignored.
            WebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }
            });
            WebView.loadUrl("http://m.mall-shop.example/mall/ranklist/" + id);

        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }

    }
    /**
     * 返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the back key steps back inside the page and consumes the event; without
        // it, finish is called and the key still goes on to the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (WebView.canGoBack()) {
                WebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * 定义JavaScript方法
     */
    public class JavaScriptInterface {
        Context mContext;
        JavaScriptInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void app_detail_back() {

            // Bridge methods run off the main thread, so WebView calls and other UI work are
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView.goBack();
                }
            });

        }
        @JavascriptInterface
        public void app_detail_share(String share) {

            Logger.e("share",share);
            // Passes the raw JSON straight to showOneKeyShare, which handles empty or malformed
            // input.
            showOneKeyShare(share);

        }

        @JavascriptInterface
        public void app_ranklist_back() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the whole ranking screen, unlike app_detail_back, which only steps
                    // back in page history.
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void app_go_buy(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty payload stops with an error toast before any login check or
                    // request.
                    if (TextUtils.isEmpty(data)){
                        ToastUtils.showShortBottom("加载数据失败");
                        return;
                    }
                    // 若用户已登录则进入购物车页面、未登录去登录页
                    boolean isLogin = UserDb.getLoginState(RankingListActivity.this);
                    if (isLogin){
                        // Type 1 is buy-now: on success GetData opens the cart screen instead of
                        // showing a message.
                        GetData(data,1);
                    }else {
                        // Without a login the payload is dropped and the login screen is opened.
                        Intent intent = new Intent(RankingListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

        }

        @JavascriptInterface
        public void app_add_shop(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(data)){
                        ToastUtils.showShortBottom("加载数据失败");
                        return;
                    }

                    // 若用户已登录则加入购物车、未登录去登录页
                    boolean isLogin = UserDb.getLoginState(RankingListActivity.this);
                    if (isLogin){
                        // Type 2 adds to the cart and stays on this page, showing the server
                        // message.
                        GetData(data,2);
                    }else {
                        Intent intent = new Intent(RankingListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }


                }
            });

        }

        /**
         * 通过js调用原生方法
         * @param url
         */
        @JavascriptInterface
        public void app_detail_source(String url) {
            // Opens DeTailSourceActivity with the page-supplied URL in the "url" extra; no
            // UI-thread post is used here.
            Intent intent = new Intent(RankingListActivity.this, DeTailSourceActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }


    /**
     * type == 1 立即购买
     * type == 2 加入购物车
     * @param data
     * @param type
     */
    private void GetData(String data,final int type) {

        Logger.e("详情",data);

        // Both types send the same fields; only the handling of a success response differs by
        // type.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(this));  //  String
        params.put("platform", "2");  //  String
        try {
            // The payload must be a JSON object with goods_id, goods_num and goods_spec; any
            // missing key throws, shows the failure toast and returns before a request is made.
            JSONObject json = new JSONObject(data);
            params.put("goods_id",json.getString("goods_id"));
            params.put("goods_num",json.getString("goods_num"));
            params.put("goods_spec",json.getString("goods_spec"));
            // buy_now is sent as "0" for both buy-now and add-to-cart.
            params.put("buy_now", "0");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortBottom("加载数据失败");
            return;
        }

        // Posts the fields as a multipart form; the response body arrives as a String in
        // onSuccess.
        OkGo.post("http://api.mall-shop.example/Api/V1_2/MallCart/addToCart").tag(TAG_TYPE_KEY).params(params).isMultipart(true).execute(new RequestCallback<String>(RankingListActivity.this, 0) {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject obj = new JSONObject(s);
                    // Status 1000 is success; a missing status reads as 0 and falls to the default
                    // branch.
                    switch (obj.optInt("status")) {
                        case 1000://成功
                            // On success a "data" object is required; without it getJSONObject
                            // throws into the catch below and nothing is shown.
                            JSONObject jsonObject = obj.getJSONObject("data");
                            if(type == 1)
                            {
                                // 进入购物车页面
                                startActivity(new Intent(RankingListActivity.this, ShoppingCartActivity.class));
                            }else {
                                ToastUtils.showShortBottom("" + jsonObject.getString("message"));
                            }

                            Logger.e("详情页面交互——加入购物车或者立即购买",s.toString());

                            break;
                        default:

                            // Any other status shows data.message; if that is absent, the
                            // JSONException is only printed.
                            ToastUtils.showShort("" +  obj.getJSONObject("data").getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }

        });

    }

    /**
     * 分享
     *
     * @param share
     */
    private void showOneKeyShare(String share) {

        // Null or empty share JSON shows a notice instead of the dialog.
        if (StringUtils.isNullOrEmpty(share)) {
            ToastUtils.showShort("暂未获取到数据");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(share);

                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String clickUrl = jsonObject.optString("link");
                String imgUrl = jsonObject.optString("imgUrl");
                if (StringUtils.isNullOrEmpty(desc)) {
                    // An empty description is replaced by "." so that the dialog always receives
                    // non-empty text.
                    desc = ".";
                }

                UMImage image;

                // A remote image URL is used when one is given; otherwise the launcher icon bitmap
                // serves as the share image.
                if (!StringUtils.isNullOrEmpty(imgUrl)) {
                    image = new UMImage(RankingListActivity.this, imgUrl);
                } else {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    image = new UMImage(RankingListActivity.this, b);
                }

                // Platforms offered in the share dialog, in this order.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                };
                ShareDialog shareDialog = ShareDialog.getInstance();
                shareDialog.showShareDialog(RankingListActivity.this, title, clickUrl, image, desc, displaylist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
