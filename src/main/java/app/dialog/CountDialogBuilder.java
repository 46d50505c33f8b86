/*
 * Builds a non-cancelable dialog for editing two integer counts, each with an EditText and plus
 * and minus buttons, next to a product image, title and code line. The constructor looks up every
 * view and wires the step buttons at once, so counts can be set, stepped and read before or after
 * create. Content setters write straight into those views, while the two click listeners and the
 * watchers sit in fields and are attached only when create runs. Callers read the entered values
 * back as trimmed strings.
 */
package app.dialog;

import com.fennovik.biz.R;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

/**
 * 带两组数量加减输入的对话框 Builder
 */
public class CountDialogBuilder {

    /**
     * Found once in the constructor from contentView and reused by every setter, getter and step
     * method.
     */
    private SimpleDraweeView photoView;
    private TextView titleView;
    private TextView codeView;
    private ImageView firstPlusButton;
    private ImageView firstMinusButton;
    private ImageView secondPlusButton;
    private ImageView secondMinusButton;
    private EditText firstCountEdit;
    private EditText secondCountEdit;

    /**
     * Scratch copies of the last text read by the step methods; no other code reads them.
     */
    private String firstCountText;
    private String secondCountText;

    private Context context;
    private int themeResId;
    private View contentView;

    /**
     * Held until create; setting them after create does not reach that dialog.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    /**
     * Optional watchers for the two count fields; create wraps each one only when it is non-null.
     */
    private TextWatcher firstWatcher;
    private TextWatcher secondWatcher;

    public CountDialogBuilder(Context context) {
        this(context, R.style.ConfirmDialogTheme);
    }

    public CountDialogBuilder(Context context, int themeResId) {
        this(context,
                themeResId,
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_count_builder, null));

    }

    public CountDialogBuilder(Context context, int themeResId, View contentView) {
        this.context = context;
        this.themeResId = themeResId;
        this.contentView = contentView;

        photoView = (SimpleDraweeView) this.contentView.findViewById(R.id.product_img);
        titleView = (TextView) this.contentView.findViewById(R.id.title_goods);
        codeView = (TextView) this.contentView.findViewById(R.id.goods_number);

        firstPlusButton = (ImageView) this.contentView.findViewById(R.id.inventory_in_count_add);
        firstMinusButton = (ImageView) this.contentView.findViewById(R.id.inventory_in_count_reduce);

        secondPlusButton = (ImageView) this.contentView.findViewById(R.id.goods_in_count_add);
        secondMinusButton = (ImageView) this.contentView.findViewById(R.id.goods_in_count_reduce);

        firstCountEdit = (EditText) this.contentView.findViewById(R.id.inventory_in_count_text);
        secondCountEdit = (EditText) this.contentView.findViewById(R.id.goods_in_count_text);

        // Method references bind each button to its step method, which edits the EditText directly
        // and needs no dialog.
        firstPlusButton.setOnClickListener(this::incrementFirst);

        firstMinusButton.setOnClickListener(this::decrementFirst);

        secondPlusButton.setOnClickListener(this::incrementSecond);

        secondMinusButton.setOnClickListener(this::decrementSecond);

    }

    /*
    * create dialog
    * */
    public Dialog create() {
        final Dialog dialog = new Dialog(context, themeResId);
        dialog.addContentView(contentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        // Always non-cancelable, so back press and outside touches do nothing and only the button
        // handlers below dismiss it.
        dialog.setCancelable(false);

        // With no left listener the cancel button gets no handler here, and nothing in this class
        // would then close the dialog.
        if (leftClickListener != null) {
            contentView.findViewById(R.id.cancel).setOnClickListener(view -> {
                leftClickListener.onClick(view);
                dialog.dismiss();
            });
        }

        if (rightClickListener != null) {
            contentView.findViewById(R.id.complete).setOnClickListener(view -> {
                rightClickListener.onClick(view);
                dialog.dismiss();
            });
        }

        // The wrapper forwards only onTextChanged, so the stored watcher's beforeTextChanged and
        // afterTextChanged are never called.
        if (firstWatcher != null) {
            ((EditText) contentView.findViewById(R.id.inventory_in_count_text)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    firstWatcher.onTextChanged(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if (secondWatcher != null) {
            ((EditText) contentView.findViewById(R.id.goods_in_count_text)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    secondWatcher.onTextChanged(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }

        WindowManager.LayoutParams layoutParam = dialog.getWindow().getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 720-pixel-wide screen gives a 576-pixel dialog.
        layoutParam.width = (int) (width * 0.8);

        dialog.getWindow().setAttributes(layoutParam);

        return dialog;
    }

    public CountDialogBuilder setCode(String batchCode) {
        // Prefixes a fixed label; a null code shows as the text "null" through string
        // concatenation.
        this.codeView.setText("货号：" + batchCode);
        return this;
    }

    public CountDialogBuilder setFirstCount(int count) {
        // count + "" gives decimal text, so 12 becomes "12"; any text watcher already attached
        // fires on this change.
        this.firstCountEdit.setText(count + "");
        return this;
    }

    public CountDialogBuilder setSecondCount(int count) {
        this.secondCountEdit.setText(count + "");
        return this;
    }

    public CountDialogBuilder setImage(String url) {
        this.photoView.setImageURI(url);
        return this;
    }

    public CountDialogBuilder setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }

    public CountDialogBuilder setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    public CountDialogBuilder setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    public String getFirstCount() {
        // Returns the trimmed raw text, which may be empty or non-numeric, so callers must parse
        // it themselves.
        return firstCountEdit.getText().toString().trim();
    }

    public String getSecondCount() {
        return secondCountEdit.getText().toString().trim();
    }

    /*私有的方法放在下面*/

    private void incrementFirst(View v) {

        // Addition happens before concatenation because + evaluates left to right, so "5" gives 5
        // + 1 = 6 and then "6", not "51"; at Integer.MAX_VALUE the int addition wraps to a
        // negative number.
        firstCountText = firstCountEdit.getText().toString().trim();

        firstCountEdit.setText(StringUtils.parseIntSafe(firstCountText) + 1 + "");
    }

    private void decrementFirst(View v) {
        firstCountText = firstCountEdit.getText().toString().trim();
        // Any value the parser returns at or below zero resets the field to "0", so the minus
        // button never shows a negative: "3" becomes "2" and "0" stays "0".
        if (StringUtils.parseIntSafe(firstCountText) > 0) {
            firstCountEdit.setText(StringUtils.parseIntSafe(firstCountText) - 1 + "");
        } else {
            firstCountEdit.setText("0");
        }

    }

    private void incrementSecond(View v) {
        // Same left-to-right arithmetic as the first counter: "9" becomes "10".
        secondCountText = secondCountEdit.getText().toString().trim();
        secondCountEdit.setText(StringUtils.parseIntSafe(secondCountText) + 1 + "");

    }

    private void decrementSecond(View v) {
        secondCountText = secondCountEdit.getText().toString().trim();
        // Mirrors the first counter's minus: "1" becomes "0" and "0" stays "0".
        if (StringUtils.parseIntSafe(secondCountText) > 0) {
            secondCountEdit.setText(StringUtils.parseIntSafe(secondCountText) - 1 + "");
        } else {
            secondCountEdit.setText("0");
        }

    }
}
