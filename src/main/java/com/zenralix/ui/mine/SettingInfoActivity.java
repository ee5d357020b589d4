/*
 * Shows the signed-in user's account settings: whether WeChat and QQ are bound, the phone number
 * as formatted by StringUtils.dosubText, and entry rows for changing the password and the phone.
 * initData posts the stored access token to getUserInfo and, on status 1000, keeps the parsed
 * MineUserData in userData and paints the two bind labels; the bind click handlers read userData,
 * so those rows do nothing until that first response arrives. Binding runs ShareSDK authorization,
 * then, for QQ only, a server unionid lookup, then mobileBind; unbinding runs a confirm dialog and
 * then the unbind endpoint. Each successful bind or unbind calls initData again to refresh labels
 * and userData. All four requests carry the same TAG_TYPE tag.
 */
package com.zenralix.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.zenralix.utils.AppUtils;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingDialogTransparent;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.ChooseDialog;
import com.zenralix.view.dialog.OneButtonDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingInfoActivity extends BaseActivity {

    /**
     * Created by showLoading in initView and handed to the LoadingCallback of every getUserInfo
     * request, including the refreshes after a bind or unbind.
     */
    private LoadingLayout loading;
    /**
     * Created lazily by showLoadingDialog and reused. Only the unbind request shows it; bind
     * requests do not.
     */
    private LoadingDialogTransparent loadingDialog;
    /**
     * Null until the first successful getUserInfo response, and replaced on each refresh.
     * clickWxBind and clickQQBind ignore taps while it is null.
     */
    private MineUserData userData = null;
//初始化的时候显示用的界面
    @BindView(R.id.personal_info_tv_weixin)
    TextView mTvWeixin;
    @BindView(R.id.personal_info_tv_QQ)
    TextView mTvQQ;


    //修改密码和修改手机号的界面
    @BindView(R.id.personal_info_tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.personal_info_tv_tel_update)
    TextView mTvTelUpdate;

    /**
     * Passed from the click handlers to showConfirmDialog and unBindWxOrQQ. TYPE_WEIXIN maps to
     * auth_type 2; any other value is treated as QQ and maps to auth_type 1.
     */
    private final static int TYPE_WEIXIN = 1;
    private final static int TYPE_QQ = 2;

    /**
     * Network tag on all four requests of this screen.
     */
    private static final String TAG_TYPE = "FragmentMine";
    //qq第三方登陆的时候获取个人信息使用的对象
    private OtherLoginUserData loginUserData;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_info;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(SettingInfoActivity.this, false);
        setTitle("帐号信息");
        // Kept so initData can pass it to the user-info callback.
        loading = showLoading();
    }

    @Override
    protected void initData() {
        // The form holds the stored access token and platform 2, sent as multipart.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        map.put("platform", "2");
        PostRequest postRequest = OkGo.post("http://api.app.example/Api/V1_2/User/getUserInfo")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true);
        postRequest.execute(new LoadingCallback<String>(loading, null) {
                            @Override
                            public void onSuccess(String responseData, Call call,Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    // optInt yields 0 when status is missing or not numeric, so
                                    // such a response matches no case and leaves the screen
                                    // unchanged.
                                    int status = jsonObject.optInt("status");
                                    switch (status) {
                                        // Only status 1000 updates the screen. Every other status
                                        // is dropped here without any message to the user.
                                        case 1000:
                                            // Gson parses the same response text again into
                                            // MineUserData. Its data part supplies both bind flags
                                            // and the phone number.
                                            userData = GsonUtils.parseJSON(responseData, MineUserData.class);
                                            // A flag equal to 1 counts as bound. A value of 0, or
                                            // any other value, shows the unbound label.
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
                                            mTvTelUpdate.setText(StringUtils.dosubText(userData.getData().getTel()));
                                            break;
                                    }
                                } catch (JSONException e) {
                                    // A malformed response is only printed, so the labels keep
                                    // whatever they showed before.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call,Response response, Exception e) {
                                // Error handling is left entirely to LoadingCallback.
                                super.onError(call,response, e);
                            }
                        }
                );
    }



    /**
     * 显示已经绑定和未绑定的字符串，并改变字体的颜色
     */
    private void setTextBind(TextView tv) {
        tv.setText("已绑定");
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_text2));
    }

    private void setTextUnBind(TextView tv) {
        tv.setText("未绑定");
        tv.setTextColor(ContextCompat.getColor(this, R.color.recycleview_text_yellow));
    }

    /**
     * Butter Knife routes taps on the four row layouts here. These are the row ids, not the
     * TextView ids bound above.
     */
    @OnClick({R.id.personal_info_rl_weixin, R.id.personal_info_rl_QQ, R.id.personal_info_rl_pwd, R.id.personal_info_rl_tel_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_info_rl_weixin:
                // A bound account opens the unbind confirm, and an unbound one starts WeChat
                // authorization.
                clickWxBind();
                break;
            case R.id.personal_info_rl_QQ:
                clickQQBind();
                break;
            case R.id.personal_info_rl_pwd:
                //进入修改密码的页面
                startActivity(new Intent(SettingInfoActivity.this, UpdatePwdActivity.class));
                break;
            case R.id.personal_info_rl_tel_update:
                // The phone change flow starts at its verification screen.
                startActivity(new Intent(this, ChangePhoneVerifyActivity.class));
                break;
        }
    }

    private void clickWxBind() {
        // A tap before the user info has loaded is dropped without feedback.
        if (userData != null) {
            if (userData.getData().getIs_bind_wx() == 1) {

                // The account is already bound, so the user is asked to confirm unbinding it with
                // TYPE_WEIXIN.
                showConfirmDialog(TYPE_WEIXIN);
            } else {

                //如果是未绑定的状态，并且微信存在，则跳转到微信界面
                if(AppUtils.isWeixinAvilible(getApplicationContext())){
                    //调用微信第三方登陆sdk
                    getWeChatUser();
                }else{
                    // No WeChat client is installed, so only a toast is shown and no request is
                    // made.
                    ToastUtils.showLong("手机没有安装微信~");
                }

            }
        }
    }

    private void clickQQBind() {
        if (userData != null) {

            // This mirrors clickWxBind, using the QQ flag, the QQ client check and TYPE_QQ.
            if (userData.getData().getIs_bind_qq() == 1) {
                showConfirmDialog(TYPE_QQ);
            } else {
                //如果是未绑定的状态，并且QQ存在，则跳转到QQ界面
                if(AppUtils.isQQClientAvailable(getApplicationContext())){
                    getQQUser();
                }else{
                    // No QQ client is installed, so only a toast is shown and no request is made.
                    ToastUtils.showLong("手机没有安装QQ~");
                }

            }
        }
    }

    //获取微信登录的用户信息
    private void getWeChatUser() {
        // The platform is fetched and a new listener set on every tap, so only this listener sees
        // the result.
        Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
        //设置SSO
        wxPlatform.SSOSetting(false);
        //设置回调
        wxPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                Logger.d("onComplete------> 获取第三方数据出错了");
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only ACTION_USER_INFOR results proceed. For WeChat the unionid is already in the
                // platform db and goes straight to bindWeiXinOrQQ, with no server lookup as QQ
                // needs.
                if (action == Platform.ACTION_USER_INFOR) {
                    try {
                        PlatformDb platDB = platform.getDb();//获取数平台数据DB
                        Logger.d("userName------>" + platDB.getUserName());
                        Logger.d("userId------>" + platDB.getUserId());
                        String strUnionid = platform.getDb().get("unionid");
                        // The label 微信 makes bindWeiXinOrQQ send auth_type 2.
                        bindWeiXinOrQQ("微信", strUnionid, platDB.getUserName(), platDB.getUserIcon());
                    } catch (Exception e) {
                        // Any failure reading the platform data is printed, and no bind request is
                        // sent.
                        e.printStackTrace();
                    }
                }
            }

            // A cancelled authorization ends the flow silently.
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // The result comes back through the listener set above, not as a return value.
        wxPlatform.showUser(null);//授权并获取用户信息
    }

    private void getQQUser() {
        Platform wxPlatform = ShareSDK.getPlatform(QQ.NAME);
        //设置SSO
        wxPlatform.SSOSetting(false);
        //设置回调
        wxPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                Logger.d("onCancel------>");
            }

            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> hashMap) {
                // The name and icon are kept in loginUserData for use after the unionid request.
                // The bind itself waits until that second request succeeds.
                if (arg1 == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    Logger.d("userName------>" + platDB.getUserName());
                    Logger.d("userId------>" + platDB.getUserId());

                    loginUserData = new OtherLoginUserData(platDB.getUserId(), platDB.getUserName(), platDB.getUserIcon(), "微信");
                    // The platform token is exchanged on the server for the unique_id that is
                    // actually bound.
                    getQQUnionid(platDB.getToken());
                } else {
                    Logger.d("ACTION_USER_INFOR------>");
                }
            }

            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                Logger.d("onError------>");
            }
        });
        wxPlatform.showUser(null);//授权并获取用户信息
    }


    //qq是需要用接口去获取unionid的
    private void getQQUnionid(String token) {
        // Only the QQ token is sent. This request carries no access token.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        PostRequest postRequest = OkGo.post("http://api.app.example/Api/V1_2/Thirdparty/getQqUnionid")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(SettingInfoActivity.this, 1) {
                                @Override
                                public void onSuccess(String responseData, Call call,Response response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData);
                                        int status = jsonObject.optInt("status");
                                        switch (status) {
                                            case 1000:
                                                try {
                                                    // optJSONObject returns null when data is absent,
                                                    // and the following optString then throws. The inner
                                                    // catch swallows that and no bind is sent.
                                                    JSONObject dataJson = jsonObject.optJSONObject("data");
                                                    String unique_id = dataJson.optString("unique_id");
                                                    // This overwrites the user id taken from the QQ
                                                    // platform db, so bindWeiXinOrQQ sends the server's
                                                    // unique_id.
                                                    loginUserData.setUserId(unique_id);
                                                    bindWeiXinOrQQ("QQ", loginUserData.getUserId(), loginUserData.getNickName(), loginUserData.getHeadImgUrl());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            default:
                                                // A non-1000 status toasts data.message. If data is
                                                // missing, getJSONObject throws a JSONException,
                                                // which is caught below.
                                                ToastUtils.showShort(jsonObject.getJSONObject("data").optString("message"));
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call,Response response, Exception e) {
                                    super.onError(call,response, e);
                                    // The failure is logged after the callback's own handling, and
                                    // no bind follows.
                                    Logger.e("onError");
                                }
                            }

        );
    }

    /**
     * Posts the third-party identity to mobileBind. loginType must be exactly 微信 or QQ, because
     * any other string sends no auth_type. On status 1000 it clears the local ShareSDK
     * authorization for that platform and reloads the user info. Any other status opens a
     * one-button failure dialog with the server message.
     */
    private void bindWeiXinOrQQ(final String loginType, String unique_id, String nickname, String headimgurl) {

        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        map.put("unique_id", unique_id);
        map.put("nickname", nickname);
        map.put("headimgurl", headimgurl);
        map.put("platform", "2");
        // 微信 maps to auth_type 2 and QQ maps to auth_type 1, matching unBindWxOrQQ.
        if (loginType.equals("微信")) {
            map.put("auth_type", "2");
        } else if (loginType.equals("QQ")) {
            map.put("auth_type", "1");
        }
        PostRequest postRequest = OkGo.post("http://api.app.example/Api/V1_2/Thirdparty/mobileBind")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(SettingInfoActivity.this, 1) {
                                @Override
                                public void onSuccess(String responseData, Call call,Response response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData);
                                        int status = jsonObject.optInt("status");
                                        switch (status) {
                                            case 1000:
                                                ToastUtils.showShort("绑定成功");
                                                //将之前第三方登陆的数据给清除掉
                                                if (loginType.equals("微信")) {
                                                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                                    // The isAuthValid check means removeAccount only
                                                    // runs while an authorization is stored for that
                                                    // platform.
                                                    if (platform.isAuthValid()) {
                                                        platform.removeAccount(true);
                                                    }
                                                } else if (loginType.equals("QQ")) {
                                                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                                    if (platform.isAuthValid()) {
                                                        platform.removeAccount(true);
                                                    }
                                                }
                                                // Refreshing userData here means the next tap on the
                                                // row sees the bound state and offers unbinding.
                                                initData();
                                                break;
                                            default:
                                                // The dialog is titled with bind_failed and shows
                                                // data.message. If data is missing, a JSONException
                                                // is caught below and nothing is shown.
                                                showFailedDialog(getResources().getString(R.string.bind_failed),jsonObject.getJSONObject("data").optString("message"));
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                }

                                @Override
                                public void onError(Call call,Response response, Exception e) {
                                    // Error handling is left to RequestCallback.
                                    super.onError(call,response, e);

                                }
                            }
        );
    }

    /**
     * The listener is attached after show(). Its button only reports the click to the GrowingIO
     * agent and dismisses the dialog.
     */
    private void showFailedDialog(String title, String errMessage){
        final OneButtonDialog dialog = new OneButtonDialog(SettingInfoActivity.this);
        dialog.setTitle(title);
        dialog.setContent(errMessage);
        dialog.setbtnText("我知道了");
        dialog.show();
        dialog.setOnButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    /**
     * Any type other than TYPE_WEIXIN gets the QQ tip text. Confirm dismisses the dialog and
     * unbinds with the same type, while cancel only dismisses it.
     */
    private void showConfirmDialog(final int type) {
        // 解除绑定, 确定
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
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                chooseDialog.dismiss();
                // The dialog is closed before the request, so the loading dialog shown next is the
                // only thing on screen.
                unBindWxOrQQ(type);
            }
        });
        chooseDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                chooseDialog.dismiss();
            }
        });
    }

    //解绑微信或QQ
    private void unBindWxOrQQ(int type) {
        // Both onSuccess and onError dismiss this dialog, so it is hidden whichever way the
        // request completes.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        map.put("platform", "2");
        // Same auth_type mapping as the bind request: 2 for WeChat, 1 otherwise.
        if (type == TYPE_WEIXIN) {
            map.put("auth_type", "2");
        } else {
            map.put("auth_type", "1");
        }
        PostRequest postRequest = OkGo.post("http://api.app.example/Api/V1_2/Thirdparty/unbind")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true);
        postRequest.execute(new RequestCallback<String>(SettingInfoActivity.this, 0) {
                                @Override
                                public void onSuccess(String responseData, Call call,Response response) {
                                    // The dialog is dismissed before parsing, so a malformed
                                    // response still hides it.
                                    dismissLoadingDialog();
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData);
                                        int status = jsonObject.optInt("status");
                                        switch (status) {
                                            case 1000:
                                                ToastUtils.showShort("解绑成功");
                                                // The refresh flips the label back to unbound and
                                                // updates userData.
                                                initData();
                                                break;
                                            default:
                                                // Unbind failures reuse the bind_failed title, with
                                                // the server message as content.
                                                showFailedDialog(getResources().getString(R.string.bind_failed),jsonObject.getJSONObject("data").optString("message"));
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call,Response response, Exception e) {
                                    super.onError(call,response, e);
                                    dismissLoadingDialog();
                                }
                            }
        );
    }

    @Override
    protected void showLoadingDialog() {
        // A single dialog instance is created once and reused by later unbinds.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogTransparent(SettingInfoActivity.this);
        }
        // Showing is skipped when the dialog is already visible or the activity is finishing, so
        // repeated calls do not stack it and no window opens on a closing activity.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // The same finishing check applies to dismissing; a dialog that was never created is
            // simply ignored.
            if (loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
