/*
 * Second step of changing the account's phone number: the user types a new number, requests an SMS
 * code for it, and submits the number, the code and the sms_token handed over by
 * ChangePhoneVerifyActivity. Both text fields share one TextWatcher, afterTextChanged, which
 * enables the submit button only at 11 number characters plus a 6-character code. The get-code
 * button calls getCheckSms, which starts a 60-second countdown on that button when the server
 * answers status 1000. The submit button calls commit, whose success dialog clears the stored user
 * through UserDb and sends the user to LoginActivity. Any other status shows the server's
 * data.message as a toast.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.MobileUtil;
import com.zenralix.utils.TimeCountUtilsLogin;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.encode.DES;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.dialog.ChangePhoneDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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

public class ChangePhoneActivity extends BaseActivity implements TextWatcher {
    /**
     * Tag attached to each OkGo request this screen posts, so all of them carry one shared
     * identifier.
     */
    private final static String TAG_TYPE = "ChangePhoneActivity";
    @BindView(R.id.activity_enter_register_edt_tel)
    EditText mEdtTel;
    @BindView(R.id.activity_enter_register_iv_deleteTel)
    ImageView mIvDeleteTel;
    @BindView(R.id.activity_enter_register_edt_sms)
    EditText mEdtSms;
    @BindView(R.id.login_sms_btn_getCheckSms)
    Button mBtnGetCheckSms;
    @BindView(R.id.login_sms_btn_enter)
    Button mBtnEnter;
    /**
     * Token read from the intent extra of the same name, which ChangePhoneVerifyActivity sets
     * after the old number's code has been checked. It is null if the extra is absent, and commit
     * sends it back unchanged.
     */
    private String sms_token;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_change_phone;
    }

    @Override
    public void initView() {
        setTitle("更换手机号码");
        sms_token = getIntent().getStringExtra("sms_token");
        // The same watcher is registered on both fields, and afterTextChanged re-reads both
        // lengths, so it does not matter which field fired.
        mEdtTel.addTextChangedListener(this);
        mEdtSms.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page-session tracking, so onResume and onPause must stay paired.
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
                // The full number check is done here because the watcher only looks at length. An
                // invalid number shows a toast and moves focus back to the field instead of
                // requesting a code.
                if (MobileUtil.isMobileNO(mEdtTel.getText().toString())) {
                    getCheckSms();
                } else {
                    ToastUtils.showShort("请输入正确的手机号~");
                    mEdtTel.requestFocus();
                }
                break;
            case R.id.login_sms_btn_enter:
                String tel = mEdtTel.getText().toString();
                String sms = mEdtSms.getText().toString();
                // The number is checked again on submit even though the button is only enabled at
                // lengths 11 and 6, because the watcher tests length only. For example, 11
                // arbitrary characters enable the button but fail isMobileNO here.
                if (MobileUtil.isMobileNO(tel)) {
                    if (sms.length() == 6) {
                        try {
                            commit(tel, sms);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("验证码不正确,请核对");
                        mEdtSms.requestFocus();
                    }
                } else {
                    ToastUtils.showShort("手机号不正确,请核对");
                    mEdtTel.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the change as multipart form data: the stored access token from UserDb.getUserEnstr,
     * the new number in plain text, the typed code, a keyword and sms_token. The response is
     * parsed only in onSuccess. Status 1000 opens the confirmation dialog, and anything else
     * toasts data.message.
     */
    private void commit(String tel, String checksms) {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            paramsMap.put("access_token", UserDb.getUserEnstr(this));
            paramsMap.put("platform", "2");
            paramsMap.put("new_tel", tel);
            paramsMap.put("smscode", checksms);
            // Same keyword as getCheckSms on this screen. The verification screen uses the variant
            // ending in _EX instead.
            paramsMap.put("keyword", "MESSAGE_MOBILE_XGBDSJHM");
            paramsMap.put("sms_token", sms_token);
            OkGo.<String>post("http://api.service.example/Api/V1_2/user/changeTel")
                    .tag(TAG_TYPE)
                    .params(paramsMap)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // optInt yields 0 when status is missing or not numeric, which
                                // falls to the default branch.
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        // The dialog stays open until its right button is pressed.
                                        // Only then is the local user data cleared and the login
                                        // screen started.
                                        final ChangePhoneDialog phoneCallDialog = new ChangePhoneDialog(ChangePhoneActivity.this);
                                        phoneCallDialog.show();
                                        phoneCallDialog.setOnRightButtonListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View view) {
                                                VdsAgent.onClick(this, view);
                                                // Calls UserDb.clearDara before launching
                                                // LoginActivity. finish then removes this screen, so
                                                // pressing back does not return to it.
                                                UserDb.clearDara(ChangePhoneActivity.this);
                                                ChangePhoneActivity.this.startActivity(new Intent(ChangePhoneActivity.this, LoginActivity.class));
                                                ChangePhoneActivity.this.finish();
                                            }
                                        });
                                        break;
                                    default:
                                        // getJSONObject throws JSONException when data is missing
                                        // or not an object. The catch below only logs it, so no
                                        // toast appears in that case.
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

    /**
     * Encrypts the typed number with DES.encrypt before posting it, unlike commit, which sends the
     * new number unencrypted. Any exception from encryption or from building the request is caught
     * by the outer catch and only logged, so nothing is sent and no message is shown.
     */
    private void getCheckSms() {
        try {
            String tel_DES = DES.encrypt(mEdtTel.getText().toString(), "DES_KEY_PLACEHOLDER");
            Map<String, String> params = new HashMap<>();
            params.put("tel", tel_DES);
            params.put("keyword", "MESSAGE_MOBILE_XGBDSJHM");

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
                                        // 60 000 ms in total with a 1 000 ms tick gives 60 steps
                                        // on the get-code button. The two strings are the labels
                                        // handed to TimeCountUtilsLogin.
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

    /**
     * Example: an 11-character number and a 6-character code enable the button with white text.
     * Deleting one code character drops the code length to 5, which disables the button and turns
     * its text grey.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length_tel = mEdtTel.getText().length();
        int length_sms = mEdtSms.getText().length();
        if (length_tel == 11 && length_sms == 6) {
            mBtnEnter.setEnabled(true);
            mBtnEnter.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            mBtnEnter.setEnabled(false);
            mBtnEnter.setTextColor(getResources().getColor(R.color.gray_999999));
        }
        // The delete icon appears only once the number has more than 2 characters: it is shown at
        // 3 and hidden at 2 or when the field is empty.
        if (length_tel > 2) {
            mIvDeleteTel.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteTel.setVisibility(View.GONE);
        }
    }
}
