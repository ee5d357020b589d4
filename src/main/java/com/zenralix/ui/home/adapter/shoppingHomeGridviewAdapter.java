/*
 * Shows the tmenu list of one chosen category as a grid of cells, each with a picture and a name.
 * SetMainPostion picks the category. getCount, getItem and getView all go through tmenu(), so
 * after changing the choice the caller must call notifyDataSetChanged for the grid to redraw. An
 * out-of-range choice, or a category whose tmenu is null, gives an empty grid instead of an
 * exception.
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
import com.zenralix.model.ShoppingHomeData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.Collections;
import java.util.List;

/**
 * Second-level categories (tmenu) of the selected first-level category, as picture
 * and name cells in the shop tab's grid.
 */
public class shoppingHomeGridviewAdapter extends BaseAdapter {

    Context context;
    List<ShoppingHomeData.DataBean.GoodsCateTreeBean> cateList;
    /**
     * Index into cateList. It defaults to 0, so the first category's tmenu is shown until
     * SetMainPostion is called.
     */
    private int mainPosition;

    public shoppingHomeGridviewAdapter(Context context, List<ShoppingHomeData.DataBean.GoodsCateTreeBean> cateList) {
        this.context = context;
        this.cateList = cateList;
    }

    /**
     * Chooses the first-level category whose tmenu is shown; the caller refreshes with
     * notifyDataSetChanged.
     */
    public void SetMainPostion(int position) {
        this.mainPosition = position;
    }

    /**
     * Resolves the selection on every call instead of caching it, so a new mainPosition takes
     * effect on the next refresh. For example, with three categories, mainPosition 3 or -1 returns
     * the empty list and getCount gives 0.
     */
    private List<ShoppingHomeData.DataBean.GoodsCateTreeBean.TmenuBean> tmenu() {
        // The bounds check comes first so that get is only reached with a valid index; cateList
        // itself must be non-null.
        if (mainPosition < 0 || mainPosition >= cateList.size()
                || cateList.get(mainPosition).getTmenu() == null) {
            return Collections.emptyList();
        }
        return cateList.get(mainPosition).getTmenu();
    }

    @Override
    public int getCount() {
        return tmenu().size();
    }

    @Override
    public Object getItem(int position) {
        // position indexes the selected category's tmenu, not cateList.
        return tmenu().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_home_gridview, parent, false);
        }
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_tmenu_image);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_tmenu_name);
        // Relies on the grid having been refreshed since the last SetMainPostion call, so that
        // position lies within the current tmenu.
        ShoppingHomeData.DataBean.GoodsCateTreeBean.TmenuBean bean = tmenu().get(position);
        tv_name.setText(bean.getName());
        GlideUtils.loadRemoteImage(context, bean.getImage(), iv_image);
        return convertView;
    }
}
