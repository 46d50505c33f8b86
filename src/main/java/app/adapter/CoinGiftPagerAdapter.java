package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennovik.biz.ui.fragment.CoinGiftFragment;

/**
 * The pages of CoinGiftActivity: for "coupon" the store's used exclusive coupons; otherwise its benefit-coin
 * records, all of them (status 0) and those spent on billing (status 1).
 */
public class CoinGiftPagerAdapter extends FragmentPagerAdapter {

    private static final String[] COIN_TITLES = {"收支明细", "支出明细"};
    private static final String[] COUPON_TITLES = {"已使用"};

    private final boolean coupon;

    public CoinGiftPagerAdapter(FragmentManager fm, String title) {
        super(fm);
        coupon = "coupon".equals(title);
    }

    @Override
    public Fragment getItem(int position) {
        return CoinGiftFragment.newInstance(coupon, coupon ? 1 : position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return coupon ? COUPON_TITLES[position] : COIN_TITLES[position];
    }

    @Override
    public int getCount() {
        return coupon ? COUPON_TITLES.length : COIN_TITLES.length;
    }
}
