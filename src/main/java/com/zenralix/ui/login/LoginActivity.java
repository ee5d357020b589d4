/*
 * Runs the login screen, which signs in by phone number and password or through WeChat or QQ via
 * ShareSDK. Password login posts the credentials with OkGo. On success it stores the phone number
 * and access token through UserDb and returns RESULT_OK to the caller. Third-party login first
 * gets the user's profile from the SDK and keeps it in loginUserData. QQ first exchanges its token
 * for a server unique id, and both paths then call otherLogin, whose reply may open
 * BindPhoneActivity; that activity's result comes back through onActivityResult. afterTextChanged
 * enables the login button only when the lengths of both fields qualify.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.zenralix.model.OtherLoginUserData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ActivityCollector;
import com.zenralix.utils.AppUtils;
import com.zenralix.utils.MobileUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.BindSuccessDialog;
import com.hyphenate.chat.ChatClient;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:登录界面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.login_sms_edt_tel)
    EditText edt_tel;
    /**
     * Despite its name, this field holds the password: login sends it as "password", and the
     * show-password icon switches its input type between visible and hidden password.
     */
    @BindView(R.id.login_pwd_edt_pwd)
    EditText edt_sms;
    @BindView(R.id.login_sms_btn_enter)
    Button btn_login;
    @BindView(R.id.login_pwd_iv_showPwd)
    ImageView iv_showPwd;
    @BindView(R.id.login_sms_iv_deleteTel)
    ImageView iv_deleteTel;
    private LoadingLayout loading;
    private static final String TAG_TYPE = "LoginActivity";
    /**
     * Filled in the WeChat or QQ onComplete callback before otherLogin runs. The QQ path later
     * swaps its user id for the server's unique_id, and the object is passed to BindPhoneActivity
     * as the "login_user_data" extra.
     */
    private OtherLoginUserData loginUserData;
    /**
     * Static handle to the live screen, set in initView. onDestroy clears it only if it still
     * points at this instance, so an older instance being destroyed never nulls a newer one.
     */
    public static LoginActivity intance = null;
    /**
     * Request code for RegisterActivity; onActivityResult closes this screen with RESULT_OK only
     * when this code comes back with RESULT_OK.
     */
    private final static int TO_REPLY = 1;

    /**
     * Created lazily by showBindSuccessDialog and reused on later calls.
     */
    private BindSuccessDialog bindSuccessDialog = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        intance = this;
        loading = showLoading();
        // The loading layout is switched straight to SUCCESS so the form shows at once; initData
        // fetches nothing.
        loading.setStatus(LoadingLayout.SUCCESS);
        // The second title text gives the view that opens registration for a result, tagged with
        // TO_REPLY.
        setTitle("登录", "注册").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), TO_REPLY);
                ActivityCollector.addActivity(LoginActivity.this);
            }
        });
        // Starts in the hidden-password state; the selected flag is the only state the toggle
        // reads.
        iv_showPwd.setSelected(false);
        // One watcher serves both fields, and afterTextChanged re-reads both lengths whichever
        // field changed.
        edt_tel.addTextChangedListener(this);
        edt_sms.addTextChangedListener(this);

    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.login_pwd_iv_showPwd, R.id.login_sms_btn_enter,
            R.id.login_sms_iv_deleteTel, R.id.login_sms_tv_find_psw,
            R.id.login_ll_weiXin, R.id.login_ll_QQ})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.login_pwd_iv_showPwd:  //点击切换输入框可见状态
                // The flag is flipped first, and the new value picks the input type: selected
                // means visible, unselected means hidden.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if (iv_showPwd.isSelected()) {   //显示
                    edt_sms.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {                           //隐藏
                    edt_sms.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                edt_sms.setSelection(edt_sms.getText().length());  //切换后将EditText光标置于末尾
                break;
            case R.id.login_sms_btn_enter: //点击登录按钮
                String tel = edt_tel.getText().toString();
                String pwd = edt_sms.getText().toString();

                // Checks run in order, phone first and then password length 8 to 12 inclusive: 7
                // characters fails, 12 passes, 13 fails. afterTextChanged has no upper bound, so a
                // 13-character password enables the button but is rejected here with focus moved
                // to that field.
                if (!MobileUtil.isMobileNO(tel)) {
                    ToastUtils.showShort("手机号不正确,请核对");
                    edt_tel.requestFocus();
                } else if (pwd.length() < 8 || pwd.length() > 12) {
                    ToastUtils.showShort("密码有误，请重新输入");
                    edt_sms.requestFocus();
                } else {
                    login();
                }
                break;
            case R.id.login_sms_iv_deleteTel: //点击删除文本
                edt_tel.setText("");
                break;
            case R.id.login_sms_tv_find_psw: //点击忘记密码
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.login_ll_weiXin:
                // Each third-party button checks that the client app is installed before starting
                // SDK authorization; otherwise it only shows a toast.
                if (AppUtils.isWeixinAvilible(this)) {
                    getWeChatUser();
                } else {
                    ToastUtils.showShort("请先安装微信~");
                }

                break;
            case R.id.login_ll_QQ:
                if (AppUtils.isQQClientAvailable(this)) {
                    getQQUser();
                } else {
                    ToastUtils.showShort("请先安装QQ~");
                }

                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Reads both fields again from the EditTexts, not from the validated locals. It sends tel,
        // password and a fixed platform value "2" as a multipart POST tagged with TAG_TYPE, which
        // groups this screen's requests in OkGo.
        Map<String, String> map = new HashMap<>();
        map.put("tel", edt_tel.getText().toString());
        map.put("password", edt_sms.getText().toString());
        map.put("platform", "2");

        OkGo.<String>post("https://api.app.example/Api/V1_2/User/login").tag(TAG_TYPE)
                .params(map).isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt gives 0 when "status" is missing, so such a reply takes the
                            // default branch. There, getJSONObject("data") throws JSONException if
                            // "data" is absent, and the catch below then shows the generic failure
                            // toast.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    //    登录成功 ,保存信息
                                    UserDb.saveBabyInfo(getApplicationContext(), false);

                                    //注册环信
                                    ChatClient.getInstance().register(edt_tel.getText().toString(),"123456", new com.hyphenate.helpdesk.callback.Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError(int i, String errorMsg) {
                                        }

                                        @Override
                                        public void onProgress(int i, String s) {

                                        }
                                    });




                                    // The chat registration above has empty callbacks, so whatever
                                    // it reports, the toast, storage and finish below run the same
                                    // way.
                                    ToastUtils.showShort("登录成功");
                                    UserDb.saveUserTel(getApplicationContext(), edt_tel.getText().toString());
                                    // The token is read from data.access_token and stored by
                                    // UserDb for later requests; for example, ProtocolActivity
                                    // appends it to its URL.
                                    UserDb.saveUserEnstr(getApplicationContext(), obj.optJSONObject("data").optString("access_token"));

                                    Intent intent = new Intent();
                                    // An empty intent with RESULT_OK tells the caller that login
                                    // succeeded before this screen closes.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                default:
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("登录失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Error handling is left to RequestCallback.
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 获取微信用户信息
     */
    private void getWeChatUser() {
        // The listener must be set before showUser(null) starts authorization, because the profile
        // arrives only through onComplete. Only ACTION_USER_INFOR results are acted on.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.SSOSetting(false);  //设置false表示使用SSO授权方式

        weChat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                if (action == Platform.ACTION_USER_INFOR) {
                    try {
                        PlatformDb platDB = platform.getDb();//获取数平台数据DB

                        //通过DB获取各种数据
                        String unionid = platform.getDb().get("unionid");
                        Logger.e("unionid------>" + unionid);
                        Logger.e("userName------>" + platDB.getUserName());
                        Logger.e("userId------>" + platDB.getUserId());
                        Logger.e("UserIcon------>" + platDB.getUserIcon());
                        // The inner try exists because otherLogin declares throws Exception; a
                        // failure there is only printed.
                        try {

                            // WeChat uses the unionid directly as the user id, both in
                            // loginUserData and in otherLogin, so it needs no server lookup,
                            // unlike QQ.
                            loginUserData = new OtherLoginUserData(unionid, platDB.getUserName(), platDB.getUserIcon(), "微信");
                            otherLogin("微信", unionid, platDB.getUserName(), platDB.getUserIcon());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        Logger.d("onComplete------> 获取第三方数据出错了");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Logger.d("onCancel------>");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Logger.d("onError------>");
            }
        });
        weChat.showUser(null); //执行登录，登录后在回调里面获取用户资料

    }

    /**
     * 获取qq用户信息
     */
    private void getQQUser() {
        // Same flow as WeChat, except that onComplete does not log in directly: it stores the
        // profile and hands the token to getQQUnionid, which calls otherLogin.
        Platform qqClient = ShareSDK.getPlatform(QQ.NAME);
        qqClient.SSOSetting(false);  //设置false表示使用SSO授权方式
        qqClient.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Logs every key and value the SDK returned, before the action check.
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {

                    Object key = entry.getKey();

                    Object val = entry.getValue();

                    Logger.e("onComplete----------------->" + key + "： " + val);

                }

                if (action == Platform.ACTION_USER_INFOR) {
                    try {
                        PlatformDb platDB = platform.getDb();//获取数平台数据DB

                        //通过DB获取各种数据
                        Logger.e("QQ openid----------------->" + platform.getDb().get("openid"));

                        Logger.e("userName------>" + platDB.getUserName());
                        Logger.e("userId------>" + platDB.getUserId());

                        // The SDK user id is only provisional; getQQUnionid replaces it with the
                        // server's unique_id before the bind screen can see it.
                        loginUserData = new OtherLoginUserData(platDB.getUserId(), platDB.getUserName(), platDB.getUserIcon(), "QQ");
                        // otherLogin runs only after this server call answers with status 1000.
                        getQQUnionid(platDB.getToken());
                    } catch (Exception e) {
                        Logger.e("onComplete------> 获取第三方数据出错了");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.e("onError------>");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.e("onCancel------>");
            }
        });
        qqClient.showUser(null); //执行登录，登录后在回调里面获取用户资料

    }

    /**
     * 获取unionid接口
     *
     * @param token
     */
    private void getQQUnionid(String token) {
        // Posts the QQ token and, on status 1000, takes data.unique_id as the QQ identity.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        Logger.e("getQQUnionid");

        OkGo.<String>post("http://api.app.example/Api/V1_2/Thirdparty/getQqUnionid").tag(TAG_TYPE)
                .params(map).isMultipart(true)
                .execute(new RequestCallback<String>(this, 1) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    try {
                                        String unique_id = obj.optJSONObject("data").optString("unique_id");
                                        // Writing the id back into loginUserData means
                                        // BindPhoneActivity receives the unique_id, not the SDK
                                        // user id.
                                        loginUserData.setUserId(unique_id);
                                        // Nickname and avatar come from loginUserData, so this
                                        // depends on getQQUser having filled it before calling
                                        // here.
                                        otherLogin("QQ", unique_id, loginUserData.getNickName(), loginUserData.getHeadImgUrl());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                default:
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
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
     * 第三方登录
     *
     * @param unique_id
     * @param nickname
     * @param headimgurl
     */
    private void otherLogin(final String loginType, String unique_id, String nickname, String headimgurl) throws Exception {
        // Sends the third-party identity with platform "2". loginType picks auth_type: "微信" and
        // "QQ" each map to a value, and any other string sends no auth_type.
        Map<String, String> map = new HashMap<>();
        map.put("unique_id", unique_id);
        map.put("nickname", nickname);
        map.put("headimgurl", headimgurl);
        map.put("platform", "2");
        if (loginType.equals("微信")) {
            map.put("auth_type", "2");    //1-qq，2-微信
        } else if (loginType.equals("QQ")) {
            map.put("auth_type", "1");    //1-qq，2-微信
        }

        OkGo.<String>post("http://api.app.example/Api/V1_2/Thirdparty/login").tag(TAG_TYPE)
                .params(map).isMultipart(true)
                .execute(new RequestCallback<String>(this, 1) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    // Once the server answers with status 1000, the stored
                                    // ShareSDK authorization for the platform used is removed if
                                    // it is still valid.
                                    if (loginType.equals("微信")) {
                                        Platform weiXinClient = ShareSDK.getPlatform(Wechat.NAME);
                                        if (weiXinClient.isAuthValid()) {
                                            weiXinClient.removeAccount(true);  //解除授权
                                        }
                                    } else if (loginType.equals("QQ")) {
                                        Platform qqClient = ShareSDK.getPlatform(QQ.NAME);
                                        if (qqClient.isAuthValid()) {
                                            qqClient.removeAccount(true);  //解除授权
                                        }
                                    }
                                    // The nested data.code decides the next step: 1002 opens the
                                    // bind screen with request code 100, and 1000 stores the token
                                    // and closes with RESULT_OK. Any other code does nothing
                                    // further, beyond the authorization having been cleared.
                                    if (obj.optJSONObject("data").optInt("code") == 1002) {//未绑定手机号
                                        //跳转到绑定页面
                                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                        intent.putExtra("login_user_data", loginUserData);
                                        // Request code 100 is matched in onActivityResult.
                                        startActivityForResult(intent, 100);
                                    } else if (obj.optJSONObject("data").optInt("code") == 1000) {
                                        //    登录成功 ,保存信息
                                        ToastUtils.showShort("登录成功");
                                        UserDb.saveUserEnstr(getApplicationContext(), obj.optJSONObject("data").optString("access_token"));

                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    break;
                                default:
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));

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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bind screen's reply is recognised by request code 100 together with result code 200,
        // not RESULT_OK. If the "result" extra is true, the success dialog shows and, 1200 ms
        // later, is dismissed and this screen finishes without setting a result.
        if (requestCode == 100 && resultCode == 200) {
            boolean result = data.getBooleanExtra("result", false);
            if (result) {
                showBindSuccessDialog();
                // postDelayed on a view runs the Runnable on the main thread after the delay, so
                // the dialog is handled on the UI thread.
                edt_sms.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissBindSuccessDialog();
                        finish();//关闭登陆界面
                    }
                }, 1200);
            } else {
                Logger.e("onActivityResult---------------->绑定失败");
            }
        } else {
            // Outside the bind case, only RESULT_OK returning from the registration request
            // (TO_REPLY) passes on RESULT_OK and closes the screen. Every other result returns
            // early and skips the super call below.
            if (resultCode != RESULT_OK || requestCode != TO_REPLY) {
                return;
            }
            //注册界面传递过来的值
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, an 11-digit phone and an 8-character password enable the button with white
        // text. A 10-digit phone, or a password of 7 characters, disables it with gray text.
        int length_tel = edt_tel.getText().length();
        int length_sms = edt_sms.getText().length();
        if (length_tel == 11 && length_sms >= 8) {
            btn_login.setEnabled(true);
            btn_login.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_login.setEnabled(false);
            btn_login.setTextColor(getResources().getColor(R.color.gray_999999));
        }
        // The delete icon appears once the phone field has 3 or more characters: length 2 hides
        // it, and length 3 shows it.
        if (length_tel > 2) {
            iv_deleteTel.setVisibility(View.VISIBLE);
        } else {
            iv_deleteTel.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定成功提示
     */
    protected void showBindSuccessDialog() {
        // The dialog is created once and is not shown again if it is already visible or the
        // activity is finishing.
        if (bindSuccessDialog == null) {
            bindSuccessDialog = new BindSuccessDialog(this);
        }

        if (!bindSuccessDialog.isShowing() && !isFinishing()) {
            bindSuccessDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (intance == this) {
            intance = null;
        }
        super.onDestroy();
    }

    protected void dismissBindSuccessDialog() {
        // Dismisses only a dialog that exists, is showing, and belongs to an activity that is not
        // finishing.
        if (bindSuccessDialog != null && bindSuccessDialog.isShowing() && !isFinishing()) {
            bindSuccessDialog.dismiss();

        }
    }


}
