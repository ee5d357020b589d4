/*
 * Tests of the two ways to set a new password. One is the forgot-password flow from the login
 * screen (tel, then SMS code, then new password); the other is the change from account info while
 * logged in. Both end on LoginActivity and prove the change by logging in with the new password.
 * The file also holds the helpers set and next, which AccountInfoTest imports, and otherCode,
 * which builds a well-formed but wrong code.
 */
package com.zenralix;

import static com.zenralix.AccountLoginTest.accountInfo;
import static com.zenralix.AccountLoginTest.app;
import static com.zenralix.AccountLoginTest.tap;
import static com.zenralix.AccountLoginTest.typeAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralix.db.UserDb;
import com.zenralix.ui.login.CommitCheckSmsActivity;
import com.zenralix.ui.login.FindPwdActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.login.ReSetPwdActivity;
import com.zenralix.ui.login.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class AccountPasswordTest extends AppTestBase {

    /**
     * The cast assumes id names an EditText; any other view throws ClassCastException.
     */
    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps id and waits until the screen asks for the next one. */
    static Activity next(Activity a, int id) throws Exception {
        click(a, id);
        // Returns the screen that a starts after the click. Unlike tap, it waits for no toast.
        return waitStarted(a);
    }

    private static String otherCode(String code) {
        // Always differs from code while keeping six digits: 000000 gives 000001, and any other
        // code, such as 482913, gives 000000.
        return code.equals("000000") ? "000001" : "000000";
    }

    @Test
    public void forgotPasswordInThreeSteps() throws Exception {
        Activity login = AccountLoginTest.loginScreen();
        click(login, R.id.login_sms_tv_find_psw);
        Activity find = follow(login);
        assertTrue(find instanceof FindPwdActivity);
        set(find, R.id.login_findPwd_edt_tel, "13800000003");
        // An unregistered number gets a toast and no code screen.
        assertEquals("该手机号未注册", tap(find, R.id.login_findPwd_btn_getCheckSms));
        set(find, R.id.login_findPwd_edt_tel, "13800000002");
        // A registered number moves straight on to the code screen.
        Activity check = next(find, R.id.login_findPwd_btn_getCheckSms);
        assertTrue(check instanceof CommitCheckSmsActivity);
        String code = server.smsCode("13800000002");

        set(check, R.id.login_commit_edt_checkSms, otherCode(code));
        // A six-digit code that differs from the issued one is refused by the server.
        assertEquals("验证码错误或已失效", tap(check, R.id.login_commit_btn_commit));
        set(check, R.id.login_commit_edt_checkSms, code);
        Activity reset = next(check, R.id.login_commit_btn_commit);
        assertTrue(reset instanceof ReSetPwdActivity);

        set(reset, R.id.login_reset_edt_password, "new_pass1");
        // The underscore breaks the letters-and-digits rule the message states.
        assertEquals("密码须由8-12位字母、数字组成", tap(reset, R.id.login_reset_btn_commit));
        set(reset, R.id.login_reset_edt_password, "newpass99");
        // Reset before the commit, because the success toast is read only after the next screen
        // has started.
        ShadowToast.reset();
        login = next(reset, R.id.login_reset_btn_commit);
        assertEquals("密码修改成功，请用新密码进行登录", ShadowToast.getTextOfLatestToast());
        assertTrue(login instanceof LoginActivity);

        // The old password now fails, which shows the reset reached the server.
        typeAndLogin(login, "13800000002", "qwe45678");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "13800000002", "newpass99");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        Activity info = accountInfo("13800000001", "abc12345");
        click(info, R.id.personal_info_rl_pwd);
        Activity update = follow(info);
        assertTrue(update instanceof UpdatePwdActivity);
        // The code goes to the logged-in account's own number, shown masked.
        assertEquals("验证码已发送", tap(update, R.id.update_pwd_btn_getCheckSms));
        assertTrue(((TextView) update.findViewById(R.id.update_pwd_tv_sendTel)).getText().toString().contains("138****0001"));
        String code = server.smsCode("13800000001");

        set(update, R.id.update_pwd_edt_sms, code);
        set(update, R.id.update_pwd_edt_pwd, "newpass99");
        set(update, R.id.update_pwd_edt_rPwd, "newpass98");
        // Repeats that differ are refused even though both are well formed.
        assertEquals("两次密码不同，请重新输入", tap(update, R.id.update_pwd_btn_commit));
        set(update, R.id.update_pwd_edt_pwd, "new-pass9");
        set(update, R.id.update_pwd_edt_rPwd, "new-pass9");
        assertEquals("密码由8-12位字母数字组成", tap(update, R.id.update_pwd_btn_commit));
        // login takes at most 12 characters, so a longer one is refused here
        set(update, R.id.update_pwd_edt_pwd, "newpass123456");
        set(update, R.id.update_pwd_edt_rPwd, "newpass123456");
        // Thirteen characters is over the twelve allowed.
        assertEquals("密码由8-12位字母数字组成", tap(update, R.id.update_pwd_btn_commit));
        set(update, R.id.update_pwd_edt_sms, otherCode(code));
        set(update, R.id.update_pwd_edt_pwd, "newpass12345");
        set(update, R.id.update_pwd_edt_rPwd, "newpass12345");
        // newpass12345 has twelve characters, the longest allowed, so only the wrong code is left
        // to be refused.
        assertEquals("验证码错误或已失效", tap(update, R.id.update_pwd_btn_commit));

        set(update, R.id.update_pwd_edt_sms, code);
        UserDb.changeFirstLauncher(app()); // the welcome guide was seen
        ShadowToast.reset();
        Activity login = next(update, R.id.update_pwd_btn_commit);
        assertEquals("密码修改成功，请用新密码进行登录", ShadowToast.getTextOfLatestToast());
        assertTrue(login instanceof LoginActivity);
        assertFalse(UserDb.getLoginState(app()));
        assertFalse(UserDb.isFirstLauncher(app())); // signing out again does not bring the guide back
        // The store holds the new password exactly as typed.
        assertEquals("newpass12345", Store.str(server.store().user("13800000001").get("password")));
        typeAndLogin(login, "13800000001", "newpass12345");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
