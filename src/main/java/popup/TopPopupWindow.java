/*
 * Drop-down list popup whose panel width and right margin are fractions of a reference width
 * chosen by alignMode. Both constructors inflate R.layout.top_popup, resize the panel through
 * applyLayoutParams and then configure the window in setupWindow. They differ only in taking the
 * reference size from ScreenUtils or from the caller. The list adapter is built on the first
 * showAt, which anchors the popup below a view, and a touch released beside or below the panel
 * closes it.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drabetia.common.R;

import java.util.ArrayList;

import utils.ScreenUtils;

/**
 * 顶部弹出的列表popupwindow
 * <p>
 * alignMode 0=宽度屏幕的1/2，右边距屏幕的1/4
 * 1=宽度屏幕的1/4，右边距屏幕的3/4
 * 2=宽度屏幕的1/4，右边距屏幕的1/22
 * 3=宽度满屏，无边距
 * 4=宽度屏幕的1/4，右边距屏幕的1/22
 * 5=宽度屏幕的1/5，右边距屏幕的1/6
 */

public class TopPopupWindow extends PopupWindow {

    private Context context;
    private ArrayList<String> items;
    private AdapterView.OnItemClickListener itemListener;
    /**
     * The reference width for the alignMode fractions: the real screen width, or the caller's
     * width in the six-argument constructor.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Values 0 to 5 select a layout. Any other value keeps the panel's layout parameters from XML
     * and gets the middle animation.
     */
    private int alignMode = 0;
    private LinearLayout popupLayout;
    private PopupListAdapter adapter;
    private View rootView;
    private ListView listView;
    // 首次显示时才设置适配器
    private boolean needsAdapter = true;

    private LayoutInflater inflater = null;


    /**
     * @param context
     * @param listener
     * @param items
     * @param alignMode 对齐模式
     */
    public TopPopupWindow(Context context,
                          AdapterView.OnItemClickListener listener,
                          ArrayList<String> items, int alignMode) {
        super();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. The cast in applyLayoutParams therefore relies on
        // popup_layout's parent in this layout being a RelativeLayout.
        rootView = inflater.inflate(R.layout.top_popup, null);
        this.context = context;
        this.items = items;
        this.itemListener = listener;
        this.alignMode = alignMode;
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.screenHeight = ScreenUtils.getScreenHeight();
        // applyLayoutParams must run first because it assigns listView and popupLayout, which
        // setupWindow's touch listener and showAt use.
        applyLayoutParams();
        setupWindow();
    }

    /**
     * 根据不同的对齐模式，设置ListView的布局参数
     */
    private void applyLayoutParams() {
        // The item listener is attached here, before any adapter exists, and is passed straight to
        // the ListView.
        listView = (ListView) rootView.findViewById(R.id.popup_lv);
        popupLayout = (LinearLayout) rootView.findViewById(R.id.popup_layout);
        listView.setOnItemClickListener(itemListener);

        // 居右 ，1/2宽度
        if (alignMode == 0) {
            // Worked for 1080px: mode 0 gives width 540 and right margin 270, and mode 1 gives
            // width 270 and margin 810. Modes 2 and 4 give width 270 and margin 49 (1080/22 =
            // 49.09, truncated). Mode 3 gives width 1080 with no margin, and mode 5 gives width
            // 216 and margin 180.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) popupLayout
                    .getLayoutParams();
            p.width = (int) (screenWidth * 1.0 / 2);
            p.setMargins(0, 0, (int) (screenWidth * 1.0 / 4), 0);
            popupLayout.setLayoutParams(p);
        }
        // 居右，1/4宽度
        else if (alignMode == 1) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) popupLayout
                    .getLayoutParams();
            p.width = (int) (screenWidth * 1.0 / 4);
            p.setMargins(0, 0, (int) (screenWidth * 3.0 / 4), 0);
            popupLayout.setLayoutParams(p);
        }
        // 居右，右边距为屏幕的1/22。宽度屏幕的1/4
        else if (alignMode == 2) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) popupLayout
                    .getLayoutParams();
            p.width = (int) (screenWidth * 1.0 / 4);
            p.setMargins(0, 0, (int) (screenWidth * 1.0 / 22), 0);
            popupLayout.setLayoutParams(p);
        }
        // 满屏宽度，无边距
        else if (alignMode == 3) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) popupLayout
                    .getLayoutParams();
            p.width = screenWidth;
            p.setMargins(0, 0, 0, 0);
            popupLayout.setLayoutParams(p);
        }
        // 居右，右边距为屏幕的1/22。宽度屏幕的1/4
        else if (alignMode == 4) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) popupLayout
                    .getLayoutParams();
            p.width = (int) (screenWidth * 1.0 / 4);
            p.setMargins(0, 0, (int) (screenWidth * 1.0 / 22), 0);
            popupLayout.setLayoutParams(p);
        } else if (alignMode == 5) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) popupLayout
                    .getLayoutParams();
            p.width = (int) (screenWidth * 1.0 / 5);
            p.setMargins(0, 0, (int) (screenWidth * 1.0 / 6), 0);
            popupLayout.setLayoutParams(p);
        }


    }

    /**
     * @param context
     * @param width
     * @param height
     * @param listener
     * @param items
     * @param alignMode
     */
    public TopPopupWindow(Context context, int width, int height,
                          AdapterView.OnItemClickListener listener,
                          ArrayList<String> items, int alignMode) {
        // Same setup as the first constructor, but the fractions are taken of the given width,
        // e.g. width 800 in mode 0 gives a 400px panel with a 200px right margin.
        super();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.top_popup, null);
        this.context = context;
        this.items = items;
        this.itemListener = listener;
        this.alignMode = alignMode;
        this.screenWidth = width;
        this.screenHeight = height;
        applyLayoutParams();
        setupWindow();

    }

    /**
     * The window wraps its content, so the panel width and margins set in applyLayoutParams decide
     * the visible size.
     */
    private void setupWindow() {
        // 设置视图内容
        setContentView(rootView);
        // 宽度自适应内容
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 高度自适应内容
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        setFocusable(true);
        // 设置动画
        if (alignMode == 1 || alignMode == 3 || alignMode == 5) {
            setAnimationStyle(R.style.AnimTopLeft);
        } else if (alignMode == 2 || alignMode == 4) {
            setAnimationStyle(R.style.AnimTopRight);
        } else {
            setAnimationStyle(R.style.AnimTopMiddle);
        }
        // 点击内容区域以外时关闭
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The panel bounds are read on each touch, after layout, and compared with event
                // coordinates relative to rootView. Only an ACTION_UP below the panel's bottom, or
                // left or right of its edges, dismisses; the panel's top is not checked.
                int popUpWindowHeight = popupLayout.getBottom();
                int popUpWindowLeft = popupLayout.getLeft();
                int popUpWindowRight = popupLayout.getRight();
                int event_Y_axis = (int) event.getY();
                int event_X_axis = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event_Y_axis > popUpWindowHeight
                            || event_X_axis < popUpWindowLeft
                            || event_X_axis > popUpWindowRight) {
                        dismiss();

                    }

                }
                // Every touch on rootView is consumed, whether or not it dismisses.
                return true;
            }

        });
    }

    /**
     * The adapter is created once, from the items list given to the constructor, with the "middle"
     * argument. Later calls only show the popup again below the anchor with zero offsets.
     */
    public void showAt(View view) {
        // 设置适配器
        if (needsAdapter) {
            needsAdapter = false;
            adapter = new PopupListAdapter(context, items, "middle");
            listView.setAdapter(adapter);
        }

        showAsDropDown(view, 0, 0);
    }

}
