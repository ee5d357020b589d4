/*
 * Screen for linking a phone number and password to an account that signed in through a
 * third-party login, whose data arrives as the "login_user_data" parcelable extra. The user first
 * requests an SMS code, which posts the DES-encrypted number and, on success, starts a 60-second
 * resend countdown. Commit then checks phone, code and password and posts them with the
 * third-party user id, nickname and avatar. On status 1000 the access token and phone are saved, a
 * chat account is registered, and the screen finishes with result true; other statuses show a
 * failure dialog and set result false. Pressing back asks whether to log out or keep binding.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.OtherLoginUserData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.CheckUtils;
import com.zenralix.utils.KeyBoardUtils;
import com.zenralix.utils.MobileUtil;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.TimeCountUtilsLogin;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.encode.DES;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.dialog.OneButtonDialog;
import com.zenralix.view.dialog.TwoButtonDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定电话
 */

public class BindPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_bind_phone;
    }

    /**
     * Tag attached to both network requests so OkGo can group them under this screen's name.
     */
    private static final String TAG_TYPE = "BindPhoneActivity";

    private String tel;


    /**
     * Third-party login details from the starting intent; while this is null, a valid commit sends
     * no request.
     */
    private OtherLoginUserData mLoginUserData;


    private TextView tv_sendTel;
    private EditText edt_tel, edt_sms, edt_pwd;
    private ImageView iv_delete_tel, iv_showPwd;
    private Button btn_getSms, btn_commit;


    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_bind_phone);
        setTitle("绑定手机");
        mLoginUserData = getIntent().getParcelableExtra("login_user_data");
        tv_sendTel = (TextView) findViewById(R.id.bind_phone_tv_sendTel);
        edt_tel = (EditText) findViewById(R.id.bind_tel_edt_tel);
        edt_sms = (EditText) findViewById(R.id.bind_tel_edt_sms);
        edt_pwd = (EditText) findViewById(R.id.login_pwd_edt_pwd);
        // All three fields share this activity as their watcher, so any edit re-checks the commit
        // button.
        edt_tel.addTextChangedListener(this);
        edt_sms.addTextChangedListener(this);
        edt_pwd.addTextChangedListener(this);

        iv_delete_tel = (ImageView) findViewById(R.id.bind_phone_iv_deleteTel);

        iv_showPwd = (ImageView) findViewById(R.id.login_pwd_iv_showPwd);
        iv_delete_tel.setOnClickListener(this);
        iv_showPwd.setOnClickListener(this);
        // Unselected means the password is masked; onClick toggles this state.
        iv_showPwd.setSelected(false);
        btn_getSms = (Button) findViewById(R.id.bind_phone_btn_getCheckSms);
        btn_getSms.setOnClickListener(this);
        btn_commit = (Button) findViewById(R.id.bind_phone_btn_commit);
        btn_commit.setOnClickListener(this);


    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard opens on the phone field every time the screen starts, and onPause closes
        // it again.
        KeyBoardUtils.openKeybord(edt_tel, getApplicationContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are read from all three fields on each change; the changed text s itself is not
        // used.
        int length_tel = edt_tel.getText().length();
        int length_sms = edt_sms.getText().length();
        int length_pwd = edt_pwd.getText().length();

        // Commit is enabled only with an 11-character phone, a 6-character code and a password of
        // at least 8 characters. For example, lengths 11, 6 and 15 enable it, but onClick then
        // rejects the 15-character password because it allows at most 14.
        if (length_tel == 11 && length_sms == 6 && length_pwd >= 8) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));

        } else {

            btn_commit.setEnabled(false);
            btn_commit.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
        }
        // The clear button appears from three characters up: "138" shows it and "13" hides it.
        if (length_tel > 2) {
            iv_delete_tel.setVisibility(View.VISIBLE);
        } else {
            iv_delete_tel.setVisibility(View.GONE);
        }

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bind_phone_iv_deleteTel:
                edt_tel.setText("");
                break;

            case R.id.login_pwd_iv_showPwd:
                // Selection is toggled first, so the check below sees the new state: selected
                // shows plain text, unselected masks it.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if (iv_showPwd.isSelected()) {
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;


            case R.id.bind_phone_btn_getCheckSms:
                // Only the number's format is checked here; getCheckSms checks it again with
                // CheckUtils before sending.
                boolean isPhone = MobileUtil.isMobileNO(edt_tel.getText().toString());

                if (isPhone) {
                    getCheckSms();
                } else {
                    ToastUtils.showShort("请输入正确的手机号~");
                    edt_tel.requestFocus();
                }


                break;

            case R.id.bind_phone_btn_commit:

                tel = edt_tel.getText().toString();
                String sms = edt_sms.getText().toString();
                String pwd = edt_pwd.getText().toString();

                // Checks run in the order phone, code length, password. The first failure shows
                // its toast and focuses its field, so each tap reports only one error.
                boolean isPone = MobileUtil.isMobileNO(tel);

                if (isPone) {
                    if (sms.length() == 6) {

                        // The password must be 8 to 14 characters and pass
                        // StringUtils.isLegalPassword; the button rule only enforces the lower
                        // bound.
                        if (pwd.length() >= 8 && pwd.length() <= 14 && StringUtils.isLegalPassword(pwd)) {
                            try {

                                if (mLoginUserData != null)
                                    bindPhone(mLoginUserData.getLoginType(), tel, pwd,
                                            sms, mLoginUserData.getUserId(),
                                            mLoginUserData.getNickName(), mLoginUserData.getHeadImgUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort("密码有误，请重新输入");
                            edt_pwd.requestFocus();
                        }


                    } else {
                        ToastUtils.showShort("验证码不正确,请核对");
                        edt_sms.requestFocus();
                    }
                } else {
                    ToastUtils.showShort("手机号不正确,请核对");
                    edt_tel.requestFocus();
                }

                break;


        }
    }

    /**
     * 显示 确认弹窗
     */
    private void showConfirmDialog() {

        // Opened from onKeyDown when back is pressed, instead of leaving the screen directly.
        TwoButtonDialog dialog = new TwoButtonDialog(BindPhoneActivity.this);
        dialog.setTitle(getResources().getString(R.string.bind_phone_confirm));
        dialog.setLeftButtonText("退出登录");
        dialog.setRightButtonText("继续绑定");
        dialog.show();

        dialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // Logging out clears the stored user data and resets the first-launch flag in
                // UserDb, then finishes the screen 80 ms later through a post on btn_commit.
                UserDb.clearDara(getApplicationContext());
                UserDb.changeFirstLauncher(getApplicationContext());
                btn_commit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 80);

            }
        });

        dialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Continuing only dismisses the dialog, leaving the screen and its inputs
                // unchanged.
                dialog.dismiss();


            }
        });

    }

    private void getCheckSms() {

        try {
            // Validates the number with CheckUtils, separately from the MobileUtil check in
            // onClick, and shows its own toast on failure.
            boolean isMobileNO = CheckUtils.isMobileNO(edt_tel.getText().toString());
            if (isMobileNO) {
                // The number is DES-encrypted with the given key before sending; any error in this
                // block is caught by the outer catch and only printed.
                String tel_DES = DES.encrypt(edt_tel.getText().toString(), "KEY_HERE");
                Logger.d("tel----->" + edt_tel.getText().toString());
                Logger.d("tel_DES----->" + tel_DES);
                Map<String, String> params = new HashMap<>();
                params.put("tel", tel_DES);
                params.put("keyword", "MESSAGE_MOBILE_BIND");

                // isMultipart(true) sends the parameters as multipart form data, and
                // RequestCallback receives the response body as a string.
                OkGo.post("http://api.shop.example/Api/V1_2/User/common_smssend")
                        .tag(TAG_TYPE)
                        .params(params)
                        .isMultipart(true)
                        .execute(new RequestCallback<String>(BindPhoneActivity.this, 0) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                JSONObject obj;
                                try {
                                    obj = new JSONObject(s);
                                    // Status 1000 means success. Any other status shows
                                    // data.message; a missing data object throws JSONException,
                                    // which is caught and printed.
                                    switch (obj.optInt("status")) {
                                        case 1000:
                                            ToastUtils.showShort("验证码已发送");
                                            // The countdown runs for 60000 ms in 1000 ms ticks on
                                            // btn_getSms, using the two labels for the sent and
                                            // resend states.
                                            TimeCountUtilsLogin timeCount = new TimeCountUtilsLogin(60000, 1000,
                                                    btn_getSms, "已发送", "重新发送");
                                            timeCount.start();
                                            // The entered number passes through
                                            // StringUtils.dosubText, and the result is inserted
                                            // into a string resource shown in tv_sendTel.
                                            String str = StringUtils.dosubText(edt_tel.getText().toString());

                                            String sendTel = getResources().getString(R.string.replace_one_str, str);
                                            tv_sendTel.setText(sendTel);
                                            tv_sendTel.setVisibility(View.VISIBLE);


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

            } else {
                ToastUtils.showShort("请检查手机号码是否正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定手机号接口
     *
     * @param tel         手机号
     * @param password    密码
     * @param sms         验证码
     * @param nickname    用户昵称
     * @param headimgurl  头像
     */
    private void bindPhone(String loginType, final String tel, String password, String sms, String unique_id, String nickname, String headimgurl) {


        // Phone, password and code are sent as entered, together with the third-party unique id,
        // nickname, avatar URL and a fixed platform value of "2".
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("password", password);
        map.put("code", sms);
        map.put("unique_id", unique_id);
        map.put("nickname", nickname);
        map.put("headimgurl", headimgurl);
        map.put("platform", "2");
        // Login type "微信" maps to auth_type 2 and "QQ" to 1; any other type sends no auth_type.
        if ("微信".equals(loginType)) {
            map.put("auth_type", "2");
        } else if ("QQ".equals(loginType)) {
            map.put("auth_type", "1");
        }

        OkGo.post("https://api.shop.example/Api/V1_2/Thirdparty/bindMobile")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true)
                .execute(new RequestCallback<String>(BindPhoneActivity.this, 0) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject obj;
                        try {
                            Intent resultIntent = new Intent();

                            obj = new JSONObject(s);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    //绑定成功返回数据
                                    String enstr = obj.optJSONObject("data").optString("access_token");

                                    //Easemob注册
                                    ChatClient.getInstance().register(tel, "123456", new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            Logger.e("注册成功");
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            Logger.e("onError");

                                        }

                                        @Override
                                        public void onProgress(int i, String s) {
                                            Logger.e("onProgress");
                                        }
                                    });
                                    // Token and phone are saved only when the token is non-empty,
                                    // but the screen reports success and finishes either way.
                                    if (!TextUtils.isEmpty(enstr)) {

                                        UserDb.saveUserEnstr(getApplicationContext(), enstr);
                                        UserDb.saveUserTel(getApplicationContext(), tel);

                                    }
                                    resultIntent.putExtra("result", true);
                                    // Result code 200 is used for both outcomes; the caller tells
                                    // them apart by the boolean "result" extra.
                                    setResult(200, resultIntent);
                                    finish();
                                    break;

                                default: //绑定失败提示
                                    String errorDes = obj.getJSONObject("data").optString("message");
                                    // On failure the dialog shows the server's data.message, and
                                    // the screen stays open so the user can try again.
                                    showFailedDialog(getResources().getString(R.string.bind_failed), errorDes);
                                    resultIntent.putExtra("result", false);
                                    setResult(200, resultIntent);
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
     * 绑定失败提示数据
     */

    private void showFailedDialog(String title, String content) {
        // One-button dialog whose only action dismisses it.
        OneButtonDialog dialog = new OneButtonDialog(BindPhoneActivity.this);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setbtnText("我知道了");
        dialog.show();
        dialog.setOnButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
    }

    /**
     * 重写onKeyDown方法，按返回键时触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is consumed and replaced by the confirm dialog, so back never closes
        // this screen directly; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired across the lifecycle for the analytics
        // SDK's session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard opened in onStart whenever the screen pauses.
        KeyBoardUtils.closeKeybord(edt_tel, getApplicationContext());
        MobclickAgent.onPause(this);
    }

}
