/*
 * Shows a wrap-sized popup listing coupon entry choices in a RecyclerView and reports the tapped
 * row to a CouponSelectListener before closing. The constructor inflates the layout, configures
 * the PopupWindow, fills mData with one fixed entry and binds it through CouponAdapter, which
 * writes each string into tv_text. The popup closes in three ways: a row tap, a click on the
 * select_modal container, or a touch outside the window that arrives as ACTION_OUTSIDE.
 */
package app.popup;

import com.fennovik.biz.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponPopup extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    /**
     * Backing list for the adapter. The constructor adds exactly one entry, so position 0 is the
     * only position onItemSelected can report.
     */
    private final ArrayList<String> mData = new ArrayList<>(8);
    private RecyclerView mRecycler;
    private LinearLayout select_modal;
    private CouponSelectListener listener;

    public CouponPopup(Activity context, CouponSelectListener listener) {
        super(context);
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_coupon, null);
        select_modal = view.findViewById(R.id.select_modal);
        // Clicks on the select_modal container are routed to onClick, which closes the popup.
        select_modal.setOnClickListener(this);
        // 设置PopupWindow的背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可触摸
        setOutsideTouchable(true);
        // 设置触摸监听
        setTouchInterceptor(this);
        // 载入view
        setContentView(view);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可获得焦点
        setFocusable(true);


        mData.add("手工录入验证优惠券");

        mRecycler = view.findViewById(R.id.rv_content);

        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Draws a horizontal divider between rows, with its height taken from common_line_height.
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#ecf1f1"))
                .sizeResId(R.dimen.common_line_height)
                .build());
        BaseQuickAdapter<String, BaseViewHolder> mCouponAdapter = new CouponAdapter(R.layout.item_only_text);
        // With isFirstOnly(false), the load animation replays each time a row is bound, not only
        // the first time it appears.
        mCouponAdapter.openLoadAnimation(1);
        mCouponAdapter.isFirstOnly(false);
        mRecycler.setAdapter(mCouponAdapter);
        mCouponAdapter.setOnItemClickListener(this::onItemSelected);
        mCouponAdapter.setNewData(mData);

    }

    /**
     * Forwards the row position with an empty coupon string and then dismisses. A null listener
     * only skips the callback; the popup still closes.
     */
    private void onItemSelected(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (listener != null) {
            listener.onCouponSelected("", position);
        }
        this.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_modal) {
            this.dismiss();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the outside touch after dismissing. All other events return
        // false and are handled by the window as usual.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    public interface CouponSelectListener {
        void onCouponSelected(String coupon, int index);
    }

    public static final class CouponAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CouponAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_text, item);
        }
    }


}
