/*
 * Shows each group entry as a cell with only its name and the image from getImg_url; it takes the
 * same bean type as AdvisoryListAdapt but reads a different image field and fewer texts.
 */
package com.zenralix.ui.advisory.adapt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.AdvisoryGroupListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

// 咨询小组类型 适配器
public class AdvisoryTypeListAdapt extends BaseQuickAdapter<AdvisoryGroupListData.DataBeanX.DataBean, BaseViewHolder> {

    public AdvisoryTypeListAdapt(int layoutResId, List<AdvisoryGroupListData.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryGroupListData.DataBeanX.DataBean item) {
        helper.setText(R.id.item_advisory_type_title, item.getName());
        GlideUtils.loadRemoteImage(mContext, item.getImg_url(), (ImageView) helper.getView(R.id.item_advisory_type_thumb));
    }
}
