/*
 * Downloads a file into the app's Download folder behind a progress dialog, then offers to open it
 * as a PDF. getInstance returns one shared object and overwrites the static mContext on every
 * call; that Context later builds the open dialog. showDownloadDialog builds the dialog, fixes
 * mFileAbsoluteName and calls checkFile. checkFile opens an existing file at once, starts a
 * download when none is running, or refuses while isTaskFlag is set. The download callbacks update
 * the progress views, clear isTaskFlag when the request ends, and on success hand the file to
 * showOpenFileDialog.
 */
package com.zenralix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.view.dialog.ChooseDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class PolicyDownloadUtils {
    private static final String TAG="3.3.0";
    private static PolicyDownloadUtils mPolicyDownloadUtils;
    private static Context mContext;
    private static final String DOWNLOAD_BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +"LongZhuBao" + File.separator + "Download";
    private ProgressBar mProgressBar;
    private AlertDialog mDialog;
    private TextView mNow_pross;
    /**
     * Set true by progress reports and cleared by cancel or failure; it decides whether the
     * end-of-download toast and open dialog appear.
     */
    private boolean isShow = false;
    private TextView mNow_period;
    private String mFileAbsoluteName;
    private boolean isTaskFlag = false;//默认没有下载，false；下载为true

    private PolicyDownloadUtils() {

    }

    public static PolicyDownloadUtils getInstance(Context context) {
        if (mPolicyDownloadUtils == null) {
            synchronized (PolicyDownloadUtils.class) {
                if (mPolicyDownloadUtils == null) {
                    mPolicyDownloadUtils = new PolicyDownloadUtils();
                }
            }
        }
        // Replaced on every call, so showOpenFileDialog uses the Context of the most recent
        // getInstance caller, not the one passed to showDownloadDialog.
        mContext = context;
        return mPolicyDownloadUtils;
    }

    public void showDownloadDialog(Context context, String url, String title, String fileName) {
        mDialog = new AlertDialog.Builder(context).create();
        final AlertDialog dialog = mDialog;
        mDialog.setIcon(R.drawable.ic_default);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.policy_dialog_down);
        mProgressBar = window.findViewById(R.id.progressBar1);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mNow_pross = window.findViewById(R.id.now_pross);
        mNow_period = window.findViewById(R.id.now_period);
        TextView title_desc = window.findViewById(R.id.title_desc);
        title_desc.setText(title);
        TextView prepare_text = window.findViewById(R.id.prepare_text);
        prepare_text.setText("正在下载数据，请稍后...");
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Cancel only hides the dialog and clears isShow; the request keeps running, and
                // isTaskFlag stays set until it ends.
                if (dialog != null) {
                    isShow = false;
                    dialog.dismiss();
                }
            }
        });
        // DOWNLOAD_BASE_PATH plus fileName is exactly where FileCallBack saves, so checkFile can
        // test the same path for an earlier download.
        mFileAbsoluteName=DOWNLOAD_BASE_PATH + File.separator + fileName;
        checkFile(url, fileName);
    }

    private void checkFile(String url, String fileName) {
        try {
            File file = new File(mFileAbsoluteName);
            // Existence alone counts as a finished download, which is why failed and unopenable
            // files are deleted elsewhere.
            if (!file.exists()) {
                // Only one download runs at a time across all calls, because isTaskFlag lives on
                // the shared instance.
                if (!isTaskFlag) {
                    startDownload(url,fileName);
                } else {
                    ToastUtils.showShort("已有文件正在下载中,请稍等...");
                    mDialog.dismiss();
                }

            } else {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                showOpenFileDialog(mFileAbsoluteName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownload(String url, String fileName) {
        isTaskFlag=true;
        // The callbacks keep this request's path and views, so a later showDownloadDialog call
        // does not redirect them.
        final String filePath = mFileAbsoluteName;
        final AlertDialog dialog = mDialog;
        final ProgressBar progressBar = mProgressBar;
        final TextView nowPross = mNow_pross;
        final TextView nowPeriod = mNow_period;
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(DOWNLOAD_BASE_PATH, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                isShow = true;
                super.inProgress(progress, total, id);
                // The code treats progress as a fraction of 1: at 0.42 the bar and the period text
                // show 42 and 42/100, while the percent text uses the unrounded float product and
                // may show decimals.
                progressBar.setProgress((int) (100 * progress));
                nowPross.setText("当前进度" + (progress * 100) + "%");
                nowPeriod.setText((int) (100 * progress) + "/100");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // No toast appears when the request fails before any progress arrived, since
                // isShow is still false then.
                if (isShow) {
                    ToastUtils.showShort("下载失败，请检查网络和SD卡");
                }
                isShow = false;
                // Removes any partial file so the next checkFile sees it as missing and downloads
                // again rather than opening it.
                new File(filePath).delete();
                isTaskFlag=false;
                dialog.dismiss();
            }

            @Override
            public void onResponse(java.io.File response, int id) {
            }

            @Override
            public void onAfter(int id) {
                // isShow was cleared in onError, so a failed request does not reach the success
                // toast or open dialog if this also runs afterwards.
                if (isShow) {
                    ToastUtils.showShort("下载成功");
                    showOpenFileDialog(filePath);
                }
                isTaskFlag=false;
                dialog.dismiss();
            }
        });
    }
    private void showOpenFileDialog(final String filePath) {
        final ChooseDialog chooseDialog = new ChooseDialog(mContext);
        chooseDialog.setTitle(mContext.getResources().getString(R.string.open_file_confirm));
        chooseDialog.setTip("文件保存路径:" + filePath);
        chooseDialog.show();

        chooseDialog.setOnOkListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                chooseDialog.dismiss();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        File file = new File(filePath);
                        Uri contentUri = FileProvider.getUriForFile(mContext, "com.zenralix.fileprovider", file);
                        intent.setDataAndType(contentUri, "application/pdf");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK lets startActivity work when mContext is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        File file = new File(filePath);
                        Uri uri = Uri.fromFile(file);
                        intent.setDataAndType(uri, "application/pdf");
                        mContext.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("文件打开失败");
                    // A file that cannot be opened is treated as damaged and deleted, so the next
                    // showDownloadDialog call downloads it afresh.
                    File file = new File(filePath);
                    boolean result = file.delete();
                    if (result) {
                        Logger.d("损毁文件删除成功");
                    } else {
                        Logger.d("损毁文件删除失败");
                    }
                }

            }
        });
        chooseDialog.setOnCancelListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                chooseDialog.dismiss();
            }
        });
    }
}
