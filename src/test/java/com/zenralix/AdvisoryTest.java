/*
 * Tests of the web pages shown inside the app: the Q&A tab's page bridge, paying for a course from
 * a page, and the big-class tab's lists. Pages call the app through a JavaScript interface
 * registered as android. The tests call that interface directly, through bridge or FragmentWenda's
 * interface, and read each page's loaded URL with lastUrl. fund makes the account a paid member
 * through the server, so its card balance can pay. waitPopup finds the pay popup that appkcpay
 * opens.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.zenralix.db.UserDb;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.home.FragmentWenda;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

public class AdvisoryTest extends AppTestBase {

    /** Q&A tab: the page's bridges open AdvisoryDetailActivity on the paths they name; asking needs login. */
    @Test
    public void wendaBridgesOpenPages() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // mian_tab_rl_2 opens the Q&A tab and its web page.
        click(main.findViewById(R.id.mian_tab_rl_2));
        WebView web = (WebView) main.findViewById(R.id.web_acitivity);
        assertEquals("https://m.appserver.example/consult/teacherwd", shadowOf(web).getLastLoadedUrl());
        FragmentWenda.JavaScriptInterface js = (FragmentWenda.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");

        // Bridge paths are relative, and the page that opens is the http host plus the path, not
        // the https host the tab itself loaded.
        js.app_gosearch("/consult/search");
        Activity page = follow(main);
        assertTrue(page instanceof AdvisoryDetailActivity);
        assertEquals("http://m.appserver.example/consult/search", lastUrl(page));
        js.app_teach("/consult/teacherDetail/3");
        assertEquals("http://m.appserver.example/consult/teacherDetail/3", lastUrl(follow(main)));
        js.app_formy("/consult/myZx");
        assertEquals("http://m.appserver.example/consult/myZx", lastUrl(follow(main)));

        // Logged out, asking opens LoginActivity; after login, the same call opens the consultType
        // page.
        js.app_flex_login();
        assertTrue(follow(main) instanceof LoginActivity);
        login("13800000002", "qwe45678");
        js.app_flex_login();
        assertEquals("http://m.appserver.example/consult/consultType", lastUrl(follow(main)));
    }

    /** Course pay from a home course: the consume card (funded by a paid member order) pays in full and the player reopens. */
    @Test
    public void coursePaidWithConsumeCard() throws Exception {
        String token = login("13800000001", "abc12345");
        // Funding gives the card the balance the pay popup draws on.
        fund(token);
        MainActivity main = launch(MainActivity.class, null);
        final ViewGroup courses = (ViewGroup) main.findViewById(R.id.fragment_home_course_list);
        // The course list fills asynchronously from the server.
        waitFor(() -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        Activity page = follow(main);
        assertEquals("http://m.babycare.example/aplayer/1", lastUrl(page));

        bridge(page).appkcpay("1");
        PopupWindow pop = waitPopup();
        assertEquals("19.90", ((TextView) pop.getContentView().findViewById(R.id.confirm_tv_money)).getText().toString());
        pop.getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        // After paying, the player page reopens with the user's token appended.
        assertEquals("http://m.lesson.example/aplayer/1?access_token=" + token, lastUrl(follow(page)));
        // 79.10 is left after paying 19.90, so the card held 99.00 beforehand.
        assertEquals("79.10", Store.str(server.store().user("13800000001").get("privilege_money")));

        // the page's own title bar (home "more" opens it with the bar shown) closes it
        click(main.findViewById(R.id.fragment_home_course_more));
        Activity more = follow(main);
        click(more.findViewById(R.id.titlebar_left));
        assertTrue(more.isFinishing());
    }

    /** The pay popup's checks; Alipay answers unpaid and WeChat is not installed: the order stays unpaid. */
    @Test
    public void coursePayChecksAndThirdParties() throws Exception {
        fund(login("13800000001", "abc12345"));
        // AdvisoryDetailActivity takes the page to load from the advisory_url extra.
        Intent in = new Intent().putExtra("advisory_url", "http://m.lesson.example/education/introduce/4");
        AdvisoryDetailActivity page = launch(AdvisoryDetailActivity.class, in);
        bridge(page).appkcpay("4");
        PopupWindow pop = waitPopup();
        View v = pop.getContentView();
        v.findViewById(R.id.tv_confirm_pay).performClick();
        // The card balance alone is not enough for course 4, so a third-party method is demanded.
        assertEquals("特权金不足，请再选择一种第三方支付", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.paystype_else_show_ll).performClick();
        v.findViewById(R.id.tv_confirm_pay).performClick();
        // Opening the other methods without choosing one is refused.
        assertEquals("请选择至少一种支付方式", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.paystype_default_alipay_ll).performClick();
        v.findViewById(R.id.tv_confirm_pay).performClick();
        // The Alipay attempt ends in a failure toast, leaving the order unpaid.
        waitFor(() -> "付款失败".equals(ShadowToast.getTextOfLatestToast()));

        bridge(page).appkcpay("4");
        pop = waitPopup();
        pop.getContentView().findViewById(R.id.paystype_else_show_ll).performClick();
        pop.getContentView().findViewById(R.id.paystype_default_weixin_ll).performClick();
        pop.getContentView().findViewById(R.id.tv_confirm_pay).performClick();
        // The WeChat attempt is awaited through the UserDb flag for the page's context turning
        // true.
        waitFor(() -> UserDb.getIsAdvisory_Weix(page));
        // No activity was started for the WeChat attempt.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // Every order in the store for course 4 is still unpaid.
        for (Map<String, Object> o : server.store().all("orders", "course_id", "4")) assertEquals(false, o.get("paid"));
    }

    /** Big-class tab: teachers' slider and series from the store; taps open the pages the code names. */
    @Test
    public void bigClassTabListsTeachersAndSeries() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.mian_tab_rl_3));
        final ViewGroup list = (ViewGroup) main.findViewById(R.id.fragment_bigclass_class_list);
        // The store yields exactly two series for the list.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("科学育儿系列课 | 120分钟/12节课     3560人购买"));
        list.getChildAt(1).performClick();
        assertEquals("http://m.consult.example/education/education-payhtml/2", lastUrl(follow(main)));
        click(main.findViewById(R.id.apply_advisory));
        assertEquals("http://m.consult.example/education/mentorlist", lastUrl(follow(main)));

        SliderLayout slider = (SliderLayout) main.findViewById(R.id.fragment_bigclass_slider);
        // The first slide view found inside the slider.
        View slide = slider.findViewById(R.id.item_group_bigclass_ll);
        assertTrue(texts(slide).contains("新生儿喂养全攻略 | 王丽   儿科主治医师 | 1320人听过"));
        slide.performClick();
        assertEquals("http://m.app.example/aplayer/1", lastUrl(follow(main)));
    }

    /**
     * The cast assumes the page's web_acitivity carries an AdvisoryDetailActivity bridge under the
     * name android.
     */
    static AdvisoryDetailActivity.JavaScriptInterface bridge(Activity page) {
        WebView web = (WebView) page.findViewById(R.id.web_acitivity);
        return (AdvisoryDetailActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
    }

    static PopupWindow waitPopup() throws Exception {
        // A one-element array lets the lambda keep the popup it found.
        final PopupWindow[] pop = new PopupWindow[1];
        // The popup already present before the call is remembered, so an old one still showing
        // cannot end the wait; only a different popup that is showing can.
        final PopupWindow old = popup();
        waitFor(() -> (pop[0] = popup()) != null && pop[0] != old && pop[0].isShowing());
        return pop[0];
    }

    /** Buys the member card through the server and reports it paid, as the pay service would; its value is the card balance. */
    static void fund(String token) throws Exception {
        // Opens the member card with pay_type 1; a status other than 1000 returns without funding.
        JSONObject r = post("UserVip/open", "access_token", token, "pay_type", "1");
        if (r.getInt("status") != 1000) return; // already a member
        String link = r.getJSONObject("data").getString("link");
        // The regex keeps the text after out_trade_no= up to the next & or the end: a link ending
        // in ?out_trade_no=T42&x=1 gives T42. notifyPaid must then report that order as paid.
        assertTrue(server.notifyPaid(link.replaceAll(".*out_trade_no=([^&]+).*", "$1")));
    }

    static String lastUrl(Activity page) {
        // Reads the last URL loaded into the web_acitivity WebView of the given page.
        return shadowOf((WebView) page.findViewById(R.id.web_acitivity)).getLastLoadedUrl();
    }
}
