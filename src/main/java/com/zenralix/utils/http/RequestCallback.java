/*
 * OkGo callback that reads each response body as a string and logs it, and shows a generic toast
 * on failure. When showDialog is 1, it also keeps a transparent loading dialog up between onBefore
 * and onAfter. Both methods post their dialog work to the activity's UI thread and share
 * loadingDialog: onBefore creates it lazily and shows it, and onAfter dismisses it. Subclasses
 * supply the success handling.
 */
package com.zenralix.utils.http;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;
import com.orhanobut.logger.Logger;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingDialogTransparent;

import okhttp3.Call;
import okhttp3.Response;

/*****
 * 功能描述：  请求的回调处理，可显示加载框
 * showDialog 1: a transparent loading dialog is shown from onBefore until onAfter;
 * 0: no dialog (the caller shows its own, or none).
 *****/
public abstract class RequestCallback<T> extends AbsCallback<String> {

    private final Activity activity;
    private final int showDialog;
    private LoadingDialogTransparent loadingDialog;

    public RequestCallback(Activity activity, int showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // With a showDialog other than 1 or no activity, nothing is shown, and onAfter later finds
        // loadingDialog null and does nothing.
        if (showDialog != 1 || activity == null) {
            return;
        }
        // onBefore runs on the caller's thread, which may not be the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity cannot show a dialog window, so the dialog is skipped.
                if (activity.isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogTransparent(activity);
                }
                // The dialog is reused across requests on the same callback, and the isShowing
                // check avoids showing it twice.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        String s = StringConvert.create().convertSuccess(response);
        // The response is closed once its body has been converted to s.
        response.close();
        Logger.e("返回的数据：\n" + s);
        return s;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Logger.e("请求失败：" + e);
        ToastUtils.showShort("网络连接出现异常");
    }

    @Override
    public void onAfter(@Nullable String t, @Nullable Exception e) {
        super.onAfter(t, e);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // The activity's window is already gone.
                    }
                }
            }
        });
    }
}
