/*
 * Shows one encyclopedia article with its comments, likes, audio and sharing. initView builds a
 * comment list whose header view holds the web content, metadata, like control, audio button and
 * recommended links. initData and onLoadMoreRequested both call RequestData, which posts the
 * article id and page, refills the header through AddData and addHomeFeaturedAdvisoryList, then
 * replaces or extends the comments. Like and comment posts go through User_thumbUp and
 * User_Comment, with login checked at click time. A successful comment resets mPage to 1 and
 * reloads. onPause stops playback and resets the shared play state.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.EncyclopediaDetailData;
import com.zenralix.ui.advisory.adapt.EncyclopediaDetailCommentAdapt;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.utils.Player;
import com.zenralix.utils.StringUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.CustomLoadMoreView;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.PopComment;
import com.zenralix.view.dialog.ShareDialog;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：百科详情
 *
 */
public class EncyclopediaDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * TAG marks the detail request; the two derived tags below mark the like and comment requests,
     * so each kind of request carries its own OkGo tag.
     */
    private static final String TAG = "EncyclopediaDetailActivity";
    private static final String TAG_DZ = TAG + "_post_dz";
    private static final String TAG_COMMENT = TAG + "_post_comment";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Comes from the base class's showRefreshing and is handed to the detail request's
     * LoadingCallback.
     */
    private mPtrClassicFrameLayout mSwipeRefreshLayout;

    private LoadingLayout loading;
    private EncyclopediaDetailCommentAdapt mAdapter;
    /**
     * Read from the "encyclopedia_detail_id" extra; sent as "id" for detail and like requests and
     * as "article_id" for comments. Recommended links reopen this activity with the same extra
     * key.
     */
    private String encyclopedia_detail_id;

    /**
     * "No comments" panel inside the header view; RequestData makes it visible only when page 1
     * returns an empty comment list.
     */
    private LinearLayout mRecyclerView_comment_nodata;
    @BindView(R.id.encyclopedia_disscuss_btn)
    TextView encyclopediaDisscussBtn;
    @BindView(R.id.encyclopedia_disscuss_content)
    TextView encyclopediaDisscussContent;


    //head
    private WebView activityEncyclopediaDetailHeadWebview;
    private TextView activityEncyclopediaDetailHeadFrom, activityEncyclopediaDetailHeadTab, activityEncyclopediaDetailHeadLikeCount,
            activityEncyclopediaDetailHeadTime, activityEncyclopediaDetailHeadTitle, activityEncyclopediaDetailHeadCommentNum,
            activityEncyclopediaDetailHeadRecommendTip;
    private LinearLayout activityEncyclopediaDetailHeadRecommendList;
    private ImageView activityEncyclopediaDetailHeadLikeIcon, activity_encyclopedia_detail_head_radio;
    /**
     * Share block from the latest successful detail response; it stays null until then, which
     * showOneKeyShare checks before building a share.
     */
    private EncyclopediaDetailData.DataBean.ShareBean mDetailData;

    /**
     * Comment page number: set to 1 by initData and by a successful comment, raised by
     * onLoadMoreRequested, and lowered again when a later page fails.
     */
    private int mPage = 1;
    /**
     * Audio URL from the last detail response; null or empty hides the audio button in AddData.
     */
    private String audio;
    /**
     * Like count shown in the header. AddData overwrites it from the server on every detail load,
     * and each like response moves it by exactly one.
     */
    private int dz_num = 0; //点赞数量
    /**
     * Whether the audio button treats playback as running: flipped on each tap, set true by
     * auto-play, and cleared in onPause.
     */
    private boolean is_play = false; //播放音频
    private Player player;
    /**
     * Limits auto-play to once per activity instance, so reloads after a comment or a load-more do
     * not restart the audio.
     */
    private boolean audio_auto_played = false; //音频是否已自动播放过

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_encyclopedia_detail;
    }

    @Override
    protected void initView() {
        // The share icon is the title bar's right icon; its click (titlebar_right_icon) is routed
        // to showOneKeyShare in onViewClicked.
        setTitle("百科详情", R.mipmap.ic_share);

        loading = showLoading();
        mSwipeRefreshLayout = showRefreshing();

        encyclopedia_detail_id = getIntent().getStringExtra("encyclopedia_detail_id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; comments only arrive through setNewData or addData in RequestData.
        mAdapter = new EncyclopediaDetailCommentAdapt(R.layout.item_advisory_comment, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // When the list scrolls to its end the adapter calls onLoadMoreRequested, which fetches
        // the next page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // One Player serves both manual toggling and auto-play, so pause and stop act on whichever
        // started.
        player = new Player();
        // Inflated with no parent and attached only at the end through addHeaderView, so all
        // header lookups happen on the detached view and the header sits above every comment row.
        View headView = getLayoutInflater().inflate(R.layout.activity_encyclopedia_detail_head, null, false);
        activityEncyclopediaDetailHeadWebview = (WebView) headView.findViewById(R.id.activity_encyclopedia_detail_head_webview);
        // JavaScript is enabled for the article HTML; setting a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        activityEncyclopediaDetailHeadWebview.getSettings().setJavaScriptEnabled(true);
        activityEncyclopediaDetailHeadWebview.setWebChromeClient(new WebChromeClient());
        activityEncyclopediaDetailHeadWebview.setWebViewClient(new WebViewClient());

        activityEncyclopediaDetailHeadTab = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_tab);
        activityEncyclopediaDetailHeadFrom = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_from);
        activityEncyclopediaDetailHeadTime = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_time);
        activityEncyclopediaDetailHeadLikeCount = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_like_count);
        activityEncyclopediaDetailHeadTitle = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_title);
        activityEncyclopediaDetailHeadLikeIcon = (ImageView) headView.findViewById(R.id.activity_encyclopedia_detail_head_like_icon);
        mRecyclerView_comment_nodata = (LinearLayout) headView.findViewById(R.id.mRecyclerView_comment_nodata);
        activityEncyclopediaDetailHeadCommentNum = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_comment_num);
        activityEncyclopediaDetailHeadRecommendTip = (TextView) headView.findViewById(R.id.activity_encyclopedia_detail_head_recommend_tip);
        activityEncyclopediaDetailHeadRecommendList = (LinearLayout) headView.findViewById(R.id.activity_encyclopedia_detail_head_recommend_list);
        activity_encyclopedia_detail_head_radio = (ImageView) headView.findViewById(R.id.activity_encyclopedia_detail_head_radio);
        activity_encyclopedia_detail_head_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the current flag. After auto-play is_play is already true, so the
                // first tap pauses and shows the play1 icon; the next tap calls playUrl again and
                // shows play2.
                is_play = !is_play;
                if (is_play) {
                    player.playUrl(audio);
                    GlideUtils.loadLocalImage(EncyclopediaDetailActivity.this, R.mipmap.encyclopedia_radio_play2, activity_encyclopedia_detail_head_radio);
                } else {
                    player.pause();
                    GlideUtils.loadLocalImage(EncyclopediaDetailActivity.this, R.mipmap.encyclopedia_radio_play1, activity_encyclopedia_detail_head_radio);
                }
            }
        });
        headView.findViewById(R.id.activity_encyclopedia_detail_head_like_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is read on every tap; a logged-out user is sent to LoginActivity without a
                // result and must tap again afterwards.
                boolean isLogin = UserDb.getLoginState(getApplicationContext());
                if (isLogin) {
                    User_thumbUp();
                } else {
                    Intent Intent1 = new Intent();
                    Intent1.setClass(EncyclopediaDetailActivity.this, LoginActivity.class);
                    startActivity(Intent1);
                }
            }
        });
        mAdapter.addHeaderView(headView);

    }

    @Override
    protected void initData() {
        // Always restarts at page 1 so the first response replaces, rather than appends to, the
        // comment list.
        mPage = 1;
        RequestData(encyclopedia_detail_id, mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so onError can roll it back when a later page fails.
        mPage++;
        RequestData(encyclopedia_detail_id, mPage);
    }

    /**
     * An empty list only sets the tip text and leaves the row container untouched. Otherwise old
     * rows are removed, then one title row is inflated per entry. Each row's click opens a new
     * instance of this activity for that entry's id; pos is a final copy of the loop index for the
     * listener.
     */
    private void addHomeFeaturedAdvisoryList(List<EncyclopediaDetailData.DataBean.RecommendBean> recommend) {
        if (recommend.size() == 0) {
            activityEncyclopediaDetailHeadRecommendTip.setText("无相关文章");
        } else {
            activityEncyclopediaDetailHeadRecommendList.removeAllViews();
            for (int i = 0; i < recommend.size(); i++) {
                final int pos = i;
                View headView = LayoutInflater.from(this).inflate(R.layout.item_advisory_recommend, null);
                final TextView item_advisory_recommend_title = headView.findViewById(R.id.item_advisory_recommend_title);
                item_advisory_recommend_title.setText(recommend.get(i).getTitle());
                item_advisory_recommend_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(EncyclopediaDetailActivity.this, EncyclopediaDetailActivity.class);
                        intent.putExtra("encyclopedia_detail_id", recommend.get(pos).getId());
                        startActivity(intent);
                    }
                });
                activityEncyclopediaDetailHeadRecommendList.addView(headView);
            }
        }
    }

    /**
     * Serves both the first load and later pages. The access_token is added only when logged in,
     * and platform is always "2". Every successful response re-renders the header (detail, share
     * data, recommendations, comment count), even for pages after the first.
     */
    private void RequestData(String id, final int page) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("p", page + "");
        params.put("platform", "2");

        boolean isLogin = UserDb.getLoginState(getApplicationContext());
        if (isLogin) {
            params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        }

        OkGo.post("http://api.app.example/Api/V1_2//BaikeArticle/detail")
                .tag(TAG)
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, mSwipeRefreshLayout) {
                    @Override
                    public void onSuccess(String Data, Call call, Response response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(Data);
                            // Only status 1000 is treated as success; any other status switches
                            // the loading layout to its empty state, using the response's "data"
                            // text.
                            switch (obj.optInt("status")) {
                                case 1000: {
                                    loading.setStatus(LoadingLayout.SUCCESS);

                                    EncyclopediaDetailData mData = GsonUtils.parseJSON(Data, EncyclopediaDetailData.class);
                                    EncyclopediaDetailData.DataBean.DetailBean detail = mData.getData().getDetail();
                                    mDetailData = mData.getData().getShare();
                                    AddData(detail);

                                    addHomeFeaturedAdvisoryList(mData.getData().getRecommend());

                                    List<EncyclopediaDetailData.DataBean.CommentBean.ListBean> mDataList = new ArrayList<>();
                                    activityEncyclopediaDetailHeadCommentNum.setText("评论(" + mData.getData().getComment().getCount() + ")");
                                    mDataList.addAll(mData.getData().getComment().getList());
                                    // There are three outcomes. Page 1 with no comments shows the
                                    // no-data panel and leaves the adapter as it is. Any page with
                                    // comments hides it, and page 1 replaces the list while page 3
                                    // appends and marks loading complete. A later page with no
                                    // comments calls loadMoreEnd, which stops further load-more
                                    // calls.
                                    if (mDataList.size() == 0 && page == 1) {
                                        mRecyclerView_comment_nodata.setVisibility(View.VISIBLE);
                                    } else if (mDataList.size() > 0) {
                                        mRecyclerView_comment_nodata.setVisibility(View.GONE);
                                        if (page == 1) {
                                            mAdapter.setNewData(mDataList);
                                        } else {
                                            mAdapter.addData(mDataList);
                                            mAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                    break;
                                }
                                default: {
                                    loading.setEmptyText(obj.optString("data"))
                                            .setStatus(LoadingLayout.EMPTY);
                                }
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Page 1 failures replace the screen with the no-network state. A later
                        // failure steps mPage back: if page 3 fails, mPage returns to 2 and the
                        // next load-more asks for page 3 again.
                        if (page == 1) {
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        } else {
                            mPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void User_thumbUp() {
        // The same call serves both liking and unliking. The server decides which, and the reply's
        // message tells the client which way to move the count.
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("type", "1");
        params.put("id", encyclopedia_detail_id);
        params.put("platform", "2");

        OkGo.post("http://api.app.example/Api/V1_2//BaikeArticle/thumbUp")
                .tag(TAG_DZ)
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String Data, Call call, Response response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(Data);
                            switch (obj.optInt("status")) {
                                case 1000: {

                                    JSONObject jsonObject = obj.optJSONObject("data");
                                    // Two exact message strings decide the update. On "点赞成功" a
                                    // count of 12 becomes 13 with the dzh icon; on "取消点赞" it
                                    // becomes 11 with the dz icon. Any other message leaves the
                                    // header unchanged.
                                    if (jsonObject.optString("message").equals("点赞成功")) {
                                        dz_num++;
                                        activityEncyclopediaDetailHeadLikeCount.setText(dz_num + "");
                                        activityEncyclopediaDetailHeadLikeIcon.setImageResource(R.mipmap.encyclopedia_icon_dzh);
                                    } else if (jsonObject.optString("message").equals("取消点赞")) {
                                        activityEncyclopediaDetailHeadLikeIcon.setImageResource(R.mipmap.encyclopedia_icon_dz);
                                        dz_num--;
                                        activityEncyclopediaDetailHeadLikeCount.setText(dz_num + "");
                                    }
                                    break;
                                }
                                default: {
                                    // Non-success status shows the server's "data" text as a
                                    // toast.
                                    ToastUtils.showShort(obj.optString("data"));
                                }
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }

    /**
     * 评论
     */
    private void User_Comment(final String content) {
        // Posts the given text, which comes either from the input field or directly from the
        // PopComment dialog.
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserDb.getUserEnstr(getApplicationContext()));
        params.put("content", content);
        params.put("article_id", encyclopedia_detail_id);
        params.put("platform", "2");

        OkGo.post("http://api.app.example/Api/V1_2//BaikeArticle/comment")
                .tag(TAG_COMMENT)
                .params(params)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String Data, Call call, Response response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(Data);
                            switch (obj.optInt("status")) {
                                case 1000: {
                                    // Clears the input and reloads page 1, so the new comment
                                    // appears through setNewData. The header is re-rendered too,
                                    // but audio does not restart because audio_auto_played stays
                                    // true.
                                    encyclopediaDisscussContent.setText("");
                                    ToastUtils.showShort("评论成功");
                                    mPage = 1;
                                    RequestData(encyclopedia_detail_id, mPage);
                                    break;
                                }
                                default: {
                                    // Writes the submitted text back into the input, so a comment
                                    // sent from the dialog is kept for another try.
                                    encyclopediaDisscussContent.setText(content);
                                    ToastUtils.showShort(obj.optString("data"));
                                }
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort("服务器连接失败");
                    }
                });
    }


    private void AddData(EncyclopediaDetailData.DataBean.DetailBean detail) {

        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.requestFocus();

        audio = detail.getAudio();
        // Null or empty audio hides the button. Otherwise auto-play happens only on a page-1 load
        // before any earlier auto-play, and it sets the flag, shows the button, starts the Player
        // and shows the play2 icon.
        if (audio == null || audio.equals("")) {
            activity_encyclopedia_detail_head_radio.setVisibility(View.GONE);
        } else {
            if (mPage == 1 && !audio_auto_played) {
                if (!audio.equals("")) {
                    audio_auto_played = true;
                    is_play = true;
                    activity_encyclopedia_detail_head_radio.setVisibility(View.VISIBLE);
                    player.playUrl(audio);
                    GlideUtils.loadLocalImage(EncyclopediaDetailActivity.this, R.mipmap.encyclopedia_radio_play2, activity_encyclopedia_detail_head_radio);
                }
            }
        }
        activityEncyclopediaDetailHeadTab.setText(detail.getC_id());
        activityEncyclopediaDetailHeadFrom.setText("来源:" + detail.getArticle_origin());
        activityEncyclopediaDetailHeadTime.setText(detail.getOnline_time());
        // The like count arrives as a string and is parsed as a decimal integer; for example "12"
        // gives 12, which seeds later like updates.
        dz_num = Integer.parseInt(detail.getDz_num());
        activityEncyclopediaDetailHeadLikeCount.setText(dz_num + "");

        int thump_up = detail.getThump_up();
        // thump_up 0 shows the dz icon; any other value shows dzh.
        if (thump_up == 0) {
            activityEncyclopediaDetailHeadLikeIcon.setImageResource(R.mipmap.encyclopedia_icon_dz);
        } else {
            activityEncyclopediaDetailHeadLikeIcon.setImageResource(R.mipmap.encyclopedia_icon_dzh);
        }

        // A hot value of "0" shows the plain title. Any other value appends two spaces and covers
        // the last one with a 40x40 fire icon. For a 4-character title the string has length 6 and
        // the span covers index 5 to 6, leaving one space as a gap before the icon.
        if (detail.getHot().equals("0")) {
            activityEncyclopediaDetailHeadTitle.setText(detail.getTitle());
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.encyclopedia_icon_fire);
            drawable.setBounds(0, 0, 40, 40);           //设置显示图像的边界
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            String content = detail.getTitle() + "  ";

            int strLength = content.length();

            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(imageSpan, strLength - 1, strLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            activityEncyclopediaDetailHeadTitle.setText(spannableString);
        }

        // A style block is prepended so article images shrink to the WebView width (max-width
        // 100%) and keep their aspect ratio (height auto).
        String js = "<style>\n" +
                "img{\n" +
                " max-width:100%;\n" +
                "height:auto\n" +
                "}\n" +
                "</style>" + detail.getContent();
        // Loaded as UTF-8 HTML with empty base and history URLs, so relative links in the content
        // have no base to resolve against.
        activityEncyclopediaDetailHeadWebview.loadDataWithBaseURL("", js, "text/html", "utf-8", "");
    }

    private void showOneKeyShare() {
        // Sharing needs a completed detail load; before that only a toast is shown.
        if (mDetailData == null) {
            ToastUtils.showShort("暂未获取到数据");
        } else {
            String title = mDetailData.getTitle();
            String desc;
            if (!StringUtils.isNullOrEmpty(mDetailData.getDesc())) {
                desc = mDetailData.getDesc();
            } else {
                // An empty or null description falls back to ".", so the share always gets a
                // non-empty description.
                desc = ".";
            }
            String clickUrl = mDetailData.getLink();

            UMImage image;
            String imgUrl = mDetailData.getImgUrl();
            // Uses the server image URL when present; otherwise it decodes the launcher icon into
            // a Bitmap for the share image.
            if (!StringUtils.isNullOrEmpty(mDetailData.getImgUrl())) {
                image = new UMImage(EncyclopediaDetailActivity.this, imgUrl);
            } else {
                Bitmap share_image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                image = new UMImage(EncyclopediaDetailActivity.this, share_image);
            }

            // The dialog is limited to these four share targets.
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE};

            ShareDialog shareDialog = ShareDialog.getInstance();
            shareDialog.showShareDialog(this, title, clickUrl, image, desc, displaylist);
        }
    }

    /**
     * ButterKnife routes taps on the send button, the input field and the title bar's share icon
     * here. Login state is read once per tap.
     */
    @OnClick({R.id.encyclopedia_disscuss_btn, R.id.encyclopedia_disscuss_content, R.id.titlebar_right_icon})
    public void onViewClicked(View view) {
        boolean isLogin = UserDb.getLoginState(getApplicationContext());
        switch (view.getId()) {
            case R.id.titlebar_right_icon:
                showOneKeyShare();
                break;
            case R.id.encyclopedia_disscuss_btn:
                String content = encyclopediaDisscussContent.getText().toString();
                // Only the exact empty string is refused; any other text, spaces included, goes on
                // to the login check and the post.
                if (content.equals("")) {
                    ToastUtils.showShort("请填写完整");
                } else {
                    if (isLogin) {
                        User_Comment(content);
                    } else {
                        Intent Intent1 = new Intent();
                        Intent1.setClass(EncyclopediaDetailActivity.this, LoginActivity.class);
                        startActivity(Intent1);
                    }
                }
                break;
            case R.id.encyclopedia_disscuss_content:
                if (isLogin) {
                    String s = encyclopediaDisscussContent.getText().toString();
                    // The dialog opens with the current input text. Its callback writes the text
                    // back to the input when is_text is 0 and otherwise posts it directly through
                    // User_Comment.
                    PopComment commentDialog = new PopComment(EncyclopediaDetailActivity.this);
                    commentDialog.show(0, s);

                    commentDialog.setOnClickence(new PopComment.OnSetClickSubmit() {
                        @Override
                        public void setOnClickSubmit(String s, int is_text) {
                            if (is_text == 0) {
                                encyclopediaDisscussContent.setText(s);
                            } else {
                                User_Comment(s);
                            }
                        }
                    });
                } else {
                    Intent Intent1 = new Intent();
                    Intent1.setClass(EncyclopediaDetailActivity.this, LoginActivity.class);
                    startActivity(Intent1);
                }

                break;
        }

    }

    /**
     * Each activity result is passed to the base class and also to UMShareAPI, which the share
     * dialog's flow uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and clearing is_play means the next tap after returning starts a fresh
        // playUrl. audio_auto_played stays true, so the audio does not start again on its own.
        player.stop();
        is_play = false;
        GlideUtils.loadLocalImage(this, R.mipmap.encyclopedia_radio_play1, activity_encyclopedia_detail_head_radio);
    }
}
