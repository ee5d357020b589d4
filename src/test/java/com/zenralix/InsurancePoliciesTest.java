/*
 * Checks My policies: orders in each state are made through the stub server's own endpoints, then
 * the pager's five tabs, the e-policy download and the order and pay links are checked. order
 * posts the two requests the purchase screens send, notifyPaid marks orders paid, and term
 * rewrites an order's dates in the store. The list helpers locate a tab's RecyclerView by the
 * pager's fragment tags, and names reads each row's insured name from its joined text.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zenralix.db.UserDb;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.mine.policy.MinePolicyDetailActivity;
import com.zenralix.ui.product.ConfirmOrderActivity;
import com.zenralix.utils.DateUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.Store;

/**
 * Uses the insurance helpers together with the login, launch, follow, settle, row and texts
 * helpers.
 */
public class InsurancePoliciesTest extends InsuranceTestBase {

    /** My policies from the Mine tab: the five tabs by state, order detail, pay from the list, the e-policy PDF and its open dialog. */
    @Test
    public void myPoliciesByState() throws Exception {
        // login returns the access token, which order passes to the server directly.
        String token = login("13800000001", "abc12345");
        // Each order gets its own insured name so every tab's contents can be told apart by names.
        String unpaid = order(token, "小一"), waiting = order(token, "小二"), inForce = order(token, "小三"), ended = order(token, "小四");
        // The first order is left unpaid.
        for (String no : new String[]{waiting, inForce, ended}) assertTrue(server.notifyPaid(no)); // as the pay service reports
        // the insurer's dates as they stand once a term has begun or ended (the server reads today's date)
        term(inForce, -10, 354);
        // Ended: ran from 400 days ago to 36 days ago.
        term(ended, -400, -36);

        UserDb.changeFirstLauncher(RuntimeEnvironment.getApplication());
        Activity main = mineTab();
        settle();
        tap(main, R.id.fragment_mine_ll_insurance);
        Activity mine = follow(main);
        assertTrue(mine instanceof MinePolicyActivity);
        // The Mine web view is opened with the signed-in token.
        assertEquals("https://m.shop.example/ucenter/myMall?platform=2&access_token=" + token,
                shadowOf((WebView) mine.findViewById(R.id.webview_activity_link)).getLastLoadedUrl());
        tap(mine, R.id.ll_title_policy);

        // The all tab lists the four orders newest first; each other tab holds the one order in
        // its state.
        String[] expect = {"小四 小三 小二 小一", "小三", "小一", "小二", "小四"}; // 全部 保障中 待支付 未生效 已失效
        ViewPager pager = mine.findViewById(R.id.pager_policy);
        for (int i = 0; i < expect.length; i++) {
            // Each tab is selected and settled before its list is read, so its fragment exists and
            // its data has loaded.
            pager.setCurrentItem(i);
            settle();
            assertEquals(expect[i], names(list(mine, i)));
        }

        // the policy in force: its e-policy is downloaded from the server to storage, then offered for opening
        pager.setCurrentItem(1);
        // The only row on the in-force tab is that order.
        View row = row(list(mine, 1), 0);
        // Paid orders show no pay button.
        assertEquals(View.GONE, row.findViewById(R.id.item_policy_btn_pay).getVisibility());
        tap(row.findViewById(R.id.item_policy_btn_electronic_Policy));
        settle();
        String policyNum = Store.str(server.store().order(inForce).get("policy_num"));
        // The download is saved under external storage with the policy number as file name.
        File pdf = new File(Environment.getExternalStorageDirectory(), "LongZhuBao/Download/" + policyNum + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the file must start with the PDF signature
        // bytes.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(mine.getString(R.string.open_file_confirm)));
        tap(dialog.findViewById(R.id.btnOk));
        Intent view = shadowOf(mine).getNextStartedActivity();
        // Confirming the dialog starts a view intent for a PDF.
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());

        // order detail page and paying the unpaid one from the list
        tap(row.findViewById(R.id.item_policy_btn_policy));
        Activity detail = follow(mine);
        assertTrue(detail instanceof MinePolicyDetailActivity);
        // The detail link carries the order number and the token.
        assertEquals("http://wap.insure.example/LongZhu/orderDetail?platform=2&num_id=" + inForce + "&access_token=" + token,
                shadowOf((WebView) detail.findViewById(R.id.webview_activity_link)).getLastLoadedUrl());
        pager.setCurrentItem(2);
        // The unpaid tab's row pay button opens the confirm page for that order.
        tap(row(list(mine, 2), 0).findViewById(R.id.item_policy_btn_pay));
        Activity confirm = follow(mine);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        assertEquals(unpaid, confirm.getIntent().getStringExtra("order_number"));
    }

    /** An order drafted and posted through the server's own endpoints, as the purchase screens send them. */
    private static String order(String token, String insured) throws Exception {
        // existsApplicant creates the order draft and returns its number in data.num_id.
        String no = post("LongZhu/existsApplicant", "access_token", token, "pro_num", "100201", "submit_plan_type", "1",
                "buy_num", "1", "total_price", "99.00", "is_free_assurance", "0").getJSONObject("data").getString("num_id");
        // The insured's certificate number is built from the name's hashCode, so each insured gets
        // a different one.
        JSONObject r = post("App/postOrder", "access_token", token, "num_id", no, "t_name", "林晓雨", "t_paper_type", "1",
                "t_paper_num", "440305199005010023", "t_tel", "13800000001", "b_name", insured, "b_paper_type", "7",
                "b_paper_num", "O4401" + insured.hashCode(), "b_relation", "7", "s_time", DateUtil.addDay(1));
        // The test requires the posted order to answer with status 1000.
        assertEquals(1000, r.getInt("status"));
        return no;
    }

    /**
     * Finds the tab's fragment by its pager tag, then the plain RecyclerView inside the
     * SuperRecyclerView.
     */
    private static RecyclerView list(Activity mine, int tab) {
        Fragment f = ((AppCompatActivity) mine).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_policy + ":" + tab);
        return ((SuperRecyclerView) f.getView().findViewById(R.id.rv_policy_all)).getRecyclerView();
    }

    /** The insured names of a list's rows, in order. */
    private static String names(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            String t = texts(row(rv, i));
            // The label plus separator is 8 chars, so for a row such as "… | 被保险人： | 小三 | …" the
            // slice starts at the name and is cut at the next " |".
            String name = t.substring(t.indexOf("被保险人： | ") + 8);
            sb.append(sb.length() > 0 ? " " : "").append(name, 0, name.indexOf(" |"));
        }
        return sb.toString();
    }

    private static void term(String no, int from, int to) {
        // Both dates are changed while holding the store's monitor, so code that locks the same
        // store sees them change together.
        synchronized (server.store()) {
            Map<String, Object> o = server.store().order(no);
            o.put("s_time", DateUtil.addDay(from));
            o.put("e_time", DateUtil.addDay(to));
        }
    }
}
