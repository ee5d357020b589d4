/*
 * Runs a colour-page guide. A ViewPager gets one plain coloured page per entry of PAGE_COLORS, and
 * every page change goes through showPage, which swaps the indicator and the start button.
 * Clicking start stores the first-launch flag through UserDb, opens MainActivity and finishes. The
 * indicator's draw thread starts in onCreate and is stopped in onDestroy.
 */
package com.zenralix.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;

/**
 * 引导页, shown on the first launch: a few guide pages with the moving indicator; the
 * button on the last page marks the first launch done and opens MainActivity.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    // One colour per guide page.
    private static final int[] PAGE_COLORS = {
            Color.parseColor("#f1c142"), Color.parseColor("#7ec8e3"), Color.parseColor("#f59a8c")};

    private IndicatorView indicatorView;
    private View startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ViewPager viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
        indicatorView = (IndicatorView) findViewById(R.id.welcome_indicator);
        startButton = findViewById(R.id.welcome_start);
        // The activity itself is the listener, so onClick filters by view id.
        startButton.setOnClickListener(this);

        viewPager.setAdapter(new GuideAdapter());
        // SimpleOnPageChangeListener lets only onPageSelected be overridden.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Paired with stopAnim in onDestroy, which ends what this starts.
        indicatorView.startDrawThread();
        // The page shown when the adapter is set does not trigger onPageSelected, so the first
        // state is applied by hand. With three colours, page 0 shows the indicator and hides the
        // button.
        showPage(0);
    }

    // The button shows on the last page only, the indicator on the others.
    private void showPage(int position) {
        // With three colours, last is true only for position 2.
        boolean last = position == PAGE_COLORS.length - 1;
        startButton.setVisibility(last ? View.VISIBLE : View.GONE);
        indicatorView.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welcome_start) {
            // The application context is passed, so the stored flag does not depend on this
            // activity's lifetime.
            UserDb.changeFirstLauncher(getApplicationContext());
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the guide from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so the indicator's animation does not outlive the screen.
        indicatorView.stopAnim();
        super.onDestroy();
    }

    /**
     * Static, so it holds no reference to the activity and reads only PAGE_COLORS.
     */
    private static class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_COLORS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new plain View with just a background colour, built whenever
            // ViewPager asks for it.
            View page = new View(container.getContext());
            page.setBackgroundColor(PAGE_COLORS[position]);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }
    }
}
