/*
 * Offers a choice between two cumulative periods in a wrap-sized popup and reports the choice to a
 * PeriodSelectListener. The constructor configures the window and wires both text buttons and the
 * select_modal backdrop to onClick. onClick maps the quarter button to periodType 0 and the year
 * button to 1, each with a fixed label, and then dismisses. Outside touches are caught by onTouch
 * and also dismiss.
 */
package app.popup;

import com.fennovik.biz.R;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CumulativePopup extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    private PeriodSelectListener listener;
    private Activity activity;
    private TextView quarterButton;
    private TextView yearButton;
    private LinearLayout dismissModelLayout;

    public CumulativePopup(Activity activity, PeriodSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        View view = LayoutInflater.from(activity).inflate(R.layout.popup_cumulative, null);
        dismissModelLayout = view.findViewById(R.id.select_modal);
        dismissModelLayout.setOnClickListener(this);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchInterceptor(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        quarterButton = view.findViewById(R.id.tv_quarter_button);
        yearButton = view.findViewById(R.id.tv_year_button);
        quarterButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The callback runs before dismiss, so the listener is called while the
     * popup is still showing. A null listener still lets the popup close.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_modal) {
            this.dismiss();
        } else if (view.getId() == R.id.tv_quarter_button) {
            if (listener != null) {
                listener.onPeriodSelected("季度累计", 0);
            }
            this.dismiss();
        } else if (view.getId() == R.id.tv_year_button) {
            if (listener != null) {
                listener.onPeriodSelected("年累计", 1);
            }
            this.dismiss();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consumes the outside touch once dismissed; other events return false and pass through.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.dismiss();
            return true;
        }
        return false;
    }

    public interface PeriodSelectListener {
        void onPeriodSelected(String period, int periodType);
    }


}
