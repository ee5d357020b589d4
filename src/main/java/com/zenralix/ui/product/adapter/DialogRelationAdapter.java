/*
 * RecyclerView adapter that shows relationship types by name in a dialog and hands taps on a row
 * to an optional listener. Each row uses the shared relation item layout. Because the click
 * handler is installed during binding only when a listener exists, setOnItemClickLitener must be
 * called before the rows appear.
 */
package com.zenralix.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.RelationTypeData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class DialogRelationAdapter extends RecyclerView.Adapter<DialogRelationAdapter.MyViewHolder> {
    /**
     * Kept by reference, so the caller's later edits show up only after a notify call.
     */
    private List<RelationTypeData> mDataList;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public DialogRelationAdapter(Context context, List<RelationTypeData> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public DialogRelationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DialogRelationAdapter.MyViewHolder holder = new DialogRelationAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_relation, parent, false));
        return holder;
    }

    /**
     * Called with the tapped item view and the row's layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final DialogRelationAdapter.MyViewHolder holder, int position) {
        setDataToUI(holder, position);

        // With no listener set, the row gets no click handler at all, and taps on it do nothing.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The GrowingIO agent records the click before the listener runs.
                    VdsAgent.onClick(this, v);
                    // Reading the position inside onClick gives the row's current place, not the
                    // position it had when it was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    private void setDataToUI(MyViewHolder holder, int position) {
        // Writes the relationship type name into the row.
        holder.tvRelationName.setText(mDataList.get(position).getTypeName());
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null or empty. Otherwise it returns the list's size.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRelationName;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Finds the name view once when the holder is created.
            tvRelationName = ((TextView) itemView.findViewById(R.id.tv_item_relation_name));
        }
    }
}
