/*
 * Collects dialog texts, listeners and flags through chained setters, then builds a Dialog in
 * create() around one inflated content view. create() fills each text view whose text is non-blank
 * and makes it visible. It also reveals the button row, divider, option rows and icon according to
 * which values are set, wires the two button listeners and sizes the window to 80% of the display
 * width. The content view is created once per builder and attached inside create(), so each
 * builder backs one dialog. Setter calls made after create() are not applied to that dialog.
 */
package app.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovik.biz.R;

/**
 *可扩展的的对话框构造类
 *
 * <p>
 * Example:
 *
 * <pre>
 * ExtendedDialogBuilder builder = new ExtendedDialogBuilder(
 * 		gContext,
 * 		R.style.MyDialog)
 * 	.setTitle(&quot;标题&quot;)
 * 	.setMessage(&quot;显示字符内容&quot;).setNegativeText(&quot;取消&quot;)
 * 	.setNegativeListener(new OnClickListener() {
 * 		&#064;Override
 * 		public void onClick(View view) {
 * 		}
 * 	})
 * 	.setPositiveText(&quot;确定&quot;)
 * 	.setPositiveListener(new OnClickListener() {
 * 		&#064;Override
 * 		public void onClick(View view) {
 * 		}
 * 	}).setOnDismissListener(new OnDismissListener() {
 * 		&#064;Override
 * 		public void onDismiss(DialogInterface dialog) {
 *
 * 		}
 * 	});
 * <p>
 * Dialog dialog = builder.create();
 * dialog.show();
 * </pre>
 */
public class ExtendedDialogBuilder {
	private Context context;
	private int themeResId;
	/**
	 * Every findViewById in create() searches this view, so a custom view passed to the
	 * three-argument constructor must contain the same ids as dialog_extended.
	 */
	private View contentView;
	/**
	 * Defaults to true and is handed to Dialog.setCancelable in create().
	 */
	private boolean cancelable = true;

	private CharSequence title;
	private CharSequence message;
	private CharSequence positiveText;
	private View.OnClickListener positiveListener;
	private CharSequence optionOneText;

	private CharSequence optionTwoText;



	private CharSequence negativeText;

	private View.OnClickListener negativeListener;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * The icon stays hidden unless this is true when create() runs; setting iconResId alone shows
	 * nothing.
	 */
	private boolean showIcon = false;
	private int iconResId;

	public ExtendedDialogBuilder(Context context) {
		this(context, R.style.Theme_IOSDialog);
	}

