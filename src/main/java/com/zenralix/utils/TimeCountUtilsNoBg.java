/*
 * Runs a countdown on a button without touching its background. While the timer runs, the button
 * is disabled and shows a resend label with the seconds left. When the timer ends, the button
 * shows the get-verification-code label and is enabled again.
 */
package com.zenralix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/**
 * @see android.os.CountDownTimer
 */
public class
TimeCountUtilsNoBg extends CountDownTimer {
    private Button btn;
 public //构造方法
 TimeCountUtilsNoBg(Activity activity, long millisInFuture, long countDownInterval, Button btn){
        super(millisInFuture,countDownInterval);//参数依次为总时长和计时的时间间隔
        this.btn = btn;
        }
@SuppressLint("NewApi")
@Override
public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setText("重新发送("+millisUntilFinished/1000+")");
        Spannable span = new SpannableString(btn.getText().toString());//获取按钮的文字
    // Only characters 0 and 1 of the label get this color, because the span end is fixed at 2 and
    // does not follow the text length.
    span.setSpan(new ForegroundColorSpan(0xFFF35833), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        btn.setText(span);
        }
@SuppressLint("NewApi")
@Override
public void onFinish() {
        btn.setText("获取验证码");
        btn.setEnabled(true);
        }
}
