/*
 * Dialog that calls a listener when the back key is pressed or a touch goes down outside the
 * window, before the usual Dialog handling runs.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchOutsideDialog extends Dialog {

    private OnOutsideTouchListener onOutsideTouchListener;

    public TouchOutsideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private Context context;

    /**
     * The slop widens the window edges: with slop 16 and a decor width of 1080, an x of -20 or
     * 1100 counts as outside, while -10 does not.
     */
    private boolean isTouchOutside(Context context, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public void setOnOutsideTouchListener(OnOutsideTouchListener onOutsideTouchListener) {
        this.onOutsideTouchListener = onOutsideTouchListener;
    }

    public interface OnOutsideTouchListener {
        void onOutsideTouch();
    }

    @Override
    public void onBackPressed() {
        // The listener must be set before the dialog is shown, since back presses and outside taps
        // call it directly.
        onOutsideTouchListener.onOutsideTouch();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.isTouchOutside(getContext(), event)) {
            onOutsideTouchListener.onOutsideTouch();
        }

        return super.onTouchEvent(event);
    }
}
