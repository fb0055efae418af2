/*
 * Shows a small dialog as its own window through the window manager: a gray title, a body (either
 * the caller's view or a centered gray text) and a button row, stacked in a white rounded vertical
 * layout inside a scroll view. Each static show builds the dialog, stores its listeners on the
 * instance and adds it centered on screen. A button press first removes the window, then calls the
 * matching listener if one is set. The window manager sits in a static field, so every show
 * replaces it and button clicks use whichever manager the latest show fetched.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

public class DialogUtil extends ScrollView {

	/**
	 * mLayoutWidth must be set before the layout is built, because every text size and padding is
	 * derived from it.
	 */
	private DialogUtil(Context context, String title, View view, int size) {
		super(context);
		mLayoutWidth = OtherUtils.getLayoutWidth(context);

		addView(createLinearLayout(context, title, view, size));
	}

	private DialogUtil(Context context, String title, String tip, int size) {
		super(context);
		mLayoutWidth = OtherUtils.getLayoutWidth(context);

		addView(createLinearLayout(context, title, tip, size));
	}

	onDefineListener mDefineListener;
	onCancelListener mCancelListener;
	private BottomLayout mBottom;
	private View mTipText;
	private TextView mTitleLayout;
	private int mLayoutWidth;
	/**
	 * Shared by all instances and overwritten on each show, so clicks in an older dialog remove it
	 * through the most recently fetched manager.
	 */
	static WindowManager mWindow;

	/**
	 * Two-button variant with the caller's view as body. A null cancel listener means cancel only
	 * closes the window.
	 */
	public static void show(Context context, String title, View tip,
			onDefineListener define, onCancelListener cancel) {

		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil dialog = new DialogUtil(context, title, tip, 1);
		dialog.mDefineListener = define;
		dialog.mCancelListener = cancel;
		mWindow.addView(dialog, dialog.getParams());
		
	}

	/**
	 * Confirm-only variant (size 2). No cancel listener is stored because the cancel side is
	 * hidden.
	 */
	public static void show(Context context, String title, String tip,
			onDefineListener define) {

		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil dialog = new DialogUtil(context, title, tip, 2);

		dialog.mDefineListener = define;
		mWindow.addView(dialog, dialog.getParams());
	
	}

	public static void show(Context context, String title, String tip,
			onDefineListener define, onCancelListener cancel) {
		
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil dialog = new DialogUtil(context, title, tip, 1);
		dialog.mDefineListener = define;
		dialog.mCancelListener = cancel;
		mWindow.addView(dialog, dialog.getParams());
	
	}

	// size 1: confirm and cancel buttons, size 2: confirm button only
	private View createLinearLayout(Context context, String title,
			View tip, int size) {
		mTitleLayout = createTitleView(context, title);
		mTipText = tip;

		mBottom = new BottomLayout(context);
		mBottom.setRightText("confirm");
		mBottom.setLeftText("cancel");
		// Values other than 1 or 2 skip both branches, which leaves the cancel button without a
		// click listener.
		if (size == 2) {
			mBottom.setVisible(false, true);
		}
		if (size == 1) {
			mBottom.setLeftButtonListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Removal happens only while the dialog is still attached. After removal
					// getParent is null, so a repeated tap skips removal but still runs the
					// listener.
					if (getParent() != null) {
						mWindow.removeView(DialogUtil.this);
					}

					if (mCancelListener != null) {
						mCancelListener.onClick();
					}

				}
			});
		}
		mBottom.setRightButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getParent() != null) {
					mWindow.removeView(DialogUtil.this);
				}
				if (mDefineListener != null) {
					mDefineListener.onClick();
				}

			}
		});

		LinearLayout parent = createParentLayout(context);
		parent.addView(mTitleLayout);
		// The caller's view is added here, so it must not already have a parent, or
		// ViewGroup.addView throws.
		parent.addView(this.mTipText);
		parent.addView(mBottom);

		return parent;
	}

	private View createLinearLayout(Context context, String title, String tip,
			int size) {
		return createLinearLayout(context, title, createTextView(context, tip),
				size);
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(OtherUtils.getDrawable(context,
				Color.WHITE));
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams parent = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This is a minimum, not a fixed width, so a long title or body can make the box wider.
		layout.setMinimumWidth(mLayoutWidth);
		parent.gravity = Gravity.CENTER;
		layout.setLayoutParams(parent);
		return layout;
	}

	private TextView createTextView(Context context, String text) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.GRAY);
		// Example: a 1080x1920 screen gives a layout width of 900, so body text is 900*30/600 = 45
		// px with a 45 px bottom padding.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30
				/ 600);
		textView.setLayoutParams(lp);
		textView.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
		textView.setText(text);
		return textView;
	}

	private TextView createTitleView(Context context, String text) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.GRAY);
		textView.setText(text);
		// At width 900 the title is 60 px, and its padding is 900*15/600 = 22.5, truncated to 22
		// px by integer division.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40
				/ 600);
		textView.setLayoutParams(lp);
		textView.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15
				/ 600);
		return textView;
	}

	private WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// The window wraps the content and uses a translucent format, so the area outside the
		// rounded corners stays see-through.
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		return params;
	}

	/**
	 * A no-op base class: callers subclass it and override onClick, and the dialog calls it after
	 * closing.
	 */
	public static class onCancelListener {

		public void onClick(){
			
		}
	}

	public static class onDefineListener {

		public void onClick() {

		}
	}
}
