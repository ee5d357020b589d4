/*
 * Controls a loading/error panel in a layout by finding the panel, its image, two tip texts and a
 * button by id, filling them for one of four status codes and making the panel visible or hidden.
 * Methods without a suffix look views up in the Activity and need the Activity constructor, while
 * the _f methods look them up in a root View and need the View constructor, since each constructor
 * leaves the other field null. The loading code spins the image with runAnim, and the other codes
 * stop it.
 */
package com.zenralix.view.loading;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;

@SuppressWarnings("unused")
public class LoadError {
	public LinearLayout llError;
	/**
	 * Status codes passed as errCode; any other value only looks up the views, attaches the
	 * listener and shows the panel.
	 */
	public static final int CODE_LOADING = 100;
	public static final int CODE_NO_DATA = 101;
	public static final int CODE_UN_LOGIN = 102;
	public static final int CODE_UN_NET = 103;
	public ImageView imgError;

	private TextView tvTip1;
	private TextView tvTip2;
	private TextView tvButton;
	private Activity activity;
	private View rootView;
	/**
	 * Attached to tvButton during each customTip, show or _f call, so a listener set later takes
	 * effect only at the next such call.
	 */
	private android.view.View.OnClickListener mOnclickListener;

	public LoadError(View layout) {
		this.rootView = layout;
	}

	public LoadError(Activity activity) {
		this.activity = activity;

	}

	public void setOnclickLisetener(android.view.View.OnClickListener onclickLisetener) {
		this.mOnclickListener = onclickLisetener;
	}

