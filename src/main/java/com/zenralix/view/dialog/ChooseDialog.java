/*
 * A confirm dialog with a title, a tip and OK and cancel buttons, sized to 4/5 of the screen width
 * and 1/4 of its height. Texts come from the five-argument constructor or the setters and are
 * stored in fields. onCreate copies them onto the views on the first show, each only when it is
 * non-empty. Button listeners attach straight to the views, which exist only after onCreate, so
 * setOnOkListener, setOnCancelListener and setClickAble must come after the first show. The dialog
 * never dismisses itself on a tap.
 */
package com.zenralix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;

public class ChooseDialog extends Dialog {
    private String title;
    private String tips;
    private String okText;
    private String cancelText;

    private TextView tvTitle;
    private TextView tvTips;
    private TextView btnCancel;
    private TextView btnOk;

    private View view;

    public ChooseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public ChooseDialog(Context context, String title,String tips,String okText,String cancelText) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.tips = tips;
        this.okText =okText;
        this.cancelText=cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view=getLayoutInflater().inflate(R.layout.dialog_choose,null);
        // For example, a 1080x1920 display gives an 864x480 pixel dialog.
        setContentView(view,new LinearLayout.LayoutParams(dm.widthPixels*4/5,dm.heightPixels*1/4));
        tvTitle=(TextView) view.findViewById(R.id.tvTitle);
        tvTips=(TextView)view.findViewById(R.id.tvTips);
        btnCancel=(TextView)view.findViewById(R.id.btnCancel);
        btnOk=(TextView)view.findViewById(R.id.btnOk);

        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(tips)){
            tvTips.setText(tips);
        }

        if (!TextUtils.isEmpty(okText)){
            btnOk.setText(okText);
        }

        if (!TextUtils.isEmpty(cancelText)){
            btnCancel.setText(cancelText);
        }

        this.getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        // As with the other text setters, empty input is ignored. A value set after the first show
        // is not displayed, because only onCreate copies the fields to the views.
        if (!TextUtils.isEmpty(title)){
            this.title=title;
        }
    }

    /**
     * 设置提示
     * @param tip
     */
    public void setTip(String tip){
        if (!TextUtils.isEmpty(tip)){
            this.tips=tip;
        }
    }

    /**
     * 设置OK
     * @param text
     */
    public void setOkText(String text){
        if (!TextUtils.isEmpty(text)){
            this.okText=text;
        }
    }

    /**
     * 设置cancel
     * @param text
     */
    public void setCancleText(String text){
        if (!TextUtils.isEmpty(text)){
            this.cancelText=text;
        }
    }

    /**
     * ok的点击
     * @param l
     */
    public void setOnOkListener(View.OnClickListener l){
        if (l!=null){
            btnOk.setOnClickListener(l);
        }
    }

    /**
     * cancel的点击
     * @param l
     */
    public void setOnCancelListener(View.OnClickListener l){
        if (l!=null){
            btnCancel.setOnClickListener(l);
        }
    }

    /**
     * Toggles both buttons together without changing their enabled state.
     */
    public void setClickAble(boolean is){
        btnCancel.setClickable(is);
        btnOk.setClickable(is);
    }
}
