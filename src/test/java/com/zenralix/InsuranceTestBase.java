package com.zenralix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.zenralix.db.UserDb;
import com.zenralix.ui.product.ProductDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of the insurance tests: sign-in, server calls, and the user's taps on the purchase screens. */
public abstract class InsuranceTestBase extends AppTestBase {

    /** Calls an API path of the stub server with form fields, as a client would; returns the reply. */
    static JsonObject api(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(server.baseUrl() + "/Api/V1_2/" + path).post(form.build()).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Signs in through User/login and keeps the token as LoginActivity does; returns the token. */
    static String login(String tel, String pwd) throws Exception {
        String token = api("User/login", "tel", tel, "password", pwd).getAsJsonObject("data").get("access_token").getAsString();
        UserDb.saveUserTel(RuntimeEnvironment.getApplication(), tel);
        UserDb.saveUserEnstr(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** Waits until the app's requests are answered and their callbacks have run. */
    static void settle() throws Exception {
        final Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a user can (only when enabled), then lets the looper run (ButterKnife's debounce re-arms there). */
    static void tap(View v) {
        assertTrue("enabled: " + v, v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Types text into a field key by key, at the cursor, as a user does. */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.setText("");
        for (char c : text.toCharArray()) et.getText().insert(et.getSelectionEnd(), String.valueOf(c));
    }

    /** The row at position of a list, laid out first (lists in dialogs are not laid out here). */
    static View row(RecyclerView rv, int position) {
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a row of the choice dialog that the last tap opened. */
    static void choose(int position) {
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_relation_choose), position));
    }

    /** Sets a date in the date dialog that the last tap opened, days from today, and confirms it. */
    static void pickDate(int days) {
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tap(dp.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens a product page as the product list does. */
    static ProductDetailActivity productPage(String proNum, boolean send) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        in.putExtra("product_mun", proNum);
        in.putExtra("product_link", "https://wap.app.example/NewProduct/detail?pro_num=" + proNum);
        if (send) in.putExtra("product_is_send", 1);
        ProductDetailActivity page = launch(ProductDetailActivity.class, in);
        settle();
        return page;
    }

    /** The page's JavaScript reports the chosen plan (app_detail_post), as the product page does. */
    static void choosePlan(Activity page, String choice) throws Exception {
        Object js = shadowOf((WebView) page.findViewById(R.id.web_detail)).getJavascriptInterface("android");
        js.getClass().getMethod("app_detail_post", String.class).invoke(js, choice);
        settle();
    }

    /** Fills in the policy form with the user's frequent contact as holder and a child by ID card as insured, starting tomorrow. */
    static void fillInPolicy(Activity write) throws Exception {
        tap(write, R.id.tv_policy_relation_name);
        choose(2); // 母亲
        tap(write, R.id.tv_policy_person_insure_state);
        tap(write, R.id.tv_btn_policy_person_insure_contacts);
        choose(1); // the first frequent contact
        tap(write, R.id.tv_btn_policy_person_insure_next);
        type(write, R.id.edt_policy_person_insured_name, "林小鱼");
        tap(write, R.id.tv_policy_person_insured_id_type);
        choose(2); // 身份证
        type(write, R.id.edt_policy_person_insured_id_number, "440305202003151230");
        tap(write, R.id.tv_btn_policy_person_insured_next);
        tap(write, R.id.tv_policy_start_date);
        pickDate(1);
        tap(write, R.id.img_policy_treaty_read);
    }
}
