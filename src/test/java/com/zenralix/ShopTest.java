package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.search.SearchActivity;
import com.zenralix.ui.shopping.BannerActivity;
import com.zenralix.ui.shopping.ClearingActivity;
import com.zenralix.ui.shopping.DeTailSourceActivity;
import com.zenralix.ui.shopping.RankingListActivity;
import com.zenralix.ui.shopping.ShoppingCartActivity;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop: home, search, goods bridges, checkout and pay. */
public class ShopTest extends AppTestBase {

    static Activity shopTab() throws Exception {
        Activity main = launch(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mian_tab_rl_4));
        waitFor(() -> main.findViewById(R.id.gridview) != null
                && ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount() > 0);
        return main;
    }

    /** Categories, the chosen one's grid, the goods count hint and the cart badge; a grid cell opens its ranking. */
    @Test
    public void shopHomeShowsCategoriesGridAndBadge() throws Exception {
        String token = login("13800000002", "qwe45678");
        ok(post("MallCart/addToCart", "access_token", token, "goods_id", "2", "goods_num", "3", "goods_spec", "", "buy_now", "0"));
        Activity main = shopTab();
        ListView cats = (ListView) main.findViewById(R.id.mListview);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        assertEquals(3, cats.getAdapter().getCount());
        assertEquals("搜索商品，共5款商品", ((TextView) main.findViewById(R.id.input_search)).getHint().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_goods).getVisibility());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_goods_num)).getText().toString());
        shadowOf(cats).performItemClick(1);
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(1);
        Activity rank = follow(main);
        assertTrue(rank instanceof RankingListActivity);
        assertTrue(shadowOf((WebView) rank.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/mall/ranklist/22"));
    }

    /** Hot keywords as tags, an empty keyword is refused, a keyword finds rankings, a result opens its ranking. */
    @Test
    public void searchFindsRankings() throws Exception {
        Activity main = shopTab();
        click(main.findViewById(R.id.input_search));
        final Activity search = follow(main);
        assertTrue(search instanceof SearchActivity);
        final ViewGroup tags = (ViewGroup) search.findViewById(R.id.search_tfl_hotSearch);
        waitFor(() -> tags.getChildCount() == 5);
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        input.setText("洗护");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView results = (ListView) search.findViewById(R.id.mListview);
        waitFor(() -> results.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_SearchReault).getVisibility());
        click(search.findViewById(R.id.search_ll_cancel));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_Search).getVisibility());
        tags.getChildAt(4).performClick(); // 辅食
        waitFor(() -> results.getAdapter().getCount() == 1);
        shadowOf(results).populateItems();
        shadowOf(results).performItemClick(0);
        Activity rank = follow(search);
        assertEquals("12", rank.getIntent().getStringExtra("id"));
        assertEquals("米粉辅食", rank.getIntent().getStringExtra("titleName"));
    }

    /** The ranking page's add/buy bridges need a login, add to the cart and open it; the banner's buy-now opens checkout. */
    @Test
    public void goodsBridgesFillTheCart() throws Exception {
        Activity main = shopTab();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        Activity rank = follow(main);
        RankingListActivity.JavaScriptInterface js = (RankingListActivity.JavaScriptInterface)
                shadowOf((WebView) rank.findViewById(R.id.WebView)).getJavascriptInterface("android");
        js.app_add_shop("{\"goods_id\":\"1\",\"goods_num\":\"2\",\"goods_spec\":\"2\"}");
        assertTrue(follow(rank) instanceof LoginActivity);
        js.app_detail_source("http://m.mall.example/mall/source/1");
        Activity source = follow(rank);
        assertTrue(source instanceof DeTailSourceActivity);
        assertEquals("http://m.mall.example/mall/source/1", shadowOf((WebView) source.findViewById(R.id.WebView)).getLastLoadedUrl());
        login("13800000001", "abc12345");
        js.app_add_shop("");
        assertEquals("加载数据失败", ShadowToast.getTextOfLatestToast());
        js.app_add_shop("{\"goods_id\":\"1\",\"goods_num\":\"2\",\"goods_spec\":\"2\"}");
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        js.app_add_shop("{\"goods_id\":\"4\",\"goods_num\":\"9\",\"goods_spec\":\"\"}");
        waitFor(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        js.app_go_buy("{\"goods_id\":\"2\",\"goods_num\":\"1\",\"goods_spec\":\"\"}");
        waitFor(() -> shadowOf(rank).peekNextStartedActivity() != null);
        Activity cart = follow(rank);
        assertTrue(cart instanceof ShoppingCartActivity);
        assertTrue(shadowOf((WebView) cart.findViewById(R.id.webView)).getLastLoadedUrl().contains("/mall/shop?access_token="));

        main = shopTab();
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_goods_num)).getText().toString());
        Fragment shop = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("TAG4");
        SliderLayout slider = (SliderLayout) shop.getView().findViewById(R.id.fragment_home_slider);
        ((BaseSliderView.OnSliderClickListener) shop).onSliderClick(slider.getCurrentSlider());
        Activity banner = follow(main);
        assertTrue(banner instanceof BannerActivity);
        BannerActivity.JavaScriptInterface bjs = (BannerActivity.JavaScriptInterface)
                shadowOf((WebView) banner.findViewById(R.id.WebView)).getJavascriptInterface("android");
        bjs.app_activity_pay("{\"goods_id\":\"5\",\"goods_num\":\"1\",\"goods_spec\":\"1\"}");
        waitFor(() -> shadowOf(banner).peekNextStartedActivity() != null);
        Intent clearing = shadowOf(banner).getNextStartedActivity();
        assertEquals(ClearingActivity.class.getName(), clearing.getComponent().getClassName());
        assertEquals("4", clearing.getStringExtra("opt_type"));
    }
}
