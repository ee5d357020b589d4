/*
 * Shared startup, title bar, loading, keyboard and permission handling for activities. onCreate
 * locks portrait, registers with ActivityCollector, inflates and binds the subclass layout, then
 * calls initView and, only when online, initData; offline it shows a no-network state and a toast
 * instead. Because initView runs first, calling showLoading there is what lets the offline branch
 * find the loading view. checkPermission stores a listener that fires at once if permissions are
 * held, or later from onPermissionsAllGranted.
 */
package com.zenralix.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenralix.R;
import com.zenralix.utils.ActivityCollector;
import com.zenralix.utils.NetWorkUtils;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.view.LoadingDialogTransparent;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected static final int RC_PERM = 123; // 权限请求码
    /**
     * Stays null until showLoading runs, which is why onCreate tests it before use.
     */
    private LoadingLayout loading;
    /**
     * Points at this activity so anonymous listeners, where this means the listener, can pass it
     * as a Context.
     */
    private BaseActivity mContext;

    /**
     * 权限回调
     */
    private CheckPermListener mListener;

    private LoadingDialogTransparent loadingDialog = null;

    protected abstract int getContentViewLayoutID();

    /**
     * Called once in onCreate, before any initData call.
     */
    protected abstract void initView();

    /**
     * May run several times: from onCreate, from the loading view's reload and from
     * pull-to-refresh, so it should tolerate repeats.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        ActivityCollector.addActivity(this);
        setContentView(getContentViewLayoutID());
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarWhiteBg(mContext, true);
        initView();

        if (NetWorkUtils.isConnectedByState(mContext)) {
            initData();
        } else {
            // Null when the subclass never called showLoading, so only the toast appears.
            if (loading != null)
                loading.setStatus(LoadingLayout.NO_NETWORK);
            ToastUtils.showShort("网络连接出现异常");
        }

    }


    /**
     * Needs a LoadingLayout with id loading; it starts in the loading state and its reload reruns
     * initData without a network check.
     */
    public LoadingLayout showLoading() {
        loading = (LoadingLayout) findViewById(R.id.loading);
        loading.setStatus(LoadingLayout.LOADING);
        loading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initData();
            }
        });
        return loading;
    }

    /**
     * Needs a view with id mSwipeRefreshLayout; offline it toasts and ends the refresh itself so
     * the indicator does not stay up.
     */
    public mPtrClassicFrameLayout showRefreshing() {
        final mPtrClassicFrameLayout mSwipeRefreshLayout = (mPtrClassicFrameLayout) findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetWorkUtils.isConnectedByState(mContext))
                    initData();
                else {
                    ToastUtils.showShort("网络连接出现异常");
                    mSwipeRefreshLayout.refreshComplete();
                }
            }
        });
        return mSwipeRefreshLayout;
    }

    /**
     * Shows the back arrow and maps it to onBackPressed; the other setTitle forms repeat this
     * wiring with extra controls.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
        findViewById(R.id.titlebar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before handling it.
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    /**
     * Back steps through WebView history first and leaves the screen only when there is none; the
     * title bar is returned for further changes.
     */
    public RelativeLayout setTitle(String title, final WebView webView) {
        RelativeLayout titlebar_ll = (RelativeLayout) findViewById(R.id.titlebar_ll);
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
        findViewById(R.id.titlebar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
        return titlebar_ll;
    }

    /**
     * Changes only the text, leaving the back arrow as it is.
     */
    public void setTitleName(String title) {
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
    }

    /**
     * Returns the right text view so the caller can attach its own click action.
     */
    public TextView setTitle(String title, String righttv) {
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
        TextView titlebar_right = (TextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setText(righttv);
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        titlebar_left.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        return titlebar_right;
    }

    /**
     * Shows an icon on the right but neither returns it nor gives it a click listener.
     */
    public void setTitle(String title, int righticon) {
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right_icon);
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setImageResource(righticon);
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        titlebar_left.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    /**
     * Reuses one dialog and skips show when it is already visible, so repeated calls do not stack
     * dialogs.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialogTransparent(this);
        if (!loadingDialog.isShowing())
            loadingDialog.show();

    }

    /**
     * Does nothing if no dialog was created or it is already hidden.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger-down, hide the keyboard when the focused EditText is touched outside its area,
        // then dispatch as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Strict comparisons make the edges count as outside. For an EditText at (100, 200) sized
     * 300×80, a touch at (250, 240) returns false and (50, 240) returns true; any other view, or
     * null, returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean is_hide = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它
                is_hide = false;
            } else {
                is_hide = true;
            }
        }
        return is_hide;
    }


    /**
     * 检查权限，已授予时直接回调，否则发起权限申请
     */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        // Each call replaces the stored listener, so only the latest request's callback runs.
        mListener = listener;
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            if (mListener != null)
                mListener.superPermission();
        } else {
            // resString is resolved to the rationale message passed with the request under
            // RC_PERM.
            EasyPermissions.requestPermissions(this, getString(resString), RC_PERM, mPerms);
        }
    }

    public interface CheckPermListener {
        //权限通过后的回调方法
        void superPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions with this activity as the callback target for the
        // onPermissions methods below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Partial grants are ignored; the listener runs only from onPermissionsAllGranted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限同意的回调
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null)
            mListener.superPermission();
    }

    /**
     * Passes the denied permissions to EasyPermissions with the perm_tip message and
     * setting/cancel labels, leaving the fifth argument null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限拒绝的回调
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.perm_tip),
                R.string.setting,
                R.string.cancel, null, perms);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart to addActivity in onCreate.
        ActivityCollector.finishActivity(this);
    }
}
