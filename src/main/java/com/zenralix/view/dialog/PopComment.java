/*
 * Shows a full-screen bottom popup with a text field for writing a comment, plus submit and close
 * buttons. The constructor inflates the layout and builds an inner PopupWindow, which is the
 * window that show() displays and close() dismisses. Results go to one OnSetClickSubmit listener:
 * flag 1 for a submit with non-empty text, and flag 0 from each dismissal, carrying the current
 * text. Set the listener through setOnClickence before the popup can be submitted or dismissed.
 */
package com.zenralix.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenralix.R;
import com.zenralix.utils.InputMethodUtils;
import com.zenralix.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopComment extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener{

    private OnSetClickSubmit setOnClickSubmitListener;

    public void setOnClickence(OnSetClickSubmit onClickence) {
        setOnClickSubmitListener = onClickence;
    }

    private PopupWindow popupWindow;
    private View view;
    private final EditText disscuss_content;
    private Activity context;

    public PopComment(Activity context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_encyclopedia_comment, null);
        view.findViewById(R.id.encyclopedia_disscuss_btn).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        disscuss_content = (EditText) view.findViewById(R.id.encyclopedia_disscuss_tv);

        // Passing -1 is MATCH_PARENT for both width and height. The last argument makes the window
        // focusable so the EditText can take keyboard input.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        //强制打开键盘
        InputMethodManager inputMethodManager = (InputMethodManager) disscuss_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is toggled at construction, before the popup is shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Fills the field with the given text and moves the cursor to its end. The background drawable
     * lets touches outside the popup dismiss it, and ADJUST_RESIZE shrinks the window above the
     * keyboard. The focus and outside-touch flags are set after showing, and update() applies
     * them.
     */
    public void show(int type, String content) {
        disscuss_content.setText(content);
        InputMethodUtils.setEditTextSelectionToEnd(disscuss_content);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        VdsAgent.showAtLocation(popupWindow, context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.encyclopedia_disscuss_btn:
                String s = disscuss_content.getText().toString();
                // Only an exactly empty string is refused; text made of spaces is submitted.
                if (s.equals("")) {
                    ToastUtils.showShort("请填写完整");
                } else {
                    // After this flag-1 call, close() dismisses the popup, and onDismiss then
                    // calls the listener again with the same text and flag 0.
                    setOnClickSubmitListener.setOnClickSubmit(s, 1);
                    close();
                }
                break;
            case R.id.close:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        setOnClickSubmitListener.setOnClickSubmit(disscuss_content.getText().toString(), 0);
    }

    public interface OnSetClickSubmit {
        public void setOnClickSubmit(String comment_info, int flag);
    }
}
