/*
 * Binds baby beans to item_baby_info_list rows, showing avatar, name and remark, and hides the
 * divider on the last row. setDataToAdapter swaps in a new list and redraws every row. Row taps go
 * to a single listener with the position captured at bind time.
 */
package com.zenralix.ui.mine.babyinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.MineBabyInfoData;
import com.zenralix.utils.glide.GlideUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class NewBabyInfoListAdapter extends RecyclerView.Adapter<NewBabyInfoListAdapter.ItemViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until data arrives.
     */
    private List<MineBabyInfoData.DataBean> mDataList = new ArrayList<>();
    private Context mContext;

    public NewBabyInfoListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches a click handler only
     * when this is non-null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_baby_info_list, parent, false);
        return new NewBabyInfoListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if (holder instanceof NewBabyInfoListAdapter.ItemViewHolder) {
            ((ItemViewHolder) holder).position = position;
            setDataToUI(((ItemViewHolder) holder), position);
            if (null != onItemClickListener) {
                ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // position is the value captured when the row was bound, and the activity
                        // uses it as an index into its own list.
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }

        }
    }

    private void setDataToUI(final ItemViewHolder holder, final int position) {

        MineBabyInfoData.DataBean comListBean = mDataList.get(position);
        // Only the last row hides its divider; with three items, rows 0 and 1 show it and row 2
        // hides it.
        if (position == mDataList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else
            holder.line.setVisibility(View.VISIBLE);

        // An empty avatar string loads the local default head; anything else is loaded as a round
        // remote image.
        if (!comListBean.getBaby_avatar().equals(""))
            GlideUtils.loadCircleImage(mContext, comListBean.getBaby_avatar(), holder.iv_img);
        else
            GlideUtils.loadLocalImage(mContext, R.drawable.ic_baby_list_head, holder.iv_img);

        holder.tv_name.setText(comListBean.getBaby_name());
        holder.tv_content.setText(comListBean.getRemark());
    }

    public void setDataToAdapter(List<MineBabyInfoData.DataBean> data) {
        // clear empties whichever list was held before, and then mDataList becomes the caller's
        // list itself rather than a copy of its contents.
        mDataList.clear();
        mDataList = data;
        notifyDataSetChanged();

    }

    /**
     * Looks up its child views once in the constructor, so binding does no findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;//头像
        TextView tv_name;//名称
        TextView tv_content;//备注
        View line;

        int position;


        ItemViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.item_iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.item_tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.item_tv_content);
            line = itemView.findViewById(R.id.item_line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
