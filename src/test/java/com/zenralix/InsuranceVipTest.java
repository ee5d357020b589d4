package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.product.ConfirmOrderActivity;
import com.zenralix.ui.product.ProductListActivity;

import org.junit.Test;

import java.util.Map;

import stubserver.Store;

/** Privilege balance and the member's gift policy: both exist only after a paid member-card order. */
public class InsuranceVipTest extends InsuranceTestBase {

    /** The privilege balance and the 1002 branch of buying: the balance pays a policy; the gift policy, filled from the saved contacts, goes straight to My policies. */
    @Test
    public void balancePaysPolicyAndGiftGoesToMyPolicies() throws Exception {
        String token = login("13800000001", "abc12345");
        // a member-card order made through the server's own flow, paid as the pay service reports it
        buyVip(token);
        Map<String, Object> user = server.store().user("13800000001");
        assertEquals("99.00", user.get("privilege_money"));

        Activity page = productPage("100201", false);
        choosePlan(page, "{\"plan_type\":\"1\"}");
        Activity write = follow(page);
        settle();
        fillInPolicy(write);
        tap(write, R.id.tv_btn_write_policy_submit);
        settle();
        Activity confirm = follow(write);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        String no = confirm.getIntent().getStringExtra("order_number");
        settle();
        tap(confirm, R.id.activity_confirm_btn_import_order);
        PopupWindow pop = popup();
        assertTrue(pop.getContentView().findViewById(R.id.other_rl_alPay).isEnabled()); // offered: member with balance >= 99.00
        assertTrue(texts(pop.getContentView()).contains("(可用金额¥99.00元）"));
        tap(pop.getContentView().findViewById(R.id.tv_confirm_pay)); // the balance row is preselected
        settle();
        Activity mine = follow(confirm);
        assertTrue(mine instanceof MinePolicyActivity);
        assertEquals(0, ((ViewPager) mine.findViewById(R.id.pager_policy)).getCurrentItem());
        assertEquals(true, server.store().order(no).get("paid"));
        assertEquals("privilege", server.store().order(no).get("pay_way"));
        assertEquals("0.00", user.get("privilege_money"));

        // the gift: a member's list row for 101011 sends product_is_send
        Activity list = launch(ProductListActivity.class, new Intent());
        settle();
        tap(row((RecyclerView) list.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.item_product_list_bt));
        Activity gift = follow(list);
        assertEquals(1, gift.getIntent().getIntExtra("product_is_send", 0));
        settle();
        choosePlan(gift, "{}");
        Activity notify = follow(gift);
        tap(notify, R.id.tv_btn_no);
        tap(notify, R.id.tv_btn_next);
        write = follow(notify);
        settle();
        // holder, insured and relation come from the saved frequent contacts
        assertEquals("已填 已填 母亲 ￥0.00", text(write, R.id.tv_policy_person_insure_state) + " " + text(write, R.id.tv_policy_person_insured_state)
                + " " + text(write, R.id.tv_policy_relation_name) + " " + text(write, R.id.tv_policy_price_total));
        tap(write, R.id.tv_policy_start_date);
        pickDate(1);
        tap(write, R.id.img_policy_treaty_read);
        tap(write, R.id.tv_btn_write_policy_submit);
        settle();
        mine = follow(write);
        assertTrue(mine instanceof MinePolicyActivity);
        assertEquals(true, user.get("gift_used"));
        assertEquals("林小鱼", Store.str(server.store().t("orders").get(server.store().t("orders").size() - 1).get("b_name")));
        tap(mine, R.id.titlebar_left); // back goes to the Mine tab
        Intent back = shadowOf(mine).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("jump_mine", back.getStringExtra("jump_home_key"));
    }
}
