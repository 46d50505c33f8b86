package view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A simple scroller that uses defined <code>duration</code>
 */
public class DurationScroller extends Scroller {
    /**
     * Animation time
     */
    private int duration = 1000;

    /**
     * @param context  Context object
     * @param duration Animation time (in ms)
     *                 创建DurationScroller的实例，duration表示动画时间
     */
    public DurationScroller(final Context context, final int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy) {
        // The default-duration overload also runs for the fixed duration set in the constructor.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        // The duration argument is ignored, so every scroll runs for this.duration milliseconds,
        // even when the caller asks for a length.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
