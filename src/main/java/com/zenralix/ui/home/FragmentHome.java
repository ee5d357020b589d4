/*
 * Builds the home screen from a single POST to the index API: it runs in initData and again on
 * every onStart, and the parsed GroupData fills the banner slider, three lists and a baby
 * insurance card. The JSON status field decides whether the loading layout shows content, the
 * server's empty message or a no-network state. The banner is built only on the first successful
 * load, while the lists and card are rebuilt on every load. addBabyInfo stores the card mode, the
 * selected baby id and a free-insurance link in fields. The ButterKnife click handler later reads
 * those fields to choose a destination, mostly requiring login first. A customer-service dialog
 * places a phone call once the call permission is held or granted.
 */
package com.zenralix.ui.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.GroupData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.advisory.EncyclopediaDetailActivity;
import com.zenralix.ui.advisory.EncyclopediaListActivity;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.mine.babyinfo.NewBabyInfoActivity;
import com.zenralix.ui.privicard.MinPriviActivity;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.zenralix.ui.product.ActivityListActivity;
import com.zenralix.ui.product.ProductDetailActivity;
import com.zenralix.ui.product.ProductListActivity;
import com.zenralix.utils.Event;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.MyScrollView;
import com.zenralix.view.dialog.HomeChangeBabyDialog;
import com.zenralix.view.dialog.HomeExplainDialog;
import com.zenralix.view.dialog.PhoneCallDialog;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the permission callbacks so a call-permission grant can finish the phone call, and
 * the slider click listener so each banner can route by its type.
 */
public class FragmentHome extends BaseFragment implements EasyPermissions.PermissionCallbacks, BaseSliderView.OnSliderClickListener {

    /**
     * Tag given to the home request in OkGo, which lets requests be grouped under this key.
     */
    private static final String TAG = "FragmentHome";
    /**
     * Passed to LoadingCallback together with the index request, so the refresh view is tied to
     * that request.
     */
    private mPtrClassicFrameLayout mSwipeRefreshLayout;
    /**
     * Set to SUCCESS on status 1000, to EMPTY with the server's text on any other status, and to
     * NO_NETWORK when the body is not a JSON object or the HTTP call fails.
     */
    private LoadingLayout loading;
    /**
     * Data from the last successful load. addBabyInfo reads its baby list, and the change-baby and
     * explain dialogs read from it. It stays null until the first status-1000 response.
     */
    private GroupData.DataBean _mData;
    /**
     * True until the first successful load. The banner is built only while it is true, so later
     * onStart reloads leave the running slider untouched.
     */
    private boolean first = true;
    /**
     * Id of the baby shown on the card. It is updated only in mode "1" and only when the server
     * sends a non-null bid. The avatar click and the change-baby dialog use it as the current
     * selection.
     */
    private String baby_index_bid;
    /**
     * Card mode after adjustment in addBabyInfo: "0" is a free offer, "1" shows a baby, and "2"
     * shows the fallback panel. The receive click branches on the value "2".
     */
    private String is_free;
    /**
     * Link opened by the receive button when the card is not in mode "2". It is only written in
     * mode "0" and only when non-null.
     */
    private String url_free;
    @BindView(R.id.fragment_home_slider)
    SliderLayout mSliderLayout;
    @BindView(R.id.fragment_home_advisory_thumb)
    ImageView fragmentHomeAdvisoryThumb;


    @BindView(R.id.home_suspension_hb)
    ImageView home_suspension_hb;

    @BindView(R.id.fragment_home_course_list)
    LinearLayout fragmentHomeCourseList;

    @BindView(R.id.fragment_home_baikearticle_list)
    LinearLayout fragmentHomeBaikearticleList;

    @BindView(R.id.fragment_home_insureancelist_list)
    LinearLayout fragment_home_insureancelist_list;

    /**
     * Header block whose height is the scroll threshold for showing the title bar.
     */
    @BindView(R.id.scrollView_change_bg)
    FrameLayout scrollView_change_bg;

