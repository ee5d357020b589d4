/*
 * Fills each product row from a policy bean with its title, recommendation text and base price,
 * plus two remote images: a company icon and a hot thumbnail. It also registers the row's button
 * as a child click target, so the host screen handles those taps separately from taps on the row
 * itself.
 */
package com.zenralix.ui.product.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.ProductListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

public class ProductListAdapt extends BaseQuickAdapter<ProductListData.DataBean.PolicyBean, BaseViewHolder> {

    public ProductListAdapt(int layoutResId, List<ProductListData.DataBean.PolicyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListData.DataBean.PolicyBean item) {

        helper.setText(R.id.item_product_list_title, item.getName());
        helper.setText(R.id.item_product_list_desc, item.getCommend_desc());
        // The base price is shown as returned by getBase_money, with no formatting added here.
        helper.setText(R.id.item_product_list_price, item.getBase_money());

        GlideUtils.loadRemoteImage(mContext, item.getCom_img(), ((ImageView) helper.getView(R.id.item_product_list_icon)));
        GlideUtils.loadRemoteImage(mContext, item.getHot_image(), ((ImageView) helper.getView(R.id.item_product_list_thumb)));

        // Taps on this button go to the adapter's item-child click listener, not to its item click
        // listener.
        helper.addOnClickListener(R.id.item_product_list_bt);
    }
}
