/*
 * Builds a Dialog with an optional title, message and two buttons from chained setters, inflating
 * R.layout.dialog_simple once per builder and wiring it up in create(). Blank texts leave their
 * views as the layout has them. The first button maps to the dialog_cancel view and the second to
 * dialog_ok, and each dismisses the dialog after its listener runs. The window is sized to 80% of
 * the display width.
 */
package app.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennovik.biz.R;

/**
 * 简单对话框构造类
 */
public class SimpleDialogBuilder {
	private Context context;
	private int themeResId;
	private View contentView;
	private boolean cancelable = true;

	private CharSequence title;
	private CharSequence message;
	private CharSequence firstButtonText;
	private CharSequence secondButtonText;
	private View.OnClickListener firstButtonListener;
	private View.OnClickListener secondButtonListener;
	/**
	 * The starting gravity of the message; the pre-draw check in create() still switches a
	 * one-line message to CENTER.
	 */
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

	public SimpleDialogBuilder(Context context) {
		this(context, R.style.Theme_IOSDialog);
	}

	/**
	 * Inflated with no parent; create() attaches it, so one builder backs one dialog.
	 */
	public SimpleDialogBuilder(Context context, int themeResId) {
		this(
				context,
				themeResId,
				((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_simple, null));
	}

	public SimpleDialogBuilder(Context context, int themeResId, View contentView) {
		super();
		this.context = context;
		this.themeResId = themeResId;
		this.contentView = contentView;
	}

	/**
	 * Blank means null, empty or only whitespace.
	 */
	private boolean hasText(CharSequence text) {
		return text != null && !"".equals(text.toString().trim());
	}

	/**
	 * Called before each draw, once layout has produced a line count. It returns true so the draw
	 * goes on.
	 */
	private static boolean centerSingleLine(TextView content) {
		if(content.getLineCount() == 1){
			content.setGravity(Gravity.CENTER);
		}
		return true;
	}




	/**
	 * Listener first, then dismiss. It is attached only when firstButtonListener is non-null, so
	 * the listener cannot be null here.
	 */
	private void handleFirstClick(Dialog dialog, View view) {
		firstButtonListener.onClick(view);
		dialog.dismiss();
	}

	private void handleSecondClick(Dialog dialog, View view) {
		secondButtonListener.onClick(view);
		dialog.dismiss();
	}


	private void setTextIfPresent(CharSequence text, int viewId) {
		if (hasText(text)) {
			TextView textView = (TextView) contentView.findViewById(viewId);
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}


	public Dialog create() {
		final Dialog dialog = new Dialog(context, themeResId);
		dialog.setCancelable(this.cancelable);

		dialog.addContentView(contentView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		// The title goes to R.id.title1. No button-row or divider visibility is changed here, so
		// the layout decides those.
		setTextIfPresent(title, R.id.title1);
		setTextIfPresent(message, R.id.dialog_content);
		// The second button's text goes to dialog_ok and the first button's text to dialog_cancel,
		// matching the listeners wired below.
		setTextIfPresent(secondButtonText, R.id.dialog_ok);
		setTextIfPresent(firstButtonText, R.id.dialog_cancel);



		TextView content = (TextView) contentView.findViewById(R.id.dialog_content);
		// Gravity is set before the pre-draw listener is added, so a single line still ends up
		// centred whatever gravity was passed.
		content.setGravity(gravity);
		content.getViewTreeObserver().addOnPreDrawListener(
				() -> centerSingleLine(content));

		if (firstButtonListener != null) {
			contentView.findViewById(R.id.dialog_cancel)
					.setOnClickListener(
							view -> handleFirstClick(dialog, view));
		}
		if (secondButtonListener != null) {
			contentView.findViewById(R.id.dialog_ok)
					.setOnClickListener(
							view1 -> handleSecondClick(dialog, view1));

		}


		// E.g. a display 720px wide gives a 576px dialog.
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// 设置对话框宽度占据屏幕宽度比例为80%
		layoutParams.width = (int) (d.widthPixels * 0.80);
		dialog.getWindow().setAttributes(layoutParams);
		return dialog;
	}

	public SimpleDialogBuilder setSecondButtonListener(View.OnClickListener secondButtonListener) {
		this.secondButtonListener = secondButtonListener;
		return this;
	}

	public SimpleDialogBuilder setSecondButtonText(CharSequence secondButtonText) {
		this.secondButtonText = secondButtonText;
		return this;
	}

	public SimpleDialogBuilder setTitle(CharSequence title) {
		this.title = title;

		return this;
	}

	/**
	 * Stores the gravity, then delegates to setMessage, so the two setters differ only in gravity.
	 */
	public SimpleDialogBuilder setMessageWithGravity(CharSequence message ,int gravity) {
		this.gravity = gravity;
		return setMessage(message);
	}
	public SimpleDialogBuilder setMessage(CharSequence message) {
		this.message = message;

		return this;
	}

	public SimpleDialogBuilder setFirstButtonText(CharSequence text) {
		this.firstButtonText = text;

		return this;
	}

	public SimpleDialogBuilder setFirstButtonListener(View.OnClickListener listener) {
		this.firstButtonListener = listener;
		return this;
	}


}
