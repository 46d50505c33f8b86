/*
 * Shows a list of strings in an AlertDialog with a custom layout: a RecyclerView fed by
 * TextItemAdapter, an optional title and a cancel image. Tapping a row's registered child view
 * dismisses the dialog and hands that row's string to ItemSelectListener. Tapping the cancel image
 * dismisses it and, if a cancel listener is given, calls it with BUTTON_NEGATIVE.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import java.util.List;

import utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ListDialogHelper {
    /**
     * 显示列表对话框
     * @param context  activity
     * @param title 对话框标题
     * @param optionsTextstring 列表数据
     * @param iscanceloutside  点击屏幕是否取消
     */
    public static synchronized AlertDialog showListDialog(
            final Context context, String title,
            List<String> optionsTextstring, boolean iscanceloutside,
            DialogInterface.OnClickListener onCancelClickListener,
            ItemSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(iscanceloutside);
        dlg.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_textview, null);
        TextView tvtitle = view.findViewById(R.id.title);
        RecyclerView listview = view.findViewById(R.id.recyclerview);
        listview.setLayoutManager(new LinearLayoutManager(context));
        TextItemAdapter textItemAdapter = new TextItemAdapter(
                R.layout.dialog_textview_item);
        textItemAdapter.openLoadAnimation(1);
        listview.setAdapter(textItemAdapter);
        textItemAdapter.setNewData(optionsTextstring);

        // Fires only for child views registered with addOnClickListener in convert(), not for a
        // tap anywhere on the row. The dialog is dismissed first, and position then indexes the
        // adapter's current data.
        textItemAdapter.setOnItemChildClickListener(
                (adapter,  view2 , position) -> {
                    dlg.dismiss();
                    String data = textItemAdapter.getData().get(position);
                    listener.onItemChosen(data);
                });
        ImageView cancel = view.findViewById(R.id.imageview);

        // A null or empty title hides the title view with GONE, so it takes no space.
        if (TextUtils.isEmpty(title)) {
            tvtitle.setVisibility(View.GONE);
        } else {
            tvtitle.setText(title);
        }
        cancel.setOnClickListener(v -> {
                    dlg.dismiss();
                  if (onCancelClickListener != null) {
                      onCancelClickListener.onClick(dlg, DialogInterface.BUTTON_NEGATIVE);
                  }

        });
        // The transparent window background means only the custom layout's own background is
        // drawn.
        dlg.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dlg.show();

        // Sized after show(). The width is the screen width less 120dp, e.g. 1080px less 360px at
        // density 3 gives 720px; the height wraps the content.
        dlg.getWindow().setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(120),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // AlertDialog installs its own layout when first shown, so the custom view is set after
        // show() to take its place.
        dlg.setContentView(view);
        return dlg;
    }


    public static class TextItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TextItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv, item);
            // Makes the fillText child the clickable target that triggers the dialog's item-child
            // listener.
            holder.addOnClickListener(R.id.fillText);
        }
    }

    public interface ItemSelectListener {
        void onItemChosen(String item);
    }
}
