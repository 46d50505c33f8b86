package view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import compat.ViewTransforms;

/**
 * A collection of View utils
 *
 */
public class ViewUtils {

    /**
     * Converts density-independent pixels to pixels
     *
     * @param context Context
     * @param dp      size in dp
     * @return Number of pixels
     */
    public static int dpToPx(final Context context, final float dp) {
        // The cast truncates toward zero. For example, 3 dp at density 1.5 is 4.5 px and returns
        // 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Converts scaled scale-independent pixels to pixels
     *
     * @param context Context
     * @param sp      size of scale-dependent pixels
     * @return Number of pixels
     */
    public static int spToPx(final Context context, final float sp) {
        // Scaled by density and the user's font size setting, then truncated the same way as
        // dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources()
                .getDisplayMetrics());
    }


    /**
     * Create {@link ImageView} from resources that has center crop scale type
     *
     * @param context image view context
     * @param id      image resource id
     * @return {@link ImageView} object
     */
    public static ImageView createCenterCropImage(final Context context, final int id) {
        return createImageView(context, id, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Create a clickable {@link ImageView} from resources with the given scale type
     *
     * @param context       image view context
     * @param id            image resource id
     * @param center_normal scale type of the image
     * @return {@link ImageView} object
     */
    public static ImageView createImageView(final Context context, final int id, ImageView.ScaleType center_normal) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(id);
        // Clickable, so the view consumes touch events even before a click listener is attached.
        imageView.setClickable(true);
        imageView.setScaleType(center_normal);
        return imageView;
    }

    /**
     * reset view
     *
     * @param mImgs views to make visible and reset; ignored when null
     */
    public static void resetViews(List<? extends View> mImgs) {
        if (mImgs == null) {
            return;
        }
        for (View v : mImgs) {
            // reset all transformations
            v.setVisibility(View.VISIBLE);
            // Undoes every transform that may have been applied, so the view looks as laid out.
            ViewTransforms.setAlpha(v, 1.0f);
            // The pivot is the view's centre, taken from its measured size. A view not yet
            // measured gets a pivot of 0,0 instead.
            ViewTransforms.setPivotX(v, v.getMeasuredWidth() * 0.5f);
            ViewTransforms.setPivotY(v, v.getMeasuredHeight() * 0.5f);
            ViewTransforms.setTranslationX(v, 0.0f);
            ViewTransforms.setTranslationY(v, 0.0f);
            ViewTransforms.setScaleX(v, 1.0f);
            ViewTransforms.setScaleY(v, 1.0f);
            ViewTransforms.setRotationX(v, 0.0f);
            ViewTransforms.setRotationY(v, 0.0f);
            ViewTransforms.setRotation(v, 0.0f);
        }
    }

}
