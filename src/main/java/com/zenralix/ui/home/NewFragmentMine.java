/*
 * Drives the account tab: each time the fragment starts it checks the stored login state and
 * either fills the header from a user-info request or resets it to a logged-out placeholder. A
 * successful response is cached in userData and bid, which the click handler later reads to choose
 * destinations and extras. A non-success status clears cookies, web storage and the stored user
 * data, so the next start takes the logged-out path. Clicks on the bound rows open either their
 * feature screen or LoginActivity, depending on the login flag read at click time.
 */
package com.zenralix.ui.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MineUserData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.HelpActivity;
import com.zenralix.ui.mine.NewSettingActivity;
import com.zenralix.ui.mine.WebviewActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoListActivity;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;
import com.zenralix.ui.mine.discount.DiscountActivity;
import com.zenralix.ui.mine.dragonball.DragonballActivity;
import com.zenralix.ui.mine.expense.ExpenseActivity;
import com.zenralix.ui.mine.myDiscussbk.MyDiscussbkActivity;
import com.zenralix.ui.mine.personalInfo.PersonalInfoActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.mine.privilege.MyPrivilegeActivity;
import com.zenralix.ui.mine.systemmsg.SysMsgActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.dialog.SendLongzhuDialog;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Butter Knife fields below are bound by view id from the layout returned by
 * getCurrentLayoutId, so they must not be touched before binding.
 */
public class NewFragmentMine extends BaseFragment {

    @BindView(R.id.mSwipeRefreshLayout)
    mPtrClassicFrameLayout mRefreshLayout;
    @BindView(R.id.fragment_mine_iv_head)
    ImageView iv_head;
    @BindView(R.id.fragment_mine_tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.sys_tv_red_point)
    TextView tv_red_point;
    @BindView(R.id.fragment_mine_tv_expense)
    TextView mTvExpense;
    @BindView(R.id.fragment_mine_tv_dragonball)
    TextView mTvDragonball;
    @BindView(R.id.fragment_mine_tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.iv_vip_2)
    ImageView iv_vip_2;

    /**
     * Set from getActivity in initView and used as the Context for intents, image loading and
     * UserDb; the methods below assume it is already set.
     */
    private FragmentActivity mContext;

    /**
     * Tag passed to every OkGo request from this fragment, so requests carrying it can be
     * cancelled together by tag.
     */
    private static final String TAG_TYPE = "NewFragmentMine";

    /**
     * Stays null until the first status-1000 response; onViewClicked checks it before reading VIP
     * or insurance flags.
     */
    private MineUserData userData = null;
    /**
     * An empty string means no baby is on file, and the protection row then shows a prompt instead
     * of opening a page.
     */
    private String bid = "";

    /**
     * Runs on every onStart, so returning from LoginActivity or a logout screen re-evaluates the
     * header without any explicit callback.
     */
    @Override

    protected void initData() {
            // Read fresh on each call rather than cached, so a login or logout done in another
            // screen takes effect here.
            boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
            if (isLogin) {
                // The amount colours are set before the request returns, so the logged-in colour
                // shows while the old numbers are still visible.
                mTvExpense.setTextColor(getResources().getColor(R.color.red_ee4444));
                mTvDragonball.setTextColor(getResources().getColor(R.color.red_ee4444));
                mTvDiscount.setTextColor(getResources().getColor(R.color.red_ee4444));
                //此方法用于未登录到登录
                getMineData();
            } else {
                //此方法用于用户退出登录
                tv_nickname.setText("登录/注册");
                // The logged-out branch writes every field that setDataToUI or the failure branch
                // could have changed, so stale values from an earlier session do not remain.
                GlideUtils.loadLocalImage(mContext, R.drawable.nologin_head, iv_head);
                mTvExpense.setText("0.00元");
                mTvDragonball.setText("0颗");
                mTvDiscount.setText("0张");
                mTvExpense.setTextColor(getResources().getColor(R.color.color_text2));
                mTvDragonball.setTextColor(getResources().getColor(R.color.color_text2));
                mTvDiscount.setTextColor(getResources().getColor(R.color.color_text2));
                tv_red_point.setVisibility(View.GONE);
                iv_vip.setVisibility(View.GONE);
                iv_vip_2.setVisibility(View.INVISIBLE);
                // No request is made on this branch, so the pull-to-refresh indicator is stopped
                // here directly.
                mRefreshLayout.refreshComplete();
            }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment5_new;
    }

