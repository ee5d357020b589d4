/*
 * Checks the mine tab's summary for three user states. A logged-in user sees the store's nickname,
 * balances and unread dot, and the rows start the membership and message screens. A user with no
 * nickname and no baby sees a masked phone number and a prompt to add a baby. A logged-out app
 * shows zeros and sends rows to login, and a token the server does not know is dropped locally.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;
import com.zenralix.ui.mine.systemmsg.SysMsgActivity;
import com.zenralix.ui.privicard.MinPriviActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MineProfileTest extends MineBase {

    /** Tab 5 shows the store's profile: name, counts, no VIP badge, the unread dot; rows open their screens. */
    @Test
    public void summaryShowsStoreData() throws Exception {
        login(TEL, PWD);
        final MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.fragment_mine_tv_nickname).equals("小鱼妈妈"));
        // These values come from the store's profile for TEL: there is no VIP card, so the balance
        // is zero and the badge is hidden.
        assertEquals("120颗", text(main, R.id.fragment_mine_tv_dragonball));
        assertEquals("0.00元", text(main, R.id.fragment_mine_tv_expense));
        assertEquals("0张", text(main, R.id.fragment_mine_tv_discount));
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sys_tv_red_point).getVisibility());
        click(main.findViewById(R.id.fragment_mine_ll_member));
        assertEquals(MinPriviActivity.class.getName(), started(main));
        click(main.findViewById(R.id.fragment_mine_rl_message));
        assertEquals(SysMsgActivity.class.getName(), started(main));
    }

    /** Without a nickname the masked tel shows; no baby yet → the prompt dialog leads to adding one, once. */
    @Test
    public void noBabyPromptsToAddOne() throws Exception {
        login("13800000002", "qwe45678");
        final MainActivity main = mineTab();
        // The nickname falls back to the phone number with its middle four digits masked.
        waitFor(() -> text(main, R.id.fragment_mine_tv_nickname).equals("138****0002"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.dialog_twoButton_btn_right));
        assertEquals(NewBabySexActivity.class.getName(), started(main));
        // Accepting the prompt sets the flag read by UserDb.getBabyInfo, yet the protection row
        // still refuses with a toast because no baby exists.
        assertTrue(UserDb.getBabyInfo(RuntimeEnvironment.getApplication()));
        click(main.findViewById(R.id.fragment_mine_ll_baozhang));
        assertEquals("请添加宝宝档案", toast());
    }

    /** Logged out: "登录/注册", zeros, rows lead to login; a token the server rejects logs out locally. */
    @Test
    public void loggedOutAndRejectedToken() throws Exception {
        MainActivity main = mineTab();
        assertEquals("登录/注册", text(main, R.id.fragment_mine_tv_nickname));
        assertEquals("0颗", text(main, R.id.fragment_mine_tv_dragonball));
        click(main.findViewById(R.id.fragment_mine_ll_baby));
        assertEquals(LoginActivity.class.getName(), started(main));

        // A saved token the server does not recognise makes the reloaded tab clear the login state
        // and show the log-in toast.
        UserDb.saveUserEnstr(RuntimeEnvironment.getApplication(), "0123456789abcdef0123456789abcdef");
        final MainActivity again = mineTab();
        waitFor(() -> !UserDb.getLoginState(RuntimeEnvironment.getApplication()));
        assertEquals("请先登录", toast());
        assertEquals("登录/注册", text(again, R.id.fragment_mine_tv_nickname));
        assertFalse(again.findViewById(R.id.iv_vip).isShown());
    }
}
