/*
 * Pages through the strings of R.array.splash_guides, one centered TextView per page, with a
 * button whose label switches on the last page. Clicking the button stores APP_FIRST_START as
 * false in CacheStore, opens LoginActivity and closes the guide.
 */
package com.fennovik.biz.ui.activities;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;

import net.CacheStore;
import resource.ResourceUtils;

/**
 * The guide shown on the first start: pages to swipe through and a skip button. Leaving it marks
 * the first start as done, so later starts route straight to login or the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
        // One page is made per string: three strings give three pages, and an empty array gives no
        // pages.
        final String[] guides = ResourceUtils.getStringArray(R.array.splash_guides);
        final Button skip = findViewById(R.id.splash_skip_button);
        ViewPager pager = findViewById(R.id.splash_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // the right test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setText(guides[position]);
                // Each page is added to the pager on demand and removed in destroyItem, so only
                // the pages ViewPager keeps around exist at once.
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The last page turns "skip" into "start now"; both leave the guide.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three guides, selecting position 2 shows splash_start and going back to 1
                // restores splash_skip. The label changes only on a page change, so before any
                // swipe the button keeps the text it started with.
                skip.setText(position == guides.length - 1 ? R.string.splash_start : R.string.splash_skip);
            }
        });
    }

    @Override
    protected void requestData() {
    }

    @Override
    public int getStatusBarHeight() {
        return 0;
    }

    /**
     * Skip and start share this handler. The flag is written before LoginActivity starts, and
     * finish() keeps the guide out of the back stack.
     */
    @OnClick(R.id.splash_skip_button)
    public void onClick(View view) {
        CacheStore.getInstance().put("APP_FIRST_START", false);
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
    }
}
