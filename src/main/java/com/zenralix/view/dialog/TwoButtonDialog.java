/*
 * Shows a dialog with a title and two clickable text buttons, styled by CustomDialog and opened
 * with a centred scale animation. Texts come from the constructor or the setters and are applied
 * only in onCreate, so they must be set before the dialog is first shown. Click listeners attach
 * to views found in onCreate, so they can be set only after it.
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

public class TwoButtonDialog extends Dialog {
	private TextView btn_left, btn_right, tvTitle;
	private View view;
	private String title, leftButtonText, rightButtonText;

	public TwoButtonDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public TwoButtonDialog(Context context,String title, String leftButtonText, String cancelText) {
		super(context,R.style.CustomDialog);
		this.title = title;
		this.leftButtonText = leftButtonText;
		this.rightButtonText = cancelText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		view = getLayoutInflater().inflate(R.layout.dialog_two_button, null);
		// The width is four fifths of the screen width, e.g. 864 px on a 1080 px screen, and the
		// height wraps the content.
		setContentView(view, new LinearLayout.LayoutParams((dm.widthPixels * 4) / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
		tvTitle = (TextView) view.findViewById(R.id.dialog_twoButton_tv_title);
		btn_left = (TextView) view.findViewById(R.id.dialog_twoButton_btn_left);
		btn_right = (TextView) view.findViewById(R.id.dialog_twoButton_btn_right);
		// Empty or null texts keep whatever the layout defines.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		if (!TextUtils.isEmpty(leftButtonText)) {
			btn_left.setText(leftButtonText);
		}
		if (!TextUtils.isEmpty(rightButtonText)) {
			btn_right.setText(rightButtonText);
		}
		getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);
	}


	/**
	 * Ignores empty text and only stores it, so a call after onCreate does not change tvTitle.
	 */
	public void	setTitle(String title){
		if (!TextUtils.isEmpty(title)){
			this.title=title;
		}
	}

	public void setLeftButtonText(String text){
		if (!TextUtils.isEmpty(text)){
			this.leftButtonText=text;
		}
	}

	public void setRightButtonText(String text){
		if (!TextUtils.isEmpty(text)){
			this.rightButtonText=text;
		}
	}

	/**
	 * btn_left is assigned in onCreate, so the dialog must be created first; a null listener is
	 * ignored and the old one stays.
	 */
	public void setOnLeftButtonListener(View.OnClickListener listener){
		if (listener!=null){
			btn_left.setOnClickListener(listener);
		}
	}

	public void setOnRightButtonListener(View.OnClickListener listener){
		if (listener!=null){
			btn_right.setOnClickListener(listener);
		}
	}

	public void setClickAble(boolean flag) {
		btn_right.setClickable(flag);
		btn_left.setClickable(flag);
	}

}
