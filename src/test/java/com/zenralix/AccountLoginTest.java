/*
 * Login tests plus the static helpers that the other account tests import. loginScreen reaches
 * LoginActivity from the mine tab while logged out. signIn logs in through the real screen,
 * settingsScreen and accountInfo walk on from there, and tap clicks and returns the answering
 * toast. Each navigation helper asserts the screen class it expects, so a change in navigation
 * fails at the step that moved. loginScreen keeps the MainActivity controller in mainScreen, so a
 * test can cycle that screen back into view after logging in.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.NewSettingActivity;
import com.zenralix.ui.mine.SettingInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

public class AccountLoginTest extends AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each loginScreen call replaces it. passwordLoginFromMineTab drives its lifecycle after the
     * login screen has closed.
     */
    private static ActivityController<MainActivity> mainScreen;

    /** The mine tab's settings row while logged out opens LoginActivity, as the program reaches it. */
    static Activity loginScreen() throws Exception {
        // Marks the first launch as done, so MainActivity opens normally rather than on the
        // welcome guide.
        UserDb.changeFirstLauncher(app());
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // While logged out, this tab's settings row opens LoginActivity; settingsScreen shows that
        // when logged in it opens NewSettingActivity.
        click(main, R.id.mian_tab_rl_5);
        click(main, R.id.fragment_mine_rl_setting);
        Activity login = follow(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Types tel and password and taps the login button; waits for the server's answer (a toast). */
    static void typeAndLogin(Activity login, String tel, String pwd) throws Exception {
        // Reset first, so the wait below stops at this attempt's toast and not at one left from an
        // earlier attempt.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_sms_edt_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.login_pwd_edt_pwd)).setText(pwd);
        click(login, R.id.login_sms_btn_enter);
        // Any toast ends the wait, whether success or error, and callers assert its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Logs in through the real login screen. */
    static void signIn(String tel, String pwd) throws Exception {
        // Started directly rather than through the mine tab; only the toast decides success.
        Activity login = launch(LoginActivity.class, null);
        typeAndLogin(login, tel, pwd);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in, then opens the mine tab's settings screen. */
    static Activity settingsScreen(String tel, String pwd) throws Exception {
        signIn(tel, pwd);
        // A fresh MainActivity is built after login, so its settings row opens NewSettingActivity
        // rather than the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mian_tab_rl_5);
        click(main, R.id.fragment_mine_rl_setting);
        Activity settings = follow(main);
        assertTrue(settings instanceof NewSettingActivity);
        return settings;
    }

    /** Settings → 基本信息: the account info screen, once getUserInfo has answered. */
    static Activity accountInfo(String tel, String pwd) throws Exception {
        Activity settings = settingsScreen(tel, pwd);
        click(settings, R.id.personal_info_rl_info);
        Activity info = follow(settings);
        assertTrue(info instanceof SettingInfoActivity);
        TextView shown = (TextView) info.findViewById(R.id.personal_info_tv_tel_update);
        // The tel field starts empty and fills when getUserInfo answers, so non-empty text means
        // the screen has loaded.
        waitFor(() -> shown.getText().length() > 0);
        return info;
    }

    /** Taps id and waits for the toast that answers it. */
    static String tap(Activity a, int id) throws Exception {
        // Without the reset, an earlier toast would end the wait at once and be returned instead.
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginFromMineTab() throws Exception {
        List<String> sent = sentUrls();
        Activity login = loginScreen();
        typeAndLogin(login, "13800000001", "abc12345");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("13800000001", UserDb.getUserTel(app()));
        // The locally stored enstr must equal the token the server keeps for this user.
        assertEquals(Store.str(server.store().user("13800000001").get("token")), UserDb.getUserEnstr(app()));
        // back on the mine tab, it shows the account
        mainScreen.pause().stop().restart().resume();
        TextView nick = (TextView) mainScreen.get().findViewById(R.id.fragment_mine_tv_nickname);
        // The nickname arrives asynchronously from the server's user record.
        waitFor(() -> nick.getText().toString().equals("小鱼妈妈"));
        // the password and the token go over https
        assertHttps(sent, "User/login");
        assertHttps(sent, "User/getUserInfo");
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        Activity login = loginScreen();
        EditText tel = (EditText) login.findViewById(R.id.login_sms_edt_tel);
        EditText pwd = (EditText) login.findViewById(R.id.login_pwd_edt_pwd);
        tel.setText("13800000001");
        pwd.setText("abc1234");
        // A seven-character password leaves the login button disabled, so no request can be made.
        assertFalse(login.findViewById(R.id.login_sms_btn_enter).isEnabled());

        typeAndLogin(login, "12800000001", "abc12345");
        assertEquals("手机号不正确,请核对", ShadowToast.getTextOfLatestToast());
        // A thirteen-character password gets the format message; AccountPasswordTest shows twelve
        // is the longest accepted.
        typeAndLogin(login, "13800000001", "abc1234567890");
        assertEquals("密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "13800000001", "abc12346");
        // A well-formed but wrong password gets a toast naming the wrong password, and the login
        // state stays cleared and the screen open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDb.getLoginState(app()));
        assertFalse(login.isFinishing());
    }

    /** The sign-in stand-ins report WeChat and QQ as not installed. */
    @Test
    public void thirdPartyLoginNeedsTheApp() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.login_ll_weiXin);
        // Each tap answers at once with a toast, so no wait is needed.
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_ll_QQ);
        assertEquals("请先安装QQ~", ShadowToast.getTextOfLatestToast());
    }
}
