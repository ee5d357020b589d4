package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;

import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.home.NewFragmentMine;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;

/** Helpers of the mine-area tests (not a test class itself). */
public abstract class MineBase extends AppTestBase {
    static final String TEL = "13800000001", PWD = "abc12345";

    /** A form post to the stub server's API, as a client of its own would send it; the reply's JSON. */
    static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/Api/V1_2/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Signs in through the server's own login and keeps the token as LoginActivity does. */
    static String login(String tel, String pwd) throws Exception {
        String token = post("User/login", "tel", tel, "password", pwd).getJSONObject("data").getString("access_token");
        UserDb.saveUserTel(RuntimeEnvironment.getApplication(), tel);
        UserDb.saveUserEnstr(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    static void clearLogin() {
        UserDb.clearDara(RuntimeEnvironment.getApplication());
    }

    /** Buys the member card through UserVip/open and pays it as the pay service would tell the server. */
    static void buyVip(String token) throws Exception {
        String link = post("UserVip/open", "access_token", token, "pay_type", "1").getJSONObject("data").getString("link");
        String no = link.replaceAll(".*out_trade_no=([^&]*).*", "$1");
        assertTrue(server.notifyPaid(no));
    }

    static Map<String, Object> user(String tel) {
        return server.store().user(tel);
    }

    /** Starts MainActivity and opens the mine tab (tab 5). */
    static MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mian_tab_rl_5));
        return main;
    }

    static NewFragmentMine mineFragment(AppCompatActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof NewFragmentMine) return (NewFragmentMine) f;
        return null;
    }

    /** A tap, then the main looper runs (ButterKnife's clicks are debounced until it does). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen that a asked for last. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Answers the system pick intent that a started last with a small PNG written to the cache dir. */
    static File pickImage(Activity a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = new File(a.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    /** Hands the result that child finished with back to parent, as the system would. */
    static void answer(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at pos of a list, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
