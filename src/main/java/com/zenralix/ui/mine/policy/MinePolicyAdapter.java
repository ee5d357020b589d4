/*
 * Shows policy orders in a RecyclerView, one row per order, and forwards taps on each row's three
 * buttons to a single listener. setDataToAdapter replaces the list and addDataToAdapter appends to
 * it, and both then refresh every row. onBindViewHolder fills a row from the order at its position
 * and stores that position in the holder so the button handler can report it. The order's status
 * string decides which of the pay button, the electronic-policy button and the status badge
 * appear.
 */
package com.zenralix.ui.mine.policy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.MinePolicyData;
import com.zenralix.utils.glide.GlideUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class MinePolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnChildClickListener mOnChildClickListener;

    /**
     * Starts empty, so getItemCount is 0 before any data arrives; after setDataToAdapter this
     * holds the caller's own list, not a copy.
     */
    private List<MinePolicyData.DataBean.OrderInfoBean> mDataList = new ArrayList<>();

    public MinePolicyAdapter(Context context) {
        this.context = context;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.mOnChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_mine_policy, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ( holder instanceof ItemViewHolder) {
            // The position is stored after binding, so a click reports the index this row was last
            // bound to.
            setDataToUI((ItemViewHolder)holder, position);
            ((ItemViewHolder)holder).position = position;
        }
    }

    private void setDataToUI(ItemViewHolder holder, int position) {
        MinePolicyData.DataBean.OrderInfoBean dataEntity = mDataList.get(position);
        // A null entry changes nothing, so the row keeps whatever the recycled holder last
        // displayed.
        if (dataEntity != null) {
            holder.iv_logo.setVisibility(View.VISIBLE);
            holder.iv_status.setVisibility(View.VISIBLE);

            holder.rl_people.setVisibility(View.VISIBLE);
            // Fixed labels are written on every bind, so a reused row always shows them.
            holder.tv_policy_number.setText("保  单  号：");
            holder.tv_policy_time.setText("保障期限：");
            holder.tv_name.setText(dataEntity.getPro_name());
            String num_id = dataEntity.getPolicy_num();
            // A policy number of length 0 or 1 hides the number row: "0" is hidden while "P88" is
            // shown.
            if (num_id.length() > 1){
                holder.rl_num_layout.setVisibility(View.VISIBLE);
                holder.tv_number.setText(num_id);
            }else {
                holder.rl_num_layout.setVisibility(View.GONE);
            }

            holder.tv_people.setText(dataEntity.getAssured_name());
            // The deadline fills the order_deadline_time string resource with the start and end
            // times as its two format arguments. It is shown only when show_time is exactly 1.
            String deadline = context.getResources().getString(R.string.order_deadline_time,dataEntity.getS_time(),dataEntity.getE_time());
            if(dataEntity.getShow_time() == 1){
                holder.rl_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(deadline);
            }else{
                holder.rl_time.setVisibility(View.GONE);
            }

            holder.tv_money.setText(dataEntity.getPolicy_money());
            dataEntity.getPro_num();
            holder.btn_policy.setVisibility(View.VISIBLE);

            holder.rl_people.setVisibility(View.VISIBLE);

            String status = dataEntity.getStatus();

            // Every branch sets the visibility of btn_pay, btn_elect_Policy and iv_status, so a
            // recycled row never keeps another order's buttons. Statuses 1, 2, 4 and 7 offer
            // payment, and 11, 13 and 14 offer the electronic policy. Status 14 shows both a badge
            // and a button. Unknown values hide all three.
            switch (status) {
                case "1":
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    break;
                case "3":
                    // Only statuses 3, 4, 6, 9, 12 and 14 set a badge image; every other branch
                    // hides the badge, so an image left from an earlier bind is never visible.
                    holder.iv_status.setBackgroundResource(R.drawable.status_failure);
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.iv_status.setBackgroundResource(R.drawable.status_nopay);
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    break;
                case "6":
                    holder.iv_status.setBackgroundResource(R.drawable.status_payok);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    break;
                case "8":
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    break;
                case "9":
                    holder.iv_status.setBackgroundResource(R.drawable.status_complete);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.VISIBLE);
                    break;
                case "10":
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    break;
                case "11":
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.VISIBLE);
                    break;
                case "12":
                    holder.iv_status.setBackgroundResource(R.drawable.status_failure);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);
                    break;
                case "13":
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.VISIBLE);
                    break;
                case "14":
                    holder.iv_status.setBackgroundResource(R.drawable.status_failure);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.btn_elect_Policy.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.iv_status.setVisibility(View.GONE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_elect_Policy.setVisibility(View.GONE);

                    break;

            }

            //加载图片
            String imgUrl = dataEntity.getCom_img();
            // The insurer logo is loaded from the order's remote image address into iv_logo
            // through the project's Glide helper.
            GlideUtils.loadRemoteImage(context, imgUrl, holder.iv_logo);
        }
    }


    public void setDataToAdapter(List<MinePolicyData.DataBean.OrderInfoBean> data) {
        // The list held until now is emptied before the reference is replaced, so a list passed in
        // an earlier call ends up empty. Later appends go into the list given here.
        mDataList.clear();
        this.mDataList = data;
        notifyDataSetChanged();
    }

    public void addDataToAdapter(List<MinePolicyData.DataBean.OrderInfoBean> data) {
        // Appends in place, then rebinds every row rather than only the appended range.
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Each holder looks up its views once and registers itself as the click listener for its three
     * buttons.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        TextView tv_name;
        RelativeLayout rl_num_layout;
        RelativeLayout rl_people;
        RelativeLayout rl_time;
        ImageView iv_logo;  // 保险公司图标
        ImageView iv_status;  // 保单状态
        TextView tv_policy_number;  // 保单号
        TextView tv_number;  // 保单号
        TextView tv_people;  // 被保险人
        TextView tv_policy_time;  // 保障期限
        TextView tv_time;  // 保障期限
        TextView tv_money;  // 保费
        TextView btn_policy;
        TextView btn_pay; // 支付
        TextView btn_elect_Policy; // 电子保单

        /**
         * Index from the last onBindViewHolder, read by onClick.
         */
        int position;

        public ItemViewHolder(View itemView){
            super(itemView);
            tv_name =itemView.findViewById(R.id.item_policy_tv_name);
            rl_num_layout =itemView.findViewById(R.id.item_policy_rl_policyNum_layout);
            rl_people =itemView.findViewById(R.id.item_policy_rl_people);
            rl_time =itemView.findViewById(R.id.item_policy_rl_time);
            iv_logo =itemView.findViewById(R.id.item_policy_iv_logo);
            iv_status =itemView.findViewById(R.id.item_policy_iv_status);
            tv_policy_number =itemView.findViewById(R.id.item_policy_number);
            tv_number =itemView.findViewById(R.id.item_policy_tv_number);
            tv_people =itemView.findViewById(R.id.item_policy_tv_people);
            tv_policy_time =itemView.findViewById(R.id.item_policy_time);
            tv_time =itemView.findViewById(R.id.item_policy_tv_time);
            tv_money =itemView.findViewById(R.id.item_policy_tv_money);
            btn_policy =itemView.findViewById(R.id.item_policy_btn_policy);
            btn_pay =itemView.findViewById(R.id.item_policy_btn_pay);
            btn_elect_Policy =itemView.findViewById(R.id.item_policy_btn_electronic_Policy);

            btn_policy.setOnClickListener(this);
            btn_pay.setOnClickListener(this);
            btn_elect_Policy.setOnClickListener(this);

        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before the tap is forwarded.
            VdsAgent.onClick(this, view);
            // With no listener set, taps are ignored. The listener receives the tapped button, so
            // it can tell btn_policy, btn_pay and btn_elect_Policy apart by id.
            if( mOnChildClickListener != null) {
                mOnChildClickListener.onChildClick(view, position);
            }
        }
    }

    /**
     * Callback for row button taps: view is the tapped button and position is the row's bound
     * index.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int position);
    }
}
