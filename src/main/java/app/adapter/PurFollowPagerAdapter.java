package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k_2;

import com.fennovik.biz.base.BaseFragment;
import com.fennovik.biz.ui.fragment.PurFollowDetailFragment;

public class PurFollowPagerAdapter extends k_2 {

    private Bundle args;
    private String[] titles;

    public PurFollowPagerAdapter(Context context,
                                 FragmentManager fm) {
        super(fm);
        titles = context
                .getResources().getStringArray(2130903048);
    }

    @Override
    public CharSequence g(int position) {
        return titles[position];
    }

    @Override
    public BaseFragment v(int position) {
        args = new Bundle();
        // Each fragment receives its page index under "POSITION".
        args.putInt("POSITION", position);
        return PurFollowDetailFragment
                .newInstance(args);
    }

    @Override
    public int e() {
        // Fixed at four pages, so the titles array needs at least four entries or g throws.
        return 4;
    }
}
