/*
 * Drives the baby-profile screens under the mine tab against the stub server, and checks both what
 * they show and what reaches the server's store. Each test signs in first, opens the baby list,
 * then moves from screen to screen with follow and answer, doing the system's part. addBaby goes
 * from the list to the sex picker to the edit form, trying each required field before the save
 * goes through. viewAndEditBaby opens one baby and changes its fields one at a time, waiting for
 * each change to reach the store.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenralix.ui.mine.babyinfo.BabyInfoImportIDActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoEditActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoListActivity;
import com.zenralix.ui.mine.babyinfo.NewBabySexActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.Store;

public class BabyProfileTest extends MineBase {

    static Activity babyList() throws Exception {
        click(mineTab().findViewById(R.id.fragment_mine_ll_baby));
        return follow(mineTab());
    }

    /** List → 添加 → sex → details: name and birthday are required, the server checks the ID; the saved baby is in the store. */
    @Test
    public void addBaby() throws Exception {
        login(TEL, PWD);
        final Activity list = babyList();
        assertTrue(list instanceof NewBabyInfoListActivity);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // The list fills from a request, so the test waits for the two babies the store already
        // holds for this user before it reads any text.
        waitFor(() -> rv.getChildCount() >= 2);
        assertTrue(texts(rv).startsWith("小鱼 | "));
        click(list.findViewById(R.id.titlebar_right_tv));
        Activity sex = follow(list);
        assertTrue(sex instanceof NewBabySexActivity);
        click(sex.findViewById(R.id.ll_man));
        Activity edit = follow(sex);
        assertTrue(edit instanceof NewBabyInfoEditActivity);

        click(edit.findViewById(R.id.mine_setting_btn_save));
        assertEquals("请输入宝宝姓名", toast());
        ((EditText) edit.findViewById(R.id.item_mine_setting_edt_name)).setText(" 小豆 ");
        click(edit.findViewById(R.id.mine_setting_btn_save));
        assertEquals("请选择宝宝生日", toast());
        click(edit.findViewById(R.id.item_mine_setting_ll_birthday));
        // DatePickerDialog months count from zero, so (2023, 8, 1) is 1 September, which is why
        // the store expects "2023-09-01".
        pickDate(2023, 8, 1);
        click(edit.findViewById(R.id.ll_father));
        click(edit.findViewById(R.id.item_mine_setting_ll_head));
        click(popup().getContentView().findViewById(R.id.rl_PickBySelect));
        pickImage(edit);
        waitFor(() -> "头像上传成功".equals(toast()));
        ((EditText) edit.findViewById(R.id.item_mine_setting_edt_ID)).setText("12345");
        click(edit.findViewById(R.id.mine_setting_btn_save));
        waitFor(() -> "身份证号码格式不正确".equals(toast()));
        // The rejected ID must not create a record: the user still has only the two babies from
        // before.
        assertEquals(2, server.store().all("babies", "uid", "1").size());

        ((EditText) edit.findViewById(R.id.item_mine_setting_edt_ID)).setText("");
        click(edit.findViewById(R.id.mine_setting_btn_save));
        waitFor(edit::isFinishing);
        assertEquals("添加成功", toast());
        assertEquals(NewBabyInfoListActivity.class.getName(), started(edit));
        List<Map<String, Object>> babies = server.store().all("babies", "uid", "1");
        // Index 2 is the third record, the baby just added after the two that were already in the
        // store.
        Map<String, Object> b = babies.get(2);
        assertEquals("小豆", b.get("baby_name"));
        assertEquals("2023-09-01", b.get("birth_day"));
        assertEquals("1", b.get("baby_sex"));
        // The father button picked on the form is saved as relation "2", and the boy button as sex
        // "1".
        assertEquals("2", b.get("relation"));
        assertTrue(Store.str(b.get("baby_avatar")).contains("/uploads/"));
    }

    /** A list row opens the baby; each field is saved as changed; the ID shows masked and is then fixed. */
    @Test
    public void viewAndEditBaby() throws Exception {
        login(TEL, PWD);
        Activity list = babyList();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getChildCount() >= 2);
        // Adapter position 1 is the row for the baby whose bid is 2 (小米), which the assertions
        // that follow confirm.
        click(row(rv, 1));
        final Activity baby = follow(list);
        assertTrue(baby instanceof NewBabyInfoActivity);
        waitFor(() -> text(baby, R.id.tv_name).equals("小米"));
        assertEquals("女", text(baby, R.id.tv_sex));
        assertEquals("未填写", text(baby, R.id.tv_ID));
        // The test reads this store record repeatedly below, so each waitFor ends only once the
        // server has written the new value into it.
        final Map<String, Object> b = server.store().find("babies", "bid", "2");

        click(baby.findViewById(R.id.ll_name));
        Activity name = follow(baby);
        ((EditText) name.findViewById(R.id.item_mine_setting_edt_name)).setText("米粒");
        click(name.findViewById(R.id.mine_setting_btn_save));
        // The name screen only finishes with a result, so the baby screen sends the update only
        // after answer hands that result back.
        answer(baby, name);
        waitFor(() -> "米粒".equals(b.get("baby_name")));

        click(baby.findViewById(R.id.item_mine_setting_ll_sex));
        click(popup().getContentView().findViewById(R.id.rl_sex_man));
        waitFor(() -> "1".equals(b.get("baby_sex")));

        click(baby.findViewById(R.id.ll_bir));
        // Month index 2 is March, so the store expects "2024-03-25". The line under the birthday
        // also shows a lunar date and a star sign computed from that day.
        pickDate(2024, 2, 25);
        waitFor(() -> "2024-03-25".equals(b.get("birth_day")));
        waitFor(() -> text(baby, R.id.tv_birthday_old).equals("农历甲辰年二月十六\n白羊座"));

        click(baby.findViewById(R.id.ll_id));
        Activity id = follow(baby);
        assertTrue(id instanceof BabyInfoImportIDActivity);
        ((EditText) id.findViewById(R.id.item_mine_setting_edt_id)).setText("440305202403250023");
        click(id.findViewById(R.id.mine_setting_btn_save));
        answer(baby, id);
        // The 18-digit ID is shown as its first four digits, ten stars, then its last four digits
        // (4 + 10 + 4 = 18).
        assertEquals("4403**********0023", text(baby, R.id.tv_ID));
        waitFor(() -> "440305202403250023".equals(b.get("identity_num")));
        click(baby.findViewById(R.id.ll_id));
        // Once an ID has been saved, tapping its row again opens no screen.
        assertEquals(null, started(baby));

        click(baby.findViewById(R.id.iv_head));
        click(popup().getContentView().findViewById(R.id.rl_PickBySelect));
        pickImage(baby);
        waitFor(() -> Store.str(b.get("baby_avatar")).contains("/uploads/"));
        // Changing the avatar leaves the earlier edits alone, and the relation keeps the value the
        // store already had.
        assertEquals("米粒", b.get("baby_name"));
        assertEquals("1", b.get("relation"));
    }
}
