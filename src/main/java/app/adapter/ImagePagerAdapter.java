/*
 * Feeds a ViewPager with one page per image URL, each page a FrameLayout inflated from a layout
 * with the image loaded into it and no click handling. The page view doubles as the page key:
 * instantiateItem adds and returns it, isViewFromObject compares identity, and destroyItem removes
 * it.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

import java.util.List;

/**
 * Description :轮播
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private Activity activity;

    public ImagePagerAdapter(Activity activity,List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        // The page count follows the list's current size, so after the list changes the pager
        // needs notifyDataSetChanged to see it.
        return imageUrls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        FrameLayout framLayout = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_pager_bottom, null);

        SimpleDraweeView imageView = framLayout.findViewById(R.id.image);
        imageView.setImageURI(imageUrls.get(position));
        framLayout.setId(R.id.item_id);
        container.addView(framLayout);
        return framLayout;
    }
}
