/*
 * Tests shipping addresses through checkout, settings and the address picker against the stub
 * server's address table. list waits for the address list to hold an exact number of rows and then
 * has the shadow build the row views so they can be clicked. named and pickArea do the same for
 * the region and street pickers, waiting until a given row shows a given name. save presses the
 * title bar's save and waits for a toast. Each test sets up a user's addresses directly on the
 * server where it needs a known start, and reads the store back to confirm what the screens saved.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.model.ShoppingChooseAreaData;
import com.zenralix.ui.mine.NewSettingActivity;
import com.zenralix.ui.shopping.ChooseAreaActivity;
import com.zenralix.ui.shopping.GetStreetInfoActivity;
import com.zenralix.ui.shopping.ManageGoodsAddressActivity;
import com.zenralix.ui.shopping.NewAddressActivity;
import com.zenralix.ui.shopping.NewAddressEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The address list, add and edit with their checks, region and street pickers, default, delete, the limit. */
public class ShopAddressTest extends AppTestBase {

    /**
     * populateItems makes the ListView create its child views, which getChildAt and
     * performItemClick below rely on; waiting for the exact count keeps a stale list from being
     * read.
     */
    static ListView list(Activity a, int rows) throws Exception {
        ListView l = (ListView) a.findViewById(R.id.Mlistview);
        waitFor(() -> l.getAdapter().getCount() == rows);
        shadowOf(l).populateItems();
        return l;
    }

    /** Waits until row i of a region picker shows name. */
    static ListView named(Activity a, int i, String name) throws Exception {
        ListView l = (ListView) a.findViewById(R.id.mListview);
        // The region picker reuses one list for each level, so a matching name at index i shows
        // that the next level has loaded, not merely that the list is non-empty.
        waitFor(() -> l.getAdapter().getCount() > i && name.equals(((ShoppingChooseAreaData.DataBean) l.getAdapter().getItem(i)).getName()));
        shadowOf(l).populateItems();
        return l;
    }

    static void pickArea(Activity a, int i, String name) throws Exception {
        shadowOf(named(a, i, name)).performItemClick(i);
    }

    static void save(Activity edit, String text) throws Exception {
        click(edit.findViewById(R.id.titlebar_right_tv));
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From checkout: the list, a new address through the form's checks and both pickers, then the pick goes back to checkout. */
    @Test
    public void addAddressFromCheckout() throws Exception {
        login("13800000001", "abc12345");
        Activity clearing = ShopPayTest.buyNow("{\"goods_id\":\"2\",\"goods_num\":\"1\",\"goods_spec\":\"\"}");
        click(clearing.findViewById(R.id.you_address));
        Activity pick = follow(clearing);
        list(pick, 1);
        // The user starts with one address and the limit is ten, so the label counts 10 − 1 = 9
        // free places.
        assertEquals("还可以添加9个地址", ((TextView) pick.findViewById(R.id.tv_address_num)).getText().toString());
        click(pick.findViewById(R.id.Re_new_address));
        Activity edit = follow(pick);
        assertTrue(edit instanceof NewAddressEditActivity);

        // The form checks its fields in order: an empty consignee first, then a short phone number
        // like the seven digits below, then the missing region.
        save(edit, "收货人不能为空");
        ((EditText) edit.findViewById(R.id.ed_goods_address)).setText("王芳");
        ((EditText) edit.findViewById(R.id.ed_goods_phone)).setText("1380000");
        save(edit, "请输入正常的手机号码");
        ((EditText) edit.findViewById(R.id.ed_goods_phone)).setText("13912345678");
        save(edit, "请选择正确的地址");
        // A street cannot be picked before a region; the tap only raises a toast.
        click(edit.findViewById(R.id.ed_address_street));
        assertEquals("先获取地区", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.ed_address_city));
        Activity area = follow(edit);
        assertTrue(area instanceof ChooseAreaActivity);
        pickArea(area, 0, "广东省");
        pickArea(area, 0, "深圳市");
        named(area, 1, "福田区");
        // The left title button steps back one level, from districts to cities, and the test goes
        // back twice before settling on its final choice.
        click(area.findViewById(R.id.titlebar_left)); // back to the cities
        pickArea(area, 1, "广州市");
        pickArea(area, 0, "天河区");
        click(area.findViewById(R.id.titlebar_left));
        pickArea(area, 0, "深圳市");
        pickArea(area, 1, "福田区");
        // Choosing a district finishes the picker, and its result fills the region field with the
        // three names joined.
        assertTrue(area.isFinishing());
        answer(edit, area);
        assertEquals("广东省深圳市福田区", ((TextView) edit.findViewById(R.id.ed_address_city)).getText().toString());

        click(edit.findViewById(R.id.ed_address_street));
        Activity street = follow(edit);
        assertTrue(street instanceof GetStreetInfoActivity);
        // The street picker finds no streets for this district, so it closes itself with a toast.
        waitFor(street::isFinishing);
        assertEquals("本地区没有对应街道信息", ShadowToast.getTextOfLatestToast());
        answer(edit, street);

        save(edit, "请输入详细地址");
        ((EditText) edit.findViewById(R.id.ed_detail_address)).setText("福华路");
        // The detail address needs at least five characters: three are refused and seven are
        // saved.
        save(edit, "详细地址不能少于5个字");
        ((EditText) edit.findViewById(R.id.ed_detail_address)).setText("福华三路88号");
        click(edit.findViewById(R.id.titlebar_right_tv));
        waitFor(edit::isFinishing);
        // The store now holds the earlier address and the new one for uid 1, and the new one has
        // district code 440304.
        List<Map<String, Object>> mine = server.store().all("addresses", "uid", "1");
        assertEquals(2, mine.size());
        assertEquals("440304", mine.get(1).get("district"));

        answer(pick, edit);
        ListView rows = list(pick, 2);
        // With two addresses, 10 − 2 = 8 places remain.
        assertEquals("还可以添加8个地址", ((TextView) pick.findViewById(R.id.tv_address_num)).getText().toString());
        // Clicking the new row returns it to checkout, whose name and address fields then show it.
        shadowOf(rows).performItemClick(1);
        answer(clearing, pick);
        TextView name = (TextView) clearing.findViewById(R.id.tv_Rece_name);
        waitFor(() -> "王芳".equals(name.getText().toString()));
        assertTrue(((TextView) clearing.findViewById(R.id.tv_recev_address)).getText().toString().endsWith("广东省深圳市福田区福华三路88号"));
    }

