/*
 * Shows a full-screen payment popup that displays an amount and lets the user pick one of three
 * methods, tracked in payType as "alipay", "wechar" or "other". Row taps in onClick update payType
 * and swap the round selection icons so only the chosen row looks selected. Tapping confirm hands
 * payType to the OnClickPayListener and then dismisses. setMoney fills in the amount and decides
 * whether the "other" method can be used, which other_pay_select keeps for later icon swaps. Call
 * setMoney and setOnClickPayListener before the user can reach the confirm button.
 */
package com.zenralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenralix.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupConfirmPay extends PopupWindow implements View.OnClickListener {

	private Activity mContext;
	private OnClickPayListener onClickPayListener;
	private RelativeLayout other_rl_alPay;
	private final LinearLayout other_ll_alPay;
	private final ImageView alPay_other_select;
	private final ImageView alPay_iv_select;
	private final ImageView alPay_iv_select_wechar;
	private final TextView tv_money;
	private final TextView qita_iv_num;
	/**
	 * The method reported on confirm. It stays "alipay" until a row tap, or the three-argument
	 * setMoney with is_vip true, changes it.
	 */
	private String payType = "alipay";
	/**
	 * When false, the other row is disabled. Its icon then shows the unusable marker instead of
	 * the plain unselected circle whenever alipay or wechar is picked.
	 */
	private boolean other_pay_select = true;

	public PopupConfirmPay(final Activity context, boolean isVisibilityWechar) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.privi_pay_layout, null);
		ButterKnife.bind(context);
		this.setContentView(view);
		// Matching the parent in both directions makes the popup cover the screen, so the
		// transparent backdrop view can catch taps around the panel and dismiss it.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.PopupAnimationConfirm);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		update();
		// Color value 0 is fully transparent in ARGB, so only the inflated layout shows over the
		// activity.
		ColorDrawable dw = new ColorDrawable(0000000000);
		this.setBackgroundDrawable(dw);


		view.findViewById(R.id.rl_detail_plan_two_transparent).setOnClickListener(this);
		view.findViewById(R.id.rl_close).setOnClickListener(this);

		RelativeLayout rl_alPay_wechar = (RelativeLayout) view.findViewById(R.id.confirm_rl_alPay_wechar);
		rl_alPay_wechar.setOnClickListener(this);
		// With the flag false the WeChat row is GONE, so it cannot be tapped and "wechar" cannot
		// be chosen.
		if (isVisibilityWechar) {
			rl_alPay_wechar.setVisibility(View.VISIBLE);
		}else {
			rl_alPay_wechar.setVisibility(View.GONE);
		}
		view.findViewById(R.id.confirm_rl_alPay).setOnClickListener(this);
		view.findViewById(R.id.other_rl_alPay).setOnClickListener(this);

		other_rl_alPay = (RelativeLayout) view.findViewById(R.id.other_rl_alPay);
		other_ll_alPay = (LinearLayout) view.findViewById(R.id.other_ll_alPay);

		TextView tv_confirm_pay = (TextView) view.findViewById(R.id.tv_confirm_pay);
		tv_confirm_pay.setOnClickListener(this);
		tv_money = (TextView) view.findViewById(R.id.confirm_tv_money);

		qita_iv_num = (TextView) view.findViewById(R.id.qita_iv_num);
		alPay_other_select = (ImageView) view.findViewById(R.id.confirm_alPay_other_select);
		alPay_iv_select = (ImageView) view.findViewById(R.id.confirm_alPay_iv_select);
		alPay_iv_select_wechar = (ImageView) view.findViewById(R.id.confirm_alPay_iv_select_wechar);

	}

	/**
	 * Sets the amount and the balance label; for example, balance "12.50" gives "(可用金额¥12.50元）".
	 * For is_vip true it enables the other row and preselects it, setting payType to "other". For
	 * false it disables the row, so taps on it never reach onClick, and leaves payType unchanged.
	 */
	public void setMoney(String value, String balance, boolean is_vip) {
		tv_money.setText(value);
		qita_iv_num.setText("(可用金额¥"+balance+"元）");
		if (is_vip) {
			other_pay_select = true;
			other_rl_alPay.setEnabled(true);
			other_rl_alPay.setClickable(true);
			payType  = "other";
			alPay_iv_select.setImageResource(R.mipmap.ic_unselected_round);
			alPay_iv_select_wechar.setImageResource(R.mipmap.ic_unselected_round);
			alPay_other_select.setImageResource(R.mipmap.ic_selected_round);
		}else {
			other_pay_select = false;
			other_rl_alPay.setEnabled(false);
			other_rl_alPay.setClickable(false);
			alPay_other_select.setImageResource(R.drawable.shpe_round_nouser);
		}
	}
	/**
	 * Only sets the amount and shows or hides the whole other container. It leaves the enabled
	 * state, other_pay_select and payType as they are.
	 */
	public void setMoney(String value, boolean is_vip) {
		tv_money.setText(value);
		if (is_vip) {
			other_ll_alPay.setVisibility(View.VISIBLE);
		}else {
			other_ll_alPay.setVisibility(View.GONE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {

			case R.id.rl_detail_plan_two_transparent:
				dismiss();
				break;
			case R.id.rl_close:
				dismiss();
				break;
			case R.id.tv_confirm_pay:
				// The listener is called without a null check, so setOnClickPayListener must have
				// run before the confirm button is tapped.
				onClickPayListener.payOnClick(payType);
				dismiss();
				break;
			case R.id.confirm_rl_alPay:
				// The alipay and wechar cases mirror each other: the chosen row gets the selected
				// icon, and the other row's icon depends on other_pay_select.
				payType  = "alipay";
				alPay_iv_select.setImageResource(R.mipmap.ic_selected_round);
				alPay_iv_select_wechar.setImageResource(R.mipmap.ic_unselected_round);
				if (other_pay_select) {
					alPay_other_select.setImageResource(R.mipmap.ic_unselected_round);
				}else {
					alPay_other_select.setImageResource(R.drawable.shpe_round_nouser);
				}
				break;
			case R.id.confirm_rl_alPay_wechar:
				payType  = "wechar";
				alPay_iv_select.setImageResource(R.mipmap.ic_unselected_round);
				alPay_iv_select_wechar.setImageResource(R.mipmap.ic_selected_round);
				if (other_pay_select) {
					alPay_other_select.setImageResource(R.mipmap.ic_unselected_round);
				}else {
					alPay_other_select.setImageResource(R.drawable.shpe_round_nouser);
				}
				break;
			case R.id.other_rl_alPay:
				payType  = "other";
				alPay_iv_select.setImageResource(R.mipmap.ic_unselected_round);
				alPay_iv_select_wechar.setImageResource(R.mipmap.ic_unselected_round);
				alPay_other_select.setImageResource(R.mipmap.ic_selected_round);
				break;
			default:
				break;
		}
	}

	public void setOnClickPayListener(OnClickPayListener onClickPayListener) {
		this.onClickPayListener = onClickPayListener;
	}

	public interface OnClickPayListener {
		void payOnClick(String on_click_pay);
	}

}
