/*
 * Edits the personal-info screen one field at a time and waits for each change to reach the stub
 * server's user record before starting the next. The name goes through its own edit screen, whose
 * result is handed back to the info screen. Sex and avatar go through popups, the birthday through
 * a date picker and the area through a city dialog. On the camera path the test writes a real
 * image where the capture intent points. A fresh screen launched with the same intent must then
 * show every saved value.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.mine.personalInfo.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.Store;

public class MinePersonalInfoTest extends MineBase {

    /** Name, sex, birthday, area and avatar are each saved at once, and a new screen reads them back. */
    @Test
    public void editEachField() throws Exception {
        login(TEL, PWD);
        List<String> sent = sentUrls();
        MainActivity main = mineTab();
        click(main.findViewById(R.id.fragment_mine_iv_head));
        final Activity info = follow(main);
        assertTrue(info instanceof PersonalInfoActivity);
        waitFor(() -> text(info, R.id.tv_name).equals("小鱼妈妈"));
        assertEquals("女", text(info, R.id.tv_sex));
        // u is read again inside each waitFor below, so each check sees the server's later writes
        // to this user.
        final Map<String, Object> u = user(TEL);

        click(info.findViewById(R.id.ll_name));
        Activity name = follow(info);
        ((EditText) name.findViewById(R.id.item_mine_setting_edt_name)).setText("  大鱼妈妈 ");
        click(name.findViewById(R.id.mine_setting_btn_save));
        answer(info, name);
        // The typed name has spaces around it, and the store must hold it without them.
        waitFor(() -> "大鱼妈妈".equals(u.get("nickname")));

        click(info.findViewById(R.id.ll_sex));
        click(popup().getContentView().findViewById(R.id.rl_sex_man));
        waitFor(() -> "1".equals(u.get("sex")));

        click(info.findViewById(R.id.ll_birthday));
        // The month argument counts from zero, so 2 gives March and the store holds 1991-03-09.
        pickDate(1991, 2, 9);
        waitFor(() -> "1991-03-09".equals(u.get("birth")));

        click(info.findViewById(R.id.ll_add));
        android.app.Dialog city = ShadowDialog.getLatestDialog();
        assertEquals("请选择地区", text(city, R.id.tvTitle));
        click(city.findViewById(R.id.btnOk));
        waitFor(() -> "北京市东城区".equals(u.get("area")));

        click(info.findViewById(R.id.ll_head));
        click(popup().getContentView().findViewById(R.id.rl_PickBySelect));
        pickImage(info);
        waitFor(() -> Store.str(u.get("avatar")).contains("/uploads/"));
        assertTrue(server.store().files.containsKey(Store.str(u.get("avatar")).substring(server.baseUrl().length())));
        assertEquals("修改成功", toast());

        // the camera writes its photo where the screen asked; it is shrunk and uploaded too
        final String first = Store.str(u.get("avatar"));
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(info.findViewById(R.id.ll_head));
        click(popup().getContentView().findViewById(R.id.rl_PickByTake));
        Intent shot = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // content://…fileprovider/external/<path>
        // getPath() of the output URI starts with "/external/", which is ten characters, so
        // substring(10) leaves the file's place under external storage; the picture is written
        // there before the result is delivered.
        try (OutputStream os = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getPath().substring(10)))) {
            os.write(Base64.getDecoder().decode(PNG));
        }
        shadowOf(info).receiveResult(shot, Activity.RESULT_OK, null);
        // Only a changed avatar value is awaited, because the new upload's path is not known in
        // advance.
        waitFor(() -> !first.equals(Store.str(u.get("avatar"))));

        final Activity again = launch(PersonalInfoActivity.class, info.getIntent());
        waitFor(() -> text(again, R.id.tv_name).equals("大鱼妈妈"));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("1991-03-09", text(again, R.id.tv_birthday));
        assertEquals("北京市东城区", text(again, R.id.tv_add));
        // the token and the profile go over https
        assertHttps(sent, "User/changeInfo");
        assertHttps(sent, "User/upload");
    }
}