    /**
     * Compact title bar that is visible only after the page scrolls past the header.
     */
    @BindView(R.id.titlebar_layout)
    LinearLayout titlebar_layout;

    @BindView(R.id.fragment_home_insureance_wave)
    ImageView fragment_home_insureance_wave;

    @BindView(R.id.mMyScrollView)
    MyScrollView mMyScrollView;

    /**
     * Baby panel, shown only in mode "1" and hidden in the other two modes.
     */
    @BindView(R.id.fragment_home_insureance_baby_ll)
    LinearLayout fragmentHomeInsureanceBabyLl;

    @BindView(R.id.fragment_home_insureance_baby_avatar)
    ImageView fragmentHomeInsureanceBabyAvatar;

    @BindView(R.id.fragment_home_insureance_baby_name)
    TextView fragmentHomeInsureanceBabyName;

    @BindView(R.id.fragment_home_insureance_baby_change)
    TextView fragmentHomeInsureanceBabyChange;

    @BindView(R.id.fragment_home_insureance_baby_age)
    TextView fragmentHomeInsureanceBabyAge;

    @BindView(R.id.fragment_home_insureance_baby_guarantee)
    TextView fragmentHomeInsureanceBabyGuarantee;

    @BindView(R.id.fragment_home_insureance_baby_guarantee_explain)
    ImageView fragmentHomeInsureanceBabyGuaranteeExplain;

    @BindView(R.id.fragment_home_insureance_baby_rank)
    TextView fragmentHomeInsureanceBabyRank;

    /**
     * Free-offer panel, shown in modes "0" and "2" together with the receive button and its
     * background.
     */
    @BindView(R.id.fragment_home_insureance_free_ll)
    LinearLayout fragmentHomeInsureanceFreeLl;

    @BindView(R.id.fragment_home_insureance_free_name)
    TextView fragmentHomeInsureanceFreeName;

    @BindView(R.id.fragment_home_insureance_free_price)
    TextView fragmentHomeInsureanceFreePrice;

    @BindView(R.id.fragment_home_insureance_receive)
    TextView fragmentHomeInsureanceReceive;

    @BindView(R.id.fragment_home_insureance_receive_bg)
    TextView fragmentHomeInsureanceReceiveBg;

    @BindView(R.id.fragment_home_course_more)
    LinearLayout fragmentHomeCourseMore;

    @BindView(R.id.fragment_home_baikearticle_more)
    LinearLayout fragmentHomeBaikearticleMore;


