/*
 * Lets a user set a new password once the launching Intent has supplied a phone number and an SMS
 * token. initView reads those extras and makes the activity its own text watcher, so the commit
 * button is enabled only while the field holds at least 8 characters, and the checkbox switches
 * the field between masked and visible text. On commit the password must pass
 * CheckUtils.checkPassword before updatePwd posts it with the phone and token. Status 1000 clears
 * stored user data and opens LoginActivity; any other status shows the server's message. The
 * keyboard opens in onStart and closes in onPause, beside Umeng session tracking.
 */
package com.zenralix.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.CheckUtils;
import com.zenralix.utils.KeyBoardUtils;
import com.zenralix.utils.ToastUtils;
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
 * @Description: 重置密码页
 */

public class ReSetPwdActivity extends BaseActivity implements TextWatcher {

    /**
     * Attached as the OkGo tag of the request sent from this screen.
     */
    private static final String TAG_TYPE = "ReSetPwdActivity";
    @BindView(R.id.login_reset_btn_commit)
    Button mBtnCommit;
    @BindView(R.id.login_reset_edt_password)
    EditText mEdtPassword;
    @BindView(R.id.login_reset_checkBox)
    CheckBox mCheckBox;
    /**
     * Filled from the launching Intent's "tel" and "sms_token" extras in initView; each is null if
     * the Intent lacks it, and both are sent unchanged with the new password.
     */
    private String tel;
    private String sms_token;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_resetpwd;
    }

    @Override
    public void initView() {
        setTitle("重置密码");
        tel = getIntent().getStringExtra("tel");
        sms_token = getIntent().getStringExtra("sms_token");
        // Registering the watcher here is what runs afterTextChanged on every edit, which keeps
        // the commit button's enabled state in step with the field.
        mEdtPassword.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the field always gets
        // the keyboard back.
        KeyBoardUtils.openKeybord(mEdtPassword, getApplicationContext());
    }

    @OnClick({R.id.login_reset_checkBox, R.id.login_reset_btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_reset_checkBox://选择框
                // A CheckBox toggles before its click callback runs, so isChecked already gives
                // the new state: checked shows the password, unchecked masks it.
                if (mCheckBox.isChecked()) {
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.login_reset_btn_commit:
                // The enabled button only guarantees a length of at least 8; the full rule is in
                // CheckUtils.checkPassword, which the failure toast describes as 8-12 letters and
                // digits.
                final String pwd = mEdtPassword.getText().toString();
                boolean flag = CheckUtils.checkPassword(pwd);
                if (flag) {
                    updatePwd(tel, pwd);
                } else {
                    ToastUtils.showShort("密码须由8-12位字母、数字组成");
                }
                break;
        }
    }

    //更新密码
    private void updatePwd(String tel, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("new_pwd", pwd);
        map.put("sms_token", sms_token);
        // Sends tel, new_pwd and sms_token as a multipart form; the response arrives as a raw
        // string and is parsed below.
        OkGo.<String>post("http://api.app.example/Api/V1_2/user/findPwd").tag(TAG_TYPE)
                .params(map).isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, okhttp3.Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt yields 0 when status is missing, so such a response goes to
                            // the default branch.
                            switch (obj.optInt("status")) {
                                case 1000:
                                    ToastUtils.showShort("密码修改成功，请用新密码进行登录");
                                    // Saved user data is cleared before LoginActivity opens, and
                                    // finish removes this screen from the back stack.
                                    UserDb.clearDara(ReSetPwdActivity.this);
                                    Intent intent = new Intent(ReSetPwdActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    break;
                                default:
                                    // If the response has no data object, getJSONObject throws,
                                    // and the catch below only prints the stack trace, so no toast
                                    // is shown.
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, 7 characters leave the button disabled and gray, while 8 enable it and turn
        // its text white.
        if (mEdtPassword.getText().toString().length() >= 8) {
            mBtnCommit.setEnabled(true);
            mBtnCommit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            mBtnCommit.setEnabled(false);
            mBtnCommit.setTextColor(getResources().getColor(R.color.gray_999999));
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
        // Pairs with the keyboard opening in onStart, so the keyboard is not left open while
        // another screen is in front.
        KeyBoardUtils.closeKeybord(mEdtPassword, getApplicationContext());
        MobclickAgent.onPause(this);

    }
}
