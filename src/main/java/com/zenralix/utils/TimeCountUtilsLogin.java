/*
 * Runs a countdown on a button. Each tick disables the button, shows the working text with the
 * seconds left, and greys its background and text. When the timer ends, the button gets the finish
 * text back, is enabled again and gets a yellow background. Nothing changes until the caller calls
 * start() on the timer.
 */
package com.zenralix.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.zenralix.R;

/**
 * @see android.os.CountDownTimer
 */
public class
TimeCountUtilsLogin extends CountDownTimer {
  private Button btn;
  private String workText = "";
  private String finishText = "";
  
  public TimeCountUtilsLogin(long millisInFuture, long countDownInterval, Button btn, String workText, String finishText){
    super(millisInFuture,countDownInterval);//参数依次为总时长和计时的时间间隔
    this.btn = btn;
    this.workText = workText;
    this.finishText = finishText;
  }
  
  @SuppressLint("NewApi")
  @Override
  public void onTick(long millisUntilFinished) {
    btn.setEnabled(false);
    // Integer division truncates, so 59500 ms left shows as 59s and the last tick before finishing
    // can show 0s.
    btn.setText(workText+"("+millisUntilFinished/1000+"s)");
    btn.setBackgroundResource(R.drawable.shape_gray);
    Spannable span = new SpannableString(btn.getText().toString());//获取按钮的文字
    span.setSpan(new ForegroundColorSpan(0xff999999), 0, btn.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    btn.setText(span);
  }
  
  @SuppressLint("NewApi")
  @Override
  public void onFinish() {
    btn.setText(finishText);
    btn.setEnabled(true);
    btn.setBackgroundResource(R.drawable.shape_yellow);
  }
}
