/*
 * Feeds an AdapterView with one row per cart entry. getCount and getItem read directly from the
 * list passed to the constructor, which is kept by reference, so later changes to it show after
 * notifyDataSetChanged. getView inflates item_shopping_clearing only when there is no row to
 * recycle. It caches the five child views in a ViewHolder stored as the row's tag and refills them
 * from the entry at that position.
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
import com.zenralix.model.ShoppingClearningData;
import com.zenralix.utils.glide.GlideUtils;

import java.util.List;

/**
 * Goods rows of the checkout page: picture, name, spec, price and count.
 */
public class ShoppingCearingAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be non-null, because getCount calls size() on it without a check.
     */
    List<ShoppingClearningData.DataBean.CartListBean> cartListBeanList;

    public ShoppingCearingAdapter(Context context,
                                  List<ShoppingClearningData.DataBean.CartListBean> cartListBeanList) {
        this.context = context;
        this.cartListBeanList = cartListBeanList;
    }

    @Override
    public int getCount() {
        return cartListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when no row can be reused. A reused row already carries its
        // ViewHolder tag, so findViewById runs once per row rather than once per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_clearing, parent, false);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_spec = (TextView) convertView.findViewById(R.id.tv_goods_spec);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingClearningData.DataBean.CartListBean bean = cartListBeanList.get(position);
        holder.tv_goods_name.setText(bean.getGoods_name());
        holder.tv_goods_spec.setText(bean.getSpec_key_name() == null ? "" : bean.getSpec_key_name());
        // Values are joined as strings; for example, a price of 12.5 and a count of 3 show as
        // ¥12.5 and x3.
        holder.tv_goods_price.setText("¥" + bean.getGoods_price());
        holder.tv_goods_num.setText("x" + bean.getGoods_num());
        // Called on every bind, recycled rows included, so each row asks for its own entry's
        // picture rather than keeping the previous one.
        GlideUtils.loadRemoteImage(context, bean.getOriginal_img(), holder.iv_goods);
        return convertView;
    }

    /**
     * Inner holder for a row's child views; each inflated row keeps one instance in its tag.
     */
    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_spec;
        TextView tv_goods_price;
        TextView tv_goods_num;
    }
}
