/*
 * Opens feedback from the settings screen and checks both the minimum-length rule and the row the
 * stub server stores.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.FeedbackActivity;
import com.zenralix.ui.mine.NewSettingActivity;

import org.junit.Test;

import stubserver.Store;

public class MineSettingsTest extends MineBase {

    /** Settings → feedback: under 10 characters (after trimming) is refused; a longer text is stored. */
    @Test
    public void feedback() throws Exception {
        login(TEL, PWD);
        MainActivity main = mineTab();
        click(main.findViewById(R.id.fragment_mine_rl_setting));
        Activity settings = follow(main);
        assertTrue(settings instanceof NewSettingActivity);
        click(settings.findViewById(R.id.fragment_mine_rl_feedback));
        final Activity fb = follow(settings);
        assertTrue(fb instanceof FeedbackActivity);
        EditText edt = (EditText) fb.findViewById(R.id.activity_mine_edt_feedback);
        // Nine characters padded with spaces: fifteen raw but nine after trimming, so the text is
        // refused.
        edt.setText("   一二三四五六七八九   ");
        click(fb.findViewById(R.id.activity_mine_btn_commit));
        assertEquals("请输入不少于10个字", toast());
        // The pause gives any request time to arrive before the feedback table is checked as
        // empty.
        Thread.sleep(300);
        assertEquals(0, server.store().t("feedback").size());

        // Twelve characters pass, and the stored row keeps the text and the logged-in user's uid,
        // 1.
        edt.setText("希望能增加疫苗提醒的功能");
        click(fb.findViewById(R.id.activity_mine_btn_commit));
        waitFor(fb::isFinishing);
        assertEquals("您的宝贵意见提交成功", toast());
        assertEquals("希望能增加疫苗提醒的功能", Store.str(server.store().t("feedback").get(0).get("msg")));
        assertEquals("1", Store.str(server.store().t("feedback").get(0).get("uid")));
    }
}
