/*
 * Replaces any earlier busy window. show first dismisses the old one, then builds a padded row
 * sized from the layout width, adds it to the WindowManager and starts the square's animation. The
 * static fields hold the current view and its WindowManager between show and dismiss. dismiss
 * clears the view field at once, while the removal itself is posted to the main looper.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A busy window added straight to the WindowManager, like DialogUtil's: a turning square beside
 * the text. dismiss removes it on the UI thread, whatever thread calls it.
 */
public class LoadingUtil {

	static WindowManager mWindow;
	static LinearLayout mLoading;

	public static void show(Context context, String text) {
		dismiss();
		int layoutWidth = OtherUtils.getLayoutWidth(context);
		// Sizes scale with the layout width against a base of 600. With a width of 1200, the
		// padding is 60, the square is 80 and the text is 64 pixels.
		int padding = layoutWidth * 30 / 600;
		int size = layoutWidth * 40 / 600;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundDrawable(OtherUtils.getDrawable(context, 0xf2eeeeee));
		layout.setPadding(padding, padding, padding, padding);

		View turning = new View(context);
		turning.setBackgroundDrawable(OtherUtils.getDrawable(context, 0xff3366cc));
		layout.addView(turning, new LinearLayout.LayoutParams(size, size));

		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 32 / 600);
		textView.setPadding(padding, 0, 0, 0);
		textView.setText(text);
		layout.addView(textView);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;

		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mLoading = layout;
		mWindow.addView(layout, params);
		turning.startAnimation(OtherUtils.setAnimation(context));
	}

	public static void dismiss() {
		final LinearLayout loading = mLoading;
		// The field is cleared before the post, so a show that follows right away can store its
		// new view without the pending removal touching it. The local copy is what gets removed.
		mLoading = null;
		if (loading == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				loading.getChildAt(0).clearAnimation();
				// Only a view that is still attached is removed, so a posted removal for a window
				// that is already gone does nothing.
				if (loading.getParent() != null) {
					mWindow.removeView(loading);
				}
			}
		});
	}
}
