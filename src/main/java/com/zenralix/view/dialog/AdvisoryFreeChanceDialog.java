/*
 * A dialog that shows a message and a button label given at construction. It has a close control
 * that dismisses it and a submit button that reports to an optional onSetClickence callback. The
 * title and submit views exist only after onCreate runs on the first show. For that reason
 * showDialog updates the stored text, and the on-screen title too once it exists, before showing.
 * The dialog does not dismiss itself on submit.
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*获取咨询机会
* 开通vip*/
public class AdvisoryFreeChanceDialog extends AlertDialog {
    private String content;
    private TextView title;
    private TextView submit;
    private onSetClickence setonClickence;
    private String string_bt;
    private int type;

    public AdvisoryFreeChanceDialog(Context context, String content,String string_bt) {
        super(context, R.style.GiftGiveRedEnveDialog);
        this.content = content;
        this.string_bt = string_bt;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_advisory_free_chance, null);
        // Sized to 4/5 of the screen width and 1/3 of its height; for example, 864x640 pixels on a
        // 1080x1920 display.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, dm.heightPixels * 1 / 3));
        title = (TextView) view.findViewById(R.id.dialog_advisory_free_chance_title);
        submit = (TextView) view.findViewById(R.id.dialog_advisory_free_chance_submit);
        view.findViewById(R.id.dialog_advisory_free_chance_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                AdvisoryFreeChanceDialog.this.dismiss();
            }
        });

        // These fields are first applied here. Dialog runs onCreate once, on its first show.
        title.setText(content);
        submit.setText(string_bt);

        //提交按钮
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // The callback is optional: with none set, a submit tap does nothing and the
                // dialog stays open.
                if (setonClickence != null) {
                    setonClickence.SetonClickence_ok(type);
                }
            }
        });
    }

    /**
     * 提示内容
     */
    public void showDialog(String content) {
        // Updates the field, and also the text on screen once onCreate has run.
        this.content = content;
        if (title != null) {
            title.setText(content);
        }
        show();
    }

    public void setOnClickence(onSetClickence setonClickence) {
        this.setonClickence = setonClickence;
    }

    public interface onSetClickence {
        void SetonClickence_ok(int type);
    }
}
