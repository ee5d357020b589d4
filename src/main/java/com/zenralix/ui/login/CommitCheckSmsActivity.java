/*
 * Second step of password recovery: shows the phone number passed in the "tel" extra, lets the
 * user type the SMS code and posts it to the check_smscode endpoint. The commit button is enabled
 * only while the field holds exactly six characters, and afterTextChanged keeps it in sync. A
 * resend button posts a new SMS request for the same number and restarts the countdown attached to
 * that button. On status 1000 from the check, the number and the returned sms_token go to
 * ReSetPwdActivity and this screen closes; any other status shows the server's message.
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
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.KeyBoardUtils;
import com.zenralix.utils.TimeCountUtilsNoBg;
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
 * The activity registers itself as the TextWatcher of the code field, and only afterTextChanged
 * carries logic.
 */
public class CommitCheckSmsActivity extends BaseActivity implements TextWatcher {
    /**
     * Both POST requests carry this tag so OkGo can identify them by this screen's name.
     */
    private static final String TAG_TYPE = "CommitCheckSmsActivity";
    @BindView(R.id.login_commit_tv_tel)
    TextView mTvTel;
    @BindView(R.id.login_commit_edt_checkSms)
    EditText mEdtCheckSms;
    @BindView(R.id.login_commit_btn_commit)
    Button loginCommitBtnCommit;
    @BindView(R.id.login_commit_btn_rSend)
    Button loginCommitBtnRSend;
    /**
     * Phone number read once from the launching intent and reused by both the resend and the check
     * request; it is null if the extra is absent.
     */
    private String tel;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_commit_checksms;
    }

    @Override
    public void initView() {
        setTitle("填写验证码");
        // FindPwdActivity already sent the first SMS before opening this screen, so no request is
        // made here and only the countdown starts.
        tel = getIntent().getStringExtra("tel");
        mTvTel.setText(tel);
        // Starts a TimeCountUtilsNoBg on the resend button with 60000 and 1000 as soon as the
        // screen opens, to match the SMS the previous screen just sent.
        TimeCountUtilsNoBg countUtils = new TimeCountUtilsNoBg(this, 60000, 1000, loginCommitBtnRSend);
        countUtils.start();
        mEdtCheckSms.addTextChangedListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the keyboard on the code field each time the screen becomes visible; onPause
        // closes it again.
        KeyBoardUtils.openKeybord(mEdtCheckSms, getApplicationContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s, which holds the same text. For example, after the fifth
        // digit commit stays disabled with color_text1, the sixth digit enables it with white
        // text, and deleting one digit disables it again.
        if (mEdtCheckSms.getText().toString().length() == 6) {
            loginCommitBtnCommit.setEnabled(true);
            loginCommitBtnCommit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            loginCommitBtnCommit.setEnabled(false);
            loginCommitBtnCommit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    @OnClick({R.id.login_commit_btn_commit, R.id.login_commit_btn_rSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_commit_btn_commit:
                checkCheckSms();
                break;
            // The countdown restarts whether or not the request succeeds, because getCheckSms
            // catches its own exceptions and reports server answers only through the callback.
            case R.id.login_commit_btn_rSend:
                try {
                    getCheckSms();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each click creates a new countdown object, and the one started in initView is
                // not stopped here.
                TimeCountUtilsNoBg countUtils = new TimeCountUtilsNoBg(this, 60000, 1000, loginCommitBtnRSend);
                countUtils.start();

                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckSms() throws Exception {
        try {
            // The number is DES-encrypted for the send request, while checkCheckSms sends tel
            // exactly as read from the intent.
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
                                // optInt returns 0 when status is missing, so that case falls to
                                // the default branch.
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        /**
                                         * 验证码已发送
                                         */

                                        ToastUtils.showShort("验证码已发送");
                                        break;
                                    default:
                                        // getJSONObject throws JSONException when data is absent,
                                        // and the catch below only logs it, so no toast appears.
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
     * Posts the phone number, the typed code and the same keyword used by the SMS request.
     */
    private void checkCheckSms() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("tel", tel);
            params.put("smscode", mEdtCheckSms.getText().toString());
            params.put("keyword", "MESSAGE_MOBILE_ZHDLMA");
            OkGo.post("http://api.app.example/Api/V1_2/User/check_smscode")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // As in getCheckSms, a missing status reads as 0 and takes the
                                // default branch.
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        /**
                                         * 验证码正确
                                         */
                                        Intent intent = new Intent(CommitCheckSmsActivity.this, ReSetPwdActivity.class);
                                        intent.putExtra("tel", tel);
                                        // The sms_token from the response is forwarded together
                                        // with tel to ReSetPwdActivity.
                                        intent.putExtra("sms_token", obj.optJSONObject("data").optString("sms_token"));
                                        startActivity(intent);
                                        // finish removes this screen from the back stack, so
                                        // pressing back on the reset screen does not return to
                                        // code entry.
                                        finish();
                                        break;

                                    default:
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                        break;

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike the SMS request, a parse failure here tells the user to
                                // retry.
                                ToastUtils.showShort("数据解析失败，请重试");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Error handling is left entirely to RequestCallback.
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
        // Umeng analytics page tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard opened in onStart before the screen leaves the foreground.
        KeyBoardUtils.closeKeybord(mEdtCheckSms, getApplicationContext());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
