/*
 * Shows a web page in a WebView, taking its title, link and an integer tag from the launching
 * Intent, and adjusts the title bar by tag and by each loaded URL. initView reads the extras and
 * sets up the WebView. initData adds the logged-in user's access token to the link and loads it
 * only when the network is up; each finished page writes its URL back into the link field. Scripts
 * on the page call native code through the object registered as "android", which opens other
 * screens, starts login for a result, or asks the server for content to show in a share dialog.
 * onActivityResult finishes these flows: after login it reloads or relaunches with the saved link,
 * and for file choosers it passes the picked or captured image to the pending WebView callback.
 */
package com.zenralix.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.HomeActivityShare;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.HelpActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoActivity;
import com.zenralix.ui.mine.discount.DiscountActivity;
import com.zenralix.ui.mine.expense.ExpenseActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.utils.NetUtils;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView must run before initData, because initData reads the link taken from the Intent and the
 * loading layout created in initView.
 */
public class ActivityDetailActivity extends BaseActivity {

    @BindView(R.id.web_acitivity)
    WebView webView;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;

    @BindView(R.id.titlebar_right_tv)
    TextView titlebar_right_tv;

    @BindView(R.id.web_acitivity_ll)
    LinearLayout web_acitivity_ll;

    /**
     * Created in initView by showLoading; set to SUCCESS when page progress reaches 100, or to
     * NO_NETWORK when initData finds no connection.
     */
    private LoadingLayout loading;
    /**
     * Starts as the Intent's link, may gain an access_token parameter in initData, and is
     * overwritten with every finished page URL, so after login it holds the last page the user
     * reached.
     */
    String link;

    private String title;

    /**
     * Request tags handed to OkGo so each share request can be identified by tag.
     */
    private static final String TAG_ACTICITY_FREE = "ProductDetailActivity_free";
    private static final String TAG_ACTICITY_HB_FREE = "ProductDetailActivity_hb_free";


    /**
     * Tag values with an effect: 3 and 6 show the right title text, 1 adds top padding, 7 and 8
     * hide the title bar, and 6 and 9 choose the share event key; 0 is the default when the extra
     * is missing.
     */
    private int activity_tag;
    /**
     * Request code for login screens started from page scripts; matched in onActivityResult to
     * reload the page after a successful login.
     */
    private static final int TO_REPLY = 100;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("group_activity_title");
        link = getIntent().getStringExtra("group_activity_link");
        activity_tag = getIntent().getIntExtra("group_activity_tag", 0);
        titlebarTitle.setText(title);

        // Tags not listed here leave the layout as inflated.
        switch (activity_tag) {
            case 3:
            case 6:
                titlebar_right_tv.setVisibility(View.VISIBLE);
                break;
            case 1:
                web_acitivity_ll.setPadding(0, 10, 0, 0);
                break;
            case 7:
            case 8:
                // Tags 7 and 8 come from app_go_RankDetail and app_go_Rank, which open their pages
                // with an empty title, so the title bar is removed and the content has no padding.
                StatusBarUtil.StatusBarWhiteBg(this, false);
                titlebar_ll.setVisibility(View.GONE);
                web_acitivity_ll.setPadding(0, 0, 0, 0);
                break;
        }
        loading = showLoading();

