/*
 * Shows a full-screen popup for choosing sex. It reports 男 or 女 to an OnCheckedClickListener and
 * then dismisses; the background area and cancel text dismiss without a callback.
 */
package com.zenralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zenralix.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupCheckedSex extends PopupWindow implements View.OnClickListener {

    private Activity context;
    OnCheckedClickListener onCheckedClickListener;
    private View view;
    // 初始化自定义的等待对话框
    private LoadingDialogTransparent loadingDialog = null;

    /**
     * Inflates popup_checked_sex and routes the background, cancel and both sex rows to onClick.
     */
    public PopupCheckedSex(Activity context) {
        this.context=context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_checked_sex, null);
        ButterKnife.bind(context);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimationConfirm);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.rl_detail_plan_two_transparent).setOnClickListener(this);
        view.findViewById(R.id.tv_cacel).setOnClickListener(this);
        view.findViewById(R.id.rl_sex_man).setOnClickListener(this);
        view.findViewById(R.id.rl_sex_woman).setOnClickListener(this);
    }
    /**
     * show  loading Dialog
     */
    private void showLoadingDialog() {
        // The dialog is made once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogTransparent(context);
        }
        // Skips showing when it is already up or the activity is finishing.
        if (!loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.show();
        }
    }
    /**
     * dismiss loading Dialog
     */
    private void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing while the activity is still active.
        if (loadingDialog != null && loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * The listener gets the Chinese label itself, 男 for rl_sex_man and 女 for rl_sex_woman, so
     * callers must compare against these exact strings. A listener must be set before either row
     * is tapped.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.tv_cacel:
            case R.id.rl_detail_plan_two_transparent://透明的背景
                dismiss();
                break;
            case R.id.rl_sex_man:
                onCheckedClickListener.onCheckClick("男");
                dismiss();
                break;
            case R.id.rl_sex_woman:
                onCheckedClickListener.onCheckClick("女");
                dismiss();
                break;
        }
    }
    /**
     * sex is one of the two labels passed by onClick.
     */
    public interface OnCheckedClickListener {
        void onCheckClick(String sex);
    }

    public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
        this.onCheckedClickListener = onCheckedClickListener;
    }
}
