/*
 * Checks the member-privilege screen for a user who has bought the VIP card. privileges waits for
 * the mine tab to show the card balance and the VIP badge before opening the screen, so it is only
 * usable after buyVip. policy places insurance orders straight through the server's order steps,
 * which flips the safeguard cards from offering a product to reporting it as already taken. The
 * second test covers a user with no card, then the same user with a card but no baby profile.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.privilege.MyPrivilegeActivity;
import com.zenralix.ui.product.ProductDetailActivity;

import org.junit.Test;

import java.time.LocalDate;

public class MinePrivilegeTest extends MineBase {

    static Activity privileges(MainActivity main) throws Exception {
        // The 99.00 balance is the card just bought; waiting on it keeps the screen from opening
        // before the tab shows the purchase.
        waitFor(() -> text(main, R.id.fragment_mine_tv_expense).equals("99.00元"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());
        click(main.findViewById(R.id.fragment_mine_ll_member));
        final Activity p = follow(main);
        assertTrue(p instanceof MyPrivilegeActivity);
        waitFor(() -> text(p, R.id.tv_activity_title).equals("会员活动"));
        return p;
    }

    /** An insurance order made through the server's own steps: free gift (claimed at once) or paid by notification. */
    static void policy(String token, String proNum, boolean gift) throws Exception {
        // existsApplicant yields the order's num_id, which both later calls need; the start date
        // is tomorrow, built from the current date at run time.
        String no = post("LongZhu/existsApplicant", "access_token", token, "pro_num", proNum, "submit_plan_type", "1", "buy_num", "1",
                "total_price", "99.00", "is_free_assurance", gift ? "1" : "0").getJSONObject("data").getString("num_id");
        post("App/postOrder", "access_token", token, "num_id", no, "t_name", "林晓雨", "t_paper_num", "440305199005010026",
                "t_tel", TEL, "b_name", "小鱼", "b_paper_num", "440305202206180011", "s_time", LocalDate.now().plusDays(1).toString());
        // A gift order is claimed with checkOrder; a paid one is completed by the stub server's
        // payment notification, which must report success.
        if (gift) post("App/checkOrder", "access_token", token, "num_id", no);
        else assertTrue(server.notifyPaid(no));
    }

    /** A paid card makes the user VIP: badge, balance, and each privilege card's branch by the store's state. */
    @Test
    public void vipCardsFollowStoreState() throws Exception {
        String token = login(TEL, PWD);
        buyVip(token);
        MainActivity main = mineTab();
        Activity p = privileges(main);
        assertEquals("99.00", text(p, R.id.tv_balance));
        assertEquals("专属咨询", text(p, R.id.tv_consult_title));

        click(p.findViewById(R.id.tv_safeguard));
        Intent free = shadowOf(p).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), free.getComponent().getClassName());
        // The free safeguard opens product 101011 marked as a gift, and its link ends with the
        // free-assurance flag and the user's token.
        assertEquals("101011", free.getStringExtra("product_mun"));
        assertEquals(1, free.getIntExtra("product_is_send", 0));
        assertTrue(free.getStringExtra("product_link").endsWith("is_free_assurance=1&access_token=" + token));
        click(p.findViewById(R.id.tv_safeguard_upgrade));
        assertEquals("100201", shadowOf(p).getNextStartedActivity().getStringExtra("product_mun"));
        click(p.findViewById(R.id.tv_consult));
        assertEquals(MainActivity.class.getName(), started(p));
        click(p.findViewById(R.id.tv_activity));
        assertEquals("敬请期待", toast());

        policy(token, "101011", true);
        policy(token, "100201", false);
        // A fresh privileges screen is opened so the cards read the two orders placed after the
        // first screen loaded.
        Activity q = privileges(mineTab());
        assertEquals("已参与", text(q, R.id.tv_safeguard));
        click(q.findViewById(R.id.tv_safeguard));
        assertEquals("您已经领取过保障", toast());
        click(q.findViewById(R.id.tv_safeguard_upgrade));
        assertEquals("您已经升级过保障", toast());
        assertEquals(null, started(q));
    }

    /** Consult needs a baby profile; a VIP without one is told so. Without a card the server refuses the page. */
    @Test
    public void consultNeedsBabyAndVipNeedsCard() throws Exception {
        String token = login("13800000002", "qwe45678");
        launch(MyPrivilegeActivity.class, new Intent());
        waitFor(() -> "您还未开通特权身份".equals(toast()));
        buyVip(token);
        Activity p = privileges(mineTab());
        click(p.findViewById(R.id.tv_consult));
        assertEquals("您不符合要求", toast());
        assertEquals(null, started(p));
    }
}
