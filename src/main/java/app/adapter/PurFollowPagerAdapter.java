/*
 * Supplies four PurFollowDetailFragment pages titled from the purpose_follow_title string array.
 * Each page gets its own index in a Bundle under POSITION.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.ui.fragment.PurFollowDetailFragment;

public class PurFollowPagerAdapter extends FragmentPagerAdapter {

    /**
     * Rebuilt on every getItem call, so it only holds the Bundle of the most recently created
     * page.
     */
    private Bundle args;
    private String[] titles;

    public PurFollowPagerAdapter(Context context,
                                 FragmentManager fm) {
        super(fm);
        titles = context
                .getResources().getStringArray(R.array.purpose_follow_title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. The
        // index is passed to the new fragment in this Bundle.
        args = new Bundle();
        args.putInt("POSITION", position);
        return PurFollowDetailFragment
                .newInstance(args);
    }

    @Override
    public int getCount() {
        // Fixed at four pages, so the titles array needs at least four entries or getPageTitle throws.
        return 4;
    }
}
