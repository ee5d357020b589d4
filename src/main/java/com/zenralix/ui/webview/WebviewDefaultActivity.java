/*
 * Hosts one web page in a WebView and sets it up from launch intent extras: the link, the title,
 * two toolbar flags and a tag that picks which script bridge is exposed to the page as "android".
 * initView reads the extras and applies the WebView settings. initData then adds an access token
 * when the user is logged in, installs the chrome and page clients, and loads the link, so
 * initView must run first. File-chooser callbacks are kept in fields until onActivityResult
 * completes them. A login result reloads or relaunches the page based on the last finished URL,
 * and long-pressing an image downloads it on a background task.
 */
package com.zenralix.ui.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.webview.scriptinterface.ActivityJSInterface;
import com.zenralix.ui.webview.scriptinterface.ConsultJSInterface;
import com.zenralix.ui.webview.scriptinterface.MineJSInterface;
import com.zenralix.ui.webview.scriptinterface.PrivicardJSInterface;
import com.zenralix.ui.webview.scriptinterface.ShoppingJSInterface;
import com.zenralix.utils.ScreenUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.DialogDoubleBtn;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class WebviewDefaultActivity extends BaseActivity {

    /**
     * Request codes for the two chooser paths: the single-Uri callback used by older WebViews and
     * the Uri-array callback from onShowFileChooser; onActivityResult uses them to tell the
     * results apart.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * A result with this request code and RESULT_OK is treated as a finished login and sent to
     * checkLoginRefreshType.
     */
    private static final int TAG_START_LOGIN = 100;
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @BindView(R.id.titlebar_right_icon)
    ImageView titlebarRightIcon;
    @BindView(R.id.titlebar_ll)
    RelativeLayout titlebar_ll;
    @BindView(R.id.mWebview_ll)
    LinearLayout mWebview_ll;
    @BindView(R.id.mWebview)
    WebView mWebview;
    private String webview_link;
    private String webview_title;
    /**
     * Value 1 hides the title bar; any other value, including the default 0 when the extra is
     * missing, leaves it visible.
     */
    private int webview_isshow_toolbar = 0;
    /**
     * Value 1 pads the WebView container down by 50dp so the page starts below the title bar
     * instead of under it.
     */
    private int webview_iscover_toolbar = 0;
    /**
     * Values 1 to 5 each pick one bridge class in initWebview; any other value exposes no bridge.
     */
    private int webview_tag;
    /**
     * Pending chooser callbacks: set when a chooser opens, delivered once in onActivityResult,
     * then nulled so a later result cannot reuse them.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Both are rewritten by createCameraIntent each time a chooser opens; uri is the fallback
     * answer when the camera returns RESULT_OK with no data.
     */
    private String mCameraFilePath;
    private Uri uri;
    /**
     * Written by the long-press listener and read later by SaveImage on its worker thread, so a
     * new long-press before the task reads it replaces the URL.
     */
    private String saveImgUrl;
    private LoadingLayout loading;
    /**
     * Last URL that finished loading; it stays null until the first onPageFinished, and
     * checkLoginRefreshType relies on that null.
     */
    private String onPageFinished_link = null;
    private String mResultBack_link = null;

    @OnClick({R.id.titlebar_left, R.id.titlebar_right_icon, R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left title-bar button walks back through the WebView history first and only
            // closes the activity once no history is left.
            case R.id.titlebar_left:
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    WebviewDefaultActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_default_webview;
    }

    @Override
    protected void initView() {
        webview_title = getIntent().getStringExtra("webview_title");
        webview_link = getIntent().getStringExtra("webview_link");
        webview_isshow_toolbar = getIntent().getIntExtra("webview_isshow_toolbar", 0);
        webview_iscover_toolbar = getIntent().getIntExtra("webview_iscover_toolbar", 0);
        // Missing int extras default to 0, which means toolbar shown, not padded, and no script
        // bridge.
        webview_tag = getIntent().getIntExtra("webview_tag", 0);
        titlebarTitle.setText(webview_title);
        // The loading overlay stays up until the chrome client reports progress 100.
        loading = showLoading();
        if (webview_isshow_toolbar == 1) {
            titlebar_ll.setVisibility(View.GONE);
        }
        if (webview_iscover_toolbar == 1) {
            // dp2px turns 50dp into pixels for the current screen density, so the offset matches
            // the title bar on any device.
            mWebview_ll.setPadding(0, ScreenUtils.dp2px(this, 50.0F), 0, 0);
        }
        initWebview();
    }

    private void initWebview() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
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
        // A plain client keeps link navigation inside this WebView until initData installs the
        // full client.
        mWebview.setWebViewClient(new WebViewClient());
        // 在UA后追加自定义标识
        String ua = webSettings.getUserAgentString();
        // The marker is appended with no separator, so a UA ending in "Safari/537.36" becomes
        // "Safari/537.36pop=1".
        webSettings.setUserAgentString(ua + "pop=1");
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the guard stops older
        // devices from calling a missing method; false lets media autoplay.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the last touch, so it is read inside
                // the long-press callback.
                WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
                // 长按图片时直接保存
                int i = hr.getType();
                switch (i) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // For IMAGE_TYPE results, getExtra holds the image source URL that
                        // SaveImage downloads.
                        saveImgUrl = hr.getExtra();
                        new SaveImage().execute();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the long-press unconsumed, so default handling still runs
                // after the save starts.
                return false;
            }
        });

        // Each bridge gets this activity and is registered under the name "android", so page
        // script reaches it as window.android.
        switch (webview_tag) {
            case 1:
                mWebview.addJavascriptInterface(new ActivityJSInterface(this), "android");
                break;
            case 2:
                mWebview.addJavascriptInterface(new ConsultJSInterface(this), "android");
                break;
            case 3:
                mWebview.addJavascriptInterface(new ShoppingJSInterface(this), "android");
                break;
            case 4:
                mWebview.addJavascriptInterface(new MineJSInterface(this), "android");
                break;
            case 5:
                mWebview.addJavascriptInterface(new PrivicardJSInterface(this), "android");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        if (UserDb.getLoginState(getApplicationContext())) {
            if (webview_link.contains("?")) {//链接中已带参数时用&拼接，否则用?拼接
                webview_link = webview_link + "&access_token=" + UserDb.getUserEnstr(getApplicationContext());
            } else {
                webview_link = webview_link + "?access_token=" + UserDb.getUserEnstr(getApplicationContext());
            }
        }
        // mWebview is declared as a WebView, so the test passes for any non-null view; both
        // branches install the same client, this one registered through VdsAgent.
        if (mWebview instanceof WebView) {
            VdsAgent.setWebChromeClient((WebView) mWebview, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress can hit 100 more than once, for example on later navigations;
                    // setting SUCCESS again is harmless.
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }

                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(view.getContext());
                    b.setTitle("来自m站提示").setMessage(message)
                            .setPositiveButton("确定", null);
                    b.setCancelable(false);
                    b.setIcon(R.mipmap.ic_launcher);
                    android.support.v7.app.AlertDialog dialog = b.create();
                    dialog.show();
                    result.confirm();
                    return true;
                }

                // These openFileChooser overloads are not overrides: older WebView versions find
                // them by name, so file inputs stop working there if they are renamed or removed.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooserImpl(uploadMsg);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    // Returning true takes ownership of filePathCallback, which must then get
                    // exactly one onReceiveValue call; onActivityResult makes that call.
                    openFileChooserImplForAndroid5(filePathCallback);
                    return true;
                }
            });
        } else {
            mWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loading.setStatus(LoadingLayout.SUCCESS);
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(view.getContext());
                    b.setTitle("来自m站提示").setMessage(message)
                            .setPositiveButton("确定", null);
                    b.setCancelable(false);
                    b.setIcon(R.mipmap.ic_launcher);
                    android.support.v7.app.AlertDialog dialog = b.create();
                    dialog.show();
                    result.confirm();
                    return true;
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooserImpl(uploadMsg);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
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
        }
        // Replaces the placeholder client set in initWebview.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Saved for checkLoginRefreshType, which compares it with the starting link.
                onPageFinished_link = url;
                setWebTitleChange(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // tel: links open a confirmation dialog instead of navigating; the number dialled
                // comes from callPhone, not from this URL.
                if (url.startsWith("tel:")) {
                    callPhone();
                    flag = true;
                } else {
                    // The default returns false, so the WebView loads every other URL itself.
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
                return flag;
            }
        });
        // The load comes after both clients are installed, so progress and finish events of the
        // first page reach them.
        mWebview.loadUrl(webview_link);
    }

    private void setWebTitleChange(String url) {
        // The first matching substring wins, and contains is case-sensitive, which is why both
        // giftInsurance and GiftInsurance are listed. A URL that matches nothing keeps the current
        // title and only resets the background.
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
        } else if (url.contains("GiftInsurance/receive")) {
            titlebarTitle.setText("新用户注册");
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (url.contains("CustomerService")) {
            titlebarTitle.setText("在线客服");
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (url.contains("DuoBao1/home") || url.contains("DuoBao1/finishPage")) {
            titlebarTitle.setText("龙珠寻宝");
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (url.contains("DuoBao1/details")) {
            titlebarTitle.setText("商品详情");
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (url.contains("DuoBao1/myRecord")) {
            titlebarTitle.setText("我的寻宝记录");
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (url.contains("Vote/home")) {
            titlebarTitle.setText("辣妈投票");
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            titlebar_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login check comes first; the chooser branches react to any result code, including a
        // cancel.
        if (resultCode == RESULT_OK && requestCode == TAG_START_LOGIN) {
            checkLoginRefreshType();
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled picker or a missing intent hands null to the page, which closes its file
            // input empty.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // A camera capture with EXTRA_OUTPUT usually returns no data. So RESULT_OK with null
            // data sends the camera file uri, a picked file sends its own Uri, and a cancel sends
            // null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else if (resultCode == RESULT_OK) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 登录后刷新的类型定制化标准
     */
    private void checkLoginRefreshType() {
        // No page has finished yet, so the activity relaunches itself with the same extras and no
        // transition animation, which reruns initData with the now-logged-in state.
        if (onPageFinished_link == null && mResultBack_link == null) {
            Intent intent = new Intent(this, WebviewDefaultActivity.class);
            intent.putExtra("webview_link", webview_link);
            intent.putExtra("webview_title", webview_title);
            intent.putExtra("webview_iscover_toolbar", webview_iscover_toolbar);
            intent.putExtra("webview_isshow_toolbar", webview_isshow_toolbar);
            intent.putExtra("webview_tag", webview_tag);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if ((onPageFinished_link != null && webview_link.contains(onPageFinished_link)) ||
                (mResultBack_link != null && webview_link.contains(mResultBack_link))) {
            Intent intent = new Intent(this, WebviewDefaultActivity.class);
            intent.putExtra("webview_link", webview_link);
            intent.putExtra("webview_title", webview_title);
            intent.putExtra("webview_iscover_toolbar", webview_iscover_toolbar);
            intent.putExtra("webview_isshow_toolbar", webview_isshow_toolbar);
            intent.putExtra("webview_tag", webview_tag);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            // The user has moved away from the starting page: the token is appended, the WebView
            // steps back, and the posted load runs on a later pass of the UI message queue, after
            // goBack was issued.
            if (webview_link.contains("?")) {
                webview_link = webview_link + "&access_token=" + UserDb.getUserEnstr(getApplicationContext());
            } else {
                webview_link = webview_link + "?access_token=" + UserDb.getUserEnstr(getApplicationContext());
            }
            mWebview.goBack();
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    mWebview.loadUrl(webview_link);
                    Logger.e("刷新网页");
                }
            });
        }
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;

        // Only images are offered; the file picker is the chooser's main intent and the camera is
        // listed as an extra option.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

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
        // Photos go to DCIM/browser-photos under a millisecond-timestamp .jpg name. The mkdirs
        // result is ignored, so a failure shows up only when the camera writes.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        // Besides returning the intent, this sets the uri field that onActivityResult falls back
        // on.
        uri = Uri.fromFile(new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // The varargs array goes straight in as the initial intents shown next to the main intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    private void callPhone() {
        final DialogDoubleBtn phoneCallDialog = new DialogDoubleBtn(this, "拨打电话", "您确定拨打：4000-000-000", "取消", "确定");
        phoneCallDialog.show();
        phoneCallDialog.setOnDialogDoubleClickNextListener(new DialogDoubleBtn.OnDialogDoubleClickNextListener() {
            @Override
            public void OnClickBtnRight(View v) {
                // Permission is checked when the user confirms. If it is missing, a request is
                // made with the rationale text and request code 0, and no call is placed on that
                // tap.
                String[] perms = new String[]{Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(WebviewDefaultActivity.this, perms)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                } else {
                    String des = "我们需要的拨打电话权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！";
                    EasyPermissions.requestPermissions(WebviewDefaultActivity.this, des,
                            0, perms);
                }
                phoneCallDialog.dismiss();
            }

            @Override
            public void OnClickBtnLeft(View view) {
                phoneCallDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            // Destroying releases the WebView's resources; nulling the field makes a repeated
            // onDestroy skip it.
            mWebview.destroy();
            mWebview = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's processing, such as media playback, while the activity is hidden;
        // onResume undoes it.
        mWebview.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key steps through page history first and falls through to the default, which
        // closes the activity, only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * 作用:图片保存
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String result = "";
            try {
                // Images go into a folder under the external storage root, created on first use.
                String SDCard = Environment.getExternalStorageDirectory() + "";
                File LongZhuBaoDir = new File(SDCard + "/LongZhuBao");
                if (!LongZhuBaoDir.exists()) {
                    LongZhuBaoDir.mkdirs();
                }
                String fileName = "";
                //不同的格式用不同的文件名
                int index = saveImgUrl.lastIndexOf(".");
                fileName = index > saveImgUrl.lastIndexOf("/") ? saveImgUrl.substring(index) : "";
                File file = new File(SDCard + "/LongZhuBao/" + new Date().getTime() + fileName);

                URL url = new URL(saveImgUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                try {
                    // Any status other than 200 throws, and the outer catch turns it into the
                    // failure toast.
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    byte[] buffer = new byte[4096]; // 4K缓冲
                    int len = -1;
                    // try-with-resources closes both streams even if a read or write fails, and
                    // the finally block always disconnects.
                    try (InputStream inStream = conn.getInputStream();
                         FileOutputStream outStream = new FileOutputStream(file)) {
                        while ((len = inStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                result = "图片已保存至：" + file.getAbsolutePath();
                //保存文件后 使相册重新加载
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri localUri = Uri.fromFile(file);
                localIntent.setData(localUri);
                sendBroadcast(localIntent);
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the toast can be shown directly.
            ToastUtils.showShort(result);
        }
    }

    /**
     * Bridge object that lets page script close this activity.
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Closes this page from the web page */
        @JavascriptInterface
        public void app_detail_back() {
            // Bridge methods are called off the UI thread, so finish is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

}
