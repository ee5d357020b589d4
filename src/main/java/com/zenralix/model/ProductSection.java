/*
 * Wraps a child category bean either as a header row with a title or as an item row for a
 * sectioned list.
 */
package com.zenralix.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ProductSection extends SectionEntity<ProductCateTypeData.DataBean.ChildCateBean> {

    public ProductSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ProductSection(ProductCateTypeData.DataBean.ChildCateBean t) {
        super(t);
    }
}
