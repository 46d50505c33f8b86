/*
 * Builds a dialog for entering a sale quantity, with an optional title, image and message and two
 * buttons, and passes an entry that is neither empty nor "0" to a SaleCallback. Setters store
 * values and create applies them to the single contentView, so set everything before create and
 * run create once per builder. The EditText shows a tip view once its text is longer than three
 * characters, and the message is centered whenever it fits on one line. Confirm leaves the dialog
 * open for the callback, while cancel hides the keyboard, notifies the listener and dismisses.
 */
package app.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovik.biz.R;

import com.facebook.drawee.view.SimpleDraweeView;

import utils.KeyboardUtils;

import app.util.ToastUtils;

/**
 * 销售数量输入对话框 Builder
 */
public class StockDialogBuilder {

    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence leftButtonText;
    private CharSequence rightButtonText;
    private Context context;
    private int themeResId;
    private View contentView;
    private EditText inputEdit;

    private View.OnClickListener cancelListener;
    private String imageUrl;

    private boolean cancelable = true;

    /**
     * Read at click time, so replacing it after create takes effect, though the confirm handler is
     * attached only if it was non-null when create ran.
     */
    SaleCallback inputCallback;

    public StockDialogBuilder(Context context) {
        this(context, R.style.ConfirmDialogTheme);
    }

    public StockDialogBuilder(Context context, int themeResId) {
        this(context,
                themeResId,
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_stock_builder, null));

    }

    public StockDialogBuilder(Context context, int themeResId, View contentView) {
        this.context = context;
        this.themeResId = themeResId;
        this.contentView = contentView;

    }

    /*
    * create dialog
    * */
    public Dialog create() {
        final Dialog dialog = new Dialog(context, this.themeResId);
        dialog.setCancelable(cancelable);
        dialog.addContentView(contentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        showText(titleText, R.id.title);
        // The image view is made visible even when the URL is null.
        showImage(imageUrl, R.id.image);
        showText(contentText, R.id.message);
        showText(leftButtonText, R.id.cancel);
        showText(rightButtonText, R.id.sure);

        // The divider between buttons appears only when both buttons have non-blank text.
        if (hasText(leftButtonText) && hasText(rightButtonText)) {
            contentView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        inputEdit = (EditText) contentView.findViewById(R.id.input_et);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks length, not value: "999" hides the tip and "1000" shows it, and "  12"
                // with two leading spaces shows it too.
                if (s.toString().length() > 3) {
                    contentView.findViewById(R.id.tips).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.tips).setVisibility(View.GONE);
                }
            }
        });


        final TextView titleView = (TextView) contentView.findViewById(R.id.message);
        // onPreDraw returns true so the draw is not cancelled; the listener runs before every
        // frame and never resets gravity once it is centered.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (titleView.getLineCount() == 1) {
                    titleView.setGravity(Gravity.CENTER);
                }
                return true;
            }
        });

        if (inputCallback != null) {
            contentView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Spaces go first, so " 0 " becomes "0" and is rejected below.
                    String saleCount = inputEdit.getText().toString().replace(" ", "");
                    // Only the exact text "0" is rejected; "00" or "-1" pass on to the callback
                    // unchanged.
                    if (TextUtils.isEmpty(saleCount) || "0".equalsIgnoreCase(saleCount)) {
                        ToastUtils.showLongToast("请输入销售数量");

                    } else {
                        if (inputCallback != null) {
                            //隐藏键盘
                            KeyboardUtils.hideKeyboard(inputEdit);

                            // No dismiss follows, so the dialog stays open unless the callback
                            // closes it.
                            inputCallback.onInput(saleCount);
                        }
                    }
                }
            });
        }

        if (cancelListener != null) {
            // Without a cancel listener this button gets no handler here and does not close the
            // dialog.
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(inputEdit);
                    cancelListener.onClick(view);
                    dialog.dismiss();
                }
            });
        }


        WindowManager.LayoutParams layoutParam = dialog.getWindow().getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1440-pixel-wide screen gives a 1152-pixel dialog.
        layoutParam.width = (int) (width * 0.8);

        dialog.getWindow().setAttributes(layoutParam);

        return dialog;
    }

    /*私有*/

    private boolean hasText(CharSequence text) {
        // Null, "" and whitespace-only text count as empty.
        return text != null && !"".equals(text.toString().trim());
    }

    /**
     * Never hides a view, so blank text leaves the layout's own visibility.
     */
    private void showText(CharSequence text, int resId) {
        if (hasText(text)) {
            TextView textView = (TextView) contentView.findViewById(resId);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void showImage(String imageUrl, int resId) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(resId);
        simpleDraweeView.setVisibility(View.VISIBLE);
        simpleDraweeView.setImageURI(imageUrl);
    }

    public StockDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * A null Boolean throws when it is unboxed.
     */
    public StockDialogBuilder setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Returns void, so it cannot be chained with the other setters.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public StockDialogBuilder setContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public StockDialogBuilder setLeftButtonText(CharSequence leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public StockDialogBuilder setRightButtonText(CharSequence rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public StockDialogBuilder setInputCallback(SaleCallback inputCallback) {
        this.inputCallback = inputCallback;
        return this;
    }

    public interface SaleCallback {
        void onInput(String saleCount);
    }

}
