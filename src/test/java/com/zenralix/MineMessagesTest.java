/*
 * Drives the system-message screens of the mine tab against the stub server: the category list,
 * one category's message list and a message's detail. The helper list waits until a RecyclerView
 * has a child before rows are read. The single test then relaunches the category screen to see the
 * unread mark cleared, and visits the activity, notice and order categories in turn.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.systemmsg.SysMsgActivity;
import com.zenralix.ui.mine.systemmsg.SysMsgDetailActivity;
import com.zenralix.ui.mine.systemmsg.SysMsgListActivity;

import org.junit.Test;

import java.util.List;

public class MineMessagesTest extends MineBase {

    /**
     * Returns the RecyclerView with the given id only once it holds a child view, so row lookups
     * never run against a list still waiting for its data.
     */
    static RecyclerView list(Activity a, int id) throws Exception {
        final RecyclerView rv = (RecyclerView) a.findViewById(id);
        waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    /** Categories → list → detail; reading the message clears its category's unread mark in the store. */
    @Test
    public void categoriesListDetail() throws Exception {
        login(TEL, PWD);
        MainActivity main = mineTab();
        click(main.findViewById(R.id.fragment_mine_rl_message));
        Activity cats = follow(main);
        assertTrue(cats instanceof SysMsgActivity);
        RecyclerView rv = list(cats, R.id.sysMessage_rv);
        // Row 4 is the service-notification category; the expected string lists that row's texts
        // in order, joined with " | ".
        assertEquals("1 | 服务通知 | 2024-03-01 09:00 | 宝宝疫苗提醒 | ", texts(row(rv, 4)));
        click(row(rv, 4));
        List<String> sent = sentUrls();
        Activity msgs = follow(cats);
        assertTrue(msgs instanceof SysMsgListActivity);
        assertEquals("服务通知", text(msgs, R.id.titlebar_title));
        RecyclerView items = list(msgs, R.id.sysMessage_list_rv);
        assertHttps(sent, "Notify/get_noty"); // it carries the token
        assertTrue(texts(items).contains("宝宝疫苗提醒"));
        click(row(items, 0));
        final Activity detail = follow(msgs);
        assertTrue(detail instanceof SysMsgDetailActivity);
        waitFor(() -> text(detail, R.id.sysMessage_detail_item_tv_content).equals("小鱼的下一针疫苗时间快到了，请按时前往接种。"));
        assertEquals("宝宝疫苗提醒", text(detail, R.id.sys_detail_item_tv_desc));

        // Relaunching the category screen with the first screen's intent loads the categories
        // again, so the hidden red point on row 4 shows that reading the detail was recorded.
        Activity back = launch(SysMsgActivity.class, cats.getIntent());
        final RecyclerView rv2 = list(back, R.id.sysMessage_rv);
        assertEquals(View.GONE, row(rv2, 4).findViewById(R.id.sys_iv_red_point).getVisibility());
        // an activity message shows its picture and then its text
        click(row(rv2, 3));
        Activity acts = follow(back);
        click(row(list(acts, R.id.sysMessage_list_rv), 0));
        final Activity act = follow(acts);
        waitFor(() -> text(act, R.id.sysMessage_detail_item_tv_content).startsWith("活动期间完成宝宝档案"));
        assertTrue(((ImageView) act.findViewById(R.id.sysMessage_detail_item_imv)).getDrawable() != null);
        // the notice category opens its web page; the order category is empty for this user
        click(row(rv2, 2));
        // Row 2 starts a web-page screen instead of a message list, so only the started class is
        // checked.
        assertEquals(AdvisoryDetailActivity.class.getName(), started(back));
        click(row(rv2, 1));
        final Activity orders = follow(back);
        waitFor(() -> orders.findViewById(R.id.sysMessage_tv_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.findViewById(R.id.sysMessage_list_rv).getVisibility());
    }
}
