/*
 * Shows system messages in a RecyclerView, drawing every row with one of three card layouts chosen
 * by the nc_id string given to the constructor. setDataChange swaps in a new list and redraws.
 * onCreateViewHolder inflates a single item layout that holds all three card variants. setDataToUI
 * hides the two unused variants and fills the third from the DataBean at that position. Row taps
 * go to an optional OnItemClickListener along with the position the row was bound at.
 */
package com.zenralix.ui.mine.systemmsg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.SysMsgListData;
import com.zenralix.utils.glide.GlideUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListAdapter extends RecyclerView.Adapter<SystemMsgListAdapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setDataChange supplies a list.
     */
    private List<SysMsgListData.DataBean> mData = new ArrayList<>();
    /**
     * Compared with equals while binding, so it must be non-null: a null passed to the constructor
     * makes every bind throw NullPointerException.
     */
    private String nc_id = "";
    private Context context;

    public SystemMsgListAdapter(Context context,String nc_id) {
        this.nc_id = nc_id;
        this.context=context;
    }

    @Override
    public SystemMsgListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because all three card variants share one layout, so any holder can
        // show any branch.
        return new SystemMsgListAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sysmsg_list_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        setDataToUI(holder, position);
        holder.position = position;
        // The click listener is only attached if one was registered before this row was bound;
        // registering later affects only rows bound afterwards.
        if (mItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Reports the position this row was bound with, not one looked up at click
                    // time.
                    mItemListener.onItemClick(view, position);
                }
            });
        }
    }

    private void setDataToUI(MyViewHolder holder, int position) {

        // Branches on nc_id. "4" shows the image card with title, body and the remote image from
        // getImg. "2" shows the text card with title and getContent. Any other value shows the
        // "other" card with title and getTime. Each branch sets the visibility of all three
        // containers, so a recycled holder never keeps another branch's container.
        if (nc_id.equals("4")) {
            holder.ll_list_rv_item_card_not_imv.setVisibility(View.GONE);
            holder.ll_list_rv_item_card_not_imv_other.setVisibility(View.GONE);
            holder.ll_list_rv_item_card.setVisibility(View.VISIBLE);
            holder.activity_imv.setVisibility(View.VISIBLE);
            //设置数据：
            holder.tv_time.setText(mData.get(position).getC_time());
            holder.activity_tv_desc.setText(mData.get(position).getTitle());
            holder.activity_tv_content.setText(mData.get(position).getBody());
            // The image is loaded with the context passed to the constructor, not the parent
            // view's context.
            GlideUtils.loadRemoteImage(context, mData.get(position).getImg(), holder.activity_imv);
        }else if (nc_id.equals("2")) {
            holder.ll_list_rv_item_card_not_imv.setVisibility(View.VISIBLE);
            holder.ll_list_rv_item_card.setVisibility(View.GONE);
            holder.ll_list_rv_item_card_not_imv_other.setVisibility(View.GONE);
            holder.activity_imv.setVisibility(View.GONE);
            //设置数据
            holder.tv_time.setText(mData.get(position).getC_time());
            holder.tv_desc.setText(mData.get(position).getTitle());
            holder.tv_content.setText(mData.get(position).getContent());

        } else {
            holder.ll_list_rv_item_card_not_imv.setVisibility(View.GONE);
            holder.ll_list_rv_item_card.setVisibility(View.GONE);
            holder.ll_list_rv_item_card_not_imv_other.setVisibility(View.VISIBLE);
            holder.activity_imv.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            //设置数据
            holder.tv_desc_other.setText(mData.get(position).getTitle());
            // Unlike the other branches, this one takes getTime rather than getC_time and writes
            // it into tv_time_other.
            holder.tv_time_other.setText(mData.get(position).getTime());
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the caller's list object itself (a plain assignment, not a copy) and redraws every
     * row. The list must be non-null, because getItemCount calls size on it.
     */
    public void setDataChange(List<SysMsgListData.DataBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of all three card variants, looked up once per inflated row so binding only
     * toggles visibility and sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView tv_time;

        LinearLayout ll_list_rv_item_card_not_imv;
        TextView tv_desc;
        TextView tv_content;

        LinearLayout ll_list_rv_item_card_not_imv_other;
        TextView tv_desc_other;
        TextView tv_time_other;

        LinearLayout ll_list_rv_item_card;
        ImageView activity_imv;
        TextView activity_tv_desc;
        TextView activity_tv_content;



        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.sysMessage_list_item_tv_time);

            ll_list_rv_item_card_not_imv = itemView.findViewById(R.id.ll_list_rv_item_card_not_imv);
            tv_desc = itemView.findViewById(R.id.sys_list_item_tv_desc);
            tv_content = itemView.findViewById(R.id.sys_list_item_tv_content);

            ll_list_rv_item_card_not_imv_other = itemView.findViewById(R.id.ll_list_rv_item_card_not_imv_other);
            tv_desc_other = itemView.findViewById(R.id.sys_list_item_tv_desc_other);
            // This field reads sys_list_item_tv_time, a different view from
            // sysMessage_list_item_tv_time, which is held by tv_time.
            tv_time_other = itemView.findViewById(R.id.sys_list_item_tv_time);

            ll_list_rv_item_card = itemView.findViewById(R.id.ll_list_rv_item_card);
            activity_imv = itemView.findViewById(R.id.sys_list_item_activity_imv);
            activity_tv_desc = itemView.findViewById(R.id.sys_list_item_activity_tv_desc);
            activity_tv_content = itemView.findViewById(R.id.sys_list_item_activity_tv_content);



        }
    }

    private OnItemClickListener mItemListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    /**
     * Callback for a tap on a whole row; the int is the position the row was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int posion);
    }


    private OnChildClickListener mChildListener;

    public void setOnChildClickListener(OnChildClickListener listener) {
        mChildListener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(View view, int posion);
    }
}