	/**
	 * 显示错误布局
	 */
	public void customTip(int errCode, String errStr1, String errStr2, int img_id) {
		llError = (LinearLayout) activity.findViewById(R.id.load_error);
		imgError = (ImageView) activity.findViewById(R.id.img_load_error);
		tvTip1 = (TextView) activity.findViewById(R.id.tv_load_error_tip1);
		tvTip2 = (TextView) activity.findViewById(R.id.tv_load_error_tip2);
		tvButton = (TextView) activity.findViewById(R.id.tv_load_error_button);
		// Views are looked up again on each call, so the fields follow whatever layout the
		// Activity currently holds.
		tvButton.setOnClickListener(mOnclickListener);
		// Each branch shows a tip only when its text is non-empty; CODE_LOADING also hides the
		// button and starts an endless spin, which the other branches stop with clearAnimation.
		if (errCode == CODE_LOADING) {
			if (!TextUtils.isEmpty(errStr1)) {
				tvTip1.setText(errStr1);
				tvTip1.setVisibility(View.VISIBLE);
			} else {
				// An empty tip is hidden; a later non-empty tip is shown again.
				tvTip1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(errStr2)) {
				tvTip2.setText(errStr2);
				tvTip2.setVisibility(View.VISIBLE);
			} else {
				tvTip2.setVisibility(View.GONE);
			}
			imgError.setImageResource(img_id);
			// No other code makes the button visible again, so after a loading call it stays
			// hidden until showButton is called.
			tvButton.setVisibility(View.GONE);
			imgError.startAnimation(runAnim());
		} else if (errCode == CODE_NO_DATA) {
			if (!TextUtils.isEmpty(errStr1)) {
				tvTip1.setText(errStr1);
				tvTip1.setVisibility(View.VISIBLE);
			} else {
				tvTip1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(errStr2)) {
				tvTip2.setText(errStr2);
				tvTip2.setVisibility(View.VISIBLE);
			} else {
				tvTip2.setVisibility(View.GONE);
			}
			imgError.setImageResource(img_id);
	        imgError.clearAnimation();
		} else if (errCode == CODE_UN_LOGIN) {
			if (!TextUtils.isEmpty(errStr1)) {
				tvTip1.setText(errStr1);
				tvTip1.setVisibility(View.VISIBLE);
			} else {
				tvTip1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(errStr2)) {
				tvTip2.setText(errStr2);
				tvTip2.setVisibility(View.VISIBLE);
			} else {
				tvTip2.setVisibility(View.GONE);
			}
			imgError.setImageResource(img_id);
	        imgError.clearAnimation();
		} else if (errCode == CODE_UN_NET) {
			if (!TextUtils.isEmpty(errStr1)) {
				tvTip1.setText(errStr1);
				tvTip1.setVisibility(View.VISIBLE);
			} else {
				tvTip1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(errStr2)) {
				tvTip2.setText(errStr2);
				tvTip2.setVisibility(View.VISIBLE);
			} else {
				tvTip2.setVisibility(View.GONE);
			}
			imgError.setImageResource(img_id);
	        imgError.clearAnimation();
		}
		llError.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏错误布局
	 */
	public void hide() {
		llError = (LinearLayout) activity.findViewById(R.id.load_error);
		llError.setVisibility(View.GONE);
	}

	/**
	 * 显示错误布局
	 */
	public void show() {
		llError = (LinearLayout) activity.findViewById(R.id.load_error);
		llError.setVisibility(View.VISIBLE);

		tvButton = (TextView) activity.findViewById(R.id.tv_load_error_button);
		tvButton.setOnClickListener(mOnclickListener);

	}
	
	/**
	 * tvButton is set only by customTip, show or their _f versions, so one of them must run first.
	 */
	public void hideButton(){
		tvButton.setVisibility(View.GONE);
	}
	public void showButton(){
		tvButton.setVisibility(View.VISIBLE);
	
	}
	
	/**
	 * 显示错误布局
	 */
	public void customTip_f(int errCode, String errStr1, String errStr2, int img_id) {
		llError = (LinearLayout) rootView.findViewById(R.id.load_error);
		imgError = (ImageView) rootView.findViewById(R.id.img_load_error);
		tvTip1 = (TextView) rootView.findViewById(R.id.tv_load_error_tip1);
		tvTip2 = (TextView) rootView.findViewById(R.id.tv_load_error_tip2);
		tvButton = (TextView) rootView.findViewById(R.id.tv_load_error_button);
		tvButton.setOnClickListener(mOnclickListener);
		// Unlike customTip, the loading branch here sets tip1 even when empty and hides tip2
		// regardless of errStr2.
		if (errCode == CODE_LOADING) {
			tvTip1.setText(errStr1);
			tvTip2.setVisibility(View.GONE);
			imgError.setImageResource(img_id);
			tvButton.setVisibility(View.GONE);
			imgError.startAnimation(runAnim());
		} else if (errCode == CODE_NO_DATA) {
			if (!TextUtils.isEmpty(errStr1)) {
				tvTip1.setText(errStr1);
			} else {
				tvTip1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(errStr2)) {
				tvTip2.setText(errStr2);;
				tvTip2.setVisibility(View.VISIBLE);
			} else {
				tvTip2.setVisibility(View.GONE);;
			}
			imgError.setImageResource(img_id);
	        imgError.clearAnimation();
		} else if (errCode == CODE_UN_LOGIN) {
			// Both tips are set without an empty check, and tip2 is made visible even for empty
			// text.
			tvTip1.setText(errStr1);
			tvTip2.setText(errStr2);
			tvTip2.setVisibility(View.VISIBLE);
			imgError.setImageResource(img_id);
	        imgError.clearAnimation();
		} else if (errCode == CODE_UN_NET) {
			tvTip1.setText(errStr1);
			tvTip2.setText(errStr2);
			tvTip2.setVisibility(View.VISIBLE);
			imgError.setImageResource(img_id);
	        imgError.clearAnimation();
		}
		llError.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏错误布局
	 */
	public void hide_f() {
		llError = (LinearLayout) rootView.findViewById(R.id.load_error);
		llError.setVisibility(View.GONE);
	}

	/**
	 * 显示错误布局
	 */
	public void show_f() {
		llError = (LinearLayout) rootView.findViewById(R.id.load_error);
		llError.setVisibility(View.VISIBLE);

		tvButton = (TextView) rootView.findViewById(R.id.tv_load_error_button);
		tvButton.setOnClickListener(mOnclickListener);

	}

	/**
	 * Returns a new animation on each call, a full counterclockwise turn from 360 to 0 degrees
	 * about the image centre every 1000 ms at constant speed from the linear interpolator,
	 * repeated without end since -1 is Animation.INFINITE.
	 */
	public static Animation runAnim() {
		Animation rotateAnimation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}

}
