package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Host side of the tests: the stub server, the zenralix.server setting, the system's part in starting screens, and the shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("zenralix.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("zenralix.server");
    }

    @Before
    public void grantStorage() throws Exception {
        // ButterKnife turns clicks back on from the main looper, which Robolectric resets between tests
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps the storage roots of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void dropRequests() throws Exception {
        // a reply still on its way must not land in the next test's screens
        final Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        d.cancelAll();
        waitFor(() -> d.runningCallsCount() == 0);
    }

    /** Runs the main looper until cond holds; replies arrive from OkHttp's threads. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that from asked for last, as the system would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The texts shown in a view tree. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            sb.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
    }

    /** A form post to the stub server's API, as a client of its own would send it; the reply's JSON. */
    public static JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(server.baseUrl() + "/Api/V1_2/" + path).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** The data of a reply that has to be a success (status 1000). */
    public static JSONObject ok(JSONObject reply) throws Exception {
        assertEquals(reply.toString(), 1000, reply.getInt("status"));
        return reply.optJSONObject("data");
    }

    /** From now on, records the URL of each request the app sends, as its code writes it (before zenralix.server redirects it). */
    public static List<String> sentUrls() {
        final List<String> urls = new CopyOnWriteArrayList<>();
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        builder.interceptors().add(0, chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        OkGo.getInstance().setOkHttpClient(builder.build());
        return urls;
    }

    /** The app sent the API path, and only over https. */
    public static void assertHttps(List<String> urls, String path) {
        boolean sent = false;
        for (String url : urls) if (url.contains(path)) { assertTrue(url, url.startsWith("https://")); sent = true; }
        assertTrue(path + " was not sent", sent);
    }

    /** Signs in through the server's User/login and keeps tel and token as LoginActivity does; returns the token. */
    public static String login(String tel, String pwd) throws Exception {
        String token = ok(post("User/login", "tel", tel, "password", pwd)).getString("access_token");
        Context app = RuntimeEnvironment.getApplication();
        UserDb.saveUserTel(app, tel);
        UserDb.saveUserEnstr(app, token);
        return token;
    }

    /** Buys the member card through UserVip/open and pays it as the pay service would tell the server. */
    public static void buyVip(String token) throws Exception {
        String link = ok(post("UserVip/open", "access_token", token, "pay_type", "1")).getString("link");
        assertTrue(server.notifyPaid(link.replaceAll(".*out_trade_no=([^&]+).*", "$1")));
    }

    /** A tap, then the main looper runs (ButterKnife's debounce re-arms there). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits until no request is in flight and their replies have been handled on the main thread. */
    public static void settle() throws Exception {
        final Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and opens the mine tab (tab 5). */
    public static MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mian_tab_rl_5));
        return main;
    }

    /** The class name of the screen that a asked for last; null when it asked for none. */
    public static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits until from asks for a screen, then starts it. */
    public static Activity waitStarted(final Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Hands the result that child finished with back to parent, as the system would. */
    public static void answer(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Sets a date in the date dialog shown last and confirms it. */
    public static void pickDate(int y, int m, int d) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(y, m, d);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The row at pos of a list, scrolled into view (lists in dialogs are not laid out here, so those are laid out first). */
    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
