/*
 * Binds each question entry to a row: the question text and its creation time, plus details from
 * the nested teacher data, whose avatar is loaded as a circular image.
 */
package com.zenralix.ui.advisory.adapt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.AdvisoryUserListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

// 关于登录用户 适配器
public class AdvisoryUserListAdapt extends BaseQuickAdapter<AdvisoryUserListData.DataBean.ListBean, BaseViewHolder> {

    public AdvisoryUserListAdapt(int layoutResId, List<AdvisoryUserListData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryUserListData.DataBean.ListBean item) {
        helper.setText(R.id.item_advisory_about_user_content, item.getContent());
        // Name and title share one view, joined by two spaces, so "Name" and "Title" give "Name
        // Title".
        helper.setText(R.id.item_advisory_about_user_teacher_name, item.getTeacherData().getName() + "  " + item.getTeacherData().getZhi_cheng());
        helper.setText(R.id.item_advisory_about_user_teacher_desc, item.getTeacherData().getDesc());
        helper.setText(R.id.item_advisory_about_user_time, item.getC_time());

        GlideUtils.loadCircleImage(mContext, item.getTeacherData().getImg_url(), (ImageView) helper.getView(R.id.item_advisory_about_user_avatar));
    }
}