        //开启硬件加速
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);	// 支持缩放
        webSettings.setDisplayZoomControls(false);  // 不显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 支持内容重新布局
        webSettings.setSupportMultipleWindows(true);  // 多窗口
        webSettings.setAppCacheEnabled(true);  // 启用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigation inside this WebView; initData replaces it
        // with a subclass when the network is connected.
        webView.setWebViewClient(new WebViewClient());

        String userAgentString = webSettings.getUserAgentString();
        // The suffix is added with no separator, so the agent string ends with "pop=1" directly
        // after the system value.
        userAgentString += "pop=1";
        webSettings.setUserAgentString(userAgentString);

        //添加js调用自定义类
        JavaScriptInterface jsInterface = new JavaScriptInterface(this);
        // Exposes the JavaScriptInterface instance to page scripts as window.android.
        webView.addJavascriptInterface(jsInterface, "android");

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only long presses on an img element start a download; other hit types do nothing
                // here.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                int type = result.getType();
                switch (type) {
                /*
          HitTestResult for hitting an HTML::img tag
         */
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // The URL goes into a field that SaveImage reads when its background work
                        // runs, so a later long press replaces the stored URL.
                        saveImgUrl = result.getExtra();
                        new SaveImage().execute();
                        break;
                }
                // Returning false leaves the long press unconsumed, so the WebView's default
                // long-press handling still runs.
                return false;
            }
        });
    }

    @OnClick({R.id.titlebar_left, R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                // Same rule as the hardware back key in onKeyDown: step back in web history first,
                // and close the screen only when there is no history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.titlebar_right_tv:
                // Asks the server for share content; the event key is chosen from activity_tag.
                RequestData_ShareFree();
                break;
        }
    }

    @Override
    protected void initData() {
        // Adds the token only for a logged-in user, using "&" if the link already has a query. For
        // example, "page" becomes "page?access_token=T" and "page?a=1" becomes
        // "page?a=1&access_token=T". A missing link extra leaves link null, and contains then
        // throws NullPointerException.
        if (UserDb.getLoginState(getApplicationContext())) {
            // The check stops a second token from being added when the link already carries one.
            if (!link.contains("access_token")) {
                if (link.contains("?"))
                    link += "&access_token=" + UserDb.getUserEnstr(getApplicationContext());
                else
                    link += "?access_token=" + UserDb.getUserEnstr(getApplicationContext());
            }
        }
        // When offline nothing is loaded and no clients are set beyond the plain one from
        // initView; the loading layout shows its no-network state.
        if (NetUtils.isNetworkConnected(this)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Stores the finished URL for reuse after login. The log line masks the token
                    // value up to the next "&", so "a?access_token=abc&x=1" is logged as
                    // "a?access_token=***&x=1".
                    link = url;
                    // 日志中隐藏 access_token
                    Logger.e(url.replaceAll("access_token=[^&]*", "access_token=***"));
                    // Branches are tested in order and the first substring match wins. contains is
                    // case-sensitive, so both spellings of the gift path are listed. Only the
                    // receive_card page gets a non-white bar; unmatched URLs keep the current
                    // title with a white bar.
                    if (url.contains("giftInsurance/receive")) {
                        titlebarTitle.setText("新用户注册");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (url.contains("LongZhu/paySuccess")) {
                        titlebarTitle.setText("领取保障");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (url.contains("UnlockBenefits/inviteFriends")) {
                        titlebarTitle.setText("邀请好友");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (url.contains("UnlockBenefits/unlock_card")) {
                        titlebarTitle.setText("解锁福利");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (url.contains("UnlockBenefits/receive_card")) {
                        titlebarTitle.setText("祝福红包");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#CB5038"));
                    }else if (url.contains("GiftInsurance/receive")) {
                        titlebarTitle.setText("新用户注册");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    }  else if (url.contains("CustomerService")) {
                        titlebarTitle.setText("在线客服");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (url.contains("DuoBao")) {
                        titlebarTitle.setText("龙珠寻宝");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (url.contains("Vote/home")) {
                        titlebarTitle.setText("辣妈投票");
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress reaches 100 once per page load, so the loading layout is marked
                    // successful after the first page and again after later ones.
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("xxx提示").setMessage(message).setPositiveButton("确定", null);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    result.confirm();
                    return true;
                }

                // These three openFileChooser overloads are not part of the public WebChromeClient
                // API; WebView before Android 5 looks them up by signature. Each routes to
                // openFileChooserImpl, and acceptType and capture are not used.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    openFileChooserImplForAndroid5(filePathCallback);
                    return true;
                }
            });

            // link already includes any access token added above.
            webView.loadUrl(link);
        } else {
            loading.setStatus(LoadingLayout.NO_NETWORK);
        }
    }

    /**
     * Posts a multipart request whose event_key is empty by default, "DuoBao2017" for tag 6 and
     * "VOTE_LAMA" for tag 9. On status 1000 the whole body is parsed into HomeActivityShare and
     * its data is shown in the share dialog; any other status shows the body's "data" text as a
     * toast.
     */
    private void RequestData_ShareFree() {
        Map<String, String> params = new HashMap<>();
        params.put("event_key", "");
        if (6 == activity_tag) {
            params.put("event_key", "DuoBao2017");
        } else if (9 == activity_tag) {
            params.put("event_key", "VOTE_LAMA");
        }
        OkGo.post("http://api.sample-insure.example/Api/V1_2//newProduct/share_unlock")// 请求方式和请求url
                .tag(TAG_ACTICITY_FREE)// 请求的 tag, 主要用于取消对应的请求
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt returns 0 when "status" is missing, so such replies take the
                            // default branch.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    HomeActivityShare mData = GsonUtils.parseJSON(responseData, HomeActivityShare.class);
                                    showOneKeyShare(mData.getData());
                                    break;
                                default:
                                    ToastUtils.showShort(obj.optString("data"));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback runs first, then a connection error toast is shown.
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接异常");
                    }
                });
    }

    /**
     * Works like RequestData_ShareFree but uses a different endpoint and request tag and no event
     * key. Only the page script's app_share_friends call reaches it.
     */
    private void RequestData_ShareShiyiHb() {
        Map<String, String> params = new HashMap<>();
        params.put("", "");
        OkGo.post("http://api.sample-insure.example/Api/V1_2//ActSinglesDay/share_unlock")// 请求方式和请求url
                .tag(TAG_ACTICITY_HB_FREE)// 请求的 tag, 主要用于取消对应的请求
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    HomeActivityShare mData = GsonUtils.parseJSON(responseData, HomeActivityShare.class);
                                    showOneKeyShare(mData.getData());
                                    break;
                                default:
                                    ToastUtils.showShort(obj.optString("data"));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接异常");
                    }
                });
    }

    /**
     * 弹出分享
     */
    private void showOneKeyShare(HomeActivityShare.DataBean mDetailData) {
        // A reply whose data is null shows a toast instead of opening the dialog.
        if (mDetailData == null) {
            ToastUtils.showShort("暂未获取到数据");
            return;
        }
        String title = mDetailData.getTitle();
        // An empty description is replaced with "." so the share content is never empty.
        String content = StringUtils.isNullOrEmpty(mDetailData.getDesc()) ? "." : mDetailData.getDesc();
        String clickUrl = mDetailData.getLink();
        String imgUrl = mDetailData.getImgUrl();
        UMImage mImage;
        // Uses the remote image when a URL is given; otherwise it decodes the app launcher icon so
        // the share still has an image.
        if (!StringUtils.isNullOrEmpty(mDetailData.getImgUrl())) {
            mImage = new UMImage(this, imgUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            mImage = new UMImage(this, bitmap);
        }
        // These four targets are the platforms offered in the share dialog.
        SHARE_MEDIA[] animationList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
                , SHARE_MEDIA.QZONE};
        // The dialog comes from a shared instance obtained through getInstance, not a new object
        // per share.
        ShareDialog shareDialog = ShareDialog.getInstance();
        Logger.e(title + "\n" + clickUrl + "\n" + mImage + "\n" + content);
        shareDialog.showShareDialog(ActivityDetailActivity.this, title, clickUrl, mImage, content, animationList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login branch splits two ways. A DuoBao detail page is refreshed in place with the
        // token. Any other page is handled by relaunching this screen with the same title, link
        // and tag; the new instance's initData then adds the token because the user is now logged
        // in.
        if (resultCode == RESULT_OK && requestCode == TO_REPLY) {// 登录返回后刷新
            if (link.contains("DuoBao/detail")) {
                //获取AccessToken
                if (!link.contains("access_token")) {
                    // Same token rule as initData. For example, "x/DuoBao/detail?id=5" becomes
                    // "x/DuoBao/detail?id=5&access_token=T".
                    link += (link.contains("?") ? "&" : "?") + "access_token=" + UserDb.getUserEnstr(getApplicationContext());
                }
                // Steps back off the page that asked for login, then posts the reload to the
                // view's queue so it runs on a later pass of the UI thread, after goBack has been
                // issued.
                webView.goBack();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(link);
                        // 日志中隐藏 access_token
                        Logger.e("刷新网页" + link.replaceAll("access_token=[^&]*", "access_token=***"));
                    }
                });
            } else {
                Logger.e("重新启动");
                // overridePendingTransition(0, 0) removes the animation, and finish drops the old
                // instance so only the refreshed screen stays on the stack.
                Intent intent_start = new Intent(this, ActivityDetailActivity.class);
                intent_start.putExtra("group_activity_title", title);
                intent_start.putExtra("group_activity_link", link);
                intent_start.putExtra("group_activity_tag", activity_tag);
                startActivity(intent_start);
                overridePendingTransition(0, 0);
                finish();
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // A result with no pending callback is ignored.
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or empty data gives null, and passing null still completes the
            // WebView's pending request.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so the same callback never receives a second value.
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // A picked file arrives as data.getData(). A camera capture returns no data, so the
            // code falls back to the uri prepared in createCameraIntent, but only if the result is
            // OK and the file exists; otherwise null reports a cancel.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else if (resultCode == RESULT_OK && mCameraFilePath != null && new File(mCameraFilePath).exists()) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through web history before the activity handles the key, matching the left
        // title button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and drops the reference so it is not used after the activity ends.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses WebView processing while the activity is in the background; onResume restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


    /**
     * Pending callback from the pre-Android-5 chooser path; set by openFileChooserImpl and cleared
     * after one result.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; set by openFileChooserImplForAndroid5 and cleared
     * after one result.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes 1 and 2 differ from TO_REPLY (100), so onActivityResult can tell the three
     * flows apart.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Path and Uri of the photo the camera is asked to write; both are replaced each time
     * createCameraIntent runs and are read when the camera result returns.
     */
    private String mCameraFilePath;
    private Uri uri;

    /**
     * Stores the callback first so onActivityResult can answer it. It then offers a system chooser
     * whose main intent picks an openable image and whose extra initial option is the camera.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Same chooser as the Android 5 path, but the result is delivered as a single Uri under
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go into a browser-photos folder under the public DCIM directory, which is created
        // when absent.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // The file is named with the current time in milliseconds plus ".jpg", so each chooser
        // opening gets a new target path.
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        uri = Uri.fromFile(new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    /**
     * The given intents become extra choices listed beside the main intent, which callers add
     * afterwards as EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }


    public class JavaScriptInterface {

        /**
         * The activity itself, passed in from initView; used for login checks and to build
         * intents.
         */
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Opens the policy screen with an order link; the go_main_activity and order_link_type
         * extras are read by that screen.
         */
        @JavascriptInterface
        public void app_look_order() {    //查看订单
            Intent intent = new Intent();
            intent.setClass(mContext, MinePolicyActivity.class);
            intent.putExtra("go_main_activity", 1);
            intent.putExtra("link", "https://m.sample-insure.example/ucenter/myMall?platform=2");
            intent.putExtra("order_link_type", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_jumptoshengji() {    //升级特权卡
            Intent intent = new Intent();
            intent.setClass(mContext, MinPriviActivity.class);
            startActivity(intent);
        }


        /**
         * A logged-in user only sees a toast. Otherwise login starts for TO_REPLY, so
         * onActivityResult can reload the page after a successful login.
         */
        @JavascriptInterface
        public void app_login_page() {    //跳转到登录
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (isLogin) {
                ToastUtils.showShort("已登录，响应交互按钮了");
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivityForResult(intent, TO_REPLY);
            }
        }

        /**
         * Opens the expense screen with its title and link extras.
         */
        @JavascriptInterface
        public void app_go_center() {
            Intent intent = new Intent();
            intent.setClass(mContext, ExpenseActivity.class);
            intent.putExtra("title_name", "我的消费卡");
            intent.putExtra("link", "http://m.sample-insure.example/ucenter/myConsumeCard");
            intent.putExtra("go_main_activity", 1);
            startActivity(intent);
        }

        /**
         * Behaves the same as app_login_page, including the reload after login.
         */
        @JavascriptInterface
        public void app_act_login() {
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (isLogin) {
                ToastUtils.showShort("已登录，响应交互按钮了");
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivityForResult(intent, TO_REPLY);
            }
        }

        /**
         * Opens the main screen with the jump_home_key extra set.
         */
        @JavascriptInterface
        public void app_act_index() {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_home");
            startActivity(intent);
        }

        /**
         * Logged in, it opens the help screen on the activity list. Logged out, login starts with
         * plain startActivity, so no reload follows the return.
         */
        @JavascriptInterface
        public void personal() {
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            Intent intent = new Intent();
            if (isLogin) {
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title_name", "我的活动");
                intent.putExtra("link", "http://m.sample-insure.example/ucenter/activityList?platform=2");
            } else {
                intent.setClass(mContext, LoginActivity.class);
            }
            startActivity(intent);
        }

        /**
         * When logged in, opens a new instance of this screen on the invite page with tag 6. That
         * tag shows the right title button, and its share request sends the event key
         * "DuoBao2017". When logged out, it opens login without asking for a result.
         */
        @JavascriptInterface
        public void share(String link) {
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            Intent intent = new Intent();
            if (isLogin) {
                intent.setClass(mContext, ActivityDetailActivity.class);
                intent.putExtra("group_activity_title", "邀请好友");
                intent.putExtra("group_activity_link", "http://wap.sample-insure.example/UnlockBenefits/inviteFriends");
                intent.putExtra("group_activity_tag", 6);
            } else {
                intent.setClass(mContext, LoginActivity.class);
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_act_my() {
            Intent intent = new Intent();
            intent.setClass(mContext, DiscountActivity.class);
            intent.putExtra("title_name", "我的券包");
            intent.putExtra("link", "http://m.sample-insure.example/ucenter/coupon");
            intent.putExtra("go_main_activity", 1);
            startActivity(intent);
        }

        /**
         * Starts the share request that uses its own endpoint instead of the tag-based event key.
         */
        @JavascriptInterface
        public void app_share_friends() {
            RequestData_ShareShiyiHb();
        }

        /**
         * Closes this screen.
         */
        @JavascriptInterface
        public void app_baby_back(String bid) {
            finish();
        }


        /**
         * Opens a new instance with an empty title and tag 8, which hides the title bar.
         */
        @JavascriptInterface
        public void app_go_Rank(String bid) {    //育宝排行
            Intent intent = new Intent();
            intent.setClass(mContext, ActivityDetailActivity.class);
            intent.putExtra("group_activity_title", "");
            intent.putExtra("group_activity_link", "http://m.sample-insure.example/index/babyRank");
            intent.putExtra("group_activity_tag", 8);
            startActivity(intent);
        }

        /**
         * Same as app_go_Rank but uses the detail link and tag 7, which also hides the title bar.
         */
        @JavascriptInterface
        public void app_go_RankDetail(String bid) {    //育宝排行详情
            Intent intent = new Intent();
            intent.setClass(mContext, ActivityDetailActivity.class);
            intent.putExtra("group_activity_title", "");
            intent.putExtra("group_activity_link", "http://m.sample-insure.example/index/rankDetail?entryRank=1");
            intent.putExtra("group_activity_tag", 7);
            startActivity(intent);
        }

        /**
         * The number goes both into an extra and into the pro_num query, so "A12" produces a link
         * ending in "detail?pro_num=A12".
         */
        @JavascriptInterface
        public void app_insurance_detail(String num) {
            Intent intent = new Intent();
            intent.setClass(mContext, ProductDetailActivity.class);
            intent.putExtra("product_mun", num);
            intent.putExtra("product_link", "http://wap.sample-insure.example/NewProduct/detail?pro_num=" + num);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_insurance_list() {
            Intent intent = new Intent();
            intent.setClass(mContext, ProductListActivity.class);
            startActivity(intent);
        }

        /**
         * Forwards the bid from the page to the baby info screen.
         */
        @JavascriptInterface
        public void app_go_babyInfo(String bid) {    //宝宝信息
            Intent intent = new Intent(mContext, NewBabyInfoActivity.class);
            intent.putExtra("bid", bid);
            startActivity(intent);
        }

        /**
         * Behaves the same as app_login_page, including the reload after login.
         */
        @JavascriptInterface
        public void app_vote_login() {    //投票的跳转到登录
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (isLogin) {
                ToastUtils.showShort("已登录，响应交互按钮了");
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivityForResult(intent, TO_REPLY);
            }
        }

        /**
         * Uses the tag-based share request, so a page opened with tag 9 shares with event key
         * "VOTE_LAMA".
         */
        @JavascriptInterface
        public void app_vote_share() {    //投票的跳转到分享
            RequestData_ShareFree();
        }

        /**
         * Opens the privilege card screen, the same target as app_jumptoshengji.
         */
        @JavascriptInterface
        public void app_vote_special() {    //投票的跳转到特权会员
            Intent intent = new Intent();
            intent.setClass(mContext, MinPriviActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Set by the WebView long-press listener and read by SaveImage.
     */
    private String saveImgUrl;

    /**
     * Downloads the image at saveImgUrl in the background and returns a message string, which
     * onPostExecute shows as a toast on the UI thread.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // Images are saved in a folder under the external storage root, created when
                // absent.
                String sdcard = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcard + "/LongZhuBao");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The extension comes from the last dot in the final path segment. For example,
                // "/a/pic.png" gives ".png" and "/a/x.b.gif" gives ".gif". A segment with no dot,
                // or no segment at all, falls back to ".jpg".
                String segment = Uri.parse(saveImgUrl).getLastPathSegment();
                int idx = segment == null ? -1 : segment.lastIndexOf(".");
                String ext = idx >= 0 ? segment.substring(idx) : ".jpg";
                // The file name is the current time in milliseconds, so repeated saves of the same
                // image do not overwrite each other.
                File savedFile = new File(sdcard + "/LongZhuBao/" + new Date().getTime() + ext);
                // Becomes true only after the copy finishes and both streams are closed; the
                // finally block uses it to remove incomplete files.
                boolean saved = false;
                URL url = new URL(saveImgUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(20000);
                    // A non-200 reply throws before any file is opened. The outer catch turns it
                    // into the failure message.
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    // try-with-resources closes both streams before saved is set, even when a read
                    // or write throws.
                    try (InputStream inputStream = conn.getInputStream();
                         FileOutputStream outStream = new FileOutputStream(savedFile)) {
                        while ((len = inputStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                    }
                    saved = true;
                } finally {
                    // The connection is always disconnected. When the copy did not finish, the
                    // target file is deleted so no partial image stays behind.
                    conn.disconnect();
                    if (!saved) {
                        savedFile.delete();
                    }
                }
                result = "图片已保存至：" + savedFile.getAbsolutePath();

                //解决保存到相册
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // The broadcast carries this file's Uri, so the media scanner indexes just the new
                // image.
                Uri localUri = Uri.fromFile(savedFile);
                localIntent.setData(localUri);
                sendBroadcast(localIntent);
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Shows either the saved path or the failure message.
            ToastUtils.showShort(result);
        }
    }

}
