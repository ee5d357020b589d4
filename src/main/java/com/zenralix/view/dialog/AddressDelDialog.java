/*
 * A confirm-delete dialog sized to 3/5 of the screen width and 3/7 of its height. Cancel dismisses
 * it, while OK only passes the tapped view to the SetonClickence callback and leaves dismissing to
 * the caller.
 */
package com.zenralix.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zenralix.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddressDelDialog extends AlertDialog {
    SetonClickence setonClickence;


    public AddressDelDialog(Context context) {
        super(context, R.style.GiftGiveRedEnveDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_del_address, null);
        // Uses integer math on the display size; for example, 1080x1920 pixels gives 648x822.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 3 / 5, dm.heightPixels * 3 / 7));

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // There is no null check here, so setOnClickence must be called before the OK
                // button can be tapped.
                setonClickence.SetonClickence_ok(v);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                AddressDelDialog.this.dismiss();
            }
        });
    }

    public void setOnClickence(SetonClickence setonClickence) {
        this.setonClickence = setonClickence;
    }

    public interface SetonClickence {
        void SetonClickence_ok(View v);
    }
}
