/*
 * Lays out each article entry with title, content summary, labelled source, view count and a
 * remote thumbnail. Articles whose hot flag is not "0" get a fire icon at the end of the title
 * through an ImageSpan instead of plain title text.
 */
package com.zenralix.ui.advisory.adapt;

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

// 百科列表 适配器
public class EncyclopediaAdapt extends BaseQuickAdapter<EncyclopediaListData.DataBean.ArticleBean.ListBean, BaseViewHolder> {

    public EncyclopediaAdapt(int layoutResId, List<EncyclopediaListData.DataBean.ArticleBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncyclopediaListData.DataBean.ArticleBean.ListBean item) {
        // Only the exact string "0" counts as not hot; any other value takes the icon branch.
        if (item.getHot().equals("0"))
            helper.setText(R.id.item_advisory_title, item.getTitle());
        else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.encyclopedia_icon_fire);
            // ImageSpan draws the drawable at its bounds, so a fixed 40×40 pixel box is set first.
            drawable.setBounds(0, 0, 40, 40);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // Two spaces are appended and the span covers only the last one, which the icon
            // replaces while the first keeps a gap: "Tips" becomes "Tips  " of length 6, and the
            // span covers index 5 to 6.
            String contentText = item.getTitle() + "  ";
            int start = contentText.length();
            SpannableString spanned = new SpannableString(contentText);
            spanned.setSpan(imageSpan, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_advisory_title, spanned);
        }

        helper.setText(R.id.item_advisory_desc, item.getContent());
        helper.setText(R.id.item_advisory_from, "来源:" + item.getArticle_origin());
        helper.setText(R.id.item_advisory_see, item.getPageview());

        GlideUtils.loadRemoteImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.item_advisory_thumb));
    }
}
