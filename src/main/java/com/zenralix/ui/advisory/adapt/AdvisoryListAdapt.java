/*
 * Fills one list row per group entry: convert copies the entry's name and description into two
 * text views and loads its mobile image URL into the thumbnail. The row layout comes from the
 * constructor's layoutResId.
 */
package com.zenralix.ui.advisory.adapt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.AdvisoryGroupListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

// 咨询小组列表 适配器
public class AdvisoryListAdapt extends BaseQuickAdapter<AdvisoryGroupListData.DataBeanX.DataBean, BaseViewHolder> {

    public AdvisoryListAdapt(int layoutResId, List<AdvisoryGroupListData.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryGroupListData.DataBeanX.DataBean item) {
        helper.setText(R.id.item_advisory_group_title, item.getName());
        helper.setText(R.id.item_advisory_group_desc, item.getDesc());

        // Reads getImg_mobile_url, while AdvisoryTypeListAdapt reads getImg_url from the same bean
        // class.
        GlideUtils.loadRemoteImage(mContext, item.getImg_mobile_url(), (ImageView) helper.getView(R.id.item_advisory_group_thumb));
    }
}
