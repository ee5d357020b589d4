/*
 * Tests the encyclopedia: the home screen's article picks, the article list with its category grid
 * and paging, and the article page with audio, likes, comments and sharing. Extra articles and
 * comments are added straight into the stub server's store, under its lock, so that the lists run
 * past one page. The list and comment counts come from the adapter's data through articles, which
 * leaves out the header and the load-more row. The comment test starts signed out and signs in
 * halfway, to show that each send path asks for login before anything is posted.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralix.ui.advisory.EncyclopediaDetailActivity;
import com.zenralix.ui.advisory.EncyclopediaListActivity;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

public class EncyclopediaTest extends AppTestBase {

    /** Home "more" opens the list: category grid and paged articles; a category tap reloads page 1; an item opens its detail. */
    @Test
    public void listPagesAndFiltersByCategory() throws Exception {
        synchronized (server.store()) {
            // Eleven extra category-1 articles (ids 10 to 20) push the list past its first page.
            for (int i = 10; i < 21; i++) {
                server.store().t("articles").add(map("ba_id", "" + i, "cate_id", "1", "title", "孕期知识" + i, "hot", "0"));
            }
        }
        // A null intent is enough here, since the home screen opens without extras.
        MainActivity main = launch(MainActivity.class, null);
        final ViewGroup picks = (ViewGroup) main.findViewById(R.id.fragment_home_baikearticle_list);
        waitFor(() -> picks.getChildCount() > 0);
        click(main.findViewById(R.id.fragment_home_baikearticle_more));
        final EncyclopediaListActivity list = (EncyclopediaListActivity) follow(main);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        final ViewGroup grid = (ViewGroup) list.findViewById(R.id.mMyGridView);
        // The first page holds 10 articles; scrolling to the end loads the rest, and the list
        // grows to 15.
        waitFor(() -> articles(rv) == 10);
        assertEquals("孕期 | 新生儿 | 婴幼儿 | ", texts(grid));
        assertTrue(texts(rv).contains("新生儿黄疸要紧吗"));

        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> articles(rv) == 15);

        // The second cell of the grid's first row is the 新生儿 category.
        View cell = ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
        click(cell);
        // Picking a category reloads from page 1 with only that category's articles, which leaves
        // one.
        waitFor(() -> articles(rv) == 1);
        // The selected category's title turns this colour.
        assertEquals(Color.parseColor("#f1c142"), ((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(1)
                .findViewById(R.id.item_advisory_headsort_title)).getCurrentTextColor());
        assertTrue(texts(rv).contains("新生儿黄疸要紧吗"));

        // Adapter position 1 is the first article, just after the header.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EncyclopediaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("encyclopedia_detail_id"));
    }

    /** A home pick opens the article: body, audio that plays and pauses, like toggles, a comment that shows in the list, share. */
    @Test
    public void detailAudioLikeCommentShare() throws Exception {
        login("13800000001", "abc12345");
        String audio = Store.str(server.store().find("articles", "ba_id", "1").get("audio"));
        // The article's audio URL is given a length of 60000 ms, and every MediaPlayer created is
        // collected so the test can check which one is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));

        MainActivity main = launch(MainActivity.class, null);
        final ViewGroup picks = (ViewGroup) main.findViewById(R.id.fragment_home_baikearticle_list);
        waitFor(() -> picks.getChildCount() > 0);
        click(picks.getChildAt(0).findViewById(R.id.item_home_featured_baikearticle_ll));
        final Activity page = follow(main);
        final TextView title = (TextView) page.findViewById(R.id.activity_encyclopedia_detail_head_title);
        waitFor(() -> title.getText().toString().startsWith("新生儿黄疸要紧吗"));
        WebView body = (WebView) page.findViewById(R.id.activity_encyclopedia_detail_head_webview);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("多数新生儿黄疸是生理性的"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("新生儿 | 来源:星辰育儿 | 2024-02-01 | 0 | 无相关文章 | 评论(0)"));

        // The page starts the audio by itself once the article has loaded, on a single player.
        waitFor(() -> players.size() == 1 && players.get(0).isPlaying());
        View radio = page.findViewById(R.id.activity_encyclopedia_detail_head_radio);
        click(radio);
        assertFalse(players.get(0).isPlaying());
        click(radio);
        assertTrue(players.get(0).isPlaying());

        final TextView likes = (TextView) page.findViewById(R.id.activity_encyclopedia_detail_head_like_count);
        View like = page.findViewById(R.id.activity_encyclopedia_detail_head_like_ll);
        click(like);
        // Like toggles: the first tap adds a row to the likes table and the count shows 1, and the
        // second tap removes the row and brings it back to 0.
        waitFor(() -> likes.getText().toString().equals("1"));
        assertEquals(1, server.store().all("likes", "ba_id", "1").size());
        click(like);
        waitFor(() -> likes.getText().toString().equals("0"));
        assertEquals(0, server.store().all("likes", "ba_id", "1").size());

        ((TextView) page.findViewById(R.id.encyclopedia_disscuss_content)).setText("黄疸退了，谢谢分享");
        click(page.findViewById(R.id.encyclopedia_disscuss_btn));
        final RecyclerView rv = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // The comment list uses the same adapter type, so articles counts its comments.
        waitFor(() -> articles(rv) == 1);
        // The new comment appears with the user's nickname and the time the server stored for it.
        assertTrue(texts(row(rv, 1)).contains("小鱼妈妈 | " + Store.str(server.store().find("comments", "ba_id", "1").get("c_time")) + " | 黄疸退了，谢谢分享"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论(1)", ((TextView) page.findViewById(R.id.activity_encyclopedia_detail_head_comment_num)).getText().toString());

        click(page.findViewById(R.id.titlebar_right_icon));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Comment checks: logged out → Login; empty text → "请填写完整" in the bar and the dialog; the dialog posts; comments page on. */
    @Test
    public void commentChecksAndPaging() throws Exception {
        // Opens article 2 directly while signed out; the store already holds one comment for it.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EncyclopediaDetailActivity.class).putExtra("encyclopedia_detail_id", "2");
        Activity page = launch(EncyclopediaDetailActivity.class, in);
        final TextView count = (TextView) page.findViewById(R.id.activity_encyclopedia_detail_head_comment_num);
        waitFor(() -> count.getText().toString().equals("评论(1)"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("宝宝夜醒频繁怎么办"));
        View bar = page.findViewById(R.id.encyclopedia_disscuss_content);
        View send = page.findViewById(R.id.encyclopedia_disscuss_btn);
        // With empty text the send button shows the fill-in toast before any login check.
        click(send);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        click(bar);
        assertEquals(LoginActivity.class.getName(), started(page));
        ((TextView) bar).setText("有用");
        click(send);
        // Sending text while signed out opens login instead of posting, so the store still holds
        // one comment.
        assertEquals(LoginActivity.class.getName(), started(page));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.store().all("comments", "ba_id", "2").size());

        login("13800000002", "qwe45678");
        click(bar);
        PopupWindow pop = popup();
        TextView draft = (TextView) pop.getContentView().findViewById(R.id.encyclopedia_disscuss_tv);
        // After sign-in, tapping the bar opens a popup that carries over the draft typed into the
        // bar.
        assertEquals("有用", draft.getText().toString());
        draft.setText("");
        click(pop.getContentView().findViewById(R.id.encyclopedia_disscuss_btn));
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // Ten comments added straight into the store, plus the one already there and the one
            // posted next, make the 12 the count waits for.
            for (int i = 0; i < 10; i++) {
                server.store().t("comments").add(map("ba_id", "2", "uid", "1", "content", "第" + i + "条", "c_time", "2024-03-06 10:00"));
            }
        }
        draft.setText("夜里多抱抱");
        click(pop.getContentView().findViewById(R.id.encyclopedia_disscuss_btn));
        waitFor(() -> count.getText().toString().equals("评论(12)"));
        final RecyclerView rv = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // Row 1, just under the header, holds the newest comment, the one just posted.
        assertTrue(texts(row(rv, 1)).contains("夜里多抱抱"));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> articles(rv) == 12);
        // After page two loads, the last row holds the oldest comment, the one the store had
        // before the test.
        assertTrue(texts(row(rv, 12)).contains("很实用，我家宝宝刚好6个月。"));
    }

    /** Articles shown in the list (the adapter's rows less the header and the load-more row). */
    static int articles(RecyclerView rv) {
        // getData is the adapter's own item list, so header and load-more rows are not counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        // Arguments are read as key, value pairs, in order. An odd count throws on the last key,
        // and a key that is not a String throws a ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
