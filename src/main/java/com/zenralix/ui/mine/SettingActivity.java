/*
 * A settings screen that loads the user's profile to show whether WeChat and QQ accounts are
 * bound, and lets the user bind, unbind, open account screens or log out. initData posts the
 * stored access token to the user-info endpoint and, on status 1000, keeps the parsed profile in
 * userData and updates the two bind labels. Tapping a bind row reads userData. If the account is
 * bound, the user confirms and the unbind endpoint is called; otherwise ShareSDK authorises the
 * account and the third-party id, nickname and avatar go to the bind endpoint. QQ needs an extra
 * request that turns its token into a unique id first. Each successful bind or unbind re-runs
 * initData so the labels refresh.
 */
package com.zenralix.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MineUserData;
import com.zenralix.model.OtherLoginUserData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.ChangePhoneVerifyActivity;
import com.zenralix.ui.login.UpdatePwdActivity;
import com.zenralix.ui.shopping.ManageGoodsAddressActivity;
import com.zenralix.utils.AppUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingDialogTransparent;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.ChooseDialog;
import com.zenralix.view.dialog.OneButtonDialog;
import com.hyphenate.chat.ChatClient;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.personal_info_tv_address)
    TextView mTvAddress;
    @BindView(R.id.personal_info_tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.personal_info_tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.personal_info_tv_tel_update)
    TextView mTvTelUpdate;
    @BindView(R.id.personal_info_tv_weixin)
    TextView mTvWeixin;
    @BindView(R.id.personal_info_tv_QQ)
    TextView mTvQQ;
    /**
     * Set by showLoading in initView and handed to the LoadingCallback of the user-info request;
     * it is null until initView has run.
     */
    private LoadingLayout loading;
    /**
     * Profile from the last user-info response with status 1000; while it is null both bind click
     * handlers return at once, so taps before the first load do nothing.
     */
    private MineUserData userData = null;

    /**
     * Tag attached to every OkGo request from this screen, so they share one tag for grouping or
     * cancelling.
     */
    private static final String TAG_TYPE = "FragmentMine";
    /**
     * Type codes passed from the confirm dialog to the unbind request; only TYPE_WEIXIN is tested,
     * so any other value, TYPE_QQ included, is sent with the QQ auth type "1".
     */
    private static final int TYPE_WEIXIN = 1;
    private static final int TYPE_QQ = 2;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialogTransparent loadingDialog = null;
    /**
     * Carries the QQ profile from the QQ authorisation callback to the unique-id response, whose
     * unique_id replaces the stored user id before binding.
     */
    private OtherLoginUserData loginUserData;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        loading = showLoading();
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        map.put("platform", "2");
        OkGo.post("https://api.shop.example/Api/V1_2/User/getUserInfo")
                .tag(TAG_TYPE).params(map).isMultipart(true)
                .execute(new LoadingCallback<String>(loading, null) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            switch (json.optInt("status")) {
                                case 1000:
                                    userData = GsonUtils.parseJSON(s, MineUserData.class);
                                    // is_bind_wx equal to 1 counts as bound; any other value, for
                                    // example 0, gets the unbound text and colour. QQ below
                                    // follows the same rule with is_bind_qq.
                                    if (userData.getData().getIs_bind_wx() == 1) {
                                        setTextBind(mTvWeixin);
                                    } else {
                                        setTextUnBind(mTvWeixin);
                                    }
                                    if (userData.getData().getIs_bind_qq() == 1) {
                                        setTextBind(mTvQQ);
                                    } else {
                                        setTextUnBind(mTvQQ);
                                    }

                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Bound and unbound each set both text and colour, so either call fully overwrites what an
     * earlier refresh left on the label.
     */
    private void setTextBind(TextView view) {
        view.setText("已绑定");
        view.setTextColor(ContextCompat.getColor(this, R.color.color_text2));
    }

    private void setTextUnBind(TextView view) {
        view.setText("未绑定");
        view.setTextColor(ContextCompat.getColor(this, R.color.recycleview_text_yellow));
    }


    /**
     * Account rows open their screens directly; the two bind rows go through clickWxBind and
     * clickQQBind, which depend on the loaded profile.
     */
    @OnClick({R.id.personal_info_rl_address, R.id.personal_info_rl_bank_card, R.id.personal_info_rl_weixin, R.id.personal_info_rl_QQ, R.id.personal_info_rl_pwd, R.id.personal_info_rl_tel_update, R.id.setting_btn_LogOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_info_rl_address://地址管理
                startActivity(new Intent(this, ManageGoodsAddressActivity.class));
                break;
            case R.id.personal_info_rl_weixin://微信绑定
                clickWxBind();
                break;
            case R.id.personal_info_rl_QQ://QQ绑定
                clickQQBind();
                break;
            case R.id.personal_info_rl_pwd://密码设置
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.personal_info_rl_tel_update://修改手机号
                startActivity(new Intent(this, ChangePhoneVerifyActivity.class));
                break;
            case R.id.setting_btn_LogOut:
                //Cookie清除
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                WebStorage.getInstance().deleteAllData();

                // Stored user data is cleared and the first-launch flag reset with the application
                // context; later requests read their access_token from UserDb.
                UserDb.clearDara(getApplicationContext());
                //退出登录后 重置首次启动标记
                UserDb.changeFirstLauncher(getApplicationContext());
                ToastUtils.showShort("已退出登录");
                //退出环信客服
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
                finish();
                break;

        }

    }


    /**
     * Bound (is_bind_wx == 1) opens the unbind confirmation with TYPE_WEIXIN. Otherwise
     * authorisation starts only when the WeChat app is detected; without it a long toast is shown
     * and nothing is sent.
     */
    private void clickWxBind() {
        if (userData == null) return;
        if (userData.getData().getIs_bind_wx() == 1) {//微信解绑
            showConfirmDialog(TYPE_WEIXIN);
        } else {
            if (AppUtils.isWeixinAvilible(getApplicationContext())) {
                getWeChatUser();
            } else {
                ToastUtils.showLong("手机没有安装微信~");
            }
        }
    }

    /**
     * Same decision as the WeChat handler but on is_bind_qq: bound confirms an unbind with
     * TYPE_QQ, and unbound authorises only when a QQ client is detected.
     */
    private void clickQQBind() {
        if (userData == null) return;
        if (userData.getData().getIs_bind_qq() == 1) {//qq解绑
            showConfirmDialog(TYPE_QQ);
        } else {
            if (AppUtils.isQQClientAvailable(getApplicationContext())) {
                getQQUser();
            } else {
                ToastUtils.showLong("手机没有安装QQ~");
            }
        }
    }


    /**
     * The listener is registered before showUser is called, so the user-info result reaches
     * onComplete; the bind request then starts from inside that callback.
     */
    private void getWeChatUser() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

                // Only the user-info action is handled: the platform DB's "unionid" becomes the
                // bind's unique id, along with the DB's nickname and avatar. Any exception here is
                // caught and printed, so the flow just stops.
                if (action == Platform.ACTION_USER_INFOR) {
                    try {
                        PlatformDb platDB = platform.getDb();//获取平台数据DB
                        Logger.d("userName------>" + platDB.getUserName());
                        Logger.d("userId------>" + platDB.getUserId());
                        String unionid = platform.getDb().get("unionid");
                        bindWeiXinOrQQ("微信", unionid, platDB.getUserName(), platDB.getUserIcon());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable arg2) {
                Logger.d("onComplete------> 获取第三方数据出错了");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        }); // 设置回调
        wechat.showUser(null);  // 获取用户信息
    }

    private void getQQUser() {
        Platform qqClient = ShareSDK.getPlatform(QQ.NAME);
        qqClient.SSOSetting(false);
        qqClient.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取平台数据DB
                    Logger.d("userName------>" + platDB.getUserName());
                    Logger.d("userId------>" + platDB.getUserId());
                    // The profile is held in a field because the bind needs the server's unique
                    // id, which only arrives in getQQUnionid's response.
                    loginUserData = new OtherLoginUserData(platDB.getUserId(), platDB.getUserName(), platDB.getUserIcon(), "微信");
                    String token = platDB.getToken();
                    // The QQ access token from the platform DB is what the server exchanges for
                    // the unique id.
                    getQQUnionid(token);

                } else {
                    Logger.d("ACTION_USER_INFOR------>");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.d("onError------>");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.d("onCancel------>");
            }

        });
        qqClient.showUser(null);
    }

    /**
     * On status 1000 it reads data.unique_id, writes it into loginUserData and binds with it. Any
     * other status shows data.message as a short toast. A missing "data" object throws: with
     * status 1000 the inner catch prints it, otherwise getJSONObject's JSONException is printed by
     * the outer catch.
     */
    private void getQQUnionid(String token) {

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        OkGo.post("https://api.shop.example/Api/V1_2/Thirdparty/getQqUnionid")
                .tag(TAG_TYPE).params(params).isMultipart(true)
                .execute(new RequestCallback<String>(this, 1) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            switch (json.optInt("status")) {
                                case 1000:

                                    try {
                                        JSONObject js = json.optJSONObject("data");
                                        String unique_id = js.optString("unique_id");
                                        loginUserData.setUserId(unique_id);
                                        bindWeiXinOrQQ("QQ", loginUserData.getUserId(), loginUserData.getNickName(), loginUserData.getHeadImgUrl());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                default:
                                    ToastUtils.showShort(json.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError");
                    }
                });
    }

    /**
     * loginType picks auth_type, "2" for "微信" and "1" for "QQ"; any other string sends no
     * auth_type. Status 1000 toasts success, removes that platform's local ShareSDK authorisation
     * if it is still valid, then re-runs initData. Other statuses show the bind-failed dialog with
     * data.message.
     */
    private void bindWeiXinOrQQ(final String loginType, String unique_id, String nickname, String headimgur) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("unique_id", unique_id);
        params.put("nickname", nickname);
        params.put("headimgurl", headimgur);
        params.put("platform", "2");
        if (loginType.equals("微信")) {
            params.put("auth_type", "2");//微信登录
        } else if (loginType.equals("QQ")) {
            params.put("auth_type", "1");//qq登录
        }
        OkGo.post("https://api.shop.example/Api/V1_2/Thirdparty/mobileBind")
                .tag(TAG_TYPE).params(params).isMultipart(true)
                .execute(new RequestCallback<String>(this, 1) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            switch (json.optInt("status")) {
                                case 1000:
                                    ToastUtils.showShort("绑定成功");
                                    //绑定成功后解除第三方授权
                                    if (loginType.equals("微信")) {
                                        // removeAccount drops the stored ShareSDK authorisation,
                                        // so the next bind attempt starts a new authorisation.
                                        Platform wbWeibo = ShareSDK.getPlatform(Wechat.NAME);
                                        if (wbWeibo.isAuthValid()) {
                                            wbWeibo.removeAccount(true);
                                        }
                                    } else if (loginType.equals("QQ")) {
                                        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                                        if (qzone.isAuthValid()) {
                                            qzone.removeAccount(true);
                                        }
                                    }
                                    initData();
                                    break;
                                default:
                                    showFailedDialog(getResources().getString(R.string.bind_failed), json.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Shows a title and a server message; the single button only dismisses the dialog.
     */
    private void showFailedDialog(String title, String content) {
        final OneButtonDialog dialog = new OneButtonDialog(this);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setbtnText("我知道了");
        dialog.show();
        dialog.setOnButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * type only chooses the tip text and is passed on unchanged. OK dismisses the dialog and
     * starts the unbind; cancel just dismisses, so nothing is sent unless the user confirms.
     */
    private void showConfirmDialog(final int type) {
        final ChooseDialog chooseDialog = new ChooseDialog(this);
        chooseDialog.setTitle("解除绑定");
        chooseDialog.setOkText("解除绑定");
        if (type == TYPE_WEIXIN) {
            chooseDialog.setTip(getResources().getString(R.string.unbind_wx_confirm));
        } else {
            chooseDialog.setTip(getResources().getString(R.string.unbind_qq_confirm));
        }
        chooseDialog.show();
        chooseDialog.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                unBindWxOrQQ(type);
            }
        });
        chooseDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed in both onSuccess and onError, so it closes
     * whether the request returns a body or fails. Status 1000 toasts and refreshes through
     * initData; other statuses show the bind-failed title with data.message.
     */
    private void unBindWxOrQQ(final int type) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("platform", "2");
        if (type == TYPE_WEIXIN) {
            params.put("auth_type", "2");//微信登录
        } else {
            params.put("auth_type", "1");//qq登录
        }
        OkGo.post("https://api.shop.example/Api/V1_2/Thirdparty/unbind")
                .tag(TAG_TYPE).params(params).isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed before parsing, so a JSONException below cannot leave the
                        // dialog on screen.
                        dismissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(s);
                            switch (json.optInt("status")) {
                                case 1000:
                                    ToastUtils.showShort("解绑成功");
                                    initData();
                                    break;
                                default:
                                    showFailedDialog(getResources().getString(R.string.bind_failed), json.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                    }
                });

    }

    @Override
    protected void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialogTransparent(this);
        // Skips show when the dialog is already visible, so repeated calls don't stack, and when
        // the activity is finishing, so no dialog opens on a closing window.
        if (!loadingDialog.isShowing() && !SettingActivity.this.isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, and only while the activity is not
        // finishing, so calling it after onError or twice does nothing.
        if (loadingDialog != null && loadingDialog.isShowing() && !SettingActivity.this.isFinishing())
            loadingDialog.dismiss();
    }
}
