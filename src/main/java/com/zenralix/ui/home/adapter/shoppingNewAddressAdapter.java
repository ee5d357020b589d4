/*
 * Lists addresses for picking one: the chosen row gets a filled round icon, and the row whose
 * is_default equals "1" shows a badge. When address_id is the empty string, the default address
 * also counts as chosen. Otherwise the row whose address id equals address_id is chosen. The
 * adapter handles no clicks itself.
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

import java.util.List;

public class shoppingNewAddressAdapter extends BaseAdapter {

    /**
     * Id of the chosen address, set through setAddress_id. An empty string means fall back to the
     * default. If it is left null, no row matches and every marker shows unselected, because
     * "".equals(null) and getAddress_id().equals(null) are both false.
     */
    private String address_id;

    public void setAddress_id(String Address_id) {
        this.address_id = Address_id;
    }

    /**
     * The is_default value that marks the default address.
     */
    private String is_default = "1";

    Context context;
    List<ShoppingAddressListData.DataBean.AddressListBean> addressListBeanList;

    public shoppingNewAddressAdapter(Context context,
                                     List<ShoppingAddressListData.DataBean.AddressListBean> addressListBeanList) {
        this.addressListBeanList = addressListBeanList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return addressListBeanList.size() == 0 ? 0 : addressListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newaddress_listview, null, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
            holder.image_selector = (ImageView) convertView.findViewById(R.id.image_selector);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingAddressListData.DataBean.AddressListBean addressListBean = addressListBeanList.get(position);
        holder.tv_name.setText(addressListBean.getConsignee());
        holder.tv_phone.setText(addressListBean.getMobile());
        holder.tv_address.setText(addressListBean.getAddress());

        // Example with flags "0" then "1": if address_id is "", the second row gets both the badge
        // and the selected marker. If address_id is "7", only the row whose id is "7" is selected,
        // while the badge still follows the flag.
        if ("".equals(address_id)) {
            if (is_default.equals(addressListBean.getIs_default())) {

                holder.image_default.setVisibility(View.VISIBLE);
                holder.image_selector.setImageResource(R.mipmap.ic_selected_round);

            } else {
                holder.image_default.setVisibility(View.GONE);
                holder.image_selector.setImageResource(R.mipmap.ic_unselected_round);
            }
        } else {
            // Address ids are compared as strings, so getAddress_id must be non-null for every
            // row.
            if (addressListBean.getAddress_id().equals(address_id))
                holder.image_selector.setImageResource(R.mipmap.ic_selected_round);
            else
                holder.image_selector.setImageResource(R.mipmap.ic_unselected_round);
            if (is_default.equals(addressListBean.getIs_default()))
                holder.image_default.setVisibility(View.VISIBLE);
            else
                holder.image_default.setVisibility(View.GONE);
        }


        // The badge is finally set from the flag alone, so its state never depends on address_id.
        if (is_default.equals(addressListBean.getIs_default()))
            holder.image_default.setVisibility(View.VISIBLE);
        else
            holder.image_default.setVisibility(View.GONE);

        return convertView;
    }


    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        ImageView image_default;
        ImageView image_selector;
    }
}
