/*
 * Binds each hot-activity entry into a BaseQuickAdapter row by loading its remote thumbnail,
 * showing its time text, and choosing the shadow overlay and status label from its numeric status.
 */
package com.zenralix.ui.product.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.HomeActivityListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

public class ActivityListAdapt extends BaseQuickAdapter<HomeActivityListData.DataBean.ListBean, BaseViewHolder> {

    public ActivityListAdapt(int layoutResId, List<HomeActivityListData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeActivityListData.DataBean.ListBean item) {

        GlideUtils.loadRemoteImage(mContext, item.getAct_img(), ((ImageView) helper.getView(R.id.item_home_hot_activity_thumb)));
        helper.setText(R.id.item_home_hot_activity_time, item.getTime());

        // Status 1 shows the shadow with a not-started message and a time-until-start label.
        // Status 2 hides the shadow and labels the remaining time. Status 3 clears the label and
        // shows the shadow with an ended message. Any other value sets neither view, so a reused
        // row keeps whatever its previous item left there.
        switch (item.getAct_status()) {
            case 1:
                helper.setVisible(R.id.item_home_hot_activity_shadow, true);
                helper.setText(R.id.item_home_hot_activity_shadow, "活动未开始");
                helper.setText(R.id.item_home_hot_activity_status, "距开始时间：");
                break;
            case 2:
                helper.setVisible(R.id.item_home_hot_activity_shadow, false);
                helper.setText(R.id.item_home_hot_activity_status, "剩余时间：");

                break;
            case 3:
                helper.setText(R.id.item_home_hot_activity_status, "");
                helper.setVisible(R.id.item_home_hot_activity_shadow, true);
                helper.setText(R.id.item_home_hot_activity_shadow, "活动已结束");
                break;

        }
    }
}
