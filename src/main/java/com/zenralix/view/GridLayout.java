package com.zenralix.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holder of SuperGridView, a grid made of LinearLayout rows. In a layout it is written
 * as {@code <view class="com.zenralix.view.GridLayout$SuperGridView" .../>}.
 */
public final class GridLayout {

    private GridLayout() {
    }

    /**
     * Grid that lays every cell out at once (no scrolling, no recycling), so it can sit
     * in a list header. Cells come from an Adapter; each row is a horizontal LinearLayout
     * of equal-width cells.
     */
    public static class SuperGridView extends LinearLayout {

        private int numColumns = 1;
        private Adapter adapter;
        private OnItemClickListener onItemClickListener;

        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                fillCells();
            }
        };

        public SuperGridView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public SuperGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = Math.max(1, numColumns);
            fillCells();
        }

        public void setAdapter(Adapter adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(observer);
            }
            this.adapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
            fillCells();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        // Rebuilds all rows from the adapter.
        private void fillCells() {
            removeAllViews();
            if (adapter == null) {
                return;
            }
            int count = adapter.getCount();
            LinearLayout row = null;
            for (int i = 0; i < count; i++) {
                if (i % numColumns == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                View cell = adapter.getView(i);
                if (cell.getParent() != null) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                final LinearLayout parentRow = row;
                final int position = i;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(parentRow, v, position);
                        }
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Blank cells keep the last row's columns as wide as the others.
            int rest = count % numColumns;
            if (row != null && rest != 0) {
                for (int i = rest; i < numColumns; i++) {
                    row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
                }
            }
        }

        /**
         * Source of the grid's cells; notifyDataSetChanged rebuilds the grid.
         */
        public abstract static class Adapter {
            private final DataSetObservable observable = new DataSetObservable();

            public abstract int getCount();

            public abstract Object getItem(int position);

            public abstract long getItemId(int position);

            public abstract View getView(int position);

            public void registerDataSetObserver(DataSetObserver observer) {
                observable.registerObserver(observer);
            }

            public void unregisterDataSetObserver(DataSetObserver observer) {
                observable.unregisterObserver(observer);
            }

            public void notifyDataSetChanged() {
                observable.notifyChanged();
            }
        }

        public interface OnItemClickListener {
            /**
             * @param parent the row that holds the cell
             */
            void onItemClick(LinearLayout parent, View view, int position);
        }
    }
}
