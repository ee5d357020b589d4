/*
 * Registration tests that start from the title-bar right button of the login screen.
 * registerScreen keeps that login activity in the static login field. This lets
 * registerWithSmsCode hand it the register screen's result and check that it closes too. The tests
 * cover a successful SMS registration, the input checks (ending with no user created), and the two
 * agreement pages shown in ProtocolActivity.
 */
package com.zenralix;

import static com.zenralix.AccountLoginTest.app;
import static com.zenralix.AccountLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenralix.db.UserDb;
import com.zenralix.ui.login.ProtocolActivity;
import com.zenralix.ui.login.RegisterActivity;
import com.zenralix.ui.product.ActivityDetailActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;

import stubserver.Store;

public class AccountRegisterTest extends AppTestBase {

    /**
     * Set by each registerScreen call and read by registerWithSmsCode after registering.
     */
    private static Activity login;

    private static Activity registerScreen() throws Exception {
        login = AccountLoginTest.loginScreen();
        login.findViewById(R.id.titlebar_right_tv).performClick();
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /**
     * Fills all three fields at once; an empty string clears a field.
     */
    private static void type(Activity a, String tel, String pwd, String sms) {
        ((EditText) a.findViewById(R.id.activity_enter_register_edt_tel)).setText(tel);
        ((EditText) a.findViewById(R.id.activity_enter_register_edt_psw)).setText(pwd);
        ((EditText) a.findViewById(R.id.activity_enter_register_edt_sms)).setText(sms);
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        Activity register = registerScreen();
        String tel = "13900000009";
        // Only the tel is needed to ask for a code.
        type(register, tel, "", "");
        assertEquals("验证码已发送", tap(register, R.id.login_sms_btn_getCheckSms));
        String code = server.smsCode(tel);
        assertNotNull(code);
        type(register, tel, "pass1234", code);
        // Taken before the register request, so assertHttps can check that the request was sent.
        List<String> sent = sentUrls();
        assertEquals("注册成功", tap(register, R.id.login_sms_btn_enter));
        assertHttps(sent, "User/register");
        assertTrue(register.isFinishing());
        assertEquals(tel, UserDb.getUserTel(app()));
        assertEquals(Store.str(server.store().user(tel).get("token")), UserDb.getUserEnstr(app()));
        // Registration also starts ActivityDetailActivity, with the new-user gift page as its
        // group_activity_link extra.
        Activity gift = follow(register);
        assertTrue(gift instanceof ActivityDetailActivity);
        assertEquals("http://m.app.example/activity/newUserGift", gift.getIntent().getStringExtra("group_activity_link"));
        // the login screen that asked for it closes too
        shadowOf(login).receiveResult(register.getIntent(), Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerInputChecksAndWrongCode() throws Exception {
        Activity register = registerScreen();
        type(register, "1390000000", "", "");
        assertEquals("请输入正确的手机号~", tap(register, R.id.login_sms_btn_getCheckSms));
        type(register, "13800000001", "", "");
        // A tel that already has an account is refused when a code is requested.
        assertEquals("该手机号已注册", tap(register, R.id.login_sms_btn_getCheckSms));

        String tel = "13900000008";
        type(register, tel, "", "");
        assertEquals("验证码已发送", tap(register, R.id.login_sms_btn_getCheckSms));
        String code = server.smsCode(tel);
        type(register, tel, "pass_1234", code);
        // The issued code is right, so the underscore in the password is what is refused.
        assertEquals("密码由8-12位字母数字组成", tap(register, R.id.login_sms_btn_enter));
        type(register, tel, "pass1234", "12345");
        assertEquals("验证码不正确,请核对", tap(register, R.id.login_sms_btn_enter));
        type(register, tel, "pass1234", code.equals("000000") ? "000001" : "000000");
        // The same wrong-but-well-formed code otherCode builds: 000001 if the issued code is
        // 000000, else 000000.
        assertEquals("验证码错误或已失效", tap(register, R.id.login_sms_btn_enter));
        // The click unticks the agreement mark, so even valid input is refused and the store ends
        // with no user for this tel.
        click(register, R.id.img_treaty_read);
        type(register, tel, "pass1234", code);
        assertEquals("请同意星辰协议与声明和星辰平台规则", tap(register, R.id.login_sms_btn_enter));
        assertNull(server.store().user(tel));
    }

    /** The agreement pages open in ProtocolActivity with the token; the page's back bridge closes it. */
    @Test
    public void agreementPages() throws Exception {
        Activity register = registerScreen();
        click(register, R.id.login_sms_tv_protocol);
        Activity page = follow(register);
        assertTrue(page instanceof ProtocolActivity);
        WebView web = (WebView) page.findViewById(R.id.webview_activity_link);
        // The access_token parameter is empty because no one is logged in on this path.
        assertEquals("http://m.app.example/ucenter/appRegProtocol?access_token=", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The method is found on the bridge's runtime class, and setAccessible lets invoke reach
        // it even if that class is not public.
        Method back = bridge.getClass().getMethod("app_detail_back");
        back.setAccessible(true);
        back.invoke(bridge);
        // Running queued main-thread work lets the close take effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        click(register, R.id.login_sms_tv_protocol_2);
        page = follow(register);
        web = (WebView) page.findViewById(R.id.webview_activity_link);
        assertEquals("http://m.app.example/ucenter/appRegRules?access_token=", shadowOf(web).getLastLoadedUrl());
    }
}
