/*
 * Fills each category cell of the article list header with the category name and its picture,
 * loaded through GlideUtils. The caller supplies the category list, and it is rendered one cell
 * per entry in list order.
 */
package com.zenralix.ui.advisory.adapt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.EncyclopediaListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

public class EncyclopediaHeadSortAdapt extends BaseQuickAdapter<EncyclopediaListData.DataBean.CategoryBean, BaseViewHolder> {


    public EncyclopediaHeadSortAdapt(int layoutResId, List<EncyclopediaListData.DataBean.CategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncyclopediaListData.DataBean.CategoryBean item) {
        helper.setText(R.id.item_advisory_headsort_title, item.getName());
        GlideUtils.loadRemoteImage(mContext, item.getPicture(), (ImageView) helper.getView(R.id.item_advisory_headsort_thumb));
    }
}
