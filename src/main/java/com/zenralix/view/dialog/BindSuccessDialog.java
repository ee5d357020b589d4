/*
 * A ProgressDialog subclass that shows the dialog_bind_success layout at its natural size, in the
 * black loading style, instead of a spinner and message. Touches outside do not cancel it, so it
 * stays up until it is dismissed in code or cancelled with back.
 */
package com.zenralix.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenralix.R;

/*绑定成功后弹出
* */

public class BindSuccessDialog extends ProgressDialog {
    private View view;
    private Context mContext;

    public BindSuccessDialog(Context context) {
        super(context, R.style.LoadingDialogStyle_Black);
        mContext = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_bind_success, null);
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

    }
}
