/*
 * Binds each teacher entry into a list row: name, level, title, a skill line, rating and remote
 * avatar. The consult button is registered as a child click view, so whoever attaches this adapter
 * handles that tap through the adapter's child click listener.
 */
package com.zenralix.ui.advisory.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.AdvisoryTeacherListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

public class AdvisoryTeacherListAdapt extends BaseQuickAdapter<AdvisoryTeacherListData.DataBean.ListBean, BaseViewHolder> {


    public AdvisoryTeacherListAdapt(int layoutResId, List<AdvisoryTeacherListData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryTeacherListData.DataBean.ListBean item) {
        helper.setText(R.id.item_advisory_about_teacher_name, item.getNickname());
        helper.setText(R.id.item_advisory_about_teacher_type, item.getLevel());
        helper.setText(R.id.item_advisory_about_teacher_work, item.getZhi_cheng());
        // The skill text is joined after a fixed label, so a null skill would show as that label
        // followed by "null".
        helper.setText(R.id.item_advisory_about_teacher_desc, "擅长：" + item.getSkill_desc());
        helper.setText(R.id.item_advisory_about_teacher_evaluate, item.getGood_rate());
        GlideUtils.loadRemoteImage(mContext, item.getImg_url(), (ImageView) helper.getView(R.id.item_advisory_about_teacher_avatar));
        helper.addOnClickListener(R.id.item_advisory_about_teacher_go_advisory);
    }
}
