/*
 * Tests the member card: its web landing page and the JavaScript bridge calls that page makes,
 * buying the card from two entry points, and the pay-result screens. Bridge methods are called
 * directly on the object each page registered under "android", standing in for the page's own
 * script. Orders and VIP state are read from the stub server's store; whether an order counts as
 * paid changes only when server.notifyPaid reports it. The test without a pay shadow ends on the
 * fail screen, while the one using PaidAlipay reaches the complete screen and then needs
 * notifyPaid before the free insurance opens.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.expense.ExpenseActivity;
import com.zenralix.ui.mine.privilege.MyPrivilegeActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.privicard.PriviCardOpenActivity;
import com.zenralix.ui.privicard.PriviCardPayCompleteActivity;
import com.zenralix.ui.privicard.PriviCardPayFailActivity;
import com.zenralix.ui.privicard.PriviCardProcotolActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.utils.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Member card: landing page and its bridges, buying the card, the open-card page, the pay results. */
public class CardTest extends AppTestBase {
    /**
     * The landing page URL is this prefix, then the token, then "&platform=2". When no one is
     * signed in the token is the literal "kong".
     */
    private static final String LANDING = "http://m.shop.example/vipCard/index?access_token=";

    /** The mine tab, once it shows the signed-in user. */
    private static MainActivity loggedInMineTab() throws Exception {
        final MainActivity main = mineTab();
        // The nickname is filled in after a request, and "登录/注册" is what it shows while signed
        // out, so only a different, non-empty text means the user's profile has loaded.
        waitFor(() -> {
            TextView name = (TextView) main.findViewById(R.id.fragment_mine_tv_nickname);
            return name != null && name.getText().length() > 0 && !"登录/注册".contentEquals(name.getText());
        });
        return main;
    }

    private static WebView web(Activity a, int id) {
        return (WebView) a.findViewById(id);
    }

    private static MinPriviActivity.JavaScriptInterface bridge(MinPriviActivity a) {
        // Fetches the object the activity added to its WebView under the name "android", so the
        // test can call the same methods the page's JavaScript would call.
        return (MinPriviActivity.JavaScriptInterface) shadowOf(web(a, R.id.webView)).getJavascriptInterface("android");
    }

    private static List<Map<String, Object>> vipOrders(String tel) {
        // Holds the store's lock while it reads, so server threads handling the app's requests
        // cannot change the tables halfway through the read.
        synchronized (server.store()) {
            Map<String, Object> u = server.store().user(tel);
            List<Map<String, Object>> all = server.store().all("orders", "uid", u.get("uid"));
            // Only orders of kind "vip" are kept, in store order, so the index equal to the
            // earlier count is the order that was just made.
            all.removeIf(o -> !"vip".equals(o.get("kind")));
            return all;
        }
    }

    /** Home banner type 3 opens the page with "kong", it reloads with the token on resume, and its bridges. */
    @Test
    public void landingPageFromHomeBannerAndBridges() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        final SliderLayout slider = (SliderLayout) main.findViewById(R.id.fragment_home_slider);
        waitFor(() -> slider.getCurrentSlider() != null);
        // Position 3 is the banner of type 3, the one that opens the card landing page.
        slider.setCurrentPosition(3);
        slider.getCurrentSlider().getView().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MinPriviActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MinPriviActivity> c = Robolectric.buildActivity(MinPriviActivity.class, intent).setup();
        MinPriviActivity page = c.get();
        assertEquals("召唤神龙", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());
        // No one has signed in yet, so the URL carries "kong" where the token would go.
        assertEquals(LANDING + "kong&platform=2", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());

        bridge(page).app_viplogin();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
        String token = login("13800000001", "abc12345");
        // Pausing and resuming the page makes it reload, and this time it reads the token that
        // login just saved.
        c.pause().resume();
        assertEquals(LANDING + token + "&platform=2", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());

