/*
 * Builds a childcare tab that fetches one index payload from the server and renders it as a banner
 * slider plus stacked item rows. initView configures the slider and obtains the refresh and
 * loading wrappers, and initData posts the request. The success callback parses the JSON with Gson
 * and passes the lesson and question lists to builder methods, each of which clears its container
 * and inflates one row per entry. Each list row, and each section header or more button, opens
 * AdvisoryDetailActivity with a page address in the advisory_url extra. The loading layout's
 * status decides whether content, an empty message or a network error is shown.
 */
package com.zenralix.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.AdvisoryGroupData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.utils.ScreenUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询
 */
public class FragmentAdvisory extends BaseFragment implements BaseSliderView.OnSliderClickListener{
    /**
     * Passed to OkGo's tag(), so the request posted by RequestProduct is labelled with this
     * string.
     */
    private static final String TAG = "FragmentAdvisory";
    @BindView(R.id.fragment_advisory_slider)
    SliderLayout mSliderLayout;
    @BindView(R.id.fragment_advisory_bigclass_list)
    LinearLayout fragmentAdvisoryBigclassList;
    @BindView(R.id.fragment_advisory_wenda_list)
    LinearLayout fragmentAdvisoryWendaList;
    @BindView(R.id.fragment_advisory_online_list)
    LinearLayout fragment_advisory_online_list;

