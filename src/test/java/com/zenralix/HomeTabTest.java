/*
 * Robolectric tests for the home tab of MainActivity in three user states: logged out, logged in
 * without babies, and logged in with babies. They also cover the taps on banners, list items and
 * "more" rows. home() is the shared entry point that other test classes call; it returns once the
 * page data has filled the course list. tap clicks a view and returns the next started Intent, or
 * null when the click starts nothing. The baby-switch test changes the stub store's selected baby
 * and sets it back under the store's lock, so later tests see the seed.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daimajia.slider.library.SliderLayout;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.advisory.EncyclopediaDetailActivity;
import com.zenralix.ui.advisory.EncyclopediaListActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.db.UserDb;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoActivity;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.ui.product.ActivityListActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.ui.product.ProductListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The home tab: the baby card's states, switching baby, its dialogs, and the banner and list taps. */
public class HomeTabTest extends AppTestBase {

    /** MainActivity on the home tab, once index/index has filled it. */
    static Activity home() throws Exception {
        // A null intent launches MainActivity on its default home tab.
        final Activity main = launch(MainActivity.class, null);
        final ViewGroup courses = (ViewGroup) main.findViewById(R.id.fragment_home_course_list);
        // The course list is filled from an asynchronous response, so its first child is the
        // signal that the tab's data has arrived.
        waitFor(() -> courses.getChildCount() > 0);
        return main;
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts as shown; both GONE and INVISIBLE give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent tap(Activity a, View v) throws Exception {
        click(v);
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // result, and null means nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logged out: the free-policy card, whose button asks for login. */
    @Test
    public void loggedOutShowsFreePolicyCard() throws Exception {
        Activity main = home();
        // The free_insurance setting supplies the name and price the logged-out card must show.
        Map<String, Object> free = server.store().setting("free_insurance");
        assertTrue(shown(main, R.id.fragment_home_insureance_free_ll));
        assertFalse(shown(main, R.id.fragment_home_insureance_baby_ll));
        assertEquals(Store.str(free.get("name")), text(main, R.id.fragment_home_insureance_free_name));
        assertEquals(Store.str(free.get("insured")), text(main, R.id.fragment_home_insureance_free_price));
        Intent i = tap(main, main.findViewById(R.id.fragment_home_insureance_receive));
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        // the guarantee pages need a login too
        i = tap(main, main.findViewById(R.id.fragment_home_insureance_baby_rank));
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    }

    /** Logged in without babies: "暂未投保", the button opens the insurance list; the mine tab offers to add a baby once. */
    @Test
    public void noBabyShowsNotInsuredCard() throws Exception {
        // The account logged in here has no babies.
        login("13800000002", "qwe45678");
        // The request log is taken before home() runs, so it records the index request.
        List<String> sent = sentUrls();
        Activity main = home();
        assertHttps(sent, "index/index"); // it carries the token
        assertTrue(shown(main, R.id.fragment_home_insureance_free_ll));
        // Without a baby the free card stays visible with "暂未投保" as its name and no price.
        assertEquals("暂未投保", text(main, R.id.fragment_home_insureance_free_name));
        assertFalse(shown(main, R.id.fragment_home_insureance_free_price));
        Intent i = tap(main, main.findViewById(R.id.fragment_home_insureance_receive));
        // For a logged-in user the receive button opens the insurance list instead of login.
        assertEquals(ProductListActivity.class.getName(), i.getComponent().getClassName());

        // Opening the mine tab with no babies raises a two-button dialog offering to add one.
        click(main.findViewById(R.id.mian_tab_rl_5));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog add = ShadowDialog.getLatestDialog();
        // The right button opens the new-baby screen, closes the dialog and sets the UserDb flag
        // that getBabyInfo checks.
        i = tap(main, add.findViewById(R.id.dialog_twoButton_btn_right));
        assertEquals(NewBabySexActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(add.isShowing());
        assertTrue(UserDb.getBabyInfo(main));
    }

    /** Logged in with babies: the selected baby's card; switching baby updates it and the server; the two dialogs. */
    @Test
    public void babyCardSwitchBabyAndDialogs() throws Exception {
        // This account has two babies; the card starts on the first, 小鱼.
        login("13800000001", "abc12345");
        final Activity main = home();
        assertTrue(shown(main, R.id.fragment_home_insureance_baby_ll));
        assertFalse(shown(main, R.id.fragment_home_insureance_free_ll));
        assertEquals("小鱼", text(main, R.id.fragment_home_insureance_baby_name));
        assertTrue(text(main, R.id.fragment_home_insureance_baby_guarantee).startsWith("宝宝的保障指数："));
        Intent i = tap(main, main.findViewById(R.id.fragment_home_insureance_baby_avatar));
        assertEquals(NewBabyInfoActivity.class.getName(), i.getComponent().getClassName());
        // The avatar tap opens the selected baby's info with bid "1".
        assertEquals("1", i.getStringExtra("bid"));
        i = tap(main, main.findViewById(R.id.fragment_home_insureance_baby_guarantee));
        // The guarantee index opens a page tagged 7.
        assertEquals(7, i.getIntExtra("group_activity_tag", 0));

        // switch to the second baby
        click(main.findViewById(R.id.fragment_home_insureance_baby_change));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.dialog_home_change_baby_list);
        // The dialog's RecyclerView is not laid out on its own here. Measuring and laying it out
        // in a 1000x2000 box creates the row views, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("小米"));
        // Clicking the second row selects 小米. The dialog closes once the switch is done, and the
        // card then shows the new name.
        list.getChildAt(1).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("小米", text(main, R.id.fragment_home_insureance_baby_name));
        // The stub server thread also uses the store, so the check and the reset run under its
        // lock. Resetting selected_bid to "1" restores the seed for later tests.
        synchronized (server.store()) {
            assertEquals("2", Store.str(server.store().user("13800000001").get("selected_bid")));
            server.store().user("13800000001").put("selected_bid", "1");
        }

        // the guarantee explanation shows the server's text
        click(main.findViewById(R.id.fragment_home_insureance_baby_guarantee_explain));
        Dialog explain = ShadowDialog.getLatestDialog();
        WebView web = (WebView) explain.findViewById(R.id.dialog_home_explain_conetent);
        // The explanation WebView loads the server's score_text through loadDataWithBaseURL.
        assertEquals(Store.str(server.store().settings.get("score_text")), shadowOf(web).getLastLoadDataWithBaseURL().data);
        explain.findViewById(R.id.dialog_home_explain_close).performClick();
        assertFalse(explain.isShowing());

        // the hotline: the right button asks for CALL_PHONE and dials once it is granted
        click(main.findViewById(R.id.home_kefurexian));
        Dialog call = ShadowDialog.getLatestDialog();
        // The right button first requests CALL_PHONE, and no call is placed yet.
        click(call.findViewById(R.id.dialog_twoButton_btn_right));
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(main).getNextStartedActivity().getAction()));
        // Robolectric never answers a permission request, so the test grants the permission and
        // then delivers the result itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, i.getAction());
        // Once permission is granted, the dial goes to the fixed hotline number and the dialog is
        // closed.
        assertEquals("tel:4000000000", i.getDataString());
        assertFalse(call.isShowing());

        // the switch dialog's add row opens the new-baby screen
        click(main.findViewById(R.id.fragment_home_insureance_baby_change));
        Dialog again = ShadowDialog.getLatestDialog();
        // The switch dialog's add row opens NewBabySexActivity and closes the dialog.
        i = tap(main, again.findViewById(R.id.dialog_home_change_baby_add));
        assertEquals(NewBabySexActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(again.isShowing());
    }

    /** Banners by type and the list items and "more" rows open the screens the code names. */
    @Test
    public void bannerAndListTaps() throws Exception {
        Activity main = home();
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.fragment_home_slider);
        // Slides 0 to 3 follow the seeded banners: a product, an activity, one whose type starts
        // nothing, and the privilege card.
        slider.setCurrentPosition(0);
        Intent i = tap(main, slider.getCurrentSlider().getView());
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("101011", i.getStringExtra("product_mun"));
        slider.setCurrentPosition(1);
        i = tap(main, slider.getCurrentSlider().getView());
        assertEquals(ActivityDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("新春活动", i.getStringExtra("group_activity_title"));
        slider.setCurrentPosition(2);
        // The third banner's type opens no screen, so tap returns null.
        assertEquals(null, tap(main, slider.getCurrentSlider().getView()));
        slider.setCurrentPosition(3);
        assertEquals(MinPriviActivity.class.getName(), tap(main, slider.getCurrentSlider().getView()).getComponent().getClassName());

        ViewGroup courses = (ViewGroup) main.findViewById(R.id.fragment_home_course_list);
        i = tap(main, courses.getChildAt(0));
        assertEquals(AdvisoryDetailActivity.class.getName(), i.getComponent().getClassName());
        // The first course item passes its player URL as advisory_url.
        assertEquals("http://m.babycare.example/aplayer/1", i.getStringExtra("advisory_url"));
        ViewGroup baike = (ViewGroup) main.findViewById(R.id.fragment_home_baikearticle_list);
        // Encyclopedia and insurance rows react on their inner layouts, not on the row views
        // themselves.
        i = tap(main, baike.getChildAt(0).findViewById(R.id.item_home_featured_baikearticle_ll));
        assertEquals(EncyclopediaDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("encyclopedia_detail_id"));
        ViewGroup insurance = (ViewGroup) main.findViewById(R.id.fragment_home_insureancelist_list);
        assertTrue(texts(insurance).contains("宝宝综合意外险"));
        i = tap(main, insurance.getChildAt(0).findViewById(R.id.item_home_featured_insurance_ll));
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());

        assertEquals(EncyclopediaListActivity.class.getName(),
                tap(main, main.findViewById(R.id.fragment_home_baikearticle_more)).getComponent().getClassName());
        assertEquals(ProductListActivity.class.getName(),
                tap(main, main.findViewById(R.id.fragment_home_insureancelist_more)).getComponent().getClassName());
        // "More" under the courses opens a screen with advisory_is_toolbar set to 1.
        assertEquals(1, tap(main, main.findViewById(R.id.fragment_home_course_more)).getIntExtra("advisory_is_toolbar", 0));
        assertEquals(ActivityListActivity.class.getName(),
                tap(main, main.findViewById(R.id.home_suspension_hb)).getComponent().getClassName());
        // the Q&A picture switches to the Q&A tab
        click(main.findViewById(R.id.fragment_home_advisory_thumb));
        // The tab switch is a fragment transaction posted to the main looper; idling runs it
        // before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch, the fragment tagged TAG2 is visible and TAG1 is hidden.
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("TAG2").isVisible());
        assertFalse(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("TAG1").isVisible());
    }
}