        bridge(page).app_myPrivilege();
        assertEquals(MyPrivilegeActivity.class.getName(), started(page));
        bridge(page).app_toAgreement();
        Activity proto = follow(page);
        assertTrue(proto instanceof PriviCardProcotolActivity);
        assertEquals("守护者特权会员卡用户协议", ((TextView) proto.findViewById(R.id.titlebar_title)).getText().toString());
        // The agreement URL has no platform parameter, unlike the landing URL.
        assertEquals("http://m.shop.example/vipCard/agreement?access_token=" + token,
                shadowOf(web(proto, R.id.webview_activity_link)).getLastLoadedUrl());
    }

    /** Mine tab 特权身份 (not VIP) → buy with Alipay (unpaid) → pay fail; WeChat is not installed. */
    @Test
    public void buyCardFromMineTabStaysUnpaid() throws Exception {
        String token = login("13800000001", "abc12345");
        MainActivity main = loggedInMineTab();
        main.findViewById(R.id.fragment_mine_ll_member).performClick();
        MinPriviActivity page = (MinPriviActivity) follow(main);
        assertEquals(LANDING + token + "&platform=2", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());

        // This count is taken first because the account may already have vip orders from earlier
        // tests against the same server.
        int before = vipOrders("13800000001").size();
        bridge(page).app_vipbuy("99.00");
        PopupWindow pay = popup();
        assertTrue(pay.isShowing());
        assertEquals("99.00", ((TextView) pay.getContentView().findViewById(R.id.confirm_tv_money)).getText().toString());
        // The other-payment row is hidden, so the default method, Alipay, is what the confirm
        // button uses.
        assertEquals(View.GONE, pay.getContentView().findViewById(R.id.other_ll_alPay).getVisibility());
        pay.getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        // With no Alipay shadow installed the payment does not succeed, so the page opens the fail
        // screen once the order request has returned.
        Activity fail = waitStarted(page);
        assertTrue(fail instanceof PriviCardPayFailActivity);
        assertTrue(texts(fail.getWindow().getDecorView()).contains("支付失败"));
        List<Map<String, Object>> orders = vipOrders("13800000001");
        assertEquals(before + 1, orders.size());
        assertEquals(false, orders.get(before).get("paid"));
        // The order was created but stayed unpaid, so the user's is_vip flag keeps its "0".
        assertEquals("0", Store.str(server.store().user("13800000001").get("is_vip")));
        fail.findViewById(R.id.btn_fail).performClick();
        assertTrue(fail.isFinishing());

        // the retry: buy again from the page, with WeChat
        bridge(page).app_vipbuy("99.00");
        popup().getContentView().findViewById(R.id.confirm_rl_alPay_wechar).performClick();
        popup().getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> "请先安装微信客户端或者检查微信版本是否过低".equals(ShadowToast.getTextOfLatestToast()));
        // The WeChat attempt still creates a second order on the server, even though it stops at
        // the installed-client check.
        assertEquals(before + 2, vipOrders("13800000001").size());
        assertFalse(UserDb.getIsPri_Weix(page));
        // After the WeChat check fails, no result screen is started.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** Mine tab 消费卡 → page bridge app_vipcard_open → open-card page with the offer; agreement; pay; closes on "evenbus_pr". */
    @Test
    public void openCardPageFromExpense() throws Exception {
        login("13800000001", "abc12345");
        MainActivity main = loggedInMineTab();
        main.findViewById(R.id.fragment_mine_ll_expense).performClick();
        ExpenseActivity expense = (ExpenseActivity) follow(main);
        // The recorder is installed before the bridge call, so it captures the preOpen request
        // made by the open-card page and the later open request.
        List<String> sent = sentUrls();
        ((ExpenseActivity.JavaScriptInterface) shadowOf(web(expense, R.id.webview_activity_link))
                .getJavascriptInterface("android")).app_vipcard_open();
        // app_vipcard_open closes the expense page as it starts the open-card page.
        assertTrue(expense.isFinishing());
        final PriviCardOpenActivity open = (PriviCardOpenActivity) follow(expense);
        assertEquals("开通守护者特权会员卡", ((TextView) open.findViewById(R.id.titlebar_title)).getText().toString());
        final TextView price = (TextView) open.findViewById(R.id.tv_price);
        // The price is empty until the offer request returns, so the test waits on it before
        // comparing the offer fields.
        waitFor(() -> price.getText().length() > 0);
        Map<String, Object> offer = server.store().setting("vip_offer");
        assertEquals(offer.get("title"), ((TextView) open.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(offer.get("timeText"), ((TextView) open.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(offer.get("amount"), price.getText().toString());

        open.findViewById(R.id.tv_proto).performClick();
        Activity proto = follow(open);
        // This agreement URL uses a different host from the landing page's, and it reads the token
        // back from UserDb rather than taking it from login.
        assertEquals("http://m.vendor.example/vipCard/agreement?access_token=" + UserDb.getUserEnstr(open),
                shadowOf(web(proto, R.id.webview_activity_link)).getLastLoadedUrl());

        open.findViewById(R.id.btn_open).performClick();
        assertEquals(offer.get("amount"), ((TextView) popup().getContentView().findViewById(R.id.confirm_tv_money)).getText().toString());
        popup().getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        assertTrue(waitStarted(open) instanceof PriviCardPayFailActivity);
        // A failed payment leaves the open-card page open behind the fail screen.
        assertFalse(open.isFinishing());
        List<Map<String, Object>> orders = vipOrders("13800000001");
        assertEquals(false, orders.get(orders.size() - 1).get("paid"));
        // the token and the payment go over https
        assertHttps(sent, "UserVip/preOpen");
        // These are the URLs as the app's code builds them, before zenralix.server redirects them
        // to the stub server's address.
        assertHttps(sent, "UserVip/open");

        EventBus.getDefault().post(new Event.ChangeEvent("evenbus_minshop"));
        assertFalse(open.isFinishing());
        EventBus.getDefault().post(new Event.ChangeEvent("evenbus_pr"));
        // Of the two event strings, only "evenbus_pr" closes the page; "evenbus_minshop" leaves it
        // open.
        assertTrue(open.isFinishing());
    }

    /** Alipay answers paid → pay complete; the free insurance is refused until the pay service reports, then opens the product. */
    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void payCompleteClaimsFreeInsurance() throws Exception {
        String token = login("13800000002", "qwe45678");
        MainActivity main = loggedInMineTab();
        main.findViewById(R.id.fragment_mine_ll_member).performClick();
        MinPriviActivity page = (MinPriviActivity) follow(main);
        bridge(page).app_vipbuy("99.00");
        popup().getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        Activity done = waitStarted(page);
        assertTrue(done instanceof PriviCardPayCompleteActivity);

        // the order is not paid until the pay service says so
        done.findViewById(R.id.btn_sheng).performClick();
        // The server still holds the order as unpaid, so claiming the gift is refused and no
        // screen opens.
        waitFor(() -> "您还未开通特权身份".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(done).getNextStartedActivity());

        // This account has no other vip order, so index 0 is the order just placed.
        String orderNo = Store.str(vipOrders("13800000002").get(0).get("order_no"));
        assertTrue(server.notifyPaid(orderNo));
        done.findViewById(R.id.btn_sheng).performClick();
        Activity product = waitStarted(done);
        assertTrue(product instanceof ProductDetailActivity);
        Map<String, Object> gift = server.store().setting("vip_insure");
        // The product link is the gift's link plus its product number, the free-insurance flag and
        // the user's token, in that order.
        assertEquals(gift.get("link") + "?pro_num=" + gift.get("proNum") + "&is_free_assurance=1&access_token=" + token,
                product.getIntent().getStringExtra("product_link"));
        assertEquals(1, product.getIntent().getIntExtra("product_is_send", 0));
        assertTrue(done.isFinishing());

        // a member cannot buy the card again
        bridge(page).app_vipbuy("99.00");
        popup().getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> "您已开通特权身份".equals(ShadowToast.getTextOfLatestToast()));
        // The second purchase is refused before any order is made, so the count stays at 1.
        assertEquals(1, vipOrders("13800000002").size());
    }
}
