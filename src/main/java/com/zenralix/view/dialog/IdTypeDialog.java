/*
 * Shows a list of PaperTypeData entries in a RecyclerView and forwards each row click, as the
 * clicked view and its position, to a caller-supplied OnItemClickLitener. The two-argument
 * constructor supplies the Context and list that onCreate passes to the layout manager and
 * adapter; the one-argument constructor sets neither field.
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
import com.zenralix.model.PaperTypeData;
import com.zenralix.ui.product.adapter.DialogIdTypeAdapter;

import java.util.List;

public class IdTypeDialog extends Dialog {

    private RecyclerView mRecyclerView;

    /**
     * Set only by the two-argument constructor, and used in place of getContext() for the layout
     * manager and adapter.
     */
    private Context context;
    private DialogIdTypeAdapter mAdapter;
    private View view;
    private List<PaperTypeData> mDataList;

    public IdTypeDialog(Context context) {
        super(context, R.style.WritePolicyDialog);
    }


    public IdTypeDialog(Context context, List<PaperTypeData> mDataList) {
        super(context, R.style.WritePolicyDialog);

        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The width below is three fifths of the screen by integer math, e.g. 1080 px gives 648
        // px; the height wraps the list.
        super.onCreate(savedInstanceState);

        //1 获取手机屏幕的宽和高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //2 找到要展示的布局文件
        view = getLayoutInflater().inflate(R.layout.dialog_relation, null);

        //3 Dialog的宽度为手机屏幕宽度的3/5
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 3 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_relation_choose);
        //创建默认的线性LayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new DialogIdTypeAdapter(context, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setOnItemClickLitener(new DialogIdTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener is read without a null check, so setOnItemClickLitener has to be
                // called before the first row is tapped.
                mOnItemClickLitener.onItemClick(view, position);
            }
        });
    }


    //点击事件接口
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Read at click time, so it may be set before or after show().
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
