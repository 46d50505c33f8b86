/*
 * Frame layout that holds a checked flag and exposes it as the state_checked drawable state, so
 * selector backgrounds and drawables react to checking.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public View getTagView() {
        return this.getChildAt(0);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for the checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    public void setChecked(boolean _checked) {
        // The drawable state is refreshed only on a real change; setting the same value twice does
        // nothing.
        if (this.checked != _checked) {
            this.checked = _checked;
            this.refreshDrawableState();
        }
    }

    public void toggle() {
        this.setChecked(!this.checked);
    }
}
