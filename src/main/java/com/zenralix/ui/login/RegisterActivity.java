/*
 * Handles registration with a phone number, a password and an SMS code, and requires the agreement
 * box to be ticked. One text watcher covers all three fields: it enables the register button only
 * when their lengths are 11, at least 8 and 6, and it shows the clear-number icon once the number
 * has more than 2 characters. Requesting a code checks the number, DES-encrypts it and posts it,
 * and a success starts a 60-second countdown on the code button. Registering checks each field
 * again, posts them with the channel key, saves the phone and access token through UserDb, and
 * opens ActivityDetailActivity at the returned URL. The agreement state is kept as an int tag on
 * imgTreatyRead: 1 means ticked, 0 means not.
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

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.utils.ChannelUitl;
import com.zenralix.utils.CheckUtils;
import com.zenralix.utils.MobileUtil;
import com.zenralix.utils.TimeCountUtilsLogin;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.encode.DES;
import com.zenralix.utils.http.RequestCallback;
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
 * @Description: 注册页
 */

public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.activity_enter_register_edt_tel)
    EditText mEdtTel;
    @BindView(R.id.activity_enter_register_edt_psw)
    EditText mEdtPsw;
    @BindView(R.id.activity_enter_register_edt_sms)
    EditText mEdtSms;
    /**
     * Although the view id says delete, a click on this icon switches the password between masked
     * and visible text, and the icon's selected state holds the current mode.
     */
    @BindView(R.id.activity_enter_register_iv_deletePsw)
    ImageView iv_showPwd;//显示密码
    @BindView(R.id.activity_enter_register_iv_deleteTel)
    ImageView iv_deleteTel;//删除手机号码
    @BindView(R.id.login_sms_btn_getCheckSms)
    Button mBtnGetCheckSms;
    @BindView(R.id.login_sms_btn_enter)
    Button mBtnEnter;
    /**
     * Its Integer tag holds the agreement state that the register branch reads and
     * setImgTreatyState writes.
     */
    @BindView(R.id.img_treaty_read)
    ImageView imgTreatyRead;
    private static final String TAG_TYPE = "RegisterActivity";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enter_register;
    }

    @Override
    public void initView() {
        setTitle("注册");
        // The tag must be set before any click, because the click handlers cast getTag() to int
        // and a null tag would fail when unboxed; starting at 1 means the agreement begins ticked.
        imgTreatyRead.setTag(1);
        // All three fields share this watcher, and afterTextChanged rechecks all three lengths
        // whichever field changed.
        mEdtTel.addTextChangedListener(this);
        mEdtPsw.addTextChangedListener(this);
        mEdtSms.addTextChangedListener(this);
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
    @OnClick({R.id.activity_enter_register_iv_deleteTel, R.id.login_sms_btn_getCheckSms, R.id.login_sms_btn_enter,
            R.id.activity_enter_register_iv_deletePsw, R.id.img_treaty_read, R.id.login_sms_tv_protocol, R.id.login_sms_tv_protocol_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_enter_register_iv_deleteTel://删除手机号码
                // Clearing the text fires afterTextChanged, which hides this icon and disables the
                // register button.
                mEdtTel.setText("");
                break;
            case R.id.login_sms_btn_getCheckSms://获取验证码
                // The number is checked here and again inside getCheckSms before any request is
                // sent.
                if (MobileUtil.isMobileNO(mEdtTel.getText().toString())) {
                    getCheckSms();
                } else {
                    ToastUtils.showShort("请输入正确的手机号~");
                    mEdtTel.requestFocus();
                }
                break;
            case R.id.login_sms_btn_enter://注册
                String tel = mEdtTel.getText().toString();
                String pwd = mEdtPsw.getText().toString();
                String sms = mEdtSms.getText().toString();
                int tag = (int) imgTreatyRead.getTag();
                // The checks run in order (phone, password, code length, agreement), and the first
                // one that fails shows a toast and, except for the agreement, moves focus to that
                // field.
                boolean telflag = MobileUtil.isMobileNO(tel);//是否是手机号码
                if (telflag) {
                    boolean flag = CheckUtils.checkPassword(pwd);
                    if (flag) {
                        // Only the length is tested, so any six characters pass this step.
                        boolean smsflag = sms.length() == 6 ? true : false;//是否是验证码
                        if (smsflag) {
                            if (tag == 1) {
                                try {
                                    // Any exception thrown while building or sending the request
                                    // is caught and printed, so the screen stays open.
                                    register(tel, pwd, sms);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showShort("请同意星辰协议与声明和星辰平台规则");
                            }
                        } else {
                            ToastUtils.showShort("验证码不正确,请核对");
                            mEdtSms.requestFocus();
                        }
                    } else {
                        ToastUtils.showShort("密码由8-12位字母数字组成");
                        mEdtPsw.requestFocus();
                    }
                } else {
                    ToastUtils.showShort("手机号不正确,请核对");
                    mEdtTel.requestFocus();
                }
                break;
            case R.id.activity_enter_register_iv_deletePsw://明文暗文切换
                // The selected state is flipped first, so the check below reads the new mode.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if (iv_showPwd.isSelected()) {
                    mEdtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEdtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mEdtPsw.setSelection(mEdtPsw.getText().length());
                break;
            case R.id.img_treaty_read://协议
                // Flips the tag between 0 and 1; any other value leaves it unchanged.
                int tagTreaty = (int) imgTreatyRead.getTag();
                switch (tagTreaty) {
                    case 0:
                        setImgTreatyState(1);
                        break;
                    case 1:
                        setImgTreatyState(0);
                        break;
                }
                break;
            case R.id.login_sms_tv_protocol://平台服务协议
                // Both protocol entries open ProtocolActivity with a title and a link extra, and
                // this screen stays on the back stack beneath it.
                Intent intent = new Intent();
                intent.setClass(this,ProtocolActivity.class);
                intent.putExtra("title_name","星辰平台服务协议");
                intent.putExtra("link","http://m.app.example/ucenter/appRegProtocol");
                startActivity(intent);
                break;
            case R.id.login_sms_tv_protocol_2://平台规则
                intent = new Intent();
                intent.setClass(this,ProtocolActivity.class);
                intent.putExtra("title_name","星辰平台规则");
                intent.putExtra("link","http://m.app.example/ucenter/appRegRules");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //更改设置协议状态
    private void setImgTreatyState(int tag) {
        // Sets the tag and the image together so the stored state and the icon always match;
        // values other than 0 and 1 do nothing.
        switch (tag) {
            case 0:
                imgTreatyRead.setTag(0);
                imgTreatyRead.setImageResource(R.drawable.unselected_square);
                break;
            case 1:
                imgTreatyRead.setTag(1);
                imgTreatyRead.setImageResource(R.drawable.selected_square);
                break;
        }
    }

    //注册
    private void register(final String tel, String pwd, String checksms) {
        // The Umeng event is recorded before the request goes out, so it counts attempts whatever
        // the server answers.
        MobclickAgent.onEvent(RegisterActivity.this, "Register");
        Map<String, String> paramsMap = new HashMap<>();
        try {
            paramsMap.put("tel", tel);
            paramsMap.put("password", pwd);
            paramsMap.put("code", checksms);
            paramsMap.put("keyword", "MESSAGE_MOBILE_REGISTER");
            paramsMap.put("platform", "2");
            // The channel from ChannelUitl.getChannel is sent as promote_key, beside the fixed
            // platform values "2" and "3".
            paramsMap.put("promote_key", ChannelUitl.getChannel(this));
            paramsMap.put("promote_platform", "3");
            Logger.e("tel:" + tel + "   code:" + checksms + "   keyword:" + "MESSAGE_MOBILE_REGISTER" + "   platform:" + "2" + "  promote_key:" + ChannelUitl.getChannel(this) + "   promote_platform:" + "3");
            OkGo.<String>post("https://api.app.example/Api/V1_2/User/register").tag(TAG_TYPE)
                    .params(paramsMap).isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, okhttp3.Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        ToastUtils.showShort("注册成功");
                                        // On status 1000 the phone number and the returned
                                        // access_token are saved before leaving the screen.
                                        UserDb.saveUserTel(getApplicationContext(), tel);//保存手机号码
                                        UserDb.saveUserEnstr(getApplicationContext(), obj.optJSONObject("data").optString("access_token"));//保存加密字符串
                                        String registerUrl = obj.optJSONObject("data").optString("registerUrl");//获取地址
                                        Intent intent = new Intent();
                                        intent.setClass(RegisterActivity.this, ActivityDetailActivity.class);
                                        intent.putExtra("group_activity_title", "新用户注册");
                                        intent.putExtra("group_activity_link", registerUrl);//获取注册地址
                                        intent.putExtra("group_activity_tag", 2);
                                        // The intent that opens the detail page is also the result
                                        // data, so a caller that started this screen for a result
                                        // gets RESULT_OK with the title, link and tag 2 extras;
                                        // finish then closes the screen.
                                        setResult(RESULT_OK, intent);//设置返回数据
                                        startActivity(intent);
                                        finish();
                                        break;
                                    default:
                                        // Any status other than 1000 shows data.message; if data
                                        // is missing, getJSONObject throws and the catch only
                                        // prints the stack trace.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckSms() {
        try {
            // This repeats the caller's check, so the method sends nothing for an invalid number
            // even if it is called from somewhere else.
            boolean flag2 = MobileUtil.isMobileNO(mEdtTel.getText().toString());
            if (flag2 == true) {
                // The number is sent as DES ciphertext, made with the fixed key passed here, while
                // register sends it as typed.
                String tel_DES = DES.encrypt(mEdtTel.getText().toString(), "YOUR_KEY");
                Logger.e("tel----->" + mEdtTel.getText().toString());
                Logger.e("tel_DES----->" + tel_DES);
                Map<String, String> params = new HashMap<>();
                params.put("tel", tel_DES);
                // Uses the same keyword as register, so the code is requested for the registration
                // purpose.
                params.put("keyword", "MESSAGE_MOBILE_REGISTER");
                OkGo.<String>post("http://api.app.example/Api/V1_2/User/common_smssend").tag(TAG_TYPE)
                        .params(params).isMultipart(true)
                        .execute(new RequestCallback<String>(this, 0) {
                            @Override
                            public void onSuccess(String responseData, Call call, okhttp3.Response response) {
                                try {
                                    JSONObject obj = new JSONObject(responseData);
                                    switch (obj.optInt("status")) {
                                        case 1000:
                                            ToastUtils.showShort("验证码已发送");

                                            // A success starts a countdown of 60000 ms in 1000 ms
                                            // steps, so 60 ticks, on mBtnGetCheckSms, using the
                                            // two label strings given.
                                            TimeCountUtilsLogin countUtils = new TimeCountUtilsLogin((long) (60000), 1000, mBtnGetCheckSms, "已发送", "重新发送");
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
                            public void onError(Call call, okhttp3.Response response, Exception e) {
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

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length_tel = mEdtTel.getText().length();//手机号码长度
        int length_pwd = mEdtPsw.getText().length();//密码长度
        int length_sms = mEdtSms.getText().length();//验证码长度
        // For example, lengths 11, 8 and 6 enable the button with white text; a 10-digit number, a
        // 7-character password or a 5-digit code disable it and turn it gray.
        if (length_tel == 11 && length_pwd >= 8 && length_sms == 6) {
            mBtnEnter.setEnabled(true);
            mBtnEnter.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            mBtnEnter.setEnabled(false);
            mBtnEnter.setTextColor(getResources().getColor(R.color.gray_999999));
        }
        // The clear icon appears at 3 characters and disappears again at 2 or fewer.
        if(length_tel > 2){
            iv_deleteTel.setVisibility(View.VISIBLE);
        }else{
            iv_deleteTel.setVisibility(View.GONE);
        }
    }
}
