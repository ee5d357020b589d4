/*
 * Receives WeChat pay results. onCreate and onNewIntent hand the incoming intent to the SDK api,
 * which calls back onResp. For a pay response, onResp reads four UserDb flags and resets three of
 * them. For error codes 0, -1 and -2 it opens a success or failure screen, sets a result or posts
 * an event depending on the first flag that is set, then finishes. Any other code only sets
 * position and leaves the activity open.
 */
package com.zenralix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.zenralix.db.UserDb;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.privicard.PriviCardPayCompleteActivity;
import com.zenralix.ui.privicard.PriviCardPayFailActivity;
import com.zenralix.ui.shopping.PayFailActivity;
import com.zenralix.ui.shopping.PaySuccessActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * 0 after success, 2 after failure or cancel, 1 for any other code.
	 */
	private int position = 2;
	private static final String TAG = "3.3.0";
	/**
	 * Result code passed to setResult in the advisory branches.
	 */
	private int result_code = 100;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
		Log.d(TAG, "微信支付回调成功");
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Updates getIntent to the newest intent before the SDK handles it.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
			Intent intent = new Intent();

			// All flags are read before three are cleared, so this response uses the values that
			// were set; the advisory flag stays set for later responses.
			boolean IsShop = UserDb.getIsShop_Weix(getApplicationContext());
			boolean IsPri = UserDb.getIsPri_Weix(getApplicationContext());
			boolean IsAdvisory = UserDb.getIsAdvisory_Weix(getApplicationContext());
			boolean IsMineShop = UserDb.getIsMinshop_Weix(getApplicationContext());
			UserDb.saveIsShop_Weix(getApplicationContext(),false);
			UserDb.saveIsPri_Weix(getApplicationContext(),false);
			UserDb.saveIsMinshop_Weix(getApplicationContext(),false);
			Logger.e("IsGift:resp.errStr:" + resp.errStr + "    resp.transaction:" + resp.transaction + "    openId:" + resp.openId);
			switch (resp.errCode) {
			case 0://成功
				Log.d(TAG, "微信支付成功");
				position = 0;
				// The flags are checked in this fixed order, so if several are set only the first
				// matching branch runs.
				if (IsShop) {
					intent.setClass(WXPayEntryActivity.this,PaySuccessActivity.class);
					startActivity(intent);
				} else if (IsPri) {
					intent.setClass(WXPayEntryActivity.this,PriviCardPayCompleteActivity.class);
					startActivity(intent);
				}  else if (IsAdvisory) {
					AdvisoryDetailActivity.is_weixin_pay = true;
					ToastUtils.showShort("支付成功");
					// setResult only reaches a caller that started this activity for a result.
					setResult(result_code, intent);
				}else if (IsMineShop) {
					ToastUtils.showShort("支付成功");
					EventBus.getDefault().post(new Event.ChangeEvent("evenbus_minshop"));
					finish();
				}
				// Codes 0, -1 and -2 always end the activity here, whichever branch ran, or if
				// none did.
				finish();
				break;
			case -1://失败
				Log.d(TAG, "微信支付失败");
				position = 2;
				if (IsShop) {
					intent.setClass(WXPayEntryActivity.this,PayFailActivity.class);
					startActivity(intent);
				}else if (IsPri) {
					intent.setClass(WXPayEntryActivity.this,PriviCardPayFailActivity.class);
					startActivity(intent);
				} else if (IsAdvisory) {
					ToastUtils.showShort("支付失败");
					setResult(result_code, intent);
				}else if (IsMineShop) {
					ToastUtils.showShort("支付失败");
					finish();
				}
				finish();

				break;
			case -2://取消
				Log.d(TAG, "微信支付取消");
				position = 2;
				if (IsShop) {
					intent.setClass(WXPayEntryActivity.this,PayFailActivity.class);
					startActivity(intent);
				} else if (IsPri) {
					intent.setClass(WXPayEntryActivity.this,PriviCardPayFailActivity.class);
					startActivity(intent);
				}  else if (IsAdvisory) {

					ToastUtils.showShort("支付取消");
					setResult(result_code, intent);
				}else if (IsMineShop) {
					ToastUtils.showShort("支付取消");
					finish();
				}
				finish();
				break;
			// Other codes trigger no navigation and no finish.
			default:
				position = 1;

				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
		}
		return super.onKeyDown(keyCode, event);
	}

}
