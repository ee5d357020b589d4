/*
 * Shows a full-screen popup with a transparent background that offers two ways to get a photo,
 * taking one or selecting one, and passes the choice to an OnCheckedClickListener. Tapping the
 * background area or the cancel text dismisses it. The two pick rows only call the listener and
 * leave the popup open, so closing it afterwards is up to the caller.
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

public class PopupCheckedPhotoOrder extends PopupWindow implements View.OnClickListener {

    private Activity context;
    OnCheckedClickListener onCheckedClickListener;
    private View view;
    // 初始化自定义的等待对话框
    private LoadingDialogTransparent loadingDialog = null;
    public PopupCheckedPhotoOrder(Activity context) {
        this.context=context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_checked_photo, null);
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
        view.findViewById(R.id.rl_PickByTake).setOnClickListener(this);
        view.findViewById(R.id.rl_PickBySelect).setOnClickListener(this);
    }
    /**
     * show  loading Dialog
     */
    private void showLoadingDialog() {
        // The loading dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogTransparent(context);
        }
        // Showing is skipped while the dialog is already visible or once the activity is
        // finishing, so no window is put over a closing activity.
        if (!loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.show();
        }
    }
    /**
     * dismiss loading Dialog
     */
    private void dismissLoadingDialog() {
        // Uses the same guards, so a call with no dialog yet, or with it hidden, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * A listener must be set before either pick row is tapped, because it is called directly.
     * Unlike the relation and sex popups here, these rows do not dismiss.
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
            case R.id.rl_PickByTake:
                onCheckedClickListener.OnPickByTake();
                break;
            case R.id.rl_PickBySelect:
                onCheckedClickListener.OnPickBySelect();
                break;
        }
    }
    public interface OnCheckedClickListener {
        void OnPickByTake();
        void OnPickBySelect();
    }

    public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
        this.onCheckedClickListener = onCheckedClickListener;
    }
}
