/*
 * Shows a full-screen dialog with a close button and a claim button. Closing dismisses the dialog,
 * while claiming only calls the registered onSetClickence and leaves the dialog open.
 */
package com.zenralix.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;

public class HomeFreeHbDialog extends AlertDialog {

    private TextView dialog_home_freehb_submit;
    public HomeFreeHbDialog(Context context) {
        super(context , R.style.GiftGiveRedEnveDialog);
    }
    /**
     * Read at click time, so it can be registered before or after the dialog is shown.
     */
    private onSetClickence setonClickence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1 获取手机屏幕的宽和高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //2 找到要展示的布局文件
        View view = getLayoutInflater().inflate(R.layout.dialog_home_freehb, null);

        //3 设置为全屏
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels));

        //5 初始化领取按钮
        dialog_home_freehb_submit = (TextView) view.findViewById(R.id.dialog_home_freehb_submit);

        // 6 关闭dialog
        view.findViewById(R.id.dialog_home_freehb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置一个接收红包按钮
        dialog_home_freehb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping claim does nothing and the dialog stays up.
                if (setonClickence != null){
                    setonClickence.SetonClickence_ok();
                }
            }
        });
    }

    public void showDialog(String content) {
        show();
    }

    //领取按钮的回调
    public interface onSetClickence {
        /**
         * Takes no arguments; the listener learns only that claim was tapped.
         */
        void SetonClickence_ok();
    }

    public void setOnClickence(onSetClickence setonClickence) {
        this.setonClickence = setonClickence;
    }
}