    /**
     * True until the first successful load. It gates setBanner, so the slider is filled once and
     * later pull-to-refresh loads leave the existing slides in place.
     */
    private boolean first =true;
    /**
     * Set by initView and handed to the request callback in RequestProduct, so initView has to run
     * before RequestProduct or the callback receives null.
     */
    private mPtrClassicFrameLayout mSwipeRefreshLayout;
    /**
     * Each branch of the request callback sets this overlay's status, so it must be assigned
     * before any response arrives.
     */
    private LoadingLayout loading;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment2;
    }

    @Override
    public void initView(View view) {
        setTitle("育儿");
        mSwipeRefreshLayout = showRefreshing(view);
        loading = showLoading(view);

        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Auto-cycles the slides with 4000 ms for both timing arguments; the final true lets
        // cycling resume after the user touches the slider.
        mSliderLayout.startAutoCycle(4000, 4000, true);
    }

    @Override
    protected void initData() {
        // Each call sends one request. A successful response rebuilds the rows from scratch, so
        // repeated calls replace rows rather than append them.
        RequestProduct();
    }

    private void RequestProduct() {
        // The map stays empty, so no form fields are sent, though isMultipart(true) still makes
        // OkGo send a multipart body.
        Map<String, String> params = new HashMap<>();
        OkGo.<String>post("http://api.server.example/Api/V1_2//Wenda/showCareIndex").tag(TAG).params(params).isMultipart(true).execute( new LoadingCallback<String>(null,mSwipeRefreshLayout) {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    // optInt returns 0 when status is missing, so such a payload falls to the
                    // default branch; only 1000 counts as success.
                    switch (obj.optInt("status")){
                        case 1000:
                            // 0: content loaded
                            loading.setStatus(LoadingLayout.SUCCESS);
                            // The body is parsed twice: org.json for the status check, then Gson
                            // into AdvisoryGroupData for the typed lists.
                            AdvisoryGroupData mData = GsonUtils.parseJSON(responseData, AdvisoryGroupData.class);
                            addNewbigclassList(mData.getData().getChoice_lesson());
                            addNewMentorAnsWerList(mData.getData().getChoice_question());

                            if(first){
                                setBanner(mData.getData().getBanner());
                            }
                            first=false;
                            break;
                        default:
                            // 1: empty state with the server's message
                            loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is shown with the same network-error state that onError uses.
                    loading.setStatus(LoadingLayout.NO_NETWORK);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent LoadingCallback handling runs first, then the overlay switches to the
                // error state.
                super.onError(call, response, e);
                // 3: error state
                loading.setStatus(LoadingLayout.NO_NETWORK);
            }
        });
    }

    /**
     * 设置广告栏
     * @param bannerList
     */
    private void setBanner(List<AdvisoryGroupData.DataBean.BannerBean> bannerList) {
        // Clearing first keeps a second call from duplicating slides.
        mSliderLayout.removeAllSliders();

        for (int i=0;i<bannerList.size();i++){
            AdvisoryGroupData.DataBean.BannerBean bannerListBean =bannerList.get(i);
            DefaultSliderView defaultSliderView = new DefaultSliderView(mContext);
            String img_url =bannerListBean.getImg_url();
            Bundle bundle = new Bundle();
            // Each slide carries its BannerBean under the key data, so a click handler can read
            // the banner back from the slider's bundle.
            bundle.putSerializable("data",bannerListBean);
            defaultSliderView
                    .bundle(bundle)
                    .image(img_url)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            mSliderLayout.addSlider(defaultSliderView);
        }
    }

    /**
     * 添加大班课列表
     * @param choice_lesson
     */
    private void addNewbigclassList(final List<AdvisoryGroupData.DataBean.ChoiceLessonBean> choice_lesson) {
        // Old rows are removed first, so a refresh replaces the lesson cards instead of adding to
        // them.
        fragmentAdvisoryBigclassList.removeAllViews();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // One LayoutParams instance is shared by every card, and each card is a third of the
        // screen width: a 1080 px screen gives 360 px cards, so three fit across.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metric.widthPixels/3,LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i<choice_lesson.size(); i++){
            // Inflating with a null parent drops the item layout's root layout params, so the
            // setLayoutParams call below is what sizes the card.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_advisory_bigclass, null);
            LinearLayout item_advisory_bigclass_ll = inflate.findViewById(R.id.item_advisory_bigclass_ll);
            ImageView item_advisory_bigclass_thumb = inflate.findViewById(R.id.item_advisory_bigclass_thumb);
            TextView item_advisory_bigclass = inflate.findViewById(R.id.item_advisory_bigclass_title);
            item_advisory_bigclass.setText(choice_lesson.get(i).getTitle());
            GlideUtils.loadRemoteImage(mContext,choice_lesson.get(i).getImg(),item_advisory_bigclass_thumb);
            inflate.setLayoutParams(params);

            // Final copy of the loop index for the anonymous listener; the lesson is looked up in
            // the passed list when the click happens.
            final int pos=i;
            item_advisory_bigclass_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the GrowingIO agent before navigating.
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    intent.setClass(mContext, AdvisoryDetailActivity.class);
                    // The lesson id is appended to the aplayer page path, and advisory_start_id is
                    // set to 1, as for every list row.
                    intent.putExtra("advisory_url", "http://m.server.example/aplayer/"+choice_lesson.get(pos).getId());
                    intent.putExtra("advisory_start_id",1);
                    startActivity(intent);
                }
            });
            fragmentAdvisoryBigclassList.addView(inflate);
        }
    }

    /**
     * 添加名师答疑列表
     * @param choice_question
     */
    private void addNewMentorAnsWerList(final List<AdvisoryGroupData.DataBean.ChoiceQuestionBean> choice_question) {
        // Cleared first, so a refresh replaces the question rows.
        fragmentAdvisoryWendaList.removeAllViews();
        for (int i = 0; i<choice_question.size(); i++){
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_mentor, null);
            LinearLayout item_advisory_mentor_ll = inflate.findViewById(R.id.men_ll);
            TextView item_advisory_mentor_title =inflate.findViewById(R.id.tv_title);
            TextView item_advisory_mentor_content = inflate.findViewById(R.id.tv_content);
            TextView item_advisory_mentor_time = inflate.findViewById(R.id.tv_time);
            TextView item_advisory_mentor_name=inflate.findViewById(R.id.tv_name);
            TextView item_advisory_mentor_occu=inflate.findViewById(R.id.tv_occu);
            TextView view = inflate.findViewById(R.id.tv_state);
            TextView item_mentor_line = inflate.findViewById(R.id.item_mentor_line);

            // The divider is hidden on the first row so the list does not open with a separator,
            // and every other row shows it.
            if (i==0){
                item_mentor_line.setVisibility(View.GONE);
            }else {
                item_mentor_line.setVisibility(View.VISIBLE);
            }


            // The first character is replaced by the mentor icon
            ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.ic_mentor);
            String s ="一";
            String str =choice_question.get(i).getAnswer_content();

            // The text is placeholder, space, answer: the answer "abc" gives a 5-character string
            // whose index 0 is drawn as the icon.
            SpannableString spannableString = new SpannableString(s+" "+str);
            // The span covers only index 0 to 1. With INCLUSIVE_EXCLUSIVE, text inserted at the
            // start would join the icon span, while text after it would not.
            spannableString.setSpan(imageSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            item_advisory_mentor_content.setText(spannableString);
            item_advisory_mentor_occu.setText(choice_question.get(i).getZhi_cheng());
            item_advisory_mentor_name.setText(choice_question.get(i).getTeacher_name());
            item_advisory_mentor_time.setText(choice_question.get(i).getAnswer_time());
            item_advisory_mentor_title.setText(choice_question.get(i).getContent());


            final int pos = i;
            item_advisory_mentor_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    intent.setClass(mContext, AdvisoryDetailActivity.class);

                    // The question id is appended to the consult detail path.
                    intent.putExtra("advisory_url", "http://m.server.example/consult/myZxDetail/"+choice_question.get(pos).getId());
                    intent.putExtra("advisory_start_id",1);
                    startActivity(intent);
                }
            });
            fragmentAdvisoryWendaList.addView(inflate);
        }
    }

    /**
     * 添加一对一
     * @param choice_online_teacher
     */
    private void addNewonetuonList(final List<AdvisoryGroupData.DataBean.ChoiceOnlineTeacherBean> choice_online_teacher) {
        // Cleared first, so rebuilding does not stack duplicate teacher cards.
        fragment_advisory_online_list.removeAllViews();
        int width_px  = ScreenUtils.dp2px(getActivity(),30);
        int width_dp  = ScreenUtils.getScreenWidth(getActivity());
        // Item width is the screen width minus the dp2px value for 30, split three ways: results
        // of 1080 and 90 give 990, or 330 px per card.
        int width_px2 =width_dp-width_px;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_px2/3,LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i<choice_online_teacher.size(); i++){
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_one_to_one, null);
            LinearLayout item_advisory_bigclass_ll = inflate.findViewById(R.id.layout_onetuone);
            ImageView item_advisory_onetuone_head = inflate.findViewById(R.id.image_Hear);
            ImageView item_advisory_image_state = inflate.findViewById(R.id.image_state);
            TextView item_advisory_onetuone_name = inflate.findViewById(R.id.tv_name);
            TextView item_advisory_onetuone_occo = inflate.findViewById(R.id.tv_occo);
            inflate.setLayoutParams(params);

            item_advisory_onetuone_occo.setText(choice_online_teacher.get(i).getZhi_cheng());
            item_advisory_onetuone_name.setText(choice_online_teacher.get(i).getTeacher_name());
            // Teacher avatars go through the circle loader, while lesson thumbnails use
            // loadRemoteImage.
            GlideUtils.loadCircleImage(mContext,choice_online_teacher.get(i).getImg_url(),item_advisory_onetuone_head);

            // Codes 1, 2 and 3 pick the online, offline and busy icons; any other value leaves the
            // image the item layout defines.
            switch (choice_online_teacher.get(i).getWhether_online()){
                case 1:
                    item_advisory_image_state.setImageResource(R.drawable.ic_online);
                    break;
                case 2:
                    item_advisory_image_state.setImageResource(R.drawable.ic_offline);
                    break;
                case 3:
                    item_advisory_image_state.setImageResource(R.drawable.ic_busy);
                    break;
            }

            final int pos = i;
            item_advisory_bigclass_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    intent.setClass(mContext, AdvisoryDetailActivity.class);

                    // The teacher id is appended to the teacher detail path.
                    intent.putExtra("advisory_url", "http://m.server.example/consult/teacherDetail/"+choice_online_teacher.get(pos).getId());
                    intent.putExtra("advisory_start_id",1);
                    startActivity(intent);
                }
            });
            fragment_advisory_online_list.addView(inflate);
        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    /**
     * Each section's header and more button open the same section page, so the six ids map to
     * three addresses. Unlike list rows, these intents carry no advisory_start_id extra.
     */
    @OnClick({R.id.fragment_advisory_bigclass_click, R.id.fragment_advisory_online_click, R.id.fragment_advisory_wenda_click,R.id.fragment_advisory_bigclass_more,R.id.fragment_advisory_wenda_more,R.id.fragment_advisory_online_more})
    public void onViewClicked(View view) {
        UserDb.getLoginState(mContext.getApplicationContext());
        // A single Intent is built before the switch; each case sets its target class and address
        // before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fragment_advisory_bigclass_click:
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.server.example/education");
                startActivity(intent);
                break;
            case R.id.fragment_advisory_bigclass_more:
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.server.example/education");
                startActivity(intent);
                break;
            case R.id.fragment_advisory_wenda_click:
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.server.example/consult/teacherwd");
                startActivity(intent);
                break;
            case R.id.fragment_advisory_wenda_more:
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.server.example/consult/teacherwd");
                startActivity(intent);
                break;
            case R.id.fragment_advisory_online_click:
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.server.example/consult/onlineConsult");
                startActivity(intent);
                break;
            case R.id.fragment_advisory_online_more:
                intent.setClass(mContext, AdvisoryDetailActivity.class);
                intent.putExtra("advisory_url", "http://m.server.example/consult/onlineConsult");
                startActivity(intent);

                break;
        }
    }
}