    @Override
    public void initView(View view) {
        // Must run before initData, because initData and every handler dereference mContext.
        mContext = getActivity();
        // The bound refresh layout is replaced by the value returned from showRefreshing, and that
        // returned instance is the one passed to the request callback.
        mRefreshLayout = showRefreshing(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart, so the views are already bound when the login state is
        // applied.
        initData();
    }

    /**
     * get 获取后端数据
     */

    private void getMineData() {
        String url = "https://api.shop.example/Api/V1_2/User/getUserInfo";

        Map<String, String> map = new HashMap<>();
        // The stored user token is sent as the access_token form field and identifies the account
        // to the server.
        map.put("access_token", UserDb.getUserEnstr(mContext.getApplicationContext()));
        map.put("platform","2");

        // A multipart POST carrying the token and platform fields; the response body is handled as
        // a string in onSuccess.
        OkGo.post(url)     // 请求方式和请求url
                .tag(TAG_TYPE)                       // 请求的 tag, 主要用于取消对应的请求
                .params(map)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, mRefreshLayout) {
                    // Dispatches on the top-level status field, where only 1000 counts as success
                    // and every other value, including a missing one read as 0, is treated as a
                    // failed session.
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000://成功
                                    // Replaced wholesale with the parsed model so the click
                                    // handler never sees a mix of old and new data.
                                    userData = null;
                                    userData = GsonUtils.parseJSON(responseData, MineUserData.class);
                                    setDataToUI(userData);
                                    // The phone number is stored locally after the UI is filled,
                                    // so it is saved only when setDataToUI completed without
                                    // throwing.
                                    UserDb.saveUserTel(mContext.getApplicationContext(), userData.getData().getTel());
                                    List<MineUserData.DataBean.BabyBean> babyBean = userData.getData().getBaby();
                                    // Reset before selection so that an account with no babies
                                    // leaves bid empty rather than keeping a previous account's
                                    // id.
                                    bid = "";
                                    // Defaults to the first baby, then switches to the first baby
                                    // whose show_flag is "1"; for example, with flags [0, 1, 1]
                                    // the second baby's bid is chosen, and with [0, 0] the first
                                    // baby's bid stays.
                                    if (babyBean.size() != 0){
                                        bid = babyBean.get(0).getBid();
                                        for (int i = 0;i<babyBean.size();i++){
                                            if (babyBean.get(i).getShow_flag().equals("1")){
                                                bid = babyBean.get(i).getBid();
                                                break;
                                            }
                                        }

                                    }
                                    break;
                                // Any non-1000 status is handled as a lost session: web cookies
                                // and storage are wiped and the local user data is cleared before
                                // the header is reset.
                                default://异常
                                    // CookieSyncManager.createInstance must be called before
                                    // getInstance, and sync pushes the cookie removal to
                                    // persistent storage.
                                    CookieSyncManager.createInstance(mContext.getApplicationContext());
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookie();
                                    CookieSyncManager.getInstance().sync();
                                    WebStorage.getInstance().deleteAllData();
                                    // Both UserDb calls run before the UI reset, so the next
                                    // onStart reads a logged-out state and takes the placeholder
                                    // branch.
                                    UserDb.changeFirstLauncher(mContext.getApplicationContext());
                                    UserDb.clearDara(mContext.getApplicationContext());
                                    tv_nickname.setText("登录/注册");
                                    GlideUtils.loadLocalImage(mContext, R.drawable.ic_upload_head, iv_head);
                                    mTvExpense.setText("0.00元");
                                    mTvDragonball.setText("0颗");
                                    mTvDiscount.setText("0张");
                                    mTvExpense.setTextColor(getResources().getColor(R.color.color_text2));
                                    mTvDragonball.setTextColor(getResources().getColor(R.color.color_text2));
                                    mTvDiscount.setTextColor(getResources().getColor(R.color.color_text2));
                                    tv_red_point.setVisibility(View.GONE);
                                    iv_vip.setVisibility(View.GONE);
                                    iv_vip_2.setVisibility(View.INVISIBLE);
                                    // The server message is read from data.message; if data is
                                    // missing, getJSONObject throws and the catch only prints it,
                                    // after the UI has already been reset.
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed body lands here and leaves the header unchanged, with
                            // userData and bid still holding their previous values.
                            e.printStackTrace();
                        }
                    }



                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only delegates to LoadingCallback, so any handling of the refresh layout
                        // on error comes from that class.
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * One handler serves all bound rows; each case picks an Activity class and extras on the same
     * Intent, then starts it.
     */
    @OnClick({R.id.fragment_mine_rl_message, R.id.fragment_mine_iv_head, R.id.fragment_mine_ll_member,
            R.id.fragment_mine_ll_insurance,R.id.fragment_mine_ll_consult,
            R.id.fragment_mine_ll_cyclopedia,R.id.fragment_mine_ll_activity,R.id.fragment_mine_ll_friend,
            R.id.fragment_mine_ll_expense,R.id.fragment_mine_ll_dragonball,R.id.fragment_mine_ll_discount,
            R.id.fragment_mine_rl_tel,R.id.fragment_mine_ll_baby,R.id.fragment_mine_ll_baozhang,
            R.id.fragment_mine_rl_setting})
    public void onViewClicked(View view) {
        // The login state is read at click time, so a logout in another screen redirects clicks
        // here to LoginActivity immediately.
        boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fragment_mine_rl_message://消息中心
                if (isLogin) {
                    intent.setClass(mContext, SysMsgActivity.class);
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_iv_head://头像
                if (isLogin) {
                    intent.setClass(mContext, PersonalInfoActivity.class);
                } else intent.setClass(mContext, LoginActivity.class);
               startActivity(intent);
                break;

            case R.id.fragment_mine_rl_setting://设置
               if (isLogin) {
                    intent.setClass(mContext, NewSettingActivity.class);
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.fragment_mine_ll_member://特权身份
               if (isLogin) {
                    // Before the first successful load userData is null, so a logged-in click on
                    // this row opens nothing; otherwise the VIP flag "1" selects
                    // MyPrivilegeActivity and any other value selects MinPriviActivity.
                    if (userData != null) {
                        if ("1".equals(userData.getData().getIs_vip())) {
                            intent.setClass(mContext, MyPrivilegeActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(mContext, MinPriviActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
           case R.id.fragment_mine_ll_baby://我的宝宝
                if (isLogin) {
                    intent.setClass(mContext, NewBabyInfoListActivity.class);
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_baozhang://我的保障
                if (isLogin) {
                    // bid is empty when the account has no babies or no successful load has
                    // happened yet, and then only a toast is shown.
                    if (bid.equals("")){
                        ToastUtils.showShort("请添加宝宝档案");
                        // This break leaves the switch at once, so the shared startActivity after
                        // the else branch does not run.
                        break;
                    }
                    intent.setClass(mContext, ActivityDetailActivity.class);
                    intent.putExtra("group_activity_title", "");
                    // The chosen bid is appended as a query parameter, so the page shown depends
                    // on the selection made in onSuccess.
                    intent.putExtra("group_activity_link", "http://m.shop.example/index/babyRank?bid=" + bid);
                    intent.putExtra("group_activity_tag", 8);
                    startActivity(intent);
                    break;
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_insurance://我的保险
                if (isLogin) {
                    if(userData != null && userData.getData().getIs_hava_baoxian()==1){
                        intent.setClass(mContext, MinePolicyActivity.class);
                        intent.putExtra("link", "https://m.shop.example/ucenter/myMall?platform=2");
                    }else{
                        intent.setClass(mContext, MinePolicyActivity.class);
                        intent.putExtra("link", "https://m.shop.example/ucenter/myMall?platform=2");
                    }
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_consult://问答咨询
                if (isLogin) {
                    intent.setClass(mContext, AdvisoryDetailActivity.class);
                    intent.putExtra("advisory_url", "http://m.shop.example/consult/consultCenter?platform=2");
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_cyclopedia://我的课程
                if (isLogin) {
                    intent.setClass(mContext, MyDiscussbkActivity.class);
                    intent.putExtra("title_name", "我的课程");
                    intent.putExtra("link", "http://m.shop.example/education/introduce-my?platform=2");
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_activity://我的活动
               if (isLogin) {
                    intent.setClass(mContext, HelpActivity.class);
                    intent.putExtra("title_name", "我的活动");
                    intent.putExtra("link", "http://m.shop.example/ucenter/activityList?platform=2");
                } else intent.setClass(mContext, LoginActivity.class);

                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_friend://邀请好友
                if (isLogin) {
                    intent.setClass(mContext, ActivityDetailActivity.class);
                    intent.putExtra("group_activity_title", "邀请好友");
                    intent.putExtra("group_activity_link", "http://wap.shop.example/UnlockBenefits/inviteFriends");
                    intent.putExtra("group_activity_tag", 3);
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_expense://我的消费卡
                if (isLogin) {
                    intent.setClass(mContext, ExpenseActivity.class);
                    intent.putExtra("title_name", "我的消费卡");
                    intent.putExtra("link", "http://m.shop.example/ucenter/myConsumeCard");
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_dragonball://我的龙珠
               if (isLogin) {
                   intent.setClass(mContext, DragonballActivity.class);
                   intent.putExtra("title_name", "我的龙珠");
                    intent.putExtra("link", "http://m.shop.example/ucenter/myDragonball");
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_discount://我的券包
                if (isLogin) {
                    intent.setClass(mContext, DiscountActivity.class);
                    intent.putExtra("title_name", "我的券包");
                    intent.putExtra("link", "http://m.shop.example/ucenter/coupon");
                } else intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            // The only row opened without a login check, so logged-out users reach it too.
            case R.id.fragment_mine_rl_tel://在线客服
                intent.setClass(mContext, WebviewActivity.class);
                intent.putExtra("title_name", "在线客服");
                intent.putExtra("link", "http://wap.shop.example/CustomerService");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called only on status 1000 with the parsed model, and reads its data object without null
     * checks.
     */
    private void setDataToUI(MineUserData userData) {
        // An empty avatar string falls back to the bundled placeholder; otherwise the remote image
        // is loaded cropped to a circle.
        if (!userData.getData().getAvatar().equals("")) {
            GlideUtils.loadCircleImage(mContext, userData.getData().getAvatar(), iv_head);
        } else
            GlideUtils.loadLocalImage(mContext, R.drawable.ic_upload_head, iv_head);
        mTvExpense.setTextColor(getResources().getColor(R.color.red_ee4444));
        mTvDragonball.setTextColor(getResources().getColor(R.color.red_ee4444));
        mTvDiscount.setTextColor(getResources().getColor(R.color.red_ee4444));
        String nick;
        // An empty nickname is replaced with the phone number passed through
        // StringUtils.dosubText.
        if (userData.getData().getNickname().equals("")) {
            nick = StringUtils.dosubText(userData.getData().getTel());
        } else
            nick = userData.getData().getNickname();
        tv_nickname.setText(nick);
        // Each count is shown as the server value with a unit suffix appended, so a score of 12
        // becomes "12颗".
        mTvExpense.setText(userData.getData().getPrivilege_money() + "元");
        mTvDragonball.setText(userData.getData().getScore() + "颗");
        mTvDiscount.setText(userData.getData().getCoupon() + "张");
        // VIP "1" shows both badges; otherwise iv_vip is GONE and releases its space, while
        // iv_vip_2 is INVISIBLE and keeps its space.
        if ("1".equals(userData.getData().getIs_vip())) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip_2.setVisibility(View.VISIBLE);
        } else {
            iv_vip_2.setVisibility(View.INVISIBLE);
            iv_vip.setVisibility(View.GONE);
        }
        // The red dot is shown for any non-zero message count, whatever its size.
        if (userData.getData().getMessageCount() == 0)
            tv_red_point.setVisibility(View.GONE);
        else tv_red_point.setVisibility(View.VISIBLE);
        // The prompt needs both an empty baby list and the stored flag still false, so each
        // install shows it at most once.
        if (userData.getData().getBaby().size() == 0 && !UserDb.getBabyInfo(mContext.getApplicationContext())) {
            // The flag is saved before the dialog is shown, so it counts as seen even if neither
            // button is pressed.
            UserDb.saveBabyInfo(mContext.getApplicationContext(), true);
            final SendLongzhuDialog sendLongzhuDialog = new SendLongzhuDialog(getActivity());
            sendLongzhuDialog.show();

            // The left button only dismisses; nothing is recorded beyond the flag already saved.
            sendLongzhuDialog.setOnLeftButtonListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Passes the click to the analytics agent first, and the same call is repeated
                    // in the right button's listener.
                    VdsAgent.onClick(this, view);
                    sendLongzhuDialog.dismiss();
                }
            });

            // The right button opens NewBabySexActivity, where the user can start adding a baby.
            sendLongzhuDialog.setOnRightButtonListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewBabySexActivity.class);
                    // The activity is started before the dialog is dismissed, both from the
                    // listener running on this fragment.
                    startActivity(intent);
                    sendLongzhuDialog.dismiss();
                }
            });
        }
    }
}
