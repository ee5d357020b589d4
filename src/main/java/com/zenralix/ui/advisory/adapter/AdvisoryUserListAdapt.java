/*
 * Fills each user question row with its content, its posting time, and the answering teacher's
 * name and title; rows register no click targets of their own.
 */
package com.zenralix.ui.advisory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.AdvisoryUserListData;

import java.util.List;

public class AdvisoryUserListAdapt extends BaseQuickAdapter<AdvisoryUserListData.DataBean.ListBean, BaseViewHolder> {


    public AdvisoryUserListAdapt(int layoutResId, List<AdvisoryUserListData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryUserListData.DataBean.ListBean item) {
        helper.setText(R.id.item_advisory_about_user_content, item.getContent());
        // Name and title are read from the nested teacher object, so each item must carry teacher
        // data for its row to bind.
        helper.setText(R.id.item_advisory_about_user_name, item.getTeacherData().getNickname());
        helper.setText(R.id.item_advisory_about_user_zhicheng, item.getTeacherData().getZhi_cheng());
        helper.setText(R.id.item_advisory_about_user_time, item.getC_time());

    }
}
