package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.splash.SplashActivity;
import com.zenralix.ui.splash.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.Store;

public class StartTest extends AppTestBase {

    /** A later launch waits out the countdown, opens MainActivity, and the home tab fills from the server. */
    @Test
    public void laterLaunchOpensHomeWithServerData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserDb.changeFirstLauncher(app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        final Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        final ViewGroup courses = (ViewGroup) main.findViewById(R.id.fragment_home_course_list);
        waitFor(() -> courses.getChildCount() > 0);
        assertTrue(texts(courses).contains(Store.str(server.store().t("lessons").get(0).get("title"))));
    }

    /** Back during the countdown leaves the app: MainActivity does not open afterwards. */
    @Test
    public void backDuringCountdownOpensNothing() throws Exception {
        UserDb.changeFirstLauncher(RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }

    /** The first launch opens the guide pages and clears the flag; its button opens MainActivity. */
    @Test
    public void firstLaunchOpensWelcome() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity welcome = follow(splash);
        assertTrue(welcome instanceof WelcomeActivity);
        assertFalse(UserDb.isFirstLauncher(RuntimeEnvironment.getApplication()));
        View start = welcome.findViewById(R.id.welcome_start);
        assertFalse(start.isShown());
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        settle();
        assertTrue(start.isShown());
        start.performClick();
        assertTrue(follow(welcome) instanceof MainActivity);
    }
}
