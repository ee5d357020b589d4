/*
 * Feeds system-message categories into a RecyclerView. Each row shows a category's name, info and
 * time, loads its icon through GlideUtils, and shows a red badge with the warn value unless that
 * value is "0". The list starts empty and is replaced whole by setDataChange, and taps are passed
 * to the OnItemClickListener with the row position.
 */
package com.zenralix.ui.mine.systemmsg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.SysMsgData;
import com.zenralix.utils.glide.GlideUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount is 0 until setDataChange supplies data.
     */
    private List<SysMsgData.DataBean.CateBean> mData = new ArrayList<>();
    private OnItemClickListener mItemListener;


    public SystemMessageAdapter(Context context) {
        mContext = context;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sysmsg_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        setDataToUI(holder, position);

        // The click handler is attached only when a listener is already set at bind time, so the
        // listener must be set before data arrives, as SysMsgActivity does.
        if (mItemListener != null) {
            // 给ＩＴｅｍ设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent.onClick receives the click before the screen's listener is called.
                    VdsAgent.onClick(this, v);
                    mItemListener.onItemClick(v, position);  // mItemListener 是接口实例类的一个对象，所以能调用接口定义的方法
                }
            });
        }
    }
    /**
     * 设置数据到UI上
     * @param holder
     * @param position
     */
    private void setDataToUI(MyViewHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getNc_name());
        holder.tv_info.setText(mData.get(position).getInfo());
        holder.tv_time.setText(mData.get(position).getTime());
        GlideUtils.loadRemoteImage(mContext,mData.get(position).getNc_img(),holder.iv_img);
        // warn is compared as a string: "0" hides the badge, and any other value, such as "3", is
        // shown as the badge text.
        if(mData.get(position).getWarn().equals("0")){
            holder.tv_redPoint.setVisibility(View.GONE);
        }else{
            holder.tv_redPoint.setVisibility(View.VISIBLE);
            holder.tv_redPoint.setText(mData.get(position).getWarn());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;           // 显示系列图片
        TextView tv_redPoint,       // 显示红色的背景的消息
                tv_name,            // 显示消息类型（系列名称）
                tv_time,            // 显示消息推送时间（最后一条消息的）
                tv_info;            // 显示消息内容  （最后一条消息的）
        /**
         * Views are looked up once for each holder and reused whenever the row is recycled.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.sys_item_iv_img);
            tv_redPoint = itemView.findViewById(R.id.sys_iv_red_point);
            tv_name = itemView.findViewById(R.id.sys_item_tv_name);
            tv_time = itemView.findViewById(R.id.sys_item_tv_time);
            tv_info = itemView.findViewById(R.id.sys_item_tv_info);
        }
    }



    /**
     * 定义 一个接口 类
     * 类里面的方法 就是RecyclerView 的Item 的点击事件的内容实现
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置新数据并刷新列表
     * @param list
     */
    public void setDataChange(List<SysMsgData.DataBean.CateBean> list){
        // The given list itself becomes the backing list, and notifyDataSetChanged rebinds every
        // row, so the positions captured by the click handlers are refreshed too.
        this.mData = list;
        notifyDataSetChanged();
    }


}
