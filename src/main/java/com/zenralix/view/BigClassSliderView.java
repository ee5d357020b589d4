/*
 * Renders one class entry as a page for the image-slider library. getView inflates the item
 * layout, fills in the title, tutor line and listen count from the bean, and loads the tutor
 * photo. A tap opens AdvisoryDetailActivity with a player URL built from the bean's id. Every call
 * to getView inflates and fills a new view.
 */
package com.zenralix.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.zenralix.R;
import com.zenralix.model.BigClassListData;
import com.zenralix.ui.advisory.AdvisoryDetailActivity;
import com.zenralix.utils.glide.GlideUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BigClassSliderView extends BaseSliderView {

    /**
     * The bean is read both when the view is built and again when it is tapped, so the click uses
     * whatever id the bean holds at that moment.
     */
    private BigClassListData.DataBeanX.TchDataBean.ListBean bannerListBean;

    public BigClassSliderView(Context context,BigClassListData.DataBeanX.TchDataBean.ListBean bannerListBean) {
        super(context);
        this.bannerListBean = bannerListBean;
    }

    @Override
    public View getView() {
        // Because it is inflated with a null parent, the layout params on the root of the XML file
        // are not applied.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_group_bigclass,null);
        LinearLayout item_group_bigclass_ll = (LinearLayout) v.findViewById(R.id.item_group_bigclass_ll);
        ImageView item_group_bigclass_thumb = (ImageView) v.findViewById(R.id.item_group_bigclass_thumb);
        TextView item_group_bigclass_title = (TextView) v.findViewById(R.id.item_group_bigclass_title);
        TextView item_group_bigclass_teacher = (TextView) v.findViewById(R.id.item_group_bigclass_teacher);
        TextView item_group_bigclass_count = (TextView) v.findViewById(R.id.item_group_bigclass_count);

        item_group_bigclass_title.setText(bannerListBean.getTitle());
        // Three spaces separate tutor and profession. Java concatenation turns a null part into
        // the text "null".
        item_group_bigclass_teacher.setText(bannerListBean.getTutor() + "   " +bannerListBean.getTutor_profession());
        // The view count is followed by a fixed suffix, e.g. a pageview of 120 shows "120人听过".
        item_group_bigclass_count.setText(bannerListBean.getPageview() + "人听过");
        GlideUtils.loadRemoteImage(mContext,bannerListBean.getTutor_photo(),item_group_bigclass_thumb);

        item_group_bigclass_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to the analytics agent before it is handled.
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                intent.setClass(mContext,AdvisoryDetailActivity.class);
                // The bean id is appended to a fixed player URL prefix, e.g. id 42 ends the URL in
                // "/aplayer/42". The start id is always 1.
                intent.putExtra("advisory_url", "http://m.app.example/aplayer/" + bannerListBean.getId());
                intent.putExtra("advisory_start_id", 1);
                getContext().startActivity(intent);
            }
        });

        return v;
    }
}
