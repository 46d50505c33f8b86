// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its row holder under the obfuscated name the
// callers use, with the holder's setters under their obfuscated names.
package w4;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class c_2 extends BaseViewHolder {
    public c_2(View view) {
        super(view);
    }

    /** The row's view with this id (getView). */
    public <T extends View> T R(int viewId) {
        return getView(viewId);
    }

    /** setText */
    public c_2 Y(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    /** Shows the view, or hides it without keeping its space. */
    public c_2 V(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Checks a checkable view; any other view is shown, or hidden without keeping its space. */
    public c_2 a0(int viewId, boolean on) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(on);
        } else {
            view.setVisibility(on ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /** A click on this child view goes to the adapter's child-click listener (addOnClickListener). */
    public c_2 O(int viewId) {
        addOnClickListener(viewId);
        return this;
    }

    /** A long click on this child view goes to the adapter's long-click listener. */
    public c_2 P(int viewId) {
        listenChildLongClick(viewId);
        return this;
    }

    /** The image of an ImageView, the background of any other view. */
    public c_2 T(int viewId, int drawableRes) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        } else {
            view.setBackgroundResource(drawableRes);
        }
        return this;
    }

    /** The image of an ImageView, the background of any other view. */
    public c_2 X(int viewId, int drawableRes) {
        return T(viewId, drawableRes);
    }

    /** setTextColor */
    public c_2 Z(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** setImageDrawable */
    public c_2 W(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /** getLayoutPosition */
    public int j() {
        return getLayoutPosition();
    }

    /** getItemViewType */
    public int l() {
        return getItemViewType();
    }
}
