/*
 * Shows a full-screen popup with seven relation rows and a cancel option. It reports the tapped
 * row to an OnCheckedClickListener as the string "1" through "7" and then dismisses. The
 * background area and cancel text dismiss without calling the listener. The numbers follow the row
 * ids rl_relation_1 to rl_relation_7; what each one means is left to the listener.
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

public class PopupCheckedRelation extends PopupWindow implements View.OnClickListener {

    private Activity context;
    OnCheckedClickListener onCheckedClickListener;
    private View view;
    // 初始化自定义的等待对话框
    private LoadingDialogTransparent loadingDialog = null;

    /**
     * Inflates popup_checked_relation and makes this popup the click handler for the background,
     * the cancel text and all seven rows. A row not registered here would never reach onClick.
     */
    public PopupCheckedRelation(Activity context) {
        this.context=context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_checked_relation, null);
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
        view.findViewById(R.id.rl_relation_1).setOnClickListener(this);
        view.findViewById(R.id.rl_relation_2).setOnClickListener(this);
        view.findViewById(R.id.rl_relation_3).setOnClickListener(this);
        view.findViewById(R.id.rl_relation_4).setOnClickListener(this);
        view.findViewById(R.id.rl_relation_5).setOnClickListener(this);
        view.findViewById(R.id.rl_relation_6).setOnClickListener(this);
        view.findViewById(R.id.rl_relation_7).setOnClickListener(this);
    }
    /**
     * show  loading Dialog
     */
    private void showLoadingDialog() {
        // Built lazily on first use, then the same dialog is shown again on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogTransparent(context);
        }
        // Skips showing while the dialog is already visible or the activity is finishing.
        if (!loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.show();
        }
    }
    /**
     * dismiss loading Dialog
     */
    private void dismissLoadingDialog() {
        // Does nothing unless a dialog exists, is showing, and its activity is still active.
        if (loadingDialog != null && loadingDialog.isShowing() && !context.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Each row calls the listener before dismiss, so the callback runs while the popup is still on
     * screen. A listener must be set first, because the row cases call it directly.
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
            case R.id.rl_relation_1:
                onCheckedClickListener.onCheckClick("1");
                dismiss();
                break;
            case R.id.rl_relation_2:
                onCheckedClickListener.onCheckClick("2");
                dismiss();
                break;
            case R.id.rl_relation_3:
                onCheckedClickListener.onCheckClick("3");
                dismiss();
                break;
            case R.id.rl_relation_4:
                onCheckedClickListener.onCheckClick("4");
                dismiss();
                break;
            case R.id.rl_relation_5:
                onCheckedClickListener.onCheckClick("5");
                dismiss();
                break;
            case R.id.rl_relation_6:
                onCheckedClickListener.onCheckClick("6");
                dismiss();
                break;
            case R.id.rl_relation_7:
                onCheckedClickListener.onCheckClick("7");
                dismiss();
                break;
        }
    }
    /**
     * str is the tapped row's number as text, "1" to "7".
     */
    public interface OnCheckedClickListener {
        void onCheckClick(String str);
    }

    public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
        this.onCheckedClickListener = onCheckedClickListener;
    }
}
