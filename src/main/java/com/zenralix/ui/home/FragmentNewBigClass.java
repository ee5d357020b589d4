/*
 * Shows the big classroom screen: a banner slider above a vertical list of lesson series, both
 * filled from one POST request that initData fires. On status 1000 the body is parsed with Gson;
 * its teacher data feeds the slider and its series data rebuilds the list. Any other status
 * switches the loading layout to empty, and a body that isn't JSON, or a failed request, switches
 * it to error. Tapping a series or the apply button opens the detail activity with a web page
 * address.
 */
package com.zenralix.ui.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.zenralix.R;
import com.zenralix.model.BigClassListData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.BigClassSliderView;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewBigClass extends BaseFragment {

    @BindView(R.id.fragment_bigclass_slider)
    SliderLayout mSliderLayout;
    @BindView(R.id.fragment_bigclass_class_list)
    LinearLayout fragmentBigclassClassList;
    private LoadingLayout loading;
    /**
     * Tag attached to the request, which OkGo can use to find or cancel it; the same string is
     * used in FragmentNewConsult.
     */
    private static final String TAG = "FragmentNewConsult";


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragmen_bigclass;
    }

    @Override
    public void initView(View view) {
        setTitle("星星大课堂");
        // Kept so the network callbacks can switch the layout between its success, empty and error
        // states.
        loading = showLoading(view);

        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Starts auto cycling with a 4000 ms delay and a 4000 ms interval; the true flag lets
        // cycling resume after the user touches the slider.
        mSliderLayout.startAutoCycle(4000, 4000, true);
    }


    @Override
    protected void initData() {
        RequestProduct();
    }


    /**
     * 网络请求
     */
    private void RequestProduct() {

        // The map stays empty, so the request goes out as a multipart POST with no fields.
        Map<String, String> params = new HashMap<>();

        PostRequest postRequest = OkGo.post("http://api.consult.example/Api/V1_4//Lesson/new_index").tag(TAG);

        postRequest.params(params).isMultipart(true).execute(new LoadingCallback<String>(null, null) {

            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    BigClassListData mData = null;
                    // Status 1000 means success; for any other value, the server's "data" string
                    // becomes the empty-state text.
                    switch (obj.optInt("status")) {
                        case 1000:
                            // 0: success
                            loading.setStatus(LoadingLayout.SUCCESS);
                            mData = GsonUtils.parseJSON(responseData, BigClassListData.class);

                            // Slides come from the teacher data list and rows from the series
                            // list, so the parsed body needs both.
                            setBanner(mData.getData().getTch_data().getList());
                            addNewBigClassList(mData.getData().getSeries().getData());
                            break;
                        default:
                            // 1: empty
                            loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
                            break;
                    }

                } catch (JSONException e) {
                    // A body that isn't JSON is logged, and the loading layout shows its error
                    // status.
                    e.printStackTrace();
                    loading.setStatus(LoadingLayout.NO_NETWORK);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // 3: error
                loading.setStatus(LoadingLayout.NO_NETWORK);
            }
        });

    }


    private void setBanner(List<BigClassListData.DataBeanX.TchDataBean.ListBean> bannerList) {
        // Adds one BigClassSliderView per entry to the slider, in list order.
        for (int i = 0; i < bannerList.size(); i++) {

            BigClassListData.DataBeanX.TchDataBean.ListBean bannerListBean = bannerList.get(i);
            BigClassSliderView defaultSliderView = new BigClassSliderView(mContext, bannerListBean);
            mSliderLayout.addSlider(defaultSliderView);
        }

    }

    private void addNewBigClassList(List<BigClassListData.DataBeanX.SeriesBean.DataBean> activity) {
        // Old rows are removed first, so a repeated load replaces the list instead of appending to
        // it.
        fragmentBigclassClassList.removeAllViews();
        for (int i = 0; i < activity.size(); i++) {

            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_advisory_bigclass, null);
            LinearLayout item_advisory_bigclass_ll = inflate.findViewById(R.id.item_advisory_bigclass_ll);
            ImageView item_advisory_bigclass_thumb = inflate.findViewById(R.id.item_advisory_bigclass_thumb);
            TextView item_advisory_bigclass_title = inflate.findViewById(R.id.item_advisory_bigclass_title);
            TextView item_advisory_bigclass_time = inflate.findViewById(R.id.item_advisory_bigclass_time);

            item_advisory_bigclass_title.setText(activity.get(i).getTitle());
            // Builds the meta line from audio length, lesson count and buyer count. For example,
            // length "2:00", 10 lessons and 300 buyers give "2:00/10节课     300人购买".
            item_advisory_bigclass_time.setText(activity.get(i).getTotal_audio_length() + "/" + activity.get(i).getLesson_count() + "节课     " + activity.get(i).getFictitious_num() + "人购买");
            GlideUtils.loadRemoteImage(mContext, activity.get(i).getLesson_img(), item_advisory_bigclass_thumb);

            // A final copy of the index lets the anonymous listener read this row's position after
            // the loop has moved on.
            final int pos = i;
            item_advisory_bigclass_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sentItem = new Intent();
                    sentItem.setClass(mContext, AdvisoryDetailActivity.class);
                    // The page address ends with the series id, and advisory_start_id is set to 1
                    // for the detail activity.
                    sentItem.putExtra("advisory_url", "http://m.consult.example/education/education-payhtml/" + activity.get(pos).getId());
                    sentItem.putExtra("advisory_start_id", 1);
                    startActivity(sentItem);
                }
            });


            fragmentBigclassClassList.addView(inflate);
        }
    }


    /**
     * Opens the mentor list page in the detail activity; unlike the series rows, no
     * advisory_start_id is passed.
     */
    @OnClick(R.id.apply_advisory)
    public void onViewClicked() {
        Intent sentItem = new Intent();
        sentItem.setClass(mContext, AdvisoryDetailActivity.class);
        sentItem.putExtra("advisory_url", "http://m.consult.example/education/mentorlist");
        startActivity(sentItem);
    }
}
