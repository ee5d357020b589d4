/*
 * Shows the signed-in user's profile summary and sends each tap to another screen, or to the login
 * screen whenever the stored login flag is false. Both onStart and initData read that flag from
 * UserDb. When signed in, getMineData posts the stored access token to the user-info endpoint. A
 * reply with status 1000 is parsed into userData and drawn by setDataToUI; any other status wipes
 * WebView cookies and storage, clears UserDb and logs out of ChatClient. userData is the state
 * shared with onViewClicked, which ignores some taps until it has arrived, and phone dialing
 * starts only from the permission-granted callback.
 */
package com.zenralix.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MineUserData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.AboutActivity;
import com.zenralix.ui.mine.FeedbackActivity;
import com.zenralix.ui.mine.HelpActivity;
import com.zenralix.ui.mine.SettingActivity;
import com.zenralix.ui.mine.WebviewActivity;
import com.zenralix.ui.mine.babyinfo.BabyInfoActivity;
import com.zenralix.ui.mine.babyinfo.BabyInfoEditActivity;
import com.zenralix.ui.mine.discount.DiscountActivity;
import com.zenralix.ui.mine.dragonball.DragonballActivity;
import com.zenralix.ui.mine.expense.ExpenseActivity;
import com.zenralix.ui.mine.myDiscussbk.MyDiscussbkActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.mine.privilege.MyPrivilegeActivity;
import com.zenralix.ui.mine.shopping.MineShoppingActivity;
import com.zenralix.ui.mine.systemmsg.SysMsgActivity;
import com.zenralix.ui.privicard.PriviCardOpenActivity;
import com.zenralix.ui.product.ProductListActivity;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.view.dialog.SendLongzhuDialog;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EasyPermissions.PermissionCallbacks so that a granted permission result leads into
 * callPhone.
 */
