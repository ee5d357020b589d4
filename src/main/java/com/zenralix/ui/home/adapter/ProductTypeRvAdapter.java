/*
 * Fills a sectioned list of product categories. Header entries show their header text, and each
 * child entry shows the name and remote image of the category it wraps. The base adapter chooses
 * convertHead or convert for each entry, using the two layout ids given to the constructor.
 */
package com.zenralix.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.ProductCateTypeData;
import com.zenralix.model.ProductSection;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

/**
 * 首页-产品分类数据适配器
 */

public class ProductTypeRvAdapter extends BaseSectionQuickAdapter<ProductSection, BaseViewHolder> {

    public ProductTypeRvAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ProductSection item) {
        helper.setText(R.id.item_home_product_type_p_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSection item) {
        // The wrapped child category is read from the entry's t field.
        ProductCateTypeData.DataBean.ChildCateBean reslut = item.t;
        helper.setText(R.id.item_home_product_type_c_title, reslut.getName());
        GlideUtils.loadRemoteImage(mContext, reslut.getImg(),
                ((ImageView) helper.getView(R.id.item_home_product_type_c_thumb)));
    }
}
