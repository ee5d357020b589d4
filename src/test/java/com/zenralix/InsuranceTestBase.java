package com.zenralix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenralix.ui.product.ProductDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Helpers of the insurance tests: the user's steps on the purchase screens. */
public abstract class InsuranceTestBase extends AppTestBase {

    /** Taps a view as a user can (only when enabled), then lets the looper run (ButterKnife's debounce re-arms there). */
    static void tap(View v) {
        assertTrue("enabled: " + v, v.isEnabled());
        click(v);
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
