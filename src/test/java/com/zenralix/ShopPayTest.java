package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenralix.db.UserDb;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.shopping.BannerActivity;
import com.zenralix.ui.shopping.ClearingActivity;
import com.zenralix.ui.shopping.PayFailActivity;
import com.zenralix.ui.shopping.PaySuccessActivity;
import com.zenralix.ui.shopping.ShoppingCartActivity;
import com.zenralix.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.Store;

/** The shop: checkout from the cart and the banner, the pay methods and the pay results. */
public class ShopPayTest extends AppTestBase {

    static PopupWindow submit(Activity clearing) throws Exception {
        click(clearing.findViewById(R.id.Re_submit));
        waitFor(() -> popup() != null && popup().isShowing());
        return popup();
    }

    static Map<String, Object> lastOrder(String kind) {
        Map<String, Object> last = null;
        for (Map<String, Object> o : server.store().t("orders")) if (kind.equals(o.get("kind"))) last = o;
        return last;
    }

    /** Buy now on a banner page, as the shop home opens it; returns the checkout screen once it shows its goods. */
    static Activity buyNow(String goods) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("banner_link", "http://m.mall.example/mall/details/1");
        Activity banner = launch(BannerActivity.class, i);
        ((BannerActivity.JavaScriptInterface) shadowOf((WebView) banner.findViewById(R.id.WebView)).getJavascriptInterface("android"))
                .app_activity_pay(goods);
        waitFor(() -> shadowOf(banner).peekNextStartedActivity() != null);
        Activity clearing = follow(banner);
        waitFor(() -> ((ListView) clearing.findViewById(R.id.mListview)).getAdapter().getCount() > 0);
        return clearing;
    }

    /**
     * The cart page posts its selection, checkout shows the goods and asks for an address, the
     * consume card (a balance from a paid member-card order) pays in full, the success page opens the shop orders.
     */
    @Test
    public void cartCheckoutPaidByConsumeCard() throws Exception {
        String token = login("13800000002", "qwe45678");
        buyVip(token);
        ok(post("MallCart/addToCart", "access_token", token, "goods_id", "2", "goods_num", "2", "goods_spec", "", "buy_now", "0"));

        Activity main = ShopTest.shopTab();
        click(main.findViewById(R.id.Re_right));
        Activity cart = follow(main);
        assertTrue(cart instanceof ShoppingCartActivity);
        ((ShoppingCartActivity.JavaScriptInterface) shadowOf((WebView) cart.findViewById(R.id.webView)).getJavascriptInterface("android"))
                .app_post_shop("{\"goods_num\":{\"2\":\"2\"},\"spec_key\":{\"2\":\"\"},\"cart_select\":{\"2\":\"1\"}}");
        Activity clearing = follow(cart);
        assertTrue(clearing instanceof ClearingActivity);
        TextView total = (TextView) clearing.findViewById(R.id.tv_Total_price);
        waitFor(() -> "¥90.00".equals(total.getText().toString()));
        assertEquals("共2件商品", ((TextView) clearing.findViewById(R.id.tv_total_num)).getText().toString());
        assertTrue(texts(clearing.findViewById(R.id.mListview)).contains("高铁营养米粉 225g"));
        assertEquals(View.VISIBLE, clearing.findViewById(R.id.Re_receve_Edit).getVisibility());

        click(clearing.findViewById(R.id.Re_submit));
        waitFor(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
        click(clearing.findViewById(R.id.Re_receve_Edit));
        Intent edit = shadowOf(clearing).getNextStartedActivity();
        String id = ok(post("MallAddress/save_address", "access_token", token, "province", "110000", "city", "110100", "district", "110105",
                "twon", "", "address", "建国路88号", "consignee", "周小米", "mobile", "13800000002", "is_default", "1", "address_id", ""))
                .getString("address_id");
        shadowOf(clearing).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("address_id", id));
        TextView name = (TextView) clearing.findViewById(R.id.tv_Rece_name);
        waitFor(() -> "周小米".equals(name.getText().toString()));

        View popup = submit(clearing).getContentView();
        assertEquals("90.00", ((TextView) popup.findViewById(R.id.confirm_tv_money)).getText().toString());
        assertEquals("(可用金额¥99.00)", ((TextView) popup.findViewById(R.id.paystype_else_show_else_useprice)).getText().toString());
        click(popup.findViewById(R.id.tv_confirm_pay));
        waitFor(() -> shadowOf(clearing).peekNextStartedActivity() != null);
        Activity success = follow(clearing);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, lastOrder("mall").get("paid"));
        assertEquals("9.00", Store.str(server.store().user("13800000002").get("privilege_money")));
        assertTrue(server.store().all("cart", "uid", "2").isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent orders = shadowOf(success).getNextStartedActivity();
        assertEquals(MinePolicyActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getStringExtra("link").matches("https://[^/]+/ucenter/myMall\\?platform=2"));
    }

    /** With no balance WeChat is preselected but not installed (shop orders open); Alipay answers unpaid (fail page). */
    @Test
    public void thirdPartyPayLeavesOrderUnpaid() throws Exception {
        login("13800000001", "abc12345");
        Activity clearing = buyNow("{\"goods_id\":\"3\",\"goods_num\":\"1\",\"goods_spec\":\"\"}");
        waitFor(() -> clearing.findViewById(R.id.you_address).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) clearing.findViewById(R.id.tv_recev_address)).getText().toString().contains("广东省深圳市南山区粤海街道科技园路1号"));
        View popup = submit(clearing).getContentView();
        assertFalse(popup.findViewById(R.id.paystype_else_show_ll).isEnabled());
        click(popup.findViewById(R.id.tv_confirm_pay));
        waitFor(() -> shadowOf(clearing).peekNextStartedActivity() != null);
        assertEquals("请先安装微信客户端或者检查微信版本是否过低", ShadowToast.getTextOfLatestToast());
        assertEquals(MinePolicyActivity.class.getName(), started(clearing));
        assertFalse(UserDb.getIsShop_Weix(clearing));

        Activity second = buyNow("{\"goods_id\":\"3\",\"goods_num\":\"1\",\"goods_spec\":\"\"}");
        waitFor(() -> second.findViewById(R.id.you_address).getVisibility() == View.VISIBLE);
        popup = submit(second).getContentView();
        click(popup.findViewById(R.id.paystype_default_alipay_ll));
        click(popup.findViewById(R.id.tv_confirm_pay));
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(PayFailActivity.class.getName(), started(second));
        assertEquals("付款失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, lastOrder("mall").get("paid"));
    }

    /** The fail page's button opens the shop orders; a WeChat answer goes to the shop result pages by the shop flag. */
    @Test
    public void payResultsRouteToOrders() throws Exception {
        Activity fail = launch(PayFailActivity.class, new Intent());
        click(fail.findViewById(R.id.btn_order));
        assertTrue(shadowOf(fail).getNextStartedActivity().getStringExtra("link").matches("https://[^/]+/ucenter/myMall\\?platform=2"));
        assertTrue(fail.isFinishing());

        UserDb.saveIsShop_Weix(RuntimeEnvironment.getApplication(), true);
        WXPayEntryActivity wx = launch(WXPayEntryActivity.class, new Intent());
        wx.onResp(payResp(0));
        assertEquals(PaySuccessActivity.class.getName(), started(wx));
        assertFalse(UserDb.getIsShop_Weix(wx));
        UserDb.saveIsShop_Weix(RuntimeEnvironment.getApplication(), true);
        wx = launch(WXPayEntryActivity.class, new Intent());
        wx.onResp(payResp(-2));
        assertEquals(PayFailActivity.class.getName(), started(wx));
        wx = launch(WXPayEntryActivity.class, new Intent());
        wx.onResp(payResp(0));
        assertEquals(null, shadowOf(wx).getNextStartedActivity());
    }

    static BaseResp payResp(int code) {
        BaseResp r = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        r.errCode = code;
        return r;
    }
}
