/*
 * Binds each company entry to a list row: its short name becomes the title, and its mid-size image
 * URL is loaded into the thumbnail through GlideUtils. The row layout comes from the id passed to
 * the constructor.
 */
package com.zenralix.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.ProductCateCompanyData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

public class ProductCompanyAdapter extends BaseQuickAdapter<ProductCateCompanyData.DataBean, BaseViewHolder> {
    public ProductCompanyAdapter(int layoutResId, List<ProductCateCompanyData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCateCompanyData.DataBean item) {
        helper.setText(R.id.item_home_product_company_title, item.getShort_name());
        GlideUtils.loadRemoteImage(mContext, item.getImg_mid(), (ImageView) helper.getView(R.id.item_home_product_company_thumb));
    }
}
