/*
 * RecyclerView adapter that lists identity document types by name in a dialog, reusing the
 * relation item layout, and forwards row taps to an optional listener. Binding writes the type
 * name and, only when a listener is already registered, attaches a click handler to the row. For
 * that reason, the listener has to be set before rows are bound.
 */
package com.zenralix.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.PaperTypeData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class DialogIdTypeAdapter extends RecyclerView.Adapter<DialogIdTypeAdapter.MyViewHolder> {
    /**
     * Shared by reference with the caller and read by position on every bind.
     */
    private List<PaperTypeData> mDataList;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public DialogIdTypeAdapter(Context context, List<PaperTypeData> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public DialogIdTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DialogIdTypeAdapter.MyViewHolder holder = new DialogIdTypeAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_relation, parent, false));
        return holder;
    }

    /**
     * Gives the caller the tapped row view and its position at the moment of the tap.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final DialogIdTypeAdapter.MyViewHolder holder, int position) {
        setDataToUI(holder, position);

        // If the listener is still null here, this row stays unclickable until it is rebound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the tap to the GrowingIO agent first.
                    VdsAgent.onClick(this, v);
                    // getLayoutPosition is taken when the tap happens, so the reported index
                    // follows the row if items shift after binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    private void setDataToUI(MyViewHolder holder, int position) {
        // Displays the type name of the entry at this position.
        holder.tvRelationName.setText(mDataList.get(position).getTypeName());
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty and returns zero. Otherwise it returns the list size.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRelationName;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Caches the text view that setDataToUI writes into.
            tvRelationName = ((TextView) itemView.findViewById(R.id.tv_item_relation_name));
        }
    }
}
