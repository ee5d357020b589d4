/*
 * Shows the signed-in user's privilege screen: a balance and four cards filled from one server
 * response, and buttons whose action depends on that response. initView puts up a loading layout,
 * and initData hands it to a LoadingCallback for a multipart POST that carries the stored access
 * token. On status 1000 the reply is parsed into MyPrivilegeData, kept in a field, and written to
 * the views by setDataToUI. onViewClicked reads that same field to choose between a toast, a
 * product screen, or MainActivity followed by a tab-change event sent on EventBus. The card list
 * is read by position: 0 safeguard, 1 upgrade, 2 consult, 3 activity.
 */
package com.zenralix.ui.mine.privilege;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MyPrivilegeData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.ui.product.ProductListActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPrivilegeActivity extends BaseActivity {
	/**
	 * Tag attached to the privilege request, so OkGo can find or cancel that request by this
	 * value.
	 */
	private static final String TAG_TYPE = "MyPrivilegeActivity";
	@BindView(R.id.tv_balance)
	TextView tvBalance;
	@BindView(R.id.tv_safeguard_title)
	TextView tvSafeguardTitle;
	@BindView(R.id.tv_safeguard_content)
	TextView tvSafeguardContent;
	@BindView(R.id.tv_safeguard)
	TextView tvSafeguard;
	@BindView(R.id.iv_safeguard)
	ImageView ivSafeguard;

	@BindView(R.id.tv_safeguard_upgrade_title)
	TextView tvSafeguardUpgradeTitle;
	@BindView(R.id.tv_safeguard_upgrade_content)
	TextView tvSafeguardUpgradeContent;
	@BindView(R.id.tv_safeguard_upgrade)
	TextView tvSafeguardUpgrade;
	@BindView(R.id.iv_safeguard_upgrade)
	ImageView ivSafeguardUpgrade;


	@BindView(R.id.tv_consult_title)
	TextView tvConsultTitle;
	@BindView(R.id.tv_consult_content)
	TextView tvConsultContent;
	@BindView(R.id.tv_consult)
	TextView tvConsult;
	@BindView(R.id.iv_consult)
	ImageView ivConsult;

	@BindView(R.id.tv_activity_title)
	TextView tvActivityTitle;
	@BindView(R.id.tv_activity_content)
	TextView tvActivityContent;
	@BindView(R.id.tv_activity)
	TextView tvActivity;
	@BindView(R.id.iv_activity)
	ImageView ivActivity;

	/**
	 * Set in initView and passed to LoadingCallback in initData; if initData ran first, the
	 * callback would get null.
	 */
	private LoadingLayout loadingLayout = null;
	/**
	 * Stays null until a status-1000 reply arrives; onViewClicked uses this to ignore the card
	 * buttons before data exists.
	 */
	private MyPrivilegeData myPrivilegeData = null;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_mine_myprivilege;
	}

	@Override
	protected void initView() {
		setTitle("我的特权");
		loadingLayout = showLoading();
	}

	@Override
	protected void initData() {
		Map<String, String> map = new HashMap<>();
		// The token comes from UserDb at call time, so a logged-out user sends whatever UserDb
		// returns.
		map.put("access_token", UserDb.getUserEnstr(this));
		OkGo.post("https://api.shop-service.example/Api/V1_2/UserVip/myPrivilege").tag(TAG_TYPE)
				.params(map)
				.isMultipart(true)
				.execute(new LoadingCallback<String>(loadingLayout, null) {
					@Override
					public void onSuccess(String responseData, Call call, Response response) {
						try {
							JSONObject obj = new JSONObject(responseData);
							// Any status other than 1000 shows the message found under "data"; if
							// "data" is not an object, getJSONObject throws and the catch below
							// swallows it, so no toast appears.
							switch (obj.optInt("status")) {
								case 1000://成功
									// The reply is parsed a second time with Gson into the typed
									// model, and stored before setDataToUI so later clicks can
									// read it.
									myPrivilegeData = GsonUtils.parseJSON(responseData, MyPrivilegeData.class);
									setDataToUI(myPrivilegeData);
									break;
								default:
									ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
									break;
							}
						} catch (JSONException e) {
							// A malformed reply is only logged; the views keep their layout
							// defaults.
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						// Only defers to LoadingCallback, which owns the error display for the
						// loading layout.
						super.onError(call, response, e);
					}
				});

	}

	/**
	 * 设置数据
	 *
	 * @param myPrivilegeData
	 */
	private void setDataToUI(MyPrivilegeData myPrivilegeData) {

		//余额
		tvBalance.setText(myPrivilegeData.getData().getBalance());

		// Must hold at least four entries; with fewer, the get(n) calls below throw
		// IndexOutOfBoundsException on the UI thread.
		List<MyPrivilegeData.DataBean.ExGuaranteesBean> exGuaranteesBeen = myPrivilegeData.getData().getExGuarantees();

		//保障
		MyPrivilegeData.DataBean.ExGuaranteesBean guaranteesBean = exGuaranteesBeen.get(0);
		tvSafeguardTitle.setText(guaranteesBean.getTitle());
		tvSafeguardContent.setText(guaranteesBean.getDesc());
		tvSafeguard.setText(guaranteesBean.getBtnText());
		// When isIsJonin() is true the button gets the gray rounded background; otherwise it keeps
		// the layout's own background. onViewClicked checks the same flag before acting.
		if (guaranteesBean.isIsJonin()) {
			tvSafeguard.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_light_r3));
		}
		// Icon URL is loaded through GlideUtils.loadCircleImage with this activity as context.
		GlideUtils.loadCircleImage(this, guaranteesBean.getIcon(), ivSafeguard);

		//保障升级
		MyPrivilegeData.DataBean.ExGuaranteesBean guaranteesBean1 = exGuaranteesBeen.get(1);
		tvSafeguardUpgradeTitle.setText(guaranteesBean1.getTitle());
		tvSafeguardUpgradeContent.setText(guaranteesBean1.getDesc());
		tvSafeguardUpgrade.setText(guaranteesBean1.getBtnText());
		if (guaranteesBean1.isIsJonin()) {
			tvSafeguardUpgrade.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_light_r3));
		}
		GlideUtils.loadCircleImage(this, guaranteesBean1.getIcon(), ivSafeguardUpgrade);

		//专属咨询
		MyPrivilegeData.DataBean.ExGuaranteesBean guaranteesBean2 = exGuaranteesBeen.get(2);
		tvConsultTitle.setText(guaranteesBean2.getTitle());
		tvConsultContent.setText(guaranteesBean2.getDesc());
		tvConsult.setText(guaranteesBean2.getBtnText());
		if (guaranteesBean2.isIsJonin()) {
			tvConsult.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_light_r3));
		}
		GlideUtils.loadCircleImage(this, guaranteesBean2.getIcon(), ivConsult);

		//活动
		MyPrivilegeData.DataBean.ExGuaranteesBean guaranteesBean3 = exGuaranteesBeen.get(3);
		tvActivityTitle.setText(guaranteesBean3.getTitle());
		tvActivityContent.setText(guaranteesBean3.getDesc());
		tvActivity.setText(guaranteesBean3.getBtnText());
		if (guaranteesBean3.isIsJonin()) {
			tvActivity.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_light_r3));
		}
		GlideUtils.loadCircleImage(this, guaranteesBean3.getIcon(), ivActivity);


	}

	@OnClick({R.id.tv_safeguard, R.id.tv_safeguard_upgrade, R.id.tv_consult,R.id.ll_safeguard, R.id.tv_activity, R.id.ll_shopping, R.id.ll_consult})
	public void onViewClicked(View view) {
		// The three ll_ rows act without data, but every other id indexes into the list, so they
		// return early while data is null. For example, tapping tv_consult before the reply
		// arrives does nothing.
		if (myPrivilegeData == null && view.getId() != R.id.ll_safeguard && view.getId() != R.id.ll_shopping && view.getId() != R.id.ll_consult) {
			return;
		}
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.tv_safeguard_upgrade:
			case R.id.tv_safeguard:
			case R.id.ll_safeguard:
				// One case serves three ids, and this branch tells them apart: the two buttons
				// open product detail, and ll_safeguard opens the product list.
				if (view.getId() == R.id.tv_safeguard) {
					if (!myPrivilegeData.getData().getExGuarantees().get(0).isIsJonin()) {
						intent.setClass(this, ProductDetailActivity.class);
						intent.putExtra("product_mun", myPrivilegeData.getData().getExGuarantees().get(0).getProNum() + "");
						// The token is joined with "&", so the server link is expected to already
						// carry a query string.
						intent.putExtra("product_link", myPrivilegeData.getData().getExGuarantees().get(0).getLink() + "&access_token=" + UserDb.getUserEnstr(this));
						// Only the base safeguard sends product_is_send=1; the upgrade path below
						// omits this extra.
						intent.putExtra("product_is_send", 1);
						startActivity(intent);
					} else {
						ToastUtils.showShort("您已经领取过保障");
					}
				} else if (view.getId() == R.id.tv_safeguard_upgrade) {
					if (!myPrivilegeData.getData().getExGuarantees().get(1).isIsJonin()) {
						intent.setClass(this, ProductDetailActivity.class);
						intent.putExtra("product_mun", myPrivilegeData.getData().getExGuarantees().get(1).getProNum() + "");
						intent.putExtra("product_link", myPrivilegeData.getData().getExGuarantees().get(1).getLink() + "&access_token=" + UserDb.getUserEnstr(this));
						startActivity(intent);
					} else {
						ToastUtils.showShort("您已经升级过保障");
					}
				} else {
					// Reached only from ll_safeguard, which works even when no data has loaded.
					intent.setClass(this, ProductListActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_consult:
				if (!myPrivilegeData.getData().getExGuarantees().get(2).isIsJonin()) {
					//进入资讯页
					startActivity(new Intent(this, MainActivity.class));
					// The event is posted 20 ms after MainActivity is started, through tvBalance's
					// handler. A plain EventBus post reaches only subscribers registered at that
					// moment, so a MainActivity that registers later misses the switch.
					tvBalance.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Tab index 1, the same index the ll_consult row sends.
							EventBus.getDefault().post(new Event.MainItemChangeEvent(1));
						}
					}, 20);
				} else {
					ToastUtils.showShort("您不符合要求");
				}
				break;
			case R.id.ll_shopping:
				//进入商城页
				startActivity(new Intent(this, MainActivity.class));
				tvBalance.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Tab index 3; this row needs no loaded data.
						EventBus.getDefault().post(new Event.MainItemChangeEvent(3));
					}
				}, 20);
				break;
			case R.id.ll_consult:
				//进入资讯页
				startActivity(new Intent(this, MainActivity.class));
				tvBalance.postDelayed(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new Event.MainItemChangeEvent(1));
					}
				}, 20);
				break;
			case R.id.tv_activity:
				// The activity card never navigates; both outcomes are toasts, chosen by the flag.
				if (!myPrivilegeData.getData().getExGuarantees().get(3).isIsJonin()) {
					ToastUtils.showShort("敬请期待");
				} else {
					ToastUtils.showShort("您已经参与过活动");
				}
				break;

		}
	}
}