public class FragmentMine extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    // 网络请求的tag
    private static final String TAG_TYPE = "FragmentMine";

    @BindView(R.id.fragment_mine_iv_head)
    ImageView iv_head;
    @BindView(R.id.fragment_mine_tv_nickname)
    TextView tv_nickname;
    /**
     * ll_login and ll_headLogin are always shown one at a time: ll_login while signed in,
     * ll_headLogin while signed out.
     */
    @BindView(R.id.fragment_mine_ll_login)
    LinearLayout ll_login;
    @BindView(R.id.fragment_mine_ll_headLogin)
    LinearLayout ll_headLogin;
    @BindView(R.id.fragment_mine_iv_vip)
    ImageView iv_vip;
    @BindView(R.id.fragment_mine_tv_expense)
    TextView mTvExpense;
    @BindView(R.id.fragment_mine_tv_dragonball)
    TextView mTvDragonball;
    @BindView(R.id.fragment_mine_tv_discount)
    TextView mTvDiscount;
    /**
     * Visible only when the server reports a nonzero messageCount; hidden whenever the user is
     * signed out.
     */
    @BindView(R.id.sys_tv_red_point)
    TextView tv_red_point;
    /**
     * Replaced in initView by the layout that showRefreshing returns; the same instance is handed
     * to the LoadingCallback of getMineData.
     */
    @BindView(R.id.mSwipeRefreshLayout)
    mPtrClassicFrameLayout mRefreshLayout;

    /**
     * Host activity captured in initView; every UserDb call here goes through its application
     * context.
     */
    private android.support.v4.app.FragmentActivity mContext;

    // 用户登录后的所有数据
    private MineUserData userData = null;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment5;
    }

    @Override
    public void initView(View view) {
        // Keeps the host activity for building intents and reaching UserDb.
        mContext = getActivity();
        mRefreshLayout = showRefreshing(view);
    }

    @Override
    public void onStart() {
        // Repeats the initData refresh every time the fragment starts, so a login or logout made
        // in another screen shows on return; the signed-out branch writes zero placeholders into
        // the three counters.
        super.onStart();
        boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
        setLoginLayout(isLogin);
        if (isLogin) {
            getMineData();
        } else {
            mTvExpense.setText("0.00");
            mTvDragonball.setText("0");
            mTvDiscount.setText("0");
            tv_red_point.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Same flow as onStart, but the signed-out branch also calls refreshComplete, because no
        // request is sent in that case.
        boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
        setLoginLayout(isLogin);
        if (isLogin) {
            getMineData();
        } else {
            mTvExpense.setText("0.00");
            mTvDragonball.setText("0");
            mTvDiscount.setText("0");
            tv_red_point.setVisibility(View.GONE);
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * Only toggles which header is visible; the counters and avatar are set elsewhere.
     */
    public void setLoginLayout(boolean isLogin) {
        if (isLogin) {
            ll_headLogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        } else {
            ll_headLogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户数据
     */
    private void getMineData() {
        // The token comes from UserDb.getUserEnstr, and platform is always sent as the fixed value
        // 2.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserDb.getUserEnstr(mContext.getApplicationContext()));
        map.put("platform", "2");
        // Sent as a multipart form. LoadingCallback gets null as its first argument and
        // mRefreshLayout as its second.
        OkGo.<String>post("https://api.appserver.example/Api/V1_2/User/getUserInfo")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, mRefreshLayout) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt returns 0 when status is missing or not numeric, so such a
                            // reply falls into the default branch.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    userData = null;
                                    // The whole body is parsed again with Gson into MineUserData;
                                    // the JSONObject above is used only to read status.
                                    userData = GsonUtils.parseJSON(responseData, MineUserData.class);
                                    setDataToUI(userData);
                                    // The phone number is cached in UserDb only after the views
                                    // have been filled.
                                    UserDb.saveUserTel(mContext.getApplicationContext(), userData.getData().getTel());
                                    break;
                                // Every status other than 1000, a missing one included, is treated
                                // as a lost session. Web cookies and storage are wiped, local user
                                // data is cleared and the login header is shown.
                                default: //用户其它状态时，清空本地数据
                                    CookieSyncManager.createInstance(mContext.getApplicationContext());  //Create a singleton CookieSyncManager within a context
                                    CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
                                    cookieManager.removeAllCookie();// Removes all cookies.
                                    CookieSyncManager.getInstance().sync(); // forces sync manager to sync now
                                    // Also deletes the web storage that WebViews in this app keep.
                                    WebStorage.getInstance().deleteAllData();

                                    // Both UserDb calls reset local state before the layout
                                    // switches to the signed-out header.
                                    UserDb.changeFirstLauncher(mContext.getApplicationContext());
                                    UserDb.clearDara(mContext.getApplicationContext());
                                    ll_headLogin.setVisibility(View.VISIBLE);
                                    ll_login.setVisibility(View.GONE);
                                    // Logs out of the chat client only if it has a previous login;
                                    // the three result callbacks do nothing.
                                    if (ChatClient.getInstance().isLoggedInBefore()) {
                                        ChatClient.getInstance().logout(true, new Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(int i, String s) {

                                            }

                                            @Override
                                            public void onProgress(int i, String s) { }
                                        });
                                    }
                                    // getJSONObject throws JSONException when data is absent. The
                                    // catch below then skips only this toast, since the cleanup
                                    // above has already run.
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON ends up here, so no view is updated and no local data
                            // is cleared.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Leaves error handling to LoadingCallback.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 将从服务器获取的数据赋值给UI
     *
     * @param userData 用户数据对象
     */
    private void setDataToUI(MineUserData userData) {
        // The first baby's avatar becomes the circular head image; with an empty baby list a
        // bundled placeholder is shown instead.
        if (userData.getData().getBaby().size() != 0) {
            GlideUtils.loadCircleImage(mContext, userData.getData().getBaby().get(0).getBaby_avatar(), iv_head);
        } else {
            GlideUtils.loadLocalImage(mContext, R.drawable.ic_upload_head, iv_head);
        }

        // The nickname line shows the phone number after passing it through StringUtils.dosubText.
        tv_nickname.setText(StringUtils.dosubText(userData.getData().getTel()));
        mTvExpense.setText(userData.getData().getPrivilege_money());
        mTvDragonball.setText(userData.getData().getScore());
        // Adding "" converts the coupon value to a String before it reaches setText.
        mTvDiscount.setText(userData.getData().getCoupon() + "");
        // Written as "1".equals(...) so that a null is_vip gives false instead of throwing; only
        // "1" shows the badge.
        if ("1".equals(userData.getData().getIs_vip())) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadLocalImage(mContext, R.drawable.ic_is_vip, iv_vip);

        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // A count of 0 hides the red dot, and any other value shows it.
        if (userData.getData().getMessageCount()==0) {
            tv_red_point.setVisibility(View.GONE);
        } else {
            tv_red_point.setVisibility(View.VISIBLE);
        }

        // 没有宝宝信息时只提示一次
        if (userData.getData().getBaby().size()==0 && !UserDb.getBabyInfo(mContext.getApplicationContext())) {
            UserDb.saveBabyInfo(mContext.getApplicationContext(),true);
            final SendLongzhuDialog sendLongzhuDialog = new SendLongzhuDialog(getActivity());
            sendLongzhuDialog.show();
            // The left button only closes the dialog.
            sendLongzhuDialog.setOnLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLongzhuDialog.dismiss();
                }
            });
            // The right button opens the baby edit screen and then closes the dialog.
            sendLongzhuDialog.setOnRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BabyInfoEditActivity.class);
                    startActivity(intent);
                    sendLongzhuDialog.dismiss();
                }
            });
        }

    }

    /**
     * A single handler for every bound view. The login flag is read fresh on each tap, and one
     * Intent is filled by the matching case and started inside it.
     */
    @OnClick({R.id.fragment_mine_iv_head, R.id.fragment_mine_ll_headLogin, R.id.fragment_mine_rl_message,
            R.id.fragment_mine_rl_setting, R.id.fragment_mine_ll_member, R.id.fragment_mine_ll_insurance,
            R.id.fragment_mine_ll_friend, R.id.fragment_mine_ll_expense, R.id.fragment_mine_ll_dragonball,
            R.id.fragment_mine_ll_discount, R.id.fragment_mine_ll_shop, R.id.fragment_mine_ll_consult,
            R.id.gragment_mine_ll_record, R.id.fragment_mine_rl_help, R.id.fragment_mine_ll_activity,
            R.id.fragment_mine_rl_about, R.id.fragment_mine_rl_tel, R.id.fragment_mine_ll_cyclopedia,
            R.id.fragment_mine_rl_feedback})
    public void onViewClicked(View view) {
        boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
        Intent intent = new Intent();
        switch (view.getId()) {
            // Both ids share one case. With at least one baby they open BabyInfoActivity, with
            // none they open BabyInfoEditActivity, and before userData arrives the tap does
            // nothing.
            case R.id.fragment_mine_iv_head://个人主页
            case R.id.gragment_mine_ll_record://体检档案
                if (isLogin) {
                    if (userData == null) {
                        return;
                    }
                    if (userData.getData().getBaby().size() != 0) {
                        intent.setClass(mContext, BabyInfoActivity.class);
                    } else {
                        intent.setClass(mContext, BabyInfoEditActivity.class);
                    }
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // Always opens login, whatever the current state.
            case R.id.fragment_mine_ll_headLogin://登录
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_feedback: //意见反馈
                if (isLogin) {
                    intent.setClass(mContext, FeedbackActivity.class);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_message: //消息
                if (isLogin) {
                    intent.setClass(mContext, SysMsgActivity.class);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_setting: //设置
                if (isLogin) {
                    intent.setClass(mContext, SettingActivity.class);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // An is_vip value of "1" opens the privileges screen; any other value opens the card
            // purchase screen.
            case R.id.fragment_mine_ll_member://会员特权
                if (isLogin) {
                    if (userData == null) {
                        return;
                    }
                    if ("1".equals(userData.getData().getIs_vip())) {
                        intent.setClass(mContext, MyPrivilegeActivity.class);
                    } else {
                        intent.setClass(mContext, PriviCardOpenActivity.class);
                    }
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // Only an is_hava_baoxian value of 1 opens the policy list; any other value opens the
            // product list.
            case R.id.fragment_mine_ll_insurance://我的保险
                if (isLogin) {
                    if (userData == null) {
                        return;
                    }
                    if (userData.getData().getIs_hava_baoxian() == 1) {
                        intent.setClass(mContext, MinePolicyActivity.class);
                    } else {
                        intent.setClass(mContext, ProductListActivity.class);
                    }
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // This and the following web-backed screens get title_name and link extras. When
            // signed out, LoginActivity is opened instead and no extras are added.
            case R.id.fragment_mine_ll_shop://我的商城
                if (isLogin) {
                    intent.setClass(mContext, MineShoppingActivity.class);
                    intent.putExtra("title_name", "我的商城");
                    intent.putExtra("link", "http://m.appserver.example/ucenter/myMall?platform=2");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_consult://咨询中心
                if (isLogin) {
                    // This screen reads its page address from the advisory_url extra instead of
                    // link.
                    intent.setClass(mContext, AdvisoryDetailActivity.class);
                    intent.putExtra("advisory_url", "http://m.appserver.example/consult/consultCenter?platform=2");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_cyclopedia:  //我的百科
                if (isLogin) {
                    intent.setClass(mContext, MyDiscussbkActivity.class);
                    intent.putExtra("title_name", "我的百科");
                    intent.putExtra("link", "http://m.appserver.example/consult/myDiscussbk?platform=2");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_activity: //我的活动
                if (isLogin) {
                    intent.setClass(mContext, HelpActivity.class);
                    intent.putExtra("title_name", "我的活动");
                    intent.putExtra("link", "http://m.appserver.example/ucenter/activityList?platform=2");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_friend://我的好友
                if (!isLogin) {
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_ll_expense://我的消费卡
                if (isLogin) {
                    intent.setClass(mContext, ExpenseActivity.class);
                    intent.putExtra("title_name", "我的消费卡");
                    intent.putExtra("link", "http://m.appserver.example/ucenter/myConsumeCard");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_dragonball://我的龙珠
                if (isLogin) {
                    intent.setClass(mContext, DragonballActivity.class);
                    intent.putExtra("title_name", "我的龙珠");
                    intent.putExtra("link", "http://m.appserver.example/ucenter/myDragonball");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.fragment_mine_ll_discount://我的优惠券
                if (isLogin) {
                    intent.setClass(mContext, DiscountActivity.class);
                    intent.putExtra("title_name", "我的券包");
                    intent.putExtra("link", "http://m.appserver.example/ucenter/coupon");
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;

            // Help, about and online service open without any login check.
            case R.id.fragment_mine_rl_help://帮助
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title_name", "帮助");
                intent.putExtra("link", "http://m.appserver.example/ucenter/help?platform=2");
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_about://关于
                intent.setClass(mContext, AboutActivity.class);
                intent.putExtra("title_name", "关于我们");
                intent.putExtra("link", "http://m.appserver.example/ucenter/aboutUs?platform=2");
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_tel://在线客服
                intent.setClass(mContext, WebviewActivity.class);
                intent.putExtra("title_name", "在线客服");
                intent.putExtra("link", "http://wap.appserver.example/CustomerService");
                startActivity(intent);
                break;
        }

    }

    /**
     * ACTION_CALL places the call directly without a confirmation screen; it is reached only
     * through onPermissionsGranted.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also hands the results, with the host activity, to EasyPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }


    @Override
    public void onPermissionsAllGranted() {

    }


    /**
     * Dials for any granted request, whatever the requestCode or permission list.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
