/*
 * First step of changing the phone number: proves ownership of the number stored in UserDb before
 * ChangePhoneActivity lets a new one be entered. The get-code button sends an SMS to the stored
 * number, and the enter button posts the typed code to the check endpoint. On status 1000, the
 * returned data.sms_token is passed to ChangePhoneActivity and this screen finishes. The enter
 * button is enabled by afterTextChanged only when the code field holds 6 characters. Both requests
 * here use the keyword ending in _EX.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.TimeCountUtilsLogin;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.encode.DES;
import com.zenralix.utils.http.RequestCallback;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：更换手机号
 */

public class ChangePhoneVerifyActivity extends BaseActivity implements TextWatcher {
    private final static String TAG_TYPE = "ChangePhoneVerifyActivity";
    @BindView(R.id.activity_enter_register_tv_phone)
    TextView mRegisterTvPhone;
    @BindView(R.id.activity_enter_register_edt_sms)
    EditText mRegisterEdtSms;
    @BindView(R.id.login_sms_btn_getCheckSms)
    Button mBtnGetCheckSms;
    @BindView(R.id.activity_enter_register_tv_phone_send)
    TextView mRegisterTvPhoneSend;
    @BindView(R.id.login_sms_btn_enter)
    Button loginSmsBtnEnter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_change_phone_verify;
    }

    @Override
    public void initView() {
        setTitle("更换手机号码");
        // The stored number is shown after passing through StringUtils.dosubText, not as it is
        // stored.
        mRegisterTvPhone.setText("您现在的手机号码为" + StringUtils.dosubText(UserDb.getUserTel(this)));
        // Only the code field is watched, because the number is shown in a TextView and cannot be
        // edited here.
        mRegisterEdtSms.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.login_sms_btn_getCheckSms, R.id.login_sms_btn_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_sms_btn_getCheckSms:
                // No client-side number check is done here, unlike ChangePhoneActivity, because
                // the number comes from UserDb rather than from user input.
                getCheckSms();
                break;
            case R.id.login_sms_btn_enter:
                // The button is enabled by afterTextChanged only at 6 characters. checkCheckSms
                // itself does not re-check the length.
                checkCheckSms();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored number in plain text, whereas getCheckSms sends it DES-encrypted. The typed
     * code goes with the same _EX keyword that was used when the code was requested.
     */
    private void checkCheckSms() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("tel", UserDb.getUserTel(this));
            params.put("smscode", mRegisterEdtSms.getText().toString());
            params.put("keyword", "MESSAGE_MOBILE_XGBDSJHM_EX");

            OkGo.<String>post("http://api.service.example/Api/V1_2/User/check_smscode")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        Intent intent = new Intent(ChangePhoneVerifyActivity.this, ChangePhoneActivity.class);
                                        // The token is the only state carried into
                                        // ChangePhoneActivity, which echoes it in its commit
                                        // request. finish removes this screen from the back stack.
                                        intent.putExtra("sms_token", obj.optJSONObject("data").optString("sms_token"));
                                        startActivity(intent);
                                        finish();
                                        break;
                                    default:
                                        // As in ChangePhoneActivity, a missing data object throws
                                        // JSONException here, which is only logged.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCheckSms() {
        try {
            // Encrypts the stored number, not user input, before posting. Any exception from
            // encryption or from building the request is caught by the outer catch and only
            // logged, so nothing is sent and no message is shown.
            String tel_DES = DES.encrypt(UserDb.getUserTel(this), "DES_KEY_PLACEHOLDER");
            Map<String, String> params = new HashMap<>();
            params.put("tel", tel_DES);
            params.put("keyword", "MESSAGE_MOBILE_XGBDSJHM_EX");

            OkGo.<String>post("http://api.service.example/Api/V1_2/User/common_smssend")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        ToastUtils.showShort("验证码已发送");
                                        // The hint is made visible only after a successful send,
                                        // and it repeats the number as formatted by dosubText.
                                        mRegisterTvPhoneSend.setVisibility(View.VISIBLE);
                                        mRegisterTvPhoneSend.setText("*验证码将发送至您的手机号" + StringUtils.dosubText(UserDb.getUserTel(ChangePhoneVerifyActivity.this)));
                                        // Same 60 000 ms countdown with a 1 000 ms tick on the
                                        // get-code button as in ChangePhoneActivity.
                                        TimeCountUtilsLogin countUtils = new TimeCountUtilsLogin(60 * 1000, 1000, mBtnGetCheckSms, "已发送", "重新发送");
                                        countUtils.start();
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing the sixth character enables the button and turns its text white. Any
        // other length disables the button and greys its text.
        if (mRegisterEdtSms.getText().length() == 6) {
            loginSmsBtnEnter.setEnabled(true);
            loginSmsBtnEnter.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            loginSmsBtnEnter.setEnabled(false);
            loginSmsBtnEnter.setTextColor(getResources().getColor(R.color.gray_999999));
        }
    }
}
