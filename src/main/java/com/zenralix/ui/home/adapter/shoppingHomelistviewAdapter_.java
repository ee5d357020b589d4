/*
 * Lists the categories passed to the constructor as text rows and highlights one of them.
 * selectorPosition stores the highlighted index. getView compares each row's position with it and
 * sets the background, text colour and marker visibility, so the caller must call
 * notifyDataSetChanged to repaint. Because recycled rows are restyled in both branches, a reused
 * row never keeps an earlier highlight.
 */
package com.zenralix.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.ShoppingHomeData;

import java.util.List;

/**
 * First-level goods categories in the shop tab's left column; the selected one is
 * white with a yellow mark, the others grey.
 */
public class shoppingHomelistviewAdapter_ extends BaseAdapter {

    Context context;
    List<ShoppingHomeData.DataBean.GoodsCateTreeBean> cateList;
    /**
     * Defaults to 0, so the first row is highlighted until another is chosen; an index outside the
     * list highlights no row.
     */
    private int selectorPosition;

    public shoppingHomelistviewAdapter_(Context context, List<ShoppingHomeData.DataBean.GoodsCateTreeBean> cateList) {
        this.context = context;
        this.cateList = cateList;
    }

    /**
     * Marks the selected row; the caller refreshes with notifyDataSetChanged.
     */
    public void selectorPosition(int position) {
        this.selectorPosition = position;
    }

    @Override
    public int getCount() {
        return cateList.size();
    }

    @Override
    public Object getItem(int position) {
        return cateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_home_listview, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_cate_name);
        View v_mark = convertView.findViewById(R.id.v_cate_mark);
        tv_name.setText(cateList.get(position).getName());
        // For example, with selectorPosition 2, row 2 is drawn white with yellow text and a
        // visible marker, while rows 0, 1 and 3 are drawn grey with dark text.
        boolean selected = position == selectorPosition;
        // Both cases set all three properties. Without the unselected branch, a reused row would
        // keep the highlight of the row it last showed.
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#f5f5f5"));
        tv_name.setTextColor(selected ? Color.parseColor("#f1c142") : Color.parseColor("#333333"));
        // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift when the
        // selection moves.
        v_mark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
