/*
 * Binds encyclopedia article rows: title, summary, source line, view count and thumbnail. An
 * article whose hot flag is anything but "0" gets a fire icon drawn after its title.
 */
package com.zenralix.ui.advisory.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.EncyclopediaListData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

public class EncyclopediaAdapt extends BaseQuickAdapter<EncyclopediaListData.DataBean.ArticleBean.ListBean, BaseViewHolder> {


    public EncyclopediaAdapt(int layoutResId, List<EncyclopediaListData.DataBean.ArticleBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncyclopediaListData.DataBean.ArticleBean.ListBean item) {
        // equals is called on the flag, so each item needs a non-null hot value; only the exact
        // string "0" counts as not hot.
        if (item.getHot().equals("0")) {
            helper.setText(R.id.item_advisory_title, item.getTitle());
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.encyclopedia_icon_fire);
            drawable.setBounds(0, 0, 40, 40);//第一0是距左边距离，第二0是距上边距离，40分别是长宽
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // Two spaces are appended and the icon span covers only the last one, leaving one
            // space between the text and the icon. For example, "Sleep" becomes "Sleep  " of
            // length 7, and the span runs from index 6 to 7.
            String str = item.getTitle() + "  ";
            int strLength = str.length();
            SpannableString ss = new SpannableString(str);
            ss.setSpan(span, strLength - 1, strLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_advisory_title, ss);
        }

        helper.setText(R.id.item_advisory_desc, item.getContent());
        helper.setText(R.id.item_advisory_from, "来源:" + item.getArticle_origin());
        helper.setText(R.id.item_advisory_see, item.getPageview());
        GlideUtils.loadRemoteImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.item_advisory_thumb));

    }
}
