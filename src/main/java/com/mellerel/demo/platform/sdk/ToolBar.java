/*
 * Keeps one floating overlay on top of the current activity: a toolbar icon with two hidden
 * buttons, "logout" and "BackPress", placed to its right. init builds the overlay once per
 * activity and removes it from the previous activity's window first, and show sets a start
 * position and makes it visible. GestureListener shares mLayoutParams with ToolBar and moves the
 * window on drag. A tap clamps the position and toggles the buttons, and lifting the finger after
 * a drag snaps the icon to the left edge. The logout button calls PluginImpl's logout, and the
 * BackPress button opens PluginLoginActivity in its TestBackPress mode.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

public class ToolBar {
	Activity sActivity = null;

	/**
	 * Filled by show from the display size and used by GestureListener as the clamping bounds;
	 * they stay -1 until show runs.
	 */
	int mScreenWidth = -1, mScreenHeight = -1;
	WindowManager mWindowManager;
	WindowManager.LayoutParams mLayoutParams;
	RelativeLayout mImageLayout;
	GestureDetector mGestureDetector;
	GestureListener mGestureListener;
	private ImageView imageView1;
	static private ToolBar sToolBar = null;

	private int mToolbarMargin;
	int mToolbarHeight;
	private int mLayoutWidth;
	private int mListItemWidth, mListHeight;
	private float mListLines;

	private static final int IMAGE_ID = 122;
	private static final int BTN1_ID = 123;
	Button btn2,btn1;
	/**
	 * True while the two buttons are shown; dragging is blocked while it is true.
	 */
	boolean btn1Visible=false;

	/**
	 * Lazily created singleton with no synchronization, so it should only be used from the UI
	 * thread.
	 */
	public static ToolBar getInstance() {
		if (sToolBar == null) {
			sToolBar = new ToolBar();
		}
		return sToolBar;
	}

	private boolean init(Activity activity) {
		if (activity == null) {
			return false;
		}
		// The same activity reuses the existing overlay, and show then only resets its position
		// and visibility.
		if (activity == sActivity) {
			return true;
		}else {			
			// The old overlay is removed through the old mWindowManager before it is replaced,
			// because a view must be removed by the window manager it was added to.
			if (mImageLayout != null && mImageLayout.getParent() != null) {
				mWindowManager.removeView(mImageLayout);
			}
			sActivity = activity;
		}

		mWindowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Sizes use 5/6 of the shorter screen side: on a 1080x1920 screen mLayoutWidth is 900 and
		// mToolbarHeight is 127.
		mLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 6;
		mToolbarMargin = mLayoutWidth * 50 / 600;
		mToolbarHeight = mLayoutWidth * 85 / 600;
		mListItemWidth = mLayoutWidth * 110 / 600;
		mListHeight = mLayoutWidth * 72 / 600;
		mListLines = 1.0f;
		mImageLayout = new RelativeLayout(activity);

		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
				mToolbarHeight, mToolbarHeight);

		imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView1 = new ImageView(activity);
		imageView1.setLayoutParams(imageViewParams);
		imageView1.setBackgroundColor(0xff0000ff);
		// This drawable replaces the solid colour set on the line before as the icon background.
		imageView1.setBackgroundDrawable(OtherUtils.getDrawable(activity,
				"toolbar"));
		imageView1.setId(IMAGE_ID);


		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				mToolbarHeight*2, mToolbarHeight);
		params1.addRule(RelativeLayout.RIGHT_OF, IMAGE_ID);
		btn1 = new Button(activity);
		btn1.setLayoutParams(params1);
		btn1.setText("logout");
		btn1.setBackgroundColor(0xffffffff);
		btn1.setTextColor(0xff000000);
		btn1.setVisibility(View.GONE);
		btn1.setId(BTN1_ID);
		btn1Visible=false;
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn1Visible = false;
				PluginImpl.getInstance().logout();
			}
		});


		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				mToolbarHeight*2, mToolbarHeight);
		params2.addRule(RelativeLayout.RIGHT_OF, BTN1_ID);
		btn2 = new Button(activity);
		btn2.setLayoutParams(params2);
		btn2.setText("BackPress");
		btn2.setBackgroundColor(0xff000000);
		btn2.setTextColor(0xffffffff);
		btn2.setVisibility(View.GONE);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn1Visible = false;

				Intent in = new Intent();
				in.setClass(sActivity,PluginLoginActivity.class);
				in.putExtra("TestBackPress",true);
				sActivity.startActivity(in);
			}
		});

		mImageLayout.addView(imageView1, imageViewParams);

		mImageLayout.addView(btn1, params1);
		mImageLayout.addView(btn2, params2);

		mLayoutParams = createImageParams(activity);
		// The listener reaches mGestureListener and mGestureDetector, which are created below; no
		// touch can arrive before addView attaches the view, so they are set by then. ACTION_UP
		// goes to onUp before the detector sees it.
		mImageLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mGestureListener.onUp();
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});

		mGestureListener = new GestureListener(this);
		mGestureDetector = new GestureDetector(activity, mGestureListener);
		mWindowManager.addView(mImageLayout, mLayoutParams);
		return true;
	}

	public Point getDisplay() {
		Display display = mWindowManager.getDefaultDisplay();
		return new Point(display.getWidth(), display.getHeight());
	}

	public void onStart() {

	}

	public void onStop() {
	}

	public void show(Activity activity) {
		if (init(activity)) {
			// These cached sizes are the bounds GestureListener clamps against.
			mScreenWidth = getDisplay().x;
			mScreenHeight = getDisplay().y;
			// Each show moves the overlay back to x 0, y 100, even when the activity is unchanged.
			mLayoutParams.y = 100;
			mLayoutParams.x = 0;
			mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);

			mImageLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only hides the view; it stays attached to the window, so a later show can make it visible
	 * again.
	 */
	public void hide() {
		if (mImageLayout != null) {
			mImageLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * TOP|LEFT gravity makes x and y pixel offsets from the top-left corner. The two flags keep
	 * key focus with the activity and let touches outside the overlay reach it.
	 */
	private WindowManager.LayoutParams createImageParams(Context context) {
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = mToolbarHeight;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		return layoutParams;
	}

	static class GestureListener implements GestureDetector.OnGestureListener{

		final ToolBar toolBar;
		/**
		 * internalX and internalY hold where the finger landed inside the overlay. rawX stays -1
		 * until the first drag.
		 */
		int internalX, internalY, rawX, rawY;

		public GestureListener(ToolBar toolbar) {
			this.toolBar = toolbar;
			rawX = rawY = -1;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			internalX = (int) e.getX();
			internalY = (int) e.getY();
			return false;

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		/**
		 * Places the overlay so the grab point stays under the finger: a grab at (20,30) with the
		 * finger at raw (400,500) gives x 380, y 470. Only y is clamped to 0 through screen height
		 * minus toolbar height, and x is left to onSingleTapUp and onUp.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			if (toolBar.btn1Visible) {
				return false;
			}
			rawX = (int) e2.getRawX();
			rawY = (int) e2.getRawY();
			toolBar.mLayoutParams.x = rawX - internalX;
			toolBar.mLayoutParams.y = rawY - internalY;
			if (toolBar.mLayoutParams.y < 0) {
				toolBar.mLayoutParams.y = 0;
			} else if (toolBar.mLayoutParams.y > toolBar.mScreenHeight
					- toolBar.mToolbarHeight) {
				toolBar.mLayoutParams.y = toolBar.mScreenHeight
						- toolBar.mToolbarHeight;
			}

			toolBar.mWindowManager.updateViewLayout(toolBar.mImageLayout,
					toolBar.mLayoutParams);
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		/**
		 * Clamps x to 0 through screen width minus toolbar height, then toggles both buttons
		 * together with btn1Visible.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (toolBar.mLayoutParams.x < 0) {
				toolBar.mLayoutParams.x = 0;
			} else if (toolBar.mLayoutParams.x > toolBar.mScreenWidth
					- toolBar.mToolbarHeight) {
				toolBar.mLayoutParams.x = toolBar.mScreenWidth - toolBar.mToolbarHeight;
			}

			toolBar.mWindowManager.updateViewLayout(toolBar.mImageLayout,
					toolBar.mLayoutParams);

			if (toolBar.btn1Visible) {
				toolBar.btn1.setVisibility(View.GONE);
				toolBar.btn2.setVisibility(View.GONE);
				toolBar.btn1Visible = false;
			} else {
				toolBar.btn1.setVisibility(View.VISIBLE);
				toolBar.btn2.setVisibility(View.VISIBLE);
				toolBar.btn1Visible = true;
			}

			return true;
		}

		/**
		 * rawX is never reset to -1, so after the first drag every finger lift pins the overlay to
		 * the left edge.
		 */
		public void onUp() {
			if (rawX >= 0) {
				toolBar.mLayoutParams.x = 0;
				toolBar.mWindowManager.updateViewLayout(toolBar.mImageLayout,
						toolBar.mLayoutParams);
				toolBar.mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			}
		}
	}
}