    /**
     * First load of the home data when the base fragment initialises.
     */
    @Override
    protected void initData() {
        RequestProduct();
    }


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment1;
    }


    /**
     * Prepares the views before any data arrives: loading and refresh wrappers, slider style,
     * scroll-driven title bar and underlined link texts.
     */
    @Override
    public void initView(View mView) {
        loading = showLoading(mView);
        mSwipeRefreshLayout = showRefreshing(mView);
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        // First slide change after 4000 ms, then every 4000 ms. The true flag lets the slider
        // resume cycling after the user touches it.
        mSliderLayout.startAutoCycle(4000, 4000, true);


        mMyScrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Example: with a 600 px header, t = 601 shows the bar and t = 600 hides it.
                // INVISIBLE keeps the bar's space in the layout, so content does not shift.
                int h = scrollView_change_bg.getHeight();
                if (t > h) {
                    titlebar_layout.setVisibility(View.VISIBLE);
                } else {
                    titlebar_layout.setVisibility(View.INVISIBLE);
                }
            }


        });
        GlideUtils.loadLocalImage(mContext, R.drawable.home_bg_wave, fragment_home_insureance_wave); //底部波浪线条
        GlideUtils.loadLocalImage(mContext, R.drawable.home_activity_icon, home_suspension_hb);


        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to be
        // switched back on after the underline is set.
        fragmentHomeInsureanceBabyChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fragmentHomeInsureanceBabyChange.getPaint().setAntiAlias(true);//抗锯齿

        fragmentHomeInsureanceBabyRank.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fragmentHomeInsureanceBabyRank.getPaint().setAntiAlias(true);//抗锯齿


    }

    /**
     * Reloads every time the fragment starts, so data changes made on other screens (such as
     * logging in, which adds the token) appear on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        RequestProduct();

    }

    /**
     * Creates one DefaultSliderView per banner, in list order. An empty list leaves the slider
     * with no slides.
     */
    private void setBanner(final List<GroupData.DataBean.BannerBean> mData) {
        // Clears old slides so a rebuild does not append duplicates.
        mSliderLayout.removeAllSliders();
        for (int i = 0; i < mData.size(); i++) {
            final GroupData.DataBean.BannerBean bannerListBean = mData.get(i);

            DefaultSliderView defaultSliderView = new DefaultSliderView(mContext);
            String img_url = bannerListBean.getImg_url();
            Bundle bundle = new Bundle();
            // The banner bean travels in the slide's bundle under "data". onSliderClick reads it
            // back with the same key, so the two keys must match.
            bundle.putSerializable("data", bannerListBean);
            defaultSliderView
                    .bundle(bundle)
                    .image(img_url)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            mSliderLayout.addSlider(defaultSliderView);
        }
    }

    /**
     * Rebuilds the lesson list from scratch, one inflated row per lesson. Tapping a row opens the
     * lesson page in AdvisoryDetailActivity.
     */
    private void addFeaturedCourseList(final List<GroupData.DataBean.LessonBean> consult) {
        fragmentHomeCourseList.removeAllViews();
        for (int i = 0; i < consult.size(); i++) {
            // Inflating with a null parent drops the XML root's layout params, so addView gives
            // each row the LinearLayout's default params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_featured_course, null);
            TextView item_home_featured_course_title = (TextView) view.findViewById(R.id.item_home_featured_course_title);
            TextView item_home_featured_course_content = (TextView) view.findViewById(R.id.item_home_featured_course_content);
            TextView item_home_featured_course_from = (TextView) view.findViewById(R.id.item_home_featured_course_from);
            ImageView item_home_featured_course_thumb = (ImageView) view.findViewById(R.id.item_home_featured_course_thumb);
            item_home_featured_course_title.setText(consult.get(i).getTitle());
            item_home_featured_course_content.setText(consult.get(i).getDescribe());
            item_home_featured_course_from.setText(consult.get(i).getCate_name());
            GlideUtils.loadRemoteImage(mContext, consult.get(i).getImg(), item_home_featured_course_thumb);
            // Final copy of the loop index, so each listener reads its own lesson rather than the
            // loop variable.
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AdvisoryDetailActivity.class);
                    // The detail address is a fixed base path with the lesson id appended, and
                    // start id 1 is passed alongside it.
                    intent.putExtra("advisory_url", "http://m.babycare.example/aplayer/" + consult.get(pos).getId());
                    intent.putExtra("advisory_start_id", 1);
                    startActivity(intent);
                }
            });
            fragmentHomeCourseList.addView(view);
        }

    }

    /**
     * Rebuilds the encyclopedia article list. Only the inner container takes clicks, and a click
     * passes the article id to EncyclopediaDetailActivity.
     */
    private void addNewBaikeArticleList(final List<GroupData.DataBean.BaikeBean> activity) {
        fragmentHomeBaikearticleList.removeAllViews();
        for (int i = 0; i < activity.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_featured_baikearticle, null);
            LinearLayout item_home_featured_baikearticle_ll = (LinearLayout) view.findViewById(R.id.item_home_featured_baikearticle_ll);
            ImageView item_home_featured_baikearticle_thumb = (ImageView) view.findViewById(R.id.item_home_featured_baikearticle_thumb);
            TextView item_home_featured_baikearticle_title = (TextView) view.findViewById(R.id.item_home_featured_baikearticle_title);
            TextView item_home_featured_baikearticle_content = (TextView) view.findViewById(R.id.item_home_featured_baikearticle_content);
            item_home_featured_baikearticle_title.setText(activity.get(i).getTitle());
            item_home_featured_baikearticle_content.setText(activity.get(i).getContent());
            GlideUtils.loadRemoteImage(mContext, activity.get(i).getImg(), item_home_featured_baikearticle_thumb);
            final int pos = i;
            item_home_featured_baikearticle_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent9 = new Intent(mContext, EncyclopediaDetailActivity.class);
                    intent9.putExtra("encyclopedia_detail_id", activity.get(pos).getId());
                    startActivity(intent9);
                }
            });

            fragmentHomeBaikearticleList.addView(view);
        }

    }

    /**
     * Rebuilds the recommended product list with name, age range, price, a thumbnail and a small
     * icon per row.
     */
    private void addInsureanceList(final List<GroupData.DataBean.CommendBean.ListBean> insureance) {
        fragment_home_insureancelist_list.removeAllViews();
        for (int i = 0; i < insureance.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_featured_insurance, null);
            LinearLayout item_home_featured_insurance_ll = (LinearLayout) view.findViewById(R.id.item_home_featured_insurance_ll);
            ImageView item_home_featured_insurance_icon = (ImageView) view.findViewById(R.id.item_home_featured_insurance_icon);
            ImageView item_home_featured_insurance_thumb = (ImageView) view.findViewById(R.id.item_home_featured_insurance_thumb);
            TextView item_home_featured_insurance_title = (TextView) view.findViewById(R.id.item_home_featured_insurance_title);
            TextView item_home_featured_insurance_price = (TextView) view.findViewById(R.id.item_home_featured_insurance_price);
            TextView item_home_featured_insurance_age = (TextView) view.findViewById(R.id.item_home_featured_insurance_age);
            item_home_featured_insurance_age.setText(insureance.get(i).getAge());
            item_home_featured_insurance_title.setText(insureance.get(i).getName());
            // The price is shown with a yuan sign prefixed to the raw server value; for example,
            // fact_money "99" becomes "￥99".
            item_home_featured_insurance_price.setText("￥" + insureance.get(i).getFact_money());
            GlideUtils.loadRemoteImage(mContext, insureance.get(i).getCommend_img(), item_home_featured_insurance_thumb);
            GlideUtils.loadRemoteImage(mContext, insureance.get(i).getImg_tiny(), item_home_featured_insurance_icon);
            final int pos = i;
            item_home_featured_insurance_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(mContext, ProductDetailActivity.class);
                    // The product number goes to the detail screen twice: as its own extra and as
                    // the pro_num query value of the product link.
                    intent2.putExtra("product_mun", insureance.get(pos).getPro_num());
                    intent2.putExtra("product_link", "http://wap.babycare.example/NewProduct/detail?pro_num=" + insureance.get(pos).getPro_num());
                    startActivity(intent2);
                }
            });
            fragment_home_insureancelist_list.addView(view);
        }

    }


    /**
     * Sends a multipart POST whose params always include appFlag "1" and, only when logged in, the
     * stored access token. The response drives every section of the page.
     */
    private void RequestProduct() {
        Map<String, String> mMap = new HashMap<>();
        boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
        if (isLogin) {
            mMap.put("access_token", UserDb.getUserEnstr(mContext.getApplicationContext()));
        }
        mMap.put("appFlag", "1");
        OkGo.post("https://api.babycare.example/Api/V1_2//index/index")
                .tag(TAG)
                .params(mMap)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, mSwipeRefreshLayout) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 1000 counts as success; any other value, including a
                            // missing status read as 0, goes to the empty state.
                            switch (jsonObject.optInt("status")) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    // The same body is parsed a second time with Gson into the
                                    // typed model.
                                    GroupData mData = GsonUtils.parseJSON(s, GroupData.class);
                                    // Must be assigned before addBabyInfo, which reads
                                    // _mData.getBaby() to decide the card mode.
                                    _mData = mData.getData();

                                    addBabyInfo(mData.getData().getInsurance());


                                    addFeaturedCourseList(mData.getData().getLesson());


                                    addNewBaikeArticleList(mData.getData().getBaike());

                                    addInsureanceList(mData.getData().getCommend().getList());
                                    // The banner is built on the first success only; first is
                                    // cleared just after, so every later reload skips it.
                                    if (first) {
                                        setBanner(mData.getData().getBanner());
                                    }

                                    first = false;
                                    break;
                                default:
                                    // The server's "data" field is shown as the empty-state
                                    // message.
                                    loading.setEmptyText(jsonObject.optString("data")).setStatus(LoadingLayout.EMPTY);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not a JSON object; the page shows the
                            // no-network state.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Lets the base callback handle the failure first, then switches the page
                        // to the no-network state.
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }


    /**
     * Chooses which card panel to show from is_free and fills it. The change-baby dialog also
     * calls it with another baby's InsuranceBean, re-rendering without a new request. Example:
     * is_free "1" with an empty baby list becomes "2", so the free panel shows a fixed label and
     * hides the price. Any value other than "0", "1" or "2" leaves every panel as it was.
     */
    private void addBabyInfo(GroupData.DataBean.InsuranceBean insurance) {

        is_free = insurance.getIs_free();
        if ((_mData.getBaby().size()) == 0 && (is_free).equals("1")) {
            is_free = "2";
        }

        switch (is_free) {
            case "0"://免费投保
                fragmentHomeInsureanceFreeLl.setVisibility(View.VISIBLE);
                fragmentHomeInsureanceReceive.setVisibility(View.VISIBLE);
                fragmentHomeInsureanceReceiveBg.setVisibility(View.VISIBLE);
                fragmentHomeInsureanceBabyLl.setVisibility(View.GONE);

                fragmentHomeInsureanceFreePrice.setVisibility(View.VISIBLE);

                // Null fields are skipped, so the text from an earlier render stays in place.
                if (insurance.getName() != null) {
                    fragmentHomeInsureanceFreeName.setText(insurance.getName());
                }
                if (insurance.getInsured() != null) {
                    fragmentHomeInsureanceFreePrice.setText(insurance.getInsured());
                }
                if (insurance.getUrl() != null) {
                    url_free = insurance.getUrl();//跳转的链接
                }
                break;
            case "1":
                fragmentHomeInsureanceFreeLl.setVisibility(View.GONE);
                fragmentHomeInsureanceReceive.setVisibility(View.GONE);
                fragmentHomeInsureanceReceiveBg.setVisibility(View.GONE);
                fragmentHomeInsureanceBabyLl.setVisibility(View.VISIBLE);
                if (insurance.getBaby_name() != null) {
                    fragmentHomeInsureanceBabyName.setText(insurance.getBaby_name());
                }
                if (insurance.getBid() != null) {
                    baby_index_bid = insurance.getBid();
                }
                if (insurance.getBaby_avatar() != null) {
                    GlideUtils.loadCircleImage(mContext, insurance.getBaby_avatar(), fragmentHomeInsureanceBabyAvatar);
                }
                if (insurance.getAge() != null) {
                    fragmentHomeInsureanceBabyAge.setText(insurance.getAge());
                }
                // The score is appended to a fixed label, and the rank is turned into text by
                // concatenation with an empty string.
                fragmentHomeInsureanceBabyGuarantee.setText("宝宝的保障指数：" + insurance.getSum_score());
                fragmentHomeInsureanceBabyRank.setText(insurance.getRank() + "");
                break;
            case "2":

                fragmentHomeInsureanceFreeLl.setVisibility(View.VISIBLE);
                fragmentHomeInsureanceReceive.setVisibility(View.VISIBLE);
                fragmentHomeInsureanceReceiveBg.setVisibility(View.VISIBLE);
                fragmentHomeInsureanceBabyLl.setVisibility(View.GONE);
                // Mode "2" shows a fixed label in place of a product name and hides the price row.
                fragmentHomeInsureanceFreeName.setText("暂未投保");
                fragmentHomeInsureanceFreePrice.setVisibility(View.GONE);

                break;
        }
    }


    /**
     * ButterKnife routes every listed view id here. Login state is read once per click, and the
     * intent is filled differently per branch.
     */
    @OnClick({R.id.fragment_home_insureance_receive, R.id.fragment_home_insureance_baby_change,
            R.id.fragment_home_insureance_baby_guarantee, R.id.fragment_home_insureance_baby_rank,
            R.id.fragment_home_insureance_baby_avatar, R.id.fragment_home_insureance_baby_guarantee_explain
            , R.id.fragment_home_advisory_thumb, R.id.fragment_home_course_more,
            R.id.fragment_home_baikearticle_more, R.id.home_suspension_hb,
            R.id.fragment_home_insureancelist_more,R.id.home_kefurexian})
    public void onViewClicked(View view) {
        boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
        Intent intent = new Intent();
        switch (view.getId()) {

            // Logged-out users go to login. Logged-in users go to the product list in mode "2";
            // otherwise they go to ActivityDetailActivity with the free link and tag 2.
            case R.id.fragment_home_insureance_receive:
                if (isLogin) {
                    if (is_free.equals("2")) {
                        intent.setClass(mContext, ProductListActivity.class);
                    } else {
                        intent.setClass(mContext, ActivityDetailActivity.class);
                        intent.putExtra("group_activity_title", "活动详情");
                        intent.putExtra("group_activity_link", url_free);
                        intent.putExtra("group_activity_tag", 2);
                    }
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }

                startActivity(intent);
                break;
            // Opens the guarantee page with tag 7 and an empty title, behind the same login gate.
            case R.id.fragment_home_insureance_baby_guarantee:

                if (isLogin) {
                    intent.setClass(mContext, ActivityDetailActivity.class);
                    intent.putExtra("group_activity_title", "");
                    intent.putExtra("group_activity_link", "http://m.babycare.example/index/rankDetail");
                    intent.putExtra("group_activity_tag", 7);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // Opens the baby ranking page with tag 8 and an empty title, behind the same login
            // gate.
            case R.id.fragment_home_insureance_baby_rank:

                if (isLogin) {
                    intent.setClass(mContext, ActivityDetailActivity.class);
                    intent.putExtra("group_activity_title", "");
                    intent.putExtra("group_activity_link", "http://m.babycare.example/index/babyRank");
                    intent.putExtra("group_activity_tag", 8);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                }
                startActivity(intent);

                break;
            // Opens the baby info screen for the card's current bid, with no login check.
            case R.id.fragment_home_insureance_baby_avatar:

                Intent intent10 = new Intent(mContext, NewBabyInfoActivity.class);
                intent10.putExtra("bid", baby_index_bid);
                startActivity(intent10);
                break;

            case R.id.fragment_home_insureance_baby_change:
                // The dialog receives the baby list from the last load and the current bid. On
                // confirm, its callback re-renders the card through addBabyInfo.
                HomeChangeBabyDialog homeChangeBabyDialog = new HomeChangeBabyDialog(getActivity(), _mData.getBaby(), baby_index_bid);
                homeChangeBabyDialog.setOnClickence(new HomeChangeBabyDialog.onSetClickence() {
                    @Override
                    public void SetonClickence_ok(GroupData.DataBean.InsuranceBean bid) {
                        //切换宝宝后，刷新界面上，宝宝保障页面等一系列的数据。
                        addBabyInfo(bid);

                    }
                });
                homeChangeBabyDialog.show();

                break;
            // Shows the score explanation text from the last loaded insurance data.
            case R.id.fragment_home_insureance_baby_guarantee_explain://保障指数说明
                HomeExplainDialog homeexplainDialog = new HomeExplainDialog(getActivity(), _mData.getInsurance().getScoreText());
                homeexplainDialog.show();

                break;

            // Posts MainItemChangeEvent with index 1 on the default EventBus, leaving the
            // navigation to whichever subscriber handles that event.
            case R.id.fragment_home_advisory_thumb:
                EventBus.getDefault().post(new Event.MainItemChangeEvent(1));

                break;
            case R.id.fragment_home_course_more:
                // Opens the lesson overview page with the toolbar flag set to 1.
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.babycare.example/education?pop=1");
                intent.putExtra("advisory_is_toolbar", 1);
                startActivity(intent);
                break;
            case R.id.fragment_home_baikearticle_more:
                intent.setClass(mContext, EncyclopediaListActivity.class);
                startActivity(intent);
                break;

            case R.id.fragment_home_insureancelist_more:
                intent.setClass(mContext, ProductListActivity.class);
                startActivity(intent);
                break;

            case R.id.home_suspension_hb:
                intent.setClass(mContext, ActivityListActivity.class);
                startActivity(intent);

                break;

            // The left button only closes the dialog. The right button places the call at once
            // when CALL_PHONE is already held; otherwise it asks for the permission with request
            // code 0 and a rationale text. The dialog closes either way, and a later grant
            // finishes the call through onPermissionsGranted.
            case R.id.home_kefurexian:

                final PhoneCallDialog phoneCallDialog = new PhoneCallDialog(getActivity());
                phoneCallDialog.show();
                phoneCallDialog.setOnLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneCallDialog.dismiss();
                    }
                });
                phoneCallDialog.setOnRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] perms = {Manifest.permission.CALL_PHONE};
                        if (EasyPermissions.hasPermissions(mContext, perms)) {
                            callPhone();//调用拨打电话
                        } else {
                            EasyPermissions.requestPermissions(FragmentHome.this, "我们需要的拨打电话权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！", 0, perms);
                        }
                        phoneCallDialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * ACTION_CALL dials the fixed number straight away without the dialer's confirmation step,
     * which is why CALL_PHONE must be held first.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    /**
     * Passes the system result on to EasyPermissions, which reports back to this fragment through
     * the callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Any grant places the call; the request code is not checked because only the call permission
     * is requested here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //同意授权调用打电话
        callPhone();
    }

    /**
     * On denial nothing further happens; the dialog was already dismissed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsAllGranted() {

    }

    /**
     * Recovers the banner bean stored in setBanner and routes by its type. "0" does nothing, "1"
     * opens a product, "2" opens a web page, and "3" opens MinPriviActivity. Any other type is
     * ignored.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        GroupData.DataBean.BannerBean bannerListBean = (GroupData.DataBean.BannerBean) slider.getBundle().getSerializable("data");
        String type = bannerListBean.getType();
        Intent intent = new Intent();
        switch (type) {
            case "0"://不跳转


                break;
            case "1"://单个产品
                intent.setClass(mContext, ProductDetailActivity.class);
                intent.putExtra("product_mun", bannerListBean.getPro_num());
                intent.putExtra("product_link", bannerListBean.getLink());
                startActivity(intent);


                break;
            case "2"://h5页面
                intent.setClass(mContext, ActivityDetailActivity.class);
                intent.putExtra("group_activity_title", bannerListBean.getName());
                intent.putExtra("group_activity_link", bannerListBean.getLink());
                // The tag depends on which of two path fragments the link contains, and the first
                // check wins when both match. For example, a link containing "Vote/home" gets tag
                // 9, and a link with neither fragment gets no tag.
                if (bannerListBean.getLink().contains("UnlockBenefits/unlock_card")) {
                    intent.putExtra("group_activity_tag", 3);
                } else if (bannerListBean.getLink().contains("Vote/home")) {

                    intent.putExtra("group_activity_tag", 9);
                }
                startActivity(intent);

                break;
            case "3"://隐私卡
                intent.setClass(mContext, MinPriviActivity.class);
                startActivity(intent);
                break;
        }
    }

}