    /** From settings: default ("already default" when it is), edit with the street picker, delete after the dialog, at most 10. */
    @Test
    public void manageAddresses() throws Exception {
        String token = login("13800000002", "qwe45678");
        // Two addresses are posted straight to the server for this user, so the manage screen
        // starts with a known pair.
        for (String d : new String[]{"朝阳路一号院", "朝阳路二号院"}) {
            ok(post("MallAddress/save_address", "access_token", token, "province", "110000", "city", "110100", "district", "110105",
                    "twon", "110105001", "address", d, "consignee", "周小米", "mobile", "13800000002", "is_default", "0", "address_id", ""));
        }
        Activity settings = launch(NewSettingActivity.class, new Intent());
        click(settings.findViewById(R.id.personal_info_rl_address));
        Activity manage = follow(settings);
        assertTrue(manage instanceof ManageGoodsAddressActivity);
        ListView rows = list(manage, 2);
        // Tapping row 0's selector only raises the already-default toast; a tap on row 1 is saved,
        // and the store then marks that address as default.
        click(rows.getChildAt(0).findViewById(R.id.image_selector));
        assertEquals("已经是默认地址了", ShadowToast.getTextOfLatestToast());
        click(rows.getChildAt(1).findViewById(R.id.image_selector));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> mine = server.store().all("addresses", "uid", "2");
        assertEquals("1", Store.str(mine.get(1).get("is_default")));

        rows = list(manage, 2);
        click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        Activity edit = follow(manage);
        TextView street = (TextView) edit.findViewById(R.id.ed_address_street);
        // The edit screen shows the street name for the saved street code before the street picker
        // is opened.
        waitFor(() -> "建外街道".equals(street.getText().toString()));
        click(street);
        Activity streets = follow(edit);
        pickArea(streets, 0, "建外街道");
        answer(edit, streets);
        ((EditText) edit.findViewById(R.id.ed_detail_address)).setText("朝阳路一号院3栋");
        click(edit.findViewById(R.id.titlebar_right_tv));
        waitFor(edit::isFinishing);
        assertEquals("朝阳路一号院3栋", mine.get(0).get("address"));

        answer(manage, edit);
        click(list(manage, 2).getChildAt(0).findViewById(R.id.tv_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_ok));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        list(manage, 1);
        assertEquals(1, server.store().all("addresses", "uid", "2").size());

        for (int i = 0; i < 9; i++) {
            ok(post("MallAddress/save_address", "access_token", token, "province", "110000", "city", "110100", "district", "110105",
                    "twon", "", "address", "建国路" + i + "号院", "consignee", "周小米", "mobile", "13800000002", "is_default", "0", "address_id", ""));
        }
        // After nine more posts the user has 1 + 9 = 10 addresses, and the earlier edit screen is
        // answered again so that manage shows all ten.
        answer(manage, edit);
        list(manage, 10);
        click(manage.findViewById(R.id.tv_NewAddress));
        assertEquals("最多可添加10个地址", ShadowToast.getTextOfLatestToast());
        // At ten addresses, a new-address tap only shows the limit toast and starts no screen.
        assertEquals(null, shadowOf(manage).getNextStartedActivity());
    }

    /** The picker with no address left: rows deleted on the manage screen go, and the first address can still be added. */
    @Test
    public void pickerWithNoAddress() throws Exception {
        String token = login("13800000002", "qwe45678");
        // All of uid 2's addresses are removed from the store, and one default address is posted
        // so the picker starts with exactly one.
        server.store().t("addresses").removeIf(a -> "2".equals(Store.str(a.get("uid"))));
        ok(post("MallAddress/save_address", "access_token", token, "province", "110000", "city", "110100", "district", "110105",
                "twon", "", "address", "建国路一号院", "consignee", "周小米", "mobile", "13800000002", "is_default", "1", "address_id", ""));
        Activity pick = launch(NewAddressActivity.class, new Intent().putExtra("address_id", ""));
        list(pick, 1);
        click(pick.findViewById(R.id.titlebar_right_tv));
        Activity manage = follow(pick);
        click(list(manage, 1).getChildAt(0).findViewById(R.id.tv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing manage and answering the picker with it brings the picker's list down to zero
        // rows.
        manage.finish();
        answer(pick, manage);
        list(pick, 0);

        Activity first = launch(NewAddressActivity.class, new Intent().putExtra("address_id", ""));
        // A fresh picker with no addresses settles before its new-address row is clicked, and that
        // click must still open the edit form.
        settle();
        click(first.findViewById(R.id.Re_new_address));
        assertTrue(follow(first) instanceof NewAddressEditActivity);
    }
}
