/*
 * First step of password recovery: the user types a phone number, and the button is enabled only
 * once the field holds eleven characters. On click the number must also pass
 * MobileUtil.isMobileNO; it is then DES-encrypted and posted to the SMS-send endpoint. On status
 * 1000 a toast confirms the send and CommitCheckSmsActivity opens with the plain number in the
 * "tel" extra, closing this screen. Any other status shows the server's message.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.KeyBoardUtils;
import com.zenralix.utils.MobileUtil;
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

public class FindPwdActivity extends BaseActivity implements TextWatcher {
    private static final String TAG_TYPE = "FindPwdActivity";
    @BindView(R.id.login_findPwd_edt_tel)
    EditText mPwdEdtTel;
    @BindView(R.id.login_findPwd_btn_getCheckSms)
    Button mBtnGetCheckSms;
    /**
     * Holds the number taken from the field on each click, set before validation.
     */
    private String tel;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_findpwd;
    }

    @Override
    public void initView() {
        setTitle("找回密码");
        mPwdEdtTel.addTextChangedListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyBoardUtils.openKeybord(mPwdEdtTel, getApplicationContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This checks length only: ten characters leave the button disabled, and the eleventh
        // enables it. The format check happens on click.
        if (mPwdEdtTel.getText().toString().length() == 11) {
            mBtnGetCheckSms.setEnabled(true);
            mBtnGetCheckSms.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            mBtnGetCheckSms.setEnabled(false);
            mBtnGetCheckSms.setTextColor(getResources().getColor(R.color.color_text1_5));
        }
    }

    @OnClick(R.id.login_findPwd_btn_getCheckSms)
    public void onViewClicked() {
        tel = mPwdEdtTel.getText().toString();

        // When the format check fails, a toast is shown and no request is sent.
        if (MobileUtil.isMobileNO(tel)) {
            try {
                getCheckSms(tel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("请输入正确的手机号");
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckSms(String tel) throws Exception {
        try {
            // The parameter tel shadows the field, and the callback below captures this parameter.
            String DES_tel = DES.encrypt(tel, "CHANGEME");
            Map<String, String> params = new HashMap<>();
            params.put("tel", DES_tel);
            params.put("keyword", "MESSAGE_MOBILE_ZHDLMA");
            OkGo.post("http://api.app.example/Api/V1_2/User/common_smssend")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // A missing status reads as 0 and falls to the default branch.
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        /**
                                         * 跳转到填写验证码页面
                                         */
                                        ToastUtils.showShort("验证码已发送");
                                        Intent intent = new Intent(FindPwdActivity.this, CommitCheckSmsActivity.class);
                                        // Passes the unencrypted number, which
                                        // CommitCheckSmsActivity displays and reuses for its
                                        // resend and check requests.
                                        intent.putExtra("tel", tel);
                                        startActivity(intent);
                                        // Closing this screen means pressing back on the code
                                        // screen does not return to number entry.
                                        finish();
                                        break;
                                    default:
                                        // A missing data object throws JSONException, which is
                                        // only logged.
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
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard opened in onStart, passing the activity itself as context.
        KeyBoardUtils.closeKeybord(mPwdEdtTel, this);
        MobclickAgent.onPause(this);
    }
}
