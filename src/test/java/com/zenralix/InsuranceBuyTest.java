/*
 * Walks a buyer through the purchase screens against the stub server: the product list, the
 * product page, the plan choice made through the page's JavaScript bridge, the health declaration,
 * the policy form and the payment popup. Each test launches an activity or follows the one the
 * previous step started. It calls settle so queued requests and UI work finish, then checks
 * started intents, toasts, joined row texts and the orders and contacts the server store kept.
 * Plan choice creates an order only for a signed-in user, so most tests call login before
 * productPage.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralix.db.UserDb;
import com.zenralix.model.IntentDataDetailWritePolicy;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.ConfirmOrderActivity;
import com.zenralix.ui.product.ExtraNotifyActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.ui.product.ProductListActivity;
import com.zenralix.ui.product.WritePolicyActivity;
import com.zenralix.ui.product.adapter.ProductListAdapt;
import com.zenralix.utils.DateUtil;
import com.zenralix.utils.http.GsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/**
 * Uses the user-step helpers of InsuranceTestBase (tap, type, choose, pickDate, productPage,
 * choosePlan, fillInPolicy) together with the launch, follow and settle helpers.
 */
public class InsuranceBuyTest extends InsuranceTestBase {

    /** Home "more" opens the product list from NewProduct/index; the header button follows flag, a row opens its product page. */
    @Test
    public void productListFromHome() throws Exception {
        // Changes the stored first-launcher state in UserDb before MainActivity is launched, as
        // the policies test also does before opening the Mine tab.
        UserDb.changeFirstLauncher(RuntimeEnvironment.getApplication());
        Activity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.fragment_home_insureancelist_more).performClick();
        // follow returns the activity that the click on main started, so the next assertions run
        // on the list screen.
        Activity list = follow(main);
        assertTrue(list instanceof ProductListActivity);
        // Lets the list's request answer and the adapter fill before its rows are read.
        settle();
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // The adapter holds as many items as the store's products table, so the list shows every
        // seeded product with none dropped.
        assertEquals(server.store().t("products").size(), ((ProductListAdapt) rv.getAdapter()).getData().size());
        // texts joins a row's text with " | ", so the third row must show name, summary and price
        // in that order.
        assertTrue(texts(row(rv, 2)).contains("少儿住院医疗险 | 住院费用报销，最高200万 | 99.00"));
        tap(row(rv, 0).findViewById(R.id.activity_product_list_head_bt)); // flag 1: the member card page
        // started only reads the class of the activity the list started; it is not followed, so
        // the list stays the current screen.
        assertEquals(MinPriviActivity.class.getName(), started(list));
        tap(row(rv, 2).findViewById(R.id.item_product_list_bt));
        Activity page = follow(list);
        assertTrue(page instanceof ProductDetailActivity);
        // The row passes its product number under the extra key spelled "product_mun", which
        // productPage also uses.
        assertEquals("100201", page.getIntent().getStringExtra("product_mun"));
        // For this user the row leaves the gift flag out; the VIP test shows a member's row that
        // sends it.
        assertFalse(page.getIntent().hasExtra("product_is_send"));
        // The page's web view loads the detail link built from the same product number.
        assertEquals("https://wap.app.example/NewProduct/detail?pro_num=100201",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_detail)).getLastLoadedUrl());
    }

    /** The page's plan choice asks for sign-in, then prices it and makes an order draft; which screen follows depends on the product. */
    @Test
    public void choosingPlanMakesOrderDraft() throws Exception {
        // No one is signed in yet, so the first plan choice must be redirected.
        ProductDetailActivity page = productPage("101011", false);
        choosePlan(page, "{\"plan_type\":\"2\",\"buy_num\":\"2\"}");
        // Without a login, the plan choice starts LoginActivity instead of pricing the plan.
        assertEquals(LoginActivity.class.getName(), started(page));

        login("13800000001", "abc12345");
        choosePlan(page, "{\"plan_type\":\"2\",\"buy_num\":\"9\"}");
        // A count of 9 is outside the allowed range of 1 to 5, so the page only toasts and starts
        // nothing.
        assertEquals("购买份数为1-5份", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        choosePlan(page, "{\"plan_type\":\"2\",\"buy_num\":\"2\"}");
        // This product leads to the health declaration before the form.
        Activity notify = follow(page);
        assertTrue(notify instanceof ExtraNotifyActivity);
        // The draft travels as JSON in an intent extra and is read back with the same Gson helper
        // the app uses.
        IntentDataDetailWritePolicy draft = GsonUtils.parseJSON(notify.getIntent().getStringExtra("detail_write_policy"), IntentDataDetailWritePolicy.class);
        // Two copies of plan 2 total 116.00, which is 58.00 per copy.
        assertEquals("116.00", draft.getTotalPrice());
        assertEquals(2, draft.getBuyNumber());
        // The draft's order number is already a server order with the same amount, still unpaid
        // before any payment.
        Map<String, Object> order = server.store().order(draft.getOrderNumberId());
        assertEquals("116.00", order.get("amount"));
        assertEquals(false, order.get("paid"));

        // other products skip the health declaration; an unset plan is plan 0, one copy
        ProductDetailActivity other = productPage("100201", false);
        // An empty choice is priced as one copy at 99.00, shown in the total with the currency
        // sign.
        choosePlan(other, "{}");
        Activity write = follow(other);
        assertTrue(write instanceof WritePolicyActivity);
        assertTrue(texts(write.getWindow().getDecorView()).contains("少儿住院医疗险 | 起保日期 | 购买份数 | 1 |"));
        assertEquals("￥99.00", ((TextView) write.findViewById(R.id.tv_policy_price_total)).getText().toString());
    }

    /** The health declaration goes on with "no", stops with "yes", and asks for a choice first. */
    @Test
    public void healthDeclaration() throws Exception {
        // Signing in first lets the plan choice skip LoginActivity and open the declaration
        // directly.
        login("13800000001", "abc12345");
        ProductDetailActivity page = productPage("101011", false);
        choosePlan(page, "{}");
        Activity notify = follow(page);
        // The declaration text is the string resource specific to product 101011.
        assertEquals(notify.getString(R.string.health_notify_content_pinan_101011),
                ((TextView) notify.findViewById(R.id.tv_extra_notify_content)).getText().toString());
        tap(notify, R.id.tv_btn_next);
        // Next without a yes or no answer only toasts.
        assertEquals("您尚未选择是否存在上述状况~", ShadowToast.getTextOfLatestToast());
        tap(notify, R.id.tv_btn_yes);
        tap(notify, R.id.tv_btn_next);
        // A "yes" answer opens a dialog that refuses the purchase, and the assertion after it
        // shows nothing was started.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的健康告知存在问题，暂无法进行投保"));
        assertNull(shadowOf(notify).getNextStartedActivity());
        tap(notify, R.id.tv_btn_no);
        tap(notify, R.id.tv_btn_next);
        Activity write = follow(notify);
        assertTrue(write instanceof WritePolicyActivity);
        // A "no" answer passes the same draft JSON, unchanged, on to the policy form.
        assertEquals(notify.getIntent().getStringExtra("detail_write_policy"), write.getIntent().getStringExtra("detail_write_policy"));
    }

    /** The filled-in policy is posted and checked, then Alipay answers unpaid and the unpaid tab shows the order. */
    @Test
    public void fillInPolicyThenAlipayLeavesItUnpaid() throws Exception {
        login("13800000001", "abc12345");
        ProductDetailActivity page = productPage("100201", false);
        // sentUrls starts recording request URLs before the plan is chosen, so the existsApplicant
        // request can be found in the list afterwards.
        List<String> sent = sentUrls();
        choosePlan(page, "{\"plan_type\":\"1\"}");
        assertHttps(sent, "LongZhu/existsApplicant"); // it carries the token
        Activity write = follow(page);
        settle();
        // Submit stays disabled until the form is complete.
        assertFalse(write.findViewById(R.id.tv_btn_write_policy_submit).isEnabled());
        fillInPolicy(write);
        tap(write, R.id.tv_btn_write_policy_submit);
        settle();
        Activity confirm = follow(write);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        // The confirm page receives only the order number; the remaining assertions read the
        // stored order by it.
        String no = confirm.getIntent().getStringExtra("order_number");
        Map<String, Object> order = server.store().order(no);
        // Seven stored fields are joined with spaces for one comparison; the insured's birthday
        // 2020-03-15 is the 20200315 part of the ID number typed by fillInPolicy, and s_time is
        // tomorrow because fillInPolicy picks one day ahead.
        assertEquals("林晓雨 440305199005010023 林小鱼 2020-03-15 1 7 " + DateUtil.addDay(1),
                order.get("t_name") + " " + order.get("t_paper_num") + " " + order.get("b_name") + " " + order.get("b_birth") + " "
                        + order.get("b_sex") + " " + order.get("b_relation") + " " + order.get("s_time"));
        // both people are kept as frequent contacts
        assertEquals("440305202003151230", Store.str(server.store().find("contacts", "name", "林小鱼").get("certificate")));

        // Lets the confirm page load its order summary before its text is read.
        settle();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("少儿住院医疗险 | 被保险人： | 林小鱼 |"));
        tap(confirm, R.id.activity_confirm_btn_import_order);
        PopupWindow pop = popup();
        // The balance row stays disabled because this user has no privilege balance.
        assertFalse(pop.getContentView().findViewById(R.id.other_rl_alPay).isEnabled()); // no privilege balance
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.confirm_rl_alPay_wechar).getVisibility());
        tap(pop.getContentView().findViewById(R.id.tv_confirm_pay));
        settle();
        // The payment answer arrives asynchronously, so the test polls until the confirm page has
        // started its next activity.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Activity mine = follow(confirm);
        assertTrue(mine instanceof MinePolicyActivity);
        assertTrue(shadowOf((WebView) mine.findViewById(R.id.webview_activity_link)).getLastLoadedUrl().startsWith("https://m.shop.example/ucenter/myMall?platform=2&"));
        ViewPager pager = mine.findViewById(R.id.pager_policy);
        // After a failed payment My policies opens on the tab at index 2.
        assertEquals(2, pager.getCurrentItem()); // 待支付
        settle();
        // The new order appears on that tab with its insured name.
        assertTrue(texts(tab(mine, 2)).contains("少儿住院医疗险 | 被保险人： | 林小鱼 |"));
        assertEquals(false, order.get("paid"));
    }

    /**
     * Finds a pager page by the tag FragmentPagerAdapter gives it ("android:switcher:" + pager id
     * + ":" + position) and returns that page's view.
     */
    static View tab(Activity mine, int i) {
        Fragment f = ((AppCompatActivity) mine).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_policy + ":" + i);
        return f.getView();
    }

    /** The checks that guard the policy form: order of sections, names, ID type and number (the ID card fills birthday and sex), phone, e-mail, dates, terms. */
    @Test
    public void writePolicyChecks() throws Exception {
        // This user has no frequent contacts, which the third step below relies on.
        login("13800000002", "qwe45678"); // no frequent contacts
        ProductDetailActivity page = productPage("100201", false);
        choosePlan(page, "{}");
        Activity w = follow(page);
        settle();
        // Each pair is a view id name and the toast a tap on it must raise; the order matters
        // because each section is locked until the one before it is done.
        String[][] steps = {
                {"tv_policy_person_insure_state", "请先选择与被保险人关系"},
                {"tv_policy_person_insured_state", "请先填写完整投保人信息"},
                {"tv_btn_policy_person_insure_contacts", "您暂无常用联系人"}};
        for (String[] s : steps) {
            // id resolves the name through resources because the table holds names, not R
            // constants.
            tap(w, id(w, s[0]));
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
        tap(w, R.id.tv_policy_relation_name);
        // The holder section opens only once a relation is chosen.
        choose(1); // 父亲
        tap(w, R.id.tv_policy_person_insure_state);
        next(w, "姓名不能为空");
        type(w, R.id.edt_policy_person_insure_name, "林");
        // A one-character name is rejected; the next try shows Latin letters with a space are
        // rejected too.
        next(w, "姓名格式不正确");
        type(w, R.id.edt_policy_person_insure_name, "Lin Hai");
        next(w, "姓名格式不正确");
        type(w, R.id.edt_policy_person_insure_name, "林海");
        next(w, "请选择证件类型");
        tap(w, R.id.tv_policy_person_insure_id_type);
        choose(2); // 身份证
        next(w, "证件号码不能为空");
        type(w, R.id.edt_policy_person_insure_id_number, "110105198808081019");
        // The number differs from the accepted one only in its last digit, the ID check digit, so
        // this tests the checksum.
        next(w, "身份证号格式不正确");
        type(w, R.id.edt_policy_person_insure_id_number, "110105198808081018");
        // An accepted ID card fills the birthday from digits 7 to 14 (19880808 becomes 1988-08-08)
        // and selects the sex.
        assertEquals("1988-08-08", ((TextView) w.findViewById(R.id.tv_policy_person_insure_birthday)).getText().toString());
        assertTrue(w.findViewById(R.id.tv_policy_person_insure_sex_man).isSelected());
        tap(w, R.id.tv_policy_person_insure_sex_woman); // the ID card decides
        // Tapping the other sex leaves the ID card's choice selected.
        assertTrue(w.findViewById(R.id.tv_policy_person_insure_sex_man).isSelected());
        next(w, "请输入正确的手机号");
        type(w, R.id.edt_policy_person_insure_phone_number, "1380000");
        // Seven digits still fail the phone check; the eleven-digit number on the next step
        // passes.
        next(w, "请输入正确的手机号");
        type(w, R.id.edt_policy_person_insure_phone_number, "13800000002");
        type(w, R.id.edt_policy_person_insure_email, "linhai@");
        // An address with nothing after the @ is rejected.
        next(w, "请输入正确的邮箱");
        type(w, R.id.edt_policy_person_insure_email, "linhai@example.com");
        tap(w, R.id.tv_btn_policy_person_insure_next);
        // The holder section marks itself filled once every field passes.
        assertEquals("已填", ((TextView) w.findViewById(R.id.tv_policy_person_insure_state)).getText().toString());

        // the insured by birth certificate: birthday and sex are chosen by hand
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_policy_person_insured).getVisibility());
        type(w, R.id.edt_policy_person_insured_name, "林小海");
        tap(w, R.id.tv_policy_person_insured_id_type);
        choose(1); // 出生证
        // With a birth certificate nothing is derived from the number, so the next steps ask for
        // birthday and sex separately.
        type(w, R.id.edt_policy_person_insured_id_number, "O440123456");
        tap(w, R.id.tv_btn_policy_person_insured_next);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        tap(w, R.id.tv_policy_person_insured_birthday);
        // A birthday about 700 days before today.
        pickDate(-700);
        tap(w, R.id.tv_btn_policy_person_insured_next);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        tap(w, R.id.tv_policy_person_insured_sex_woman);
        tap(w, R.id.tv_btn_policy_person_insured_next);
        assertEquals("已填", ((TextView) w.findViewById(R.id.tv_policy_person_insured_state)).getText().toString());

        View submit = w.findViewById(R.id.tv_btn_write_policy_submit);
        // Both people are filled but submit waits for a start date.
        assertFalse(submit.isEnabled()); // no start date yet
        tap(w, R.id.tv_policy_start_date);
        pickDate(3);
        tap(submit);
        // With a start date but the terms box unticked, submit toasts instead of posting.
        assertEquals("请同意《保险条款》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    /**
     * Looks up a view id by its resource name in the activity's package.
     */
    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /**
     * Taps the holder section's next button and checks the toast it raises.
     */
    private static void next(Activity w, String toast) {
        tap(w, R.id.tv_btn_policy_person_insure_next);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
