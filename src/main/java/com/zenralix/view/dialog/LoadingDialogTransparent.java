/*
 * A progress dialog that shows a custom loading layout, sized to its content, with a transparent
 * style. Touching outside it does not cancel it, so it stays up until the code dismisses it or it
 * is cancelled another way.
 */
package com.zenralix.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenralix.R;

public class LoadingDialogTransparent extends ProgressDialog {

    private Context mContext;
    private View view;

    public LoadingDialogTransparent(Context context) {
        super(context, R.style.DefaultDialogStyle_Transparent);
        mContext = context;
        // Touches outside the dialog do not close it, so a stray tap cannot hide it while loading.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.loading_dialog_bg_transparent, null);
        // Wrapping both dimensions keeps the dialog as small as the loading layout.
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
