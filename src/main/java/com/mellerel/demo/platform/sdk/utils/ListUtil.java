/*
 * Shows a titled list of choices as its own window: a white-on-black title followed by one
 * single-button row per string, in a fixed-width vertical layout inside a scroll view. Tapping a
 * row removes the window and passes that row's string to the listener. Unlike DialogUtil, the
 * window manager is kept per instance, so each list removes itself through the manager fetched
 * when it was shown.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUtil extends ScrollView {
	
	private ListUtil(Context context, String title, List<String> list, onItemsListener listener){
		super(context);
		   // The list is stored before the layout is built because the row loop reads it. This
		   // replaces the empty default list, so a null argument fails at mList.size().
		   this.mList = list;
		   mListener = listener;
		   
		   addView(createLinearLayout(context, title));
	}
	private List<String> mList = new ArrayList<String>();

	onItemsListener mListener;
    private TextView mTitleLayout;
    private int mLayoutWidth;
	/**
	 * The manager of the context that showed this list, fetched on each show.
	 */
	WindowManager mWindow;
	 
	 
	public static void show(Context context, String title, List<String> list, onItemsListener listener) {
		ListUtil dialog = new ListUtil(context, title, list, listener);
		// Assigned after construction, which is fine because only click handlers read it.
		dialog.mWindow = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		dialog.mWindow.addView(dialog,dialog.getParams());
	}

	private View createLinearLayout(Context context, String title) {

		// Read before any view is created, since the title sizes and the parent width depend on
		// it.
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		mTitleLayout = createTitleView(context, title);

		LinearLayout parent = createParentLayout(context);
		parent.addView(mTitleLayout);

		// one button row per list item
		for (int i = 0; i < mList.size(); i++) {

			BottomLayout bottom = new BottomLayout(context);
			// Each row's listener captures its own final copy of the string. Duplicate strings
			// give rows that report the same value.
			final String text = mList.get(i);
			bottom.setRightText(text);
			bottom.setVisible(false,true);

			bottom.setRightButtonListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
                   
					if (getParent() != null) {
						mWindow.removeView(ListUtil.this);
					}
					
					// The listener is not null-checked, so a null listener throws here after the
					// window has already closed.
					mListener.onClick(text);
					

				}
			});
			
			parent.addView(bottom);
        	

		}

		return parent;
	}
	
	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(OtherUtils.getDrawable(context,
				Color.WHITE));
		layout.setOrientation(LinearLayout.VERTICAL);
		// The width is exactly mLayoutWidth, unlike DialogUtil, where it is only a minimum. For
		// example, a 900 px width gives a 900 px list.
		FrameLayout.LayoutParams parent = new FrameLayout.LayoutParams(
				mLayoutWidth, LayoutParams.WRAP_CONTENT);
		parent.gravity = Gravity.CENTER;
		layout.setLayoutParams(parent);
		return layout;
	}
	private TextView createTitleView(Context context, String text) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);

		textView.setBackgroundColor(Color.BLACK);
		textView.setText(text);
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
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		return params;
	}

	/**
	 * A no-op base class. Override onClick to receive the tapped string.
	 */
	public static class onItemsListener {

		public void onClick(String item) {

		}
	}
	
}
