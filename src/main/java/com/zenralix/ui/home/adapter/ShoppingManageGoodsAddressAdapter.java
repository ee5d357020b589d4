/*
 * Shows a list of shipping addresses, each row with consignee, mobile and address text, plus
 * delete and edit actions. A round marker on each row is filled when the address's is_default
 * equals "1". Taps on delete, edit and the marker are not handled here; they are passed with the
 * row's position to the SetonClickence listener, which is set through setOnClickence and must be
 * set before any row is tapped. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.zenralix.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.ShoppingAddressListData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ShoppingManageGoodsAddressAdapter extends BaseAdapter {


    Context context;
    /**
     * The list is kept by reference, so the owner can change it and call notifyDataSetChanged to
     * refresh the rows.
     */
    List<ShoppingAddressListData.DataBean.AddressListBean> addressListBeanList;

    public ShoppingManageGoodsAddressAdapter(Context context,
                                             List<ShoppingAddressListData.DataBean.AddressListBean> addressListBeanList) {
        this.context = context;
        this.addressListBeanList = addressListBeanList;

    }

    @Override
    public int getCount() {
        // Always equals the list size, zero included, and the list must not be null.
        return addressListBeanList.size() == 0 ? 0 : addressListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so row data has to be read from the caller's own list using the position
        // passed to the callbacks.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its children looked up only once; a recycled view reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_goods_address_listview, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phonetel = (TextView) convertView.findViewById(R.id.tv_phonetel);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.image_selector = (ImageView) convertView.findViewById(R.id.image_selector);

            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingAddressListData.DataBean.AddressListBean addressListBean = addressListBeanList.get(position);
        holder.tv_name.setText(addressListBean.getConsignee());
        holder.tv_phonetel.setText(addressListBean.getMobile());
        holder.tv_address.setText(addressListBean.getAddress());
        // Only the exact string "1" marks the default address, and is_default must be non-null for
        // this call.
        if (addressListBean.getIs_default().equals("1")) {
            holder.image_selector.setImageResource(R.mipmap.ic_selected_round);
        } else {
            holder.image_selector.setImageResource(R.mipmap.ic_unselected_round);
        }

        // Listeners are replaced on every bind, so a recycled view reports the position it shows
        // now, not the one it was created for.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setonClickence.SetonClickence_Del(v, position);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setonClickence.SetonClickence_Edit(v, position);
            }
        });

        holder.image_selector.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setonClickence.SetonClickence_Default(v, position);
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView tv_name;
        TextView tv_phonetel;
        TextView tv_address;
        ImageView image_selector;
        TextView tv_del;
        TextView tv_edit;
    }


    /**
     * Callbacks for the three row actions, each given the tapped view and its row position.
     */
    public interface SetonClickence {

        void SetonClickence_Default(View v, int position);

        void SetonClickence_Del(View v, int position);

        void SetonClickence_Edit(View v, int position);
    }

    /**
     * Receives row taps and stays null until setOnClickence is called.
     */
    SetonClickence setonClickence;

    public void setOnClickence(SetonClickence onClickence) {
        this.setonClickence = onClickence;
    }
}
