package com.zenralix.view.city;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel that shows a few items of a WheelViewAdapter with the current one in
 * the middle between two lines. It is dragged and flung with the finger and always
 * comes to rest on an item; a tap on another item turns the wheel to it. Every change
 * of the current item is reported to the OnWheelChangedListeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    // Height of one item in px; 0 until measured.
    private int itemHeight;
    // How far the items are drawn below their rest place, in px.
    private int scrollingOffset;

    // Item views drawn in this pass; firstItem is the adapter index of its first child.
    private final LinearLayout itemsLayout;
    private int firstItem;
    private boolean itemsDirty = true;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;
    // True while the scroller brings the wheel to rest on an item.
    private boolean justifying;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                measureItemHeight();
                if (itemHeight == 0) {
                    return false;
                }
                int centerTop = (getHeight() - itemHeight) / 2 + scrollingOffset;
                int index = currentItem + (int) Math.floor((e.getY() - centerTop) / itemHeight);
                if (index >= 0 && index < getItemsCount() && index != currentItem) {
                    scrollBy(-(index - currentItem) * itemHeight - scrollingOffset);
                    return true;
                }
                return false;
            }
        });
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(dp(1));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        dataChanged();
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index (clamped to the adapter's range) the current item at once.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        changeCurrent(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void dataChanged() {
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        itemsDirty = true;
        if (itemHeight == 0) {
            // The item height is not known yet, so the height must be measured again.
            requestLayout();
        }
        invalidate();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        itemsDirty = true;
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    /**
     * Moves the items by delta px (down when positive), turning the current item each
     * time half an item has passed. Returns false when an end of the list stopped it.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        measureItemHeight();
        if (count == 0 || itemHeight == 0) {
            return false;
        }
        scrollingOffset += delta;
        int half = itemHeight / 2;
        while (scrollingOffset > half && currentItem > 0) {
            scrollingOffset -= itemHeight;
            changeCurrent(currentItem - 1);
        }
        while (scrollingOffset < -half && currentItem < count - 1) {
            scrollingOffset += itemHeight;
            changeCurrent(currentItem + 1);
        }
        boolean free = true;
        if (currentItem == 0 && scrollingOffset > half) {
            scrollingOffset = half;
            free = false;
        }
        if (currentItem == count - 1 && scrollingOffset < -half) {
            scrollingOffset = -half;
            free = false;
        }
        invalidate();
        return free;
    }

    // Animates the items by distance px and comes to rest there.
    private void scrollBy(int distance) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    // Brings the wheel to rest with the current item in the middle.
    private void justify() {
        if (scrollingOffset != 0) {
            scrollBy(-scrollingOffset);
        } else {
            justifying = false;
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollY;
        lastScrollY = y;
        boolean free = delta == 0 || doScroll(delta);
        if (!free && !justifying) {
            // A fling ran into an end of the list.
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            } else {
                justify();
            }
        } else {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            scroller.forceFinished(true);
            justifying = false;
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureItemHeight();
        int rowHeight = itemHeight > 0 ? itemHeight : dp(40);
        int height = rowHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(dp(80), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // Item height from a measured sample item; 40dp when there is none.
    private void measureItemHeight() {
        if (itemHeight != 0) {
            return;
        }
        int h = 0;
        if (getItemsCount() > 0) {
            View sample = viewAdapter.getItem(0, null, itemsLayout);
            if (sample != null) {
                if (sample.getLayoutParams() == null) {
                    sample.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = sample.getMeasuredHeight();
            }
            itemHeight = h > 0 ? h : dp(40);
        }
    }

    // Fills itemsLayout with the items around the current one (and empty items past the ends).
    private void buildItems() {
        int first = currentItem - VISIBLE_ITEMS / 2 - 1;
        if (!itemsDirty && first == firstItem) {
            return;
        }
        itemsDirty = false;
        firstItem = first;
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        for (int i = first; i < first + VISIBLE_ITEMS + 2; i++) {
            View item = (i >= 0 && i < count)
                    ? viewAdapter.getItem(i, null, itemsLayout)
                    : viewAdapter.getEmptyItem(null, itemsLayout);
            if (item == null) {
                item = new View(getContext());
            }
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        measureItemHeight();
        buildItems();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());

        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        // Lines around the current item.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
