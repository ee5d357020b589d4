/*
 * Progress dialog with a transparent style. Its content is replaced by a custom layout sized to
 * wrap its content, and a touch outside the dialog does not dismiss it.
 */
package com.zenralix.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenralix.R;

/**
 * 描述：透明阴影的Loading
 */
public class LoadingDialogTransparent extends ProgressDialog {

  private Context mContext;

  private View view;

  public LoadingDialogTransparent (Context context){
    super(context, R.style.LoadingDialogStyle_Transparent);
    mContext = context;
    setCanceledOnTouchOutside(false); //点击外部不能取消
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getContext().getResources().getDisplayMetrics();
    // Inflated in onCreate, so this view exists only once the dialog has been shown for the first
    // time.
    view = getLayoutInflater().inflate(R.layout.loading_dialog_bg_transparent, null);
    setContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }
}
