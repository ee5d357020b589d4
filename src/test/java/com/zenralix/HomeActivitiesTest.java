/*
 * Robolectric tests for the activity list and the activity web page, run against a stub server
 * whose store seeds the rows, settings and share links. openList reaches the list from the home
 * tab and waits for its rows. bridge fetches the object the page's WebView exposes to script as
 * "android", and call invokes one of its methods by reflection, so a test can act as the page's
 * script would. Expected titles, links and share URLs are read from server.store() rather than
 * written as literals, and each test checks the Intent, dialog or toast that a bridge method or
 * tap leaves behind.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoActivity;
import com.zenralix.ui.mine.HelpActivity;
import com.zenralix.ui.mine.discount.DiscountActivity;
import com.zenralix.ui.mine.expense.ExpenseActivity;
import com.zenralix.ui.mine.policy.MinePolicyActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.ui.product.ActivityListActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.ui.product.ProductListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** The activities list and the activity page with its bridges, share-unlock and the share sheet. */
public class HomeActivitiesTest extends AppTestBase {

    /** The home tab's floating icon opens the list, filled from index/getActivity. */
    private static ActivityListActivity openList() throws Exception {
        // home() returns only after the home tab's course list has rows, so the floating icon is
        // already laid out when it is clicked.
        Activity main = HomeTabTest.home();
        click(main.findViewById(R.id.home_suspension_hb));
        // The cast fails the test at once if the icon started any screen other than the list.
        final ActivityListActivity list = (ActivityListActivity) follow(main);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // Rows come from an asynchronous request, so callers would otherwise read an empty
        // RecyclerView; one child is enough to show the first page has arrived.
        waitFor(() -> rv.getChildCount() > 0);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.mRecyclerView);
    }

    /** Row i of the list, scrolled into view. */
    private static View row(Activity list, int i) {
        // Delegates to the overload that takes the RecyclerView itself and scrolls row i into
        // view.
        return row(rows(list), i);
    }

    private static Object bridge(Activity a) {
        // "android" is the name under which the detail screen registered its script bridge on the
        // page's WebView.
        return shadowOf((WebView) a.findViewById(R.id.web_acitivity)).getJavascriptInterface("android");
    }

    private static void call(Object js, String method, String... args) throws Exception {
        // Every bridge method takes only String parameters, so the signature is built from the
        // argument count: call(js, "share", "x") looks up share(String) and a bare call looks up a
        // no-argument method.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // A wrong name or arity throws NoSuchMethodException and fails the test. The cast to
        // Object[] makes invoke spread args as separate arguments instead of passing the array as
        // a single one.
        js.getClass().getMethod(method, types).invoke(js, (Object[]) args);
    }

    /** Only the running activity opens; its page loads the link; the title bar's right text needs a login. */
    @Test
    public void listOpensOnlyRunningActivities() throws Exception {
        ActivityListActivity list = openList();
        // seed: 1 running, 2 not started, 3 ended
        assertTrue(texts(row(list, 2)).contains("活动已结束"));
        assertTrue(texts(row(list, 1)).contains("活动未开始"));
        // Clicking the two rows that are not running must start nothing.
        click(row(list, 2));
        click(row(list, 1));
        // getNextStartedActivity consumes the queue, so one null check covers both clicks above.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Only the running row shows a countdown label.
        assertTrue(texts(row(list, 0)).contains("剩余时间："));
        click(row(list, 0));
        Activity detail = follow(list);
        assertTrue(detail instanceof ActivityDetailActivity);
        // The first stored activity is the running one. Its title must reach the title bar, and
        // its act_link must be what the WebView loads.
        Map<String, Object> running = server.store().t("activities").get(0);
        assertEquals(Store.str(running.get("title")), ((TextView) detail.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(Store.str(running.get("act_link")),
                shadowOf((WebView) detail.findViewById(R.id.web_acitivity)).getLastLoadedUrl());

        // a second page is empty: the list keeps its rows
        list.onLoadMoreRequested();
        // settle lets the load-more request finish. A count still of 3 shows an empty page neither
        // appended rows nor cleared the list.
        settle();
        assertEquals(3, ((BaseQuickAdapter<?, ?>) rows(list).getAdapter()).getData().size());

        // While logged out, the right title text sends the user to LoginActivity instead of the
        // user's own activities.
        click(list.findViewById(R.id.titlebar_right_tv));
        assertEquals(LoginActivity.class.getName(), started(list));
        // After logging in with a seeded account, the same click opens HelpActivity with the
        // "我的活动" title extra.
        login("13800000001", "abc12345");
        click(list.findViewById(R.id.titlebar_right_tv));
        Intent mine = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我的活动", mine.getStringExtra("title_name"));
    }

    /** The page's bridge methods open the screens they name; a login asked for by the page reopens it after login. */
    @Test
    public void bridgesOpenTheirScreens() throws Exception {
        // The detail screen takes its title and the link it loads from these two extras.
        Intent in = new Intent().putExtra("group_activity_title", "活动")
                .putExtra("group_activity_link", "http://m.babycare.example/activity/springFestival");
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, in);
        Object js = bridge(detail);
        // Each route names a bridge method, the screen it must start and an optional single
        // argument. Here no one is logged in, so "personal" and "share" end on LoginActivity,
        // while both rank methods open another ActivityDetailActivity.
        Object[][] routes = {
                {"app_look_order", MinePolicyActivity.class},
                {"app_go_center", ExpenseActivity.class},
                {"app_act_my", DiscountActivity.class},
                {"app_jumptoshengji", MinPriviActivity.class},
                {"app_vote_special", MinPriviActivity.class},
                {"app_insurance_list", ProductListActivity.class},
                {"personal", LoginActivity.class},
                {"share", LoginActivity.class, "x"},
                {"app_insurance_detail", ProductDetailActivity.class, "101011"},
                {"app_go_babyInfo", NewBabyInfoActivity.class, "2"},
                {"app_go_Rank", ActivityDetailActivity.class, "1"},
                {"app_go_RankDetail", ActivityDetailActivity.class, "1"},
                {"app_act_index", MainActivity.class},
        };
        for (Object[] r : routes) {
            // Only routes with a third element pass an argument.
            String[] args = r.length > 2 ? new String[]{(String) r[2]} : new String[0];
            call(js, (String) r[0], args);
            Intent i = shadowOf(detail).getNextStartedActivity();
            // The method name is the assertion message, so a failure names the route that broke.
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), i.getComponent().getClassName());
        }
        // The argument passed to app_go_babyInfo arrives unchanged as the "bid" extra.
        call(js, "app_go_babyInfo", "2");
        assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("bid"));
        call(js, "app_look_order");
        // app_look_order hands a fixed order link to the screen it opens.
        assertEquals("https://m.sample-insure.example/ucenter/myMall?platform=2", shadowOf(detail).getNextStartedActivity().getStringExtra("link"));

        // Unlike the routes above, app_act_login starts login for a result, so the page can react
        // when login finishes.
        call(js, "app_act_login");
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // login returns the token that must later appear on the reopened page's link.
        String token = login("13800000001", "abc12345");
        // Feeding RESULT_OK back makes the page start a fresh copy of itself and finish the
        // current one.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        // reopened logged in: the token rides on the link, and the login bridges no longer ask
        ActivityDetailActivity reopened = (ActivityDetailActivity) launch(ActivityDetailActivity.class, again);
        String url = shadowOf((WebView) reopened.findViewById(R.id.web_acitivity)).getLastLoadedUrl();
        // The loaded URL is the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.endsWith("?access_token=" + token));
        // Once logged in, app_login_page only shows a toast instead of asking for login again.
        call(bridge(reopened), "app_login_page");
        assertEquals("已登录，响应交互按钮了", ShadowToast.getTextOfLatestToast());
        call(bridge(reopened), "share", "x");
        // Logged in, share opens a page tagged 6 rather than LoginActivity.
        assertEquals(6, shadowOf(reopened).getNextStartedActivity().getIntExtra("group_activity_tag", 0));
        call(bridge(reopened), "app_baby_back", "1");
        // app_baby_back closes the page.
        assertTrue(reopened.isFinishing());
    }

    /** An unlock-card page shows the share button; share_unlock fills the share sheet, whose rows copy, hand over and fail. */
    @Test
    public void shareUnlockFeedsShareDialog() throws Exception {
        // Tag 3 with an unlock-card link makes the title bar's right text act as a share button.
        Intent in = new Intent().putExtra("group_activity_title", "解锁福利")
                .putExtra("group_activity_link", "http://m.babycare.example/UnlockBenefits/unlock_card")
                .putExtra("group_activity_tag", 3);
        ActivityDetailActivity detail = launch(ActivityDetailActivity.class, in);
        click(detail.findViewById(R.id.titlebar_right_tv));
        // The share sheet shows only after its share data comes back from the server, so the test
        // waits for a showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        // The expected link is read from the store's shares table, matched by event key.
        Map<String, Object> row = server.store().find("shares", "event_key", "");

        // Copy puts the link on the clipboard, shows a toast and leaves the sheet open.
        click(share.findViewById(R.id.dialog_share_ll_copy));
        assertEquals("地址已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Store.str(row.get("link")), cm.getText().toString());
        assertTrue(share.isShowing());

        // "More" wraps an ACTION_SEND intent in a system chooser; EXTRA_INTENT carries the link as
        // text.
        click(share.findViewById(R.id.dialog_share_ll_more));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Store.str(row.get("link")), send.getStringExtra(Intent.EXTRA_TEXT));

        // no WeChat client here: the share service answers with an error
        click(share.findViewById(R.id.dialog_share_ll_weChat));
        // A failed WeChat share closes the sheet as well as showing the failure toast.
        assertFalse(share.isShowing());
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());

        // the vote page's bridge asks with its own event key; the cancel row closes the sheet
        in.putExtra("group_activity_link", "http://m.babycare.example/Vote/home").putExtra("group_activity_tag", 9);
        // The same intent is reused with the vote link and tag 9.
        detail = launch(ActivityDetailActivity.class, in);
        call(bridge(detail), "app_vote_share");
        // getLatestDialog still returns the earlier sheet until a new one exists, so the wait
        // compares against it.
        waitFor(() -> ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog().isShowing());
        Dialog vote = ShadowDialog.getLatestDialog();
        click(vote.findViewById(R.id.dialog_share_ll_copy));
        // The vote page's sheet copies the link stored under the VOTE_LAMA key.
        assertEquals(Store.str(server.store().find("shares", "event_key", "VOTE_LAMA").get("link")), cm.getText().toString());
        click(vote.findViewById(R.id.dialog_share_tv_cancel));
        assertFalse(vote.isShowing());
        // app_share_friends opens another sheet, keyed ActSinglesDay, that waits only until it
        // differs from the vote sheet.
        call(bridge(detail), "app_share_friends");
        waitFor(() -> ShadowDialog.getLatestDialog() != vote);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_ll_copy));
        assertEquals(Store.str(server.store().find("shares", "event_key", "ActSinglesDay").get("link")), cm.getText().toString());
    }
}
