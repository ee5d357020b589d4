/*
 * RecyclerView adapter that lists contact entries by name inside a dialog and reports row taps
 * through an optional listener. Rows are inflated from the shared relation item layout. Click
 * handlers are attached only while binding and only if a listener is already set, so callers
 * should call setOnItemClickLitener before the list is shown.
 */
package com.zenralix.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.model.ProductContactListData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class DialogContactsAdapter extends RecyclerView.Adapter<DialogContactsAdapter.MyViewHolder> {
    /**
     * Held by reference and indexed directly by adapter position, so changes to it must be
     * followed by a notify call.
     */
    private List<ProductContactListData.DataBean> mDataList;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public DialogContactsAdapter(Context context, List<ProductContactListData.DataBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public DialogContactsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DialogContactsAdapter.MyViewHolder holder = new DialogContactsAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_relation, parent, false));
        return holder;
    }

    /**
     * Receives the tapped row's root view and its current layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final DialogContactsAdapter.MyViewHolder holder, int position) {
        setDataToUI(holder, position);

        // Rows bound while no listener is set get no click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before it is forwarded.
                    VdsAgent.onClick(this, v);
                    // The position is read at click time rather than captured from the bind
                    // argument, so a row that moved since binding reports where it now sits.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    private void setDataToUI(MyViewHolder holder, int position) {
        // Shows only the contact's name. The position must be within mDataList, which holds as
        // long as getItemCount reflects the current list.
        holder.tvRelationName.setText(mDataList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the dialog shows empty instead of failing. An empty
        // list also gives zero.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRelationName;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Looks up the name view once per holder so that binding does not repeat findViewById.
            tvRelationName = ((TextView) itemView.findViewById(R.id.tv_item_relation_name));
        }
    }
}
