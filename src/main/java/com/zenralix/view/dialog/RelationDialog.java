/*
 * Shows a dialog listing RelationTypeData items in a vertical RecyclerView, three fifths of the
 * screen wide. In onCreate the list is bound to a DialogRelationAdapter. A tap on a row passes
 * from the adapter's listener to this dialog's own OnItemClickLitener, with the row's view and
 * position.
 */
package com.zenralix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zenralix.R;
import com.zenralix.model.RelationTypeData;
import com.zenralix.ui.product.adapter.DialogRelationAdapter;

import java.util.List;

public class RelationDialog extends Dialog {

    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Only the two-argument constructor sets this field. With the one-argument form, both this
     * field and mDataList are still null when onCreate passes them to the layout manager and the
     * adapter.
     */
    private Context context;
    private List<RelationTypeData> mDataList;
    private DialogRelationAdapter mAdapter;

    public RelationDialog(Context context) {
        super(context, R.style.WritePolicyDialog);
    }

    public RelationDialog(Context context, List<RelationTypeData> mDataList) {
        super(context, R.style.WritePolicyDialog);
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_relation, null);
        // The width uses integer math: 1080 * 3 / 5 = 648 pixels on a 1080-pixel-wide screen.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 3 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_relation_choose);
        //设置RecyclerView 布局
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new DialogRelationAdapter(context, mDataList);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //启用Item点击点击事件
        mAdapter.setOnItemClickLitener(new DialogRelationAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The field is read at click time, so a listener set after show still receives
                // clicks. It must be set before the first tap.
                mOnItemClickLitener.onItemClick(view, position);
            }
        });
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
