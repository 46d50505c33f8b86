/*
 * Feeds a ViewPager with one page per banner entry: each page is inflated from a layout, loads the
 * banner's picture and opens the banner's link URL when the image is tapped. The inflated page
 * view is itself returned as the page key, so isViewFromObject only needs an identity check and
 * destroyItem removes that same view.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.entity.BannerResponse;
import com.fennovik.biz.ui.activities.BrowserActivity;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {


private List<BannerResponse.ModelsBean> banners;
private Activity activity;

public BannerPagerAdapter(Activity activity, List<BannerResponse.ModelsBean> banners) {
        this.banners = banners;
        this.activity = activity;
        }

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast must match the LinearLayout root built in instantiateItem.
        container.removeView((LinearLayout) object);
        }

@Override
public int getCount() {
        return banners.size();
        }

@Override
public boolean isViewFromObject(View view, Object object) {
        return view == object ;
        }

@Override
public Object instantiateItem(ViewGroup container, int position) {

        LinearLayout framLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_pager, null);

        SimpleDraweeView imageView = framLayout.findViewById(R.id.image);
        imageView.setImageURI(banners.get(position).picUrl);
        // The lambda captures this page's position, so each page opens its own banner's link.
        imageView.setOnClickListener(v -> {
        openBanner(position,v);
        });
        framLayout.setId(R.id.item_id);
        container.addView(framLayout);
        return framLayout;
        }

private void openBanner(int position, View v) {
        BrowserActivity.openBrowser(banners.get(position).linkUrl);
        }


}
