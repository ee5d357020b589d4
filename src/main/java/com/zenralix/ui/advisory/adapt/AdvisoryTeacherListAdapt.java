/*
 * Renders each teacher entry into a row with name, title, work and skill text, a percentage rate,
 * a status label and a remote avatar, and registers the consult button for the adapter's
 * child-click callback.
 */
package com.zenralix.ui.advisory.adapt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.AdvisoryTeacherListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

// 关于登录用户的老师 适配器
public class AdvisoryTeacherListAdapt extends BaseQuickAdapter<AdvisoryTeacherListData.DataBean.ListBean, BaseViewHolder> {

    public AdvisoryTeacherListAdapt(int layoutResId, List<AdvisoryTeacherListData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvisoryTeacherListData.DataBean.ListBean item) {
        helper.setText(R.id.item_advisory_about_teacher_name, item.getName());
        helper.setText(R.id.item_advisory_about_teacher_type, item.getZhi_cheng());
        helper.setText(R.id.item_advisory_about_teacher_work, item.getDesc());
        helper.setText(R.id.item_advisory_about_teacher_desc, item.getSkill_desc());
        // A percent sign is appended, so a rate of 96 shows as "96%".
        helper.setText(R.id.item_advisory_about_teacher_evaluate, item.getGood_rate() + "%");

        // Rows are recycled, so the status is cleared first; otherwise a row could keep the label
        // of an item bound earlier.
        helper.setText(R.id.item_advisory_about_teacher_status, "");
        if(item.getIs_follow().equals("1")){
            helper.setText(R.id.item_advisory_about_teacher_status, "已关注");
        }

        // This check runs after the follow check, so when both flags are "1" the consulted label
        // is the one shown.
        if(item.getIs_ques().equals("1")){
            helper.setText(R.id.item_advisory_about_teacher_status, "已咨询");
        }

        GlideUtils.loadRemoteImage(mContext, item.getImg_url(), (ImageView) helper.getView(R.id.item_advisory_about_teacher_avatar));

        // Button clicks are delivered through the adapter's item-child click listener rather than
        // handled here.
        helper.addOnClickListener(R.id.item_advisory_about_teacher_go_advisory);
    }
}
