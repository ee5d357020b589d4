/*
 * A dialog that lists contact entries in a vertical RecyclerView through DialogContactsAdapter. It
 * passes item taps, with their position, to an OnItemClickLitener set by the caller. The
 * two-argument constructor supplies the context and list that onCreate uses for the layout manager
 * and adapter. onCreate builds the adapter once, on the first show.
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
import com.zenralix.model.ProductContactListData;
import com.zenralix.ui.product.adapter.DialogContactsAdapter;

import java.util.List;

/*联系方式*/
public class ContactsDialog extends Dialog {

    private View view;
    private RecyclerView mRecyclerView;
    private Context context;
    private List<ProductContactListData.DataBean> mDataList;
    private DialogContactsAdapter mAdapter;
    private OnItemClickLitener mOnItemClickLitener;

    public ContactsDialog(Context context) {
        super(context, R.style.WritePolicyDialog);
    }

    public ContactsDialog(Context context, List<ProductContactListData.DataBean> list) {
        super(context, R.style.WritePolicyDialog);
        this.context = context;
        this.mDataList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_relation, null);
        //联系人超过7个  屏幕的3/7, 不满7个 全部显示
        if (mDataList != null && mDataList.size() > 7) {
            setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 3 / 5, dm.heightPixels * 3 / 7));
        } else {
            setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 3 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_relation_choose);

        //设置线性布局
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DialogContactsAdapter(context, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickLitener(new DialogContactsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap is passed on without a null check, so setOnItemClickLitener must be
                // called before any item can be tapped.
                mOnItemClickLitener.onItemClick(view,position);
            }
        });
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
