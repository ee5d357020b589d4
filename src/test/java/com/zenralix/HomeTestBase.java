package com.zenralix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.zenralix.db.UserDb;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;

/** Shared steps of the home-area tests. */
public abstract class HomeTestBase extends AppTestBase {

    /**
     * ButterKnife's click debouncing is a static flag that a posted runnable turns back on; a test that ends before
     * the main looper runs it would leave every later bound click dead in the same JVM, so each test starts enabled.
     */
    @Before
    public void enableClicks() throws Exception {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** A tap, after the main looper has caught up as it would between two touches. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Waits until no request is in flight and their replies have been handled on the main thread. */
    static void settle() throws Exception {
        final Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs tel in as LoginActivity does, with the token the server keeps for that user. */
    static void logIn(String tel) {
        String token = "t" + tel + "0123456789";
        synchronized (server.store()) {
            server.store().user(tel).put("token", token);
        }
        Context app = RuntimeEnvironment.getApplication();
        UserDb.saveUserTel(app, tel);
        UserDb.saveUserEnstr(app, token);
    }
}
