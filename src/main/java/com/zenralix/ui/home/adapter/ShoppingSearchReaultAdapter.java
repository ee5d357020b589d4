/*
 * Supplies one text row per search-rank entry, showing its name, from the list passed to the
 * constructor. Rows are reused through convertView, and the name TextView is found again on each
 * bind because no holder is kept.
 */
package com.zenralix.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.ShoppingSearchRankData;

import java.util.List;

/**
 * Rankings found by the shop search, one name per row.
 */
public class ShoppingSearchReaultAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so edits to the caller's list show after notifyDataSetChanged. It must be
     * non-null because getCount is unchecked.
     */
    List<ShoppingSearchRankData.DataBean> rankList;

    public ShoppingSearchReaultAdapter(Context context, List<ShoppingSearchRankData.DataBean> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and carry no meaning beyond the current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_search_result, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_search_result_name);
        tv_name.setText(rankList.get(position).getName());
        return convertView;
    }
}
