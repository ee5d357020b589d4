/*
 * Binds each comment on an article detail page to a row with nickname, time, circular avatar and
 * collapsible content. Expand state lives on the comment bean: it is read when the row is bound
 * and written back from the text view's listener, so it survives scrolling.
 */
package com.zenralix.ui.advisory.adapt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenralix.R;
import com.zenralix.model.EncyclopediaDetailData;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.view.ExpandableTextView;

import java.util.List;

// 百科详情评论 适配器
public class EncyclopediaDetailCommentAdapt extends BaseQuickAdapter<EncyclopediaDetailData.DataBean.CommentBean.ListBean, BaseViewHolder> {

    public EncyclopediaDetailCommentAdapt(int layoutResId, List<EncyclopediaDetailData.DataBean.CommentBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EncyclopediaDetailData.DataBean.CommentBean.ListBean item) {
        helper.setText(R.id.item_advisory_comment_username, item.getNickname());
        helper.setText(R.id.item_advisory_comment_time, item.getC_time());
        GlideUtils.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.item_advisory_comment_avatar));

        final ExpandableTextView mTextView = helper.getView(R.id.item_advisory_comment_content);

        // Rows are reused, so the saved state is applied on every bind rather than relying on the
        // view's own state.
        mTextView.setText(item.getContent(), item.is_open());
        mTextView.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
                item.setIs_open(isExpanded);
            }
        });
    }
}