	/**
	 * Inflates R.layout.dialog_extended with no parent, so the view is attached only when create()
	 * adds it to the dialog.
	 */
	public ExtendedDialogBuilder(Context context, int themeResId) {
		this(
				context,
				themeResId,
				((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_extended, null));
	}

	public ExtendedDialogBuilder(Context context, int themeResId, View contentView) {
		super();
		this.context = context;
		this.themeResId = themeResId;
		this.contentView = contentView;
	}

	/**
	 * Null, empty and whitespace-only text all count as absent: "  " trims to "" and gives false,
	 * so such a value leaves its view as the layout has it.
	 */
	private boolean hasText(CharSequence text) {
		return text != null && !"".equals(text.toString().trim());
	}

	/**
	 * Runs before each draw of the message view, when layout has already produced a real line
	 * count. A one-line message is centred, while longer ones keep their gravity. Returning true
	 * lets the draw go ahead.
	 */
	private static boolean centerSingleLine(TextView content) {
		if(content.getLineCount() == 1){
			content.setGravity(Gravity.CENTER);

		}
		return true;
	}


	/**
	 * create() shows the R.id.line1 view only when this is true.
	 */
	private boolean showDivider = false;

	/**
	 * The caller's listener runs before dismiss(). negativeListener cannot be null here because
	 * create() attaches this handler only when it is set.
	 */
	private void handleNegativeClick(Dialog dialog, View view) {
		negativeListener.onClick(view);
		dialog.dismiss();
	}

	private void handlePositiveClick(Dialog dialog, View view) {
		positiveListener.onClick(view);
		dialog.dismiss();
	}

	/**
	 * When showIcon is set, reveals R.id.image and loads the given drawable into it; otherwise the
	 * image keeps the layout's visibility.
	 */
	private void setIconIfEnabled(int imageResource, int view) {
		if (showIcon) {
			ImageView image = (ImageView) contentView
					.findViewById(R.id.image);
			image.setVisibility(View.VISIBLE);
			image.setImageResource(imageResource);
		}
	}


	/**
	 * Blank text leaves the view untouched; non-blank text is set and the view made visible.
	 */
	private void setTextIfPresent(CharSequence text, int viewId) {
		if (hasText(text)) {
			TextView textView = (TextView) contentView.findViewById(viewId);
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Recolours the view only if it is already visible. This depends on setTextIfPresent having
	 * run first in create().
	 */
	private void tintVisibleText(CharSequence text, int viewId) {
		TextView textView = (TextView) contentView.findViewById(viewId);
		if (textView.getVisibility() == View.VISIBLE) {
			textView.setTextColor(context.getResources().getColor(
					R.color.dim_foreground_dark_disabled));
		}
	}

	@SuppressWarnings("deprecation")
	public Dialog create() {
		// The content view is attached before any text is filled, and the window attributes are
		// changed last, after the dialog's window exists.
		final Dialog dialog = new Dialog(context, themeResId);
		dialog.setCancelable(this.cancelable);
		dialog.addContentView(contentView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));

		setTextIfPresent(title, R.id.title);
		setIconIfEnabled(iconResId, R.id.image);
		setTextIfPresent(message, R.id.dialog_content);
		setTextIfPresent(optionOneText, R.id.dialog_optionone);
		setTextIfPresent(optionTwoText, R.id.dialog_optiontwo);
		setTextIfPresent(positiveText, R.id.dialog_ok);
		setTextIfPresent(negativeText, R.id.dialog_cancel);

		// 有按钮文字时显示按钮区域
		if (hasText(positiveText)
				|| hasText(negativeText)) {
			contentView.findViewById(R.id.dialog_button_layout)
					.setVisibility(View.VISIBLE);
			// The cancel text is dimmed only inside this branch, and only when negativeText was
			// non-blank and so made visible above.
			tintVisibleText(negativeText,
					 R.id.dialog_cancel);
		}
		// 两个按钮都有时显示分隔线
		if (hasText(positiveText)
				&& hasText(negativeText)) {
			contentView.findViewById(
					 R.id.dialog_button_divider).setVisibility(
					View.VISIBLE);
		}
		if (hasText(optionOneText)) {
			contentView.findViewById(R.id.dialog_optionone).setVisibility(
					View.VISIBLE);
		}
		if (hasText(optionTwoText)) {
			contentView.findViewById(R.id.dialog_optiontwo).setVisibility(
					View.VISIBLE);
		}
		if (showDivider) {
			contentView.findViewById(R.id.line1).setVisibility(
					View.VISIBLE);
		}

		// Without a title the message is set to 16dip; with one it keeps the size from the layout.
		if (!hasText(title)) {
			((TextView) contentView.findViewById(R.id.dialog_content)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		/**
		 * 当只有一行时，内容居中。
		 */
		TextView content = (TextView) contentView.findViewById(R.id.dialog_content);
		// Deferred to pre-draw because getLineCount() is 0 until the view has been laid out. The
		// listener stays registered, so the check repeats on later draws.
		content.getViewTreeObserver().addOnPreDrawListener(
				() -> centerSingleLine(content));

		// A button with no listener gets no click handler from this builder, so this code does not
		// dismiss the dialog when that button is tapped.
		if (negativeListener != null) {
			contentView.findViewById( R.id.dialog_cancel)
					.setOnClickListener(
							view -> handleNegativeClick(dialog, view));
		}
		if (positiveListener != null) {
			contentView.findViewById( R.id.dialog_ok)
					.setOnClickListener(
							view1 -> handlePositiveClick(dialog, view1));

		}
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}

		// The width is truncated to an int: a 1080px-wide display gives 864px. The height keeps
		// whatever the window attributes already held.
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// 设置对话框宽度占据屏幕宽度比例为80%
		layoutParams.width = (int) (d.widthPixels * 0.80);
		dialog.getWindow().setAttributes(layoutParams);
		return dialog;
	}

	/**
	 * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
	 * the field.
	 */
	public ExtendedDialogBuilder setCancelable(Boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * Setters only store the value and return this for chaining; nothing is shown until create()
	 * reads them.
	 */
	public ExtendedDialogBuilder setTitle(CharSequence title) {
		this.title = title;

		return this;
	}

	public ExtendedDialogBuilder setMessage(CharSequence message) {
		this.message = message;

		return this;
	}

	public ExtendedDialogBuilder setOptionOneText(CharSequence text) {
		this.optionOneText = text;

		return this;
	}

	public ExtendedDialogBuilder setOptionTwoText(CharSequence text) {
		this.optionTwoText = text;

		return this;
	}

	public ExtendedDialogBuilder setNegativeText(CharSequence text) {
		this.negativeText = text;

		return this;
	}

	public ExtendedDialogBuilder setNegativeListener(
			View.OnClickListener listener) {
		this.negativeListener = listener;

		return this;
	}



	public ExtendedDialogBuilder setPositiveText(CharSequence text) {
		this.positiveText = text;

		return this;
	}

	public ExtendedDialogBuilder setPositiveListener(
			View.OnClickListener listener) {
		this.positiveListener = listener;

		return this;
	}



	public ExtendedDialogBuilder setOnDismissListener(
			DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;

		return this;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public CharSequence getTitle() {
		return title;
	}

	public CharSequence getMessage() {
		return message;
	}

	public CharSequence getPositiveText() {
		return positiveText;
	}

	public CharSequence getNegativeText() {
		return negativeText;
	}

	/**
	 * The resource is used only if setShowIcon(true) is also called before create().
	 */
	public ExtendedDialogBuilder setIconResId(int iconResId) {
		this.iconResId = iconResId;
		return this;
	}

	public ExtendedDialogBuilder setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
		return this;
	}

}
