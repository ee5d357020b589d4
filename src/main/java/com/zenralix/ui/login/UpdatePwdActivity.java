/*
 * Lets a signed-in user set a new password after confirming a six-character code sent by text
 * message to the phone number stored in UserDb. The activity watches all three input fields and
 * enables the submit button only while the code has six characters and both passwords have at
 * least eight. A tap on submit runs checkInput, which validates in a fixed order and only then
 * calls changePwd. The code request posts the stored number DES-encrypted and, on success, starts
 * a 60-second countdown on the request button and shows where the code went. A successful change
 * clears stored user data and opens LoginActivity.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.CheckUtils;
import com.zenralix.utils.KeyBoardUtils;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.TimeCountUtilsLogin;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.encode.DES;
import com.zenralix.utils.http.RequestCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
 * Serves as the TextWatcher for all three fields and the click listener for both eye icons and
 * both buttons, so afterTextChanged and onClick work out which view is involved by reading fields
 * or view ids.
 */
public class UpdatePwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    //验证码
    private EditText edt_sms;
    //登录密码
    private EditText edt_pwd;
    //二次密码
    private EditText edt_rPwd;
    //提交按钮
    private Button btn_commit;
    //获取验证码
    private Button btn_getSms;
    //展示密码按钮
    private ImageView iv_showPwd;
    //展示二次密码按钮
    private ImageView iv_showRPwd;
    /**
     * Filled in and made visible only after the server confirms that a code was sent.
     */
    private TextView tv_sendTel;

    /**
     * Tag placed on both OkGo requests so they can be identified as coming from this screen.
     */
    private static final String TAG_TYPE = "UpdatePwdActivity";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_update_pwd;
    }

    @Override
    public void initView() {
        setTitle("修改密码");
        //发送到的手机号
        tv_sendTel = (TextView) findViewById(R.id.update_pwd_tv_sendTel);
        //获取密码
        edt_pwd = (EditText) findViewById(R.id.update_pwd_edt_pwd);
        //确认密码
        edt_rPwd = (EditText) findViewById(R.id.update_pwd_edt_rPwd);
        //验证码
        edt_sms = (EditText) findViewById(R.id.update_pwd_edt_sms);
        //监听注册
        edt_pwd.addTextChangedListener(this);
        // Sharing one watcher means an edit in any field re-evaluates the button from the lengths
        // of all three.
        edt_rPwd.addTextChangedListener(this);
        edt_sms.addTextChangedListener(this);
        //展示密码
        iv_showPwd = (ImageView) findViewById(R.id.update_pwd_iv_show_pwd);
        iv_showPwd.setOnClickListener(this);
        // Unselected means the password is hidden; onClick derives the input type from the
        // selection, so both must start in that matching state.
        iv_showPwd.setSelected(false);
        //展示二次密码
        iv_showRPwd = (ImageView) findViewById(R.id.update_pwd_iv_show_rPwd);
        iv_showRPwd.setOnClickListener(this);
        iv_showRPwd.setSelected(false);
        //提交按钮
        btn_commit = (Button) findViewById(R.id.update_pwd_btn_commit);
        btn_commit.setOnClickListener(this);
        //获取验证码
        btn_getSms = (Button) findViewById(R.id.update_pwd_btn_getCheckSms);
        btn_getSms.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible; onPause closes the keyboard again through
        // edt_pwd.
        KeyBoardUtils.openKeybord(edt_sms, getApplicationContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is ignored, and all three lengths are reread because any one of
        // the fields may be the one that changed.
        int length_sms = edt_sms.getText().length();
        int length_pwd = edt_pwd.getText().length();
        int length_rPwd = edt_rPwd.getText().length();
        // This is only a length gate: code "123456" with passwords "abcd1234" and "abcd9999"
        // enables the button, and the mismatch is caught later in checkInput. Until the first
        // edit, the button keeps whatever state the layout gives it.
        if (length_sms == 6 && length_pwd >= 8 && length_rPwd >=8) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.update_pwd_btn_getCheckSms:
                // The code is always requested for the stored phone number; the screen has no
                // field for entering a number.
                getCheckSms(UserDb.getUserTel(getApplicationContext()));
                break;
            case R.id.update_pwd_iv_show_pwd:
                // Flip the selection first, then let the new state decide between plain-text and
                // masked input.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if (iv_showPwd.isSelected()) {
                    //显示密码
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.update_pwd_iv_show_rPwd:
                iv_showRPwd.setSelected(!iv_showRPwd.isSelected());
                if (iv_showRPwd.isSelected()) {
                    //显示密码
                    edt_rPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    edt_rPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.update_pwd_btn_commit:
                checkInput();
                break;
        }
    }

    /**
     * 输入内容的检验
     */
    private void checkInput() {
        String checkSms = edt_sms.getText().toString();
        String pwd = edt_pwd.getText().toString();
        String rPwd = edt_rPwd.getText().toString();
        // Checks run in order (password format, then match, then code length). The first failure
        // shows a toast, moves focus to the failing field and stops, so changePwd runs only when
        // all three pass. The format rule itself lives in CheckUtils.
        if (CheckUtils.checkPassword(pwd)) {
            if (pwd.equals(rPwd)) {
                // Repeats the length check from afterTextChanged because this is where the value
                // is actually submitted.
                if (checkSms.length() == 6) {
                    changePwd(UserDb.getUserTel(getApplicationContext()), pwd, checkSms);
                } else {
                    ToastUtils.showShort("验证码错误，请重新填写~");
                    edt_sms.requestFocus();
                }
            } else {
                ToastUtils.showShort("两次密码不同，请重新输入");
                edt_rPwd.requestFocus();
            }
        } else {
            ToastUtils.showShort("密码由8-12位字母数字组成");
            edt_pwd.requestFocus();
        }

    }

    /**
     * 获取验证码
     *
     * @param tel
     */
    private void getCheckSms(String tel) {
        try {
            // The number is encrypted before it is sent. Any exception thrown while encrypting or
            // building the request lands in the outer catch and shows the failure toast.
            String tel_DES = DES.encrypt(tel, "CHANGEME");// 参数加密
            Logger.e("tel----->" + tel);
            Logger.e("tel_DES----->" + tel_DES);
            Map<String, String> params = new HashMap<String, String>();
            params.put("tel", tel_DES);
            params.put("keyword", "MESSAGE_MOBILE_XGDLMM");
            // Sent as a multipart form post.
            OkGo.<String>post("https://api.service.example/Api/V1_2/User/common_smssend")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true) // 强制使用multipart/form-data表单传递数据
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // optInt yields 0 when status is absent, which falls into the
                                // default branch.
                                int status = obj.optInt("status");
                                switch (status) {
                                    case 1000://验证码发送成功
                                        ToastUtils.showShort("验证码已发送");
                                        //启动计时器
                                        TimeCountUtilsLogin countUtils = new TimeCountUtilsLogin(60000, 1000, btn_getSms, "已发送", "重新发送");
                                        countUtils.start();
                                        //获取手机号
                                        String showTel = StringUtils.dosubText(UserDb.getUserTel(getApplicationContext()));
                                        // Fills the single placeholder in R.string.replace_one_str
                                        // with the number after StringUtils.dosubText has
                                        // processed it.
                                        String sendTip = getResources().getString(R.string.replace_one_str, showTel);
                                        tv_sendTel.setText(sendTip);
                                        tv_sendTel.setVisibility(View.VISIBLE);
                                        break;
                                    default: //发生各种错误
                                        // Shows data.message from the reply. If data is missing,
                                        // getJSONObject throws JSONException and the generic
                                        // failure toast is shown instead.
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("获取验证码失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Leaves error handling entirely to RequestCallback; nothing specific
                            // to this screen is shown.
                            super.onError(call, response, e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("获取验证码失败，请稍后重试");
        }
    }

    /**
     * 修改密码
     *
     * @param tel
     * @param pwd
     * @param checkSms
     */
    private void changePwd(String tel, String pwd, String checkSms) {
        Map<String, String> map = new HashMap<String, String>();
        // The change is authorised by the stored access token, and the new password is sent
        // exactly as typed.
        map.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        map.put("platform", "2");
        map.put("smscode", checkSms);
        map.put("new_pwd", pwd);
        map.put("tel", tel);
        // Uses the same keyword value as the code request in getCheckSms.
        map.put("keyword", "MESSAGE_MOBILE_XGDLMM");
        OkGo.<String>post("https://api.service.example/Api/V1_2/user/changePwd")
                .tag(TAG_TYPE)
                .params(map)
                .isMultipart(true) // 强制使用multipart/form-data表单传递数据
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            int status = obj.optInt("status");
                            switch (status) {
                                case 1000://密码修改成功
                                    ToastUtils.showShort("密码修改成功，请用新密码进行登录");
                                    // Stored user data is cleared before LoginActivity opens and
                                    // this screen finishes, so the next sign-in must use the new
                                    // password.
                                    UserDb.clearDara(UpdatePwdActivity.this);
                                    Intent intent = new Intent(UpdatePwdActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    break;
                                default: //发生各种错误
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure here can follow a change that did succeed, so the
                            // message tells the user to try the new password rather than reporting
                            // failure.
                            ToastUtils.showShort("修改结果未知，请稍后用新密码尝试登录");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        KeyBoardUtils.closeKeybord(edt_pwd, getApplicationContext());
        // umeng
        MobclickAgent.onPause(this);
    }
}
