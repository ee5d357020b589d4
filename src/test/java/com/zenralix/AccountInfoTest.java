/*
 * Robolectric tests of the account screens: binding a phone number after a third-party login, the
 * account info screen, logging out from settings, and changing the phone number. Each test drives
 * real activities through helpers imported from AccountLoginTest and AccountPasswordTest: tap
 * returns the toast that answers a click, set types into an EditText, and next returns the screen
 * started after a click. The tests check both the UI and the records the test server keeps in its
 * store, and read issued SMS codes with server.smsCode. shownDialog and bindScreen are the local
 * helpers the tests share.
 */
package com.zenralix;

import static com.zenralix.AccountLoginTest.accountInfo;
import static com.zenralix.AccountLoginTest.app;
import static com.zenralix.AccountLoginTest.tap;
import static com.zenralix.AccountPasswordTest.next;
import static com.zenralix.AccountPasswordTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenralix.db.UserDb;
import com.zenralix.model.OtherLoginUserData;
import com.zenralix.ui.login.BindPhoneActivity;
import com.zenralix.ui.login.ChangePhoneActivity;
import com.zenralix.ui.login.ChangePhoneVerifyActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.view.dialog.BindSuccessDialog;

import com.zenralix.view.LoadingDialogTransparent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.Store;

public class AccountInfoTest extends AppTestBase {

