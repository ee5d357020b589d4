/*
 * RecyclerView decoration that reserves size pixels after each item in getItemOffsets and paints a
 * filled rectangle into that gap in onDraw. Both methods must agree on size and orientation, or
 * the line overlaps the item or leaves a blank gap. The paint starts at a fixed default colour
 * that setColor replaces.
 */
package com.zenralix.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider line between the items of a linear RecyclerView. The mode is the list's
 * orientation: VERTICAL draws a line under each item, HORIZONTAL one to its right.
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final int mode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Line thickness in pixels.
    private int size = 1;

    public DividerLine(int mode) {
        this.mode = mode;
        paint.setColor(0xffdddddd);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any mode other than VERTICAL is treated as horizontal, so the gap goes to the right of
        // each item.
        if (mode == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (mode == VERTICAL) {
            int left = parent.getPaddingLeft();
            // The line spans the list's width minus its padding, not just the item's width.
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just past the item's bottom margin and follows translationY, so
                // it moves with the item during animations; for example, bottom 200, margin 0 and
                // size 1 paint the single pixel row from 200 to 201.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}
