package view;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private int interval = 1000;
    private long lastClickTime = 0;


    /**
     * Called when a view has been clicked and the previous handled click is
     * longer ago than the interval.
     *
     * @param v The view that was clicked.
     */
    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // A click exactly 1000 ms after the last handled one is dropped. The first click always
        // passes because lastClickTime starts at 0.
        if (time - lastClickTime > interval) {
            lastClickTime = time;
            onSingleClick(v);
        }
    }
}