    /**
     * Returns the latest dialog once it is showing and is not a LoadingDialogTransparent.
     * ShadowDialog keeps only the most recent dialog, so a test that expects a second dialog calls
     * this after acting on the first.
     */
    private static Dialog shownDialog() throws Exception {
        // the request's loading dialog is not the answer
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialogTransparent));
        // The dialog is read again after the wait, so the caller gets whatever was latest when the
        // condition last held.
        return ShadowDialog.getLatestDialog();
    }

    /** BindPhoneActivity as LoginActivity opens it when Thirdparty/login answers code 1002 (WeChat). */
    private static Activity bindScreen() {
        // Started directly with a hand-built intent rather than through a third-party sign-in.
        Intent intent = new Intent(app(), BindPhoneActivity.class);
        // The union id wx_union_7 carried here is what the test later finds in the server's
        // wx_unique_id field after a successful bind.
        intent.putExtra("login_user_data", new OtherLoginUserData("wx_union_7", "小七", "", "微信"));
        return launch(BindPhoneActivity.class, intent);
    }

    @Test
    public void bindPhoneChecksAndBindMobile() throws Exception {
        Activity bind = bindScreen();
        set(bind, R.id.bind_tel_edt_tel, "1380000000");
        // A ten-digit number is rejected with a toast when a code is requested.
        assertEquals("请输入正确的手机号~", tap(bind, R.id.bind_phone_btn_getCheckSms));
        set(bind, R.id.bind_tel_edt_tel, "12800000002");
        set(bind, R.id.bind_tel_edt_sms, "123456");
        set(bind, R.id.login_pwd_edt_pwd, "qwe45678");
        // 12800000002 has eleven digits and is still refused, so the tel check covers more than
        // length. The code and password are filled in so that the tel check is the one that
        // answers.
        assertEquals("手机号不正确,请核对", tap(bind, R.id.bind_phone_btn_commit));
        set(bind, R.id.bind_tel_edt_tel, "13800000002");
        set(bind, R.id.login_pwd_edt_pwd, "qwe_45678");
        // qwe_45678 has nine characters, like the accepted qwe456789, so the underscore is what
        // the password check rejects.
        assertEquals("密码有误，请重新输入", tap(bind, R.id.bind_phone_btn_commit));

        // Asking for the code also shows the masked target number, keeping the first three and
        // last four digits: 13800000002 becomes 138****0002.
        assertEquals("验证码已发送", tap(bind, R.id.bind_phone_btn_getCheckSms));
        assertTrue(text(bind, R.id.bind_phone_tv_sendTel).contains("138****0002"));
        set(bind, R.id.bind_tel_edt_sms, server.smsCode("13800000002"));
        set(bind, R.id.login_pwd_edt_pwd, "qwe456789");
        // 13800000002 already exists with password qwe45678 (AccountLoginTest logs in with it).
        // Committing a different password therefore ends in a one-button dialog, not a bind.
        click(bind, R.id.bind_phone_btn_commit);
        Dialog failed = shownDialog();
        // The dialog's class name and all its texts go into the assertion message, so a failing
        // run shows what was displayed instead.
        String shown = failed.getClass().getSimpleName() + ": " + texts(failed.getWindow().getDecorView());
        assertTrue(shown, shown.contains("密码错误"));
        // Dismissing the dialog leaves the bind screen open for the next attempt.
        failed.findViewById(R.id.dialog_oneButton_btn).performClick();

        // a new number: the account is made with this password and bound to the WeChat id
        set(bind, R.id.bind_tel_edt_tel, "13900000005");
        assertEquals("验证码已发送", tap(bind, R.id.bind_phone_btn_getCheckSms));
        set(bind, R.id.bind_tel_edt_sms, server.smsCode("13900000005"));
        set(bind, R.id.login_pwd_edt_pwd, "bind1234");
        // Taken before the commit, so assertHttps can find the bind request among the URLs sent.
        List<String> sent = sentUrls();
        click(bind, R.id.bind_phone_btn_commit);
        // The bind request answers asynchronously, and the screen finishes only on success.
        waitFor(bind::isFinishing);
        assertHttps(sent, "Thirdparty/bindMobile");
        // Result code 200 with result=true is what the login screen's onActivityResult receives
        // below, with request code 100.
        assertEquals(200, shadowOf(bind).getResultCode());
        assertTrue(shadowOf(bind).getResultIntent().getBooleanExtra("result", false));
        // The new tel is stored locally, so the app is now logged in as the newly made account.
        assertEquals("13900000005", UserDb.getUserTel(app()));
        assertEquals("wx_union_7", Store.str(server.store().user("13900000005").get("wx_unique_id")));
        // the login screen hears the result: BindSuccessDialog for 1.2 s, then it closes
        LoginActivity login = launch(LoginActivity.class, null);
        // onActivityResult is called by hand with the bind screen's result, standing in for a real
        // return to LoginActivity.
        login.onActivityResult(100, 200, shadowOf(bind).getResultIntent());
        assertTrue(shownDialog() instanceof BindSuccessDialog);
        // Advancing the main looper by 1300 ms passes the 1.2 s delay after which the login screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(login.isFinishing());

        // the bound account shows WeChat bound; unbinding asks first
        Activity info = accountInfo("13900000005", "bind1234");
        assertEquals("已绑定", text(info, R.id.personal_info_tv_weixin));
        click(info, R.id.personal_info_rl_weixin);
        // A tap on the bound row opens a confirm dialog. The toast is reset before OK, so the wait
        // below can only be satisfied by the unbind answer.
        Dialog confirm = shownDialog();
        ShadowToast.reset();
        confirm.findViewById(R.id.btnOk).performClick();
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row's text may update after the toast, so it gets its own wait.
        waitFor(() -> text(info, R.id.personal_info_tv_weixin).equals("未绑定"));
        // After unbinding, the store's wx_unique_id for the user reads back as empty.
        assertEquals("", Store.str(server.store().user("13900000005").get("wx_unique_id")));

        // back on an unbound screen asks first; 退出登录 clears the login
        bind = bindScreen();
        // The back key goes through dispatchKeyEvent, so the activity's own key handling runs and
        // shows the two-button dialog.
        bind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The left button logs out: the screen finishes and the login state is cleared.
        shownDialog().findViewById(R.id.dialog_twoButton_btn_left).performClick();
        // 100 ms of looper time lets queued main-thread work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(bind.isFinishing());
        assertFalse(UserDb.getLoginState(app()));
    }

    /** 帐号信息 shows the masked tel and the bindings; binding needs the WeChat/QQ app. */
    @Test
    public void accountInfoShowsTelAndBindings() throws Exception {
        // This account has no bindings in the store, so both rows read as unbound.
        Activity info = AccountLoginTest.accountInfo("13800000002", "qwe45678");
        assertEquals("138****0002", text(info, R.id.personal_info_tv_tel_update));
        assertEquals("未绑定", text(info, R.id.personal_info_tv_weixin));
        assertEquals("未绑定", text(info, R.id.personal_info_tv_QQ));
        assertEquals("手机没有安装微信~", tap(info, R.id.personal_info_rl_weixin));
        assertEquals("手机没有安装QQ~", tap(info, R.id.personal_info_rl_QQ));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Activity settings = AccountLoginTest.settingsScreen("13800000002", "qwe45678");
        assertTrue(UserDb.getLoginState(app()));
        // Log out answers with a toast, clears the stored login state and closes the settings
        // screen.
        assertEquals("已退出登录", tap(settings, R.id.setting_btn_LogOut));
        assertFalse(UserDb.getLoginState(app()));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changePhoneInTwoSteps() throws Exception {
        Activity info = accountInfo("13800000001", "abc12345");
        assertEquals("138****0001", text(info, R.id.personal_info_tv_tel_update));
        // Changing the phone first re-verifies the current number on ChangePhoneVerifyActivity.
        click(info, R.id.personal_info_rl_tel_update);
        Activity verify = follow(info);
        assertTrue(verify instanceof ChangePhoneVerifyActivity);
        assertEquals("验证码已发送", tap(verify, R.id.login_sms_btn_getCheckSms));
        set(verify, R.id.activity_enter_register_edt_sms, server.smsCode("13800000001"));
        // next returns the screen that the verify step starts once the code is accepted.
        Activity change = next(verify, R.id.login_sms_btn_enter);
        assertTrue(change instanceof ChangePhoneActivity);

        set(change, R.id.activity_enter_register_edt_tel, "13800000002");
        // A number that already belongs to another account is refused when a code is requested.
        assertEquals("该手机号已被其他账号使用", tap(change, R.id.login_sms_btn_getCheckSms));
        set(change, R.id.activity_enter_register_edt_tel, "1380000000");
        assertEquals("请输入正确的手机号~", tap(change, R.id.login_sms_btn_getCheckSms));
        String tel = "13900000006";
        set(change, R.id.activity_enter_register_edt_tel, tel);
        assertEquals("验证码已发送", tap(change, R.id.login_sms_btn_getCheckSms));
        set(change, R.id.activity_enter_register_edt_sms, "12345");
        // A five-digit code gets this format message, not the one that other tests see for a wrong
        // six-digit code.
        assertEquals("验证码不正确,请核对", tap(change, R.id.login_sms_btn_enter));
        set(change, R.id.activity_enter_register_edt_sms, server.smsCode(tel));
        click(change, R.id.login_sms_btn_enter);
        // Success shows a two-button dialog, and its right button leads to LoginActivity with the
        // login cleared.
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.dialog_twoButton_btn_right).performClick();
        assertTrue(follow(change) instanceof LoginActivity);
        assertFalse(UserDb.getLoginState(app()));
        // The account moved: the old tel has no record, and the new tel's record carries uid "1".
        assertNull(server.store().user("13800000001"));
        assertEquals("1", Store.str(server.store().user(tel).get("uid")));
    }
}
