/*
 * Shows a titled screen whose tabs come from a PurFollowPagerAdapter. The title text is fixed,
 * both right-hand toolbar views are hidden and no data is loaded here.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennovik.biz.R;
import com.fennovik.biz.base.BaseActivity;

import app.adapter.PurFollowPagerAdapter;

/**
 * The purpose-follow member lists: one tab per purpose tag (PurFollowPagerAdapter), each a
 * PurFollowDetailFragment.
 */
public class PurposeFollowActivity extends BaseActivity {

    TextView mTitle;
    TextView mRightText;
    ImageView mRightImage;
    TabLayout mPurFollowTab;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purpose_follow;
    }

    @Override
    protected void initLayout() {
        mTitle.setText("意向会员跟进");
        mRightText.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
        mViewPager.setAdapter(new PurFollowPagerAdapter(this, getSupportFragmentManager()));
        // Builds the tabs from the adapter set just above, taking each tab's text from the
        // adapter's page titles and keeping tab and page selection in step.
        mPurFollowTab.setupWithViewPager(mViewPager);
    }

    @Override
    protected void requestData() {
    }

    @Override
    public String getToolbarTitle() {
        return "意向会员跟进";
    }

    /**
     * Only R.id.back_layout has an effect, closing the screen; any other id is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }
}
