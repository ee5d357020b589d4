/*
 * Checks the mine tab's web pages: each row opens a screen whose WebView loads an address carrying
 * the login token, and the page's JavaScript bridge is driven by reflection to see which screen
 * each call starts. url reads the last address the WebView was given. js calls a bridge method
 * with string arguments and then runs the main looper for 50 ms. open clicks a row and follows to
 * the screen it started. The tests cover info pages, wallet pages and a mall goods page, including
 * the path that sends a logged-out user to login.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.AboutActivity;
import com.zenralix.ui.mine.HelpActivity;
import com.zenralix.ui.mine.WebviewActivity;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;
import com.zenralix.ui.mine.shopping.MineShoppingDetailActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.privicard.PriviCardOpenActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.ui.shopping.ShoppingCartActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import stubserver.Store;

public class MineWebPagesTest extends MineBase {

    /**
     * The shadow keeps the last address handed to the WebView, and this is what each test
     * compares.
     */
    static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview_activity_link)).getLastLoadedUrl();
    }

    /** Calls a bridge method as the page would, then lets posted work run. */
    static void js(Activity a, String method, String... args) throws Exception {
        // The bridge is the object registered under the name "android". Every parameter type is
        // String and the count matches args, so js(a, "app_id", "12") finds app_id(String) and
        // js(a, "app_detail_back") finds the no-argument method.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview_activity_link)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.invoke(bridge, (Object[]) args);
        // Work that the bridge posts to the main thread runs only when the looper is advanced, so
        // assertions made right after js see its effects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Activity open(Activity from, int row) throws Exception {
        click(from.findViewById(row));
        return follow(from);
    }

    /** Settings' about and help, the mine tab's activities and (logged out too) customer service: pages with the token; back closes. */
    @Test
    public void infoPages() throws Exception {
        // Customer service is opened before login, so the token parameter in its address is left
        // blank.
        Activity service = open(mineTab(), R.id.fragment_mine_rl_tel);
        assertTrue(service instanceof WebviewActivity);
        assertEquals("http://wap.shop.example/CustomerService?access_token=", url(service));

        String token = login(TEL, PWD);
        MainActivity main = mineTab();
        Activity settings = open(main, R.id.fragment_mine_rl_setting);
        Activity about = open(settings, R.id.fragment_mine_rl_about);
        assertTrue(about instanceof AboutActivity);
        assertEquals("http://m.shop.example/ucenter/aboutUs?platform=2&access_token=" + token, url(about));
        // app_detail_back finishes the page's screen, as the page's own back control would.
        js(about, "app_detail_back");
        assertTrue(about.isFinishing());
        Activity help = open(settings, R.id.fragment_mine_rl_help);
        assertEquals("http://m.shop.example/ucenter/help?platform=2&access_token=" + token, url(help));
        // The activities row opens a HelpActivity, with the same platform and token parameters as
        // about and help.
        Activity acts = open(main, R.id.fragment_mine_ll_activity);
        assertTrue(acts instanceof HelpActivity);
        assertEquals("http://m.shop.example/ucenter/activityList?platform=2&access_token=" + token, url(acts));
    }

    /** Dragon balls, consume card, coupons and courses: their pages and what each bridge opens. */
    @Test
    public void walletPagesAndBridges() throws Exception {
        String token = login(TEL, PWD);
        MainActivity main = mineTab();
        Activity balls = open(main, R.id.fragment_mine_ll_dragonball);
        assertEquals("http://m.shop.example/ucenter/myDragonball?access_token=" + token, url(balls));
        js(balls, "go_openVip");
        assertEquals(MinPriviActivity.class.getName(), started(balls));
        js(balls, "go_shopping");
        assertEquals(MainActivity.class.getName(), started(balls));
        js(balls, "go_addBaby");
        assertEquals(NewBabySexActivity.class.getName(), started(balls));
        // Invite passes a fixed activity page link in the group_activity_link extra, not a
        // token-bearing address.
        js(balls, "go_inviteFriend");
        Intent invite = shadowOf(balls).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("http://wap.shop.example/UnlockBenefits/inviteFriends", invite.getStringExtra("group_activity_link"));

        Activity card = open(main, R.id.fragment_mine_ll_expense);
        assertEquals("http://m.shop.example/ucenter/myConsumeCard?access_token=" + token, url(card));
        // Opening the card purchase also finishes the consume-card page.
        js(card, "app_vipcard_open");
        assertEquals(PriviCardOpenActivity.class.getName(), started(card));
        assertTrue(card.isFinishing());

        Activity coupons = open(main, R.id.fragment_mine_ll_discount);
        assertEquals("http://m.shop.example/ucenter/coupon?access_token=" + token, url(coupons));
        js(coupons, "app_detail_back");
        assertTrue(coupons.isFinishing());

        Activity courses = open(main, R.id.fragment_mine_ll_cyclopedia);
        assertEquals("http://m.shop.example/education/introduce-my?platform=2&access_token=" + token, url(courses));
        // The course id sent by the page is appended to the player address passed as advisory_url.
        js(courses, "app_id", "12");
        Intent player = shadowOf(courses).getNextStartedActivity();
        assertEquals(AdvisoryDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://m.service.example/aplayer/12", player.getStringExtra("advisory_url"));
    }

    /** A mall order's goods page (from my orders' bridge): add to cart lands in the store's cart; buy now opens the cart. */
    @Test
    public void shoppingDetailBridges() throws Exception {
        String token = login(TEL, PWD);
        Activity orders = open(mineTab(), R.id.fragment_mine_ll_insurance);
        js(orders, "app_go_detail", "1");
        Activity goods = follow(orders);
        assertTrue(goods instanceof MineShoppingDetailActivity);
        assertEquals("http://m.mall.example/mall/details/1?access_token=" + token, url(goods));
        // An empty argument gets only the load-failure toast.
        js(goods, "app_add_shop", "");
        assertEquals("加载数据失败", toast());
        List<String> sent = sentUrls();
        js(goods, "app_add_shop", "{\"goods_id\":\"1\",\"goods_num\":\"2\",\"goods_spec\":\"1\"}");
        waitFor(() -> "加入购物车成功".equals(toast()));
        assertHttps(sent, "MallCart/addToCart"); // it carries the token
        // The cart row for uid 1 holds the goods_num of 2 sent in the JSON.
        assertEquals("2", Store.str(server.store().find("cart", "uid", "1").get("goods_num")));
        js(goods, "app_go_buy", "{\"goods_id\":\"1\",\"goods_num\":\"1\",\"goods_spec\":\"1\"}");
        waitFor(() -> ShoppingCartActivity.class.getName().equals(started(goods)));

        // With the server token blanked and the local login cleared, buy now starts the login
        // screen instead of the cart.
        server.store().user(TEL).put("token", "");
        clearLogin();
        js(goods, "app_go_buy", "{\"goods_id\":\"1\",\"goods_num\":\"1\",\"goods_spec\":\"1\"}");
        assertEquals(LoginActivity.class.getName(), started(goods));
    }
}
