package com.zenralix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame that shows the screen's content or one of four state pages over it:
 * 0 content, 1 empty, 2 error, 3 no network, 4 loading. The state pages are opaque and
 * catch touches, so the content below stays as the screen left it. Error and no-network
 * pages have a retry button that calls the OnReloadListener.
 */
public class LoadingLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    private String emptyText = "暂无数据";
    private OnReloadListener onReloadListener;

    // Built on first use, one per state 1..4.
    private View[] pages;
    private TextView emptyTextView;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    /**
     * Text of the empty page; returns this so a setStatus call can follow.
     */
    public LoadingLayout setEmptyText(String text) {
        emptyText = text == null ? "" : text;
        if (emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }
        return this;
    }

    public void setStatus(int status) {
        ensurePages();
        for (int i = 0; i < pages.length; i++) {
            boolean show = (i + 1) == status;
            pages[i].setVisibility(show ? VISIBLE : GONE);
            if (show) {
                // Keep the page above any content added later.
                pages[i].bringToFront();
            }
        }
    }

    private void ensurePages() {
        if (pages != null) {
            return;
        }
        pages = new View[4];
        emptyTextView = text(emptyText);
        pages[0] = page(emptyTextView, null);
        pages[1] = page(text("加载失败"), retryButton());
        pages[2] = page(text("网络连接出现异常"), retryButton());
        LinearLayout loadingPage = page(null, null);
        ProgressBar bar = new ProgressBar(getContext());
        loadingPage.addView(bar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        loadingPage.addView(text("加载中..."));
        pages[3] = loadingPage;
        for (View p : pages) {
            p.setVisibility(GONE);
            addView(p, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private LinearLayout page(View first, View second) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        // Catches touches so the content below is not reached.
        page.setClickable(true);
        if (first != null) {
            page.addView(first);
        }
        if (second != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(16);
            page.addView(second, lp);
        }
        return page;
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(8), dp(16), dp(8));
        return tv;
    }

    private TextView retryButton() {
        TextView button = text("点击重试");
        button.setTextColor(Color.parseColor("#f1c142"));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(LOADING);
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
