package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.personalInfo.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;

public class MinePersonalInfoTest extends MineBase {

    /** Name, sex, birthday, area and avatar are each saved at once, and a new screen reads them back. */
    @Test
    public void editEachField() throws Exception {
        login(TEL, PWD);
        MainActivity main = mineTab();
        click(main.findViewById(R.id.fragment_mine_iv_head));
        final Activity info = follow(main);
        assertTrue(info instanceof PersonalInfoActivity);
        waitFor(() -> text(info, R.id.tv_name).equals("小鱼妈妈"));
        assertEquals("女", text(info, R.id.tv_sex));
        final Map<String, Object> u = user(TEL);

        click(info.findViewById(R.id.ll_name));
        Activity name = follow(info);
        ((EditText) name.findViewById(R.id.item_mine_setting_edt_name)).setText("  大鱼妈妈 ");
        click(name.findViewById(R.id.mine_setting_btn_save));
        answer(info, name);
        waitFor(() -> "大鱼妈妈".equals(u.get("nickname")));

        click(info.findViewById(R.id.ll_sex));
        click(popup().findViewById(R.id.rl_sex_man));
        waitFor(() -> "1".equals(u.get("sex")));

        click(info.findViewById(R.id.ll_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1991, 2, 9);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "1991-03-09".equals(u.get("birth")));

        click(info.findViewById(R.id.ll_add));
        android.app.Dialog city = ShadowDialog.getLatestDialog();
        assertEquals("请选择地区", text(city, R.id.tvTitle));
        click(city.findViewById(R.id.btnOk));
        waitFor(() -> "北京市东城区".equals(u.get("area")));

        click(info.findViewById(R.id.ll_head));
        click(popup().findViewById(R.id.rl_PickBySelect));
        pickImage(info);
        waitFor(() -> Store.str(u.get("avatar")).contains("/uploads/"));
        assertTrue(server.store().files.containsKey(Store.str(u.get("avatar")).substring(server.baseUrl().length())));
        assertEquals("修改成功", toast());

        final Activity again = launch(PersonalInfoActivity.class, info.getIntent());
        waitFor(() -> text(again, R.id.tv_name).equals("大鱼妈妈"));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("1991-03-09", text(again, R.id.tv_birthday));
        assertEquals("北京市东城区", text(again, R.id.tv_add));
    }
}
