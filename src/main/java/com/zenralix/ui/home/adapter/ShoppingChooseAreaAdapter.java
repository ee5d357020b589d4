/*
 * Supplies one text row per region entry, showing its name, from the list given to the
 * constructor. Rows are recycled through convertView. No holder is cached, so the name TextView is
 * looked up again on every bind.
 */
package com.zenralix.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.ShoppingChooseAreaData;

import java.util.List;

/**
 * Region names of the area chooser (province, city, district or street).
 */
public class ShoppingChooseAreaAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference and must be non-null, because getCount calls size() on it without a check.
     */
    List<ShoppingChooseAreaData.DataBean> areaList;

    public ShoppingChooseAreaAdapter(Context context, List<ShoppingChooseAreaData.DataBean> areaList) {
        this.context = context;
        this.areaList = areaList;
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id is only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no row to reuse; parent with attachToRoot false supplies the
        // right layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_choose_area, parent, false);
        }
        TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        tv_area_name.setText(areaList.get(position).getName());
        return convertView;
    }
}
