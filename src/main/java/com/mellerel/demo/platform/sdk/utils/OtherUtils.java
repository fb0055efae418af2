/*
 * Static helpers for the dialog widgets: loading an image from assets, building rounded-rectangle
 * backgrounds whose radius scales with a cached layout width, combining them into a pressed/normal
 * selector, and building an endless spin animation.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;
import java.io.InputStream;

public final class OtherUtils {

	private static int sLayoutWidth;

	/**
	 * Returns null when the asset cannot be opened or decoded. The finally block closes the stream
	 * either way and ignores errors on close.
	 */
	public static Drawable getDrawable(Context context, String imgfileName) {
		InputStream stream = null;
		try {
			Resources res = context.getResources();
			AssetManager am = context.getAssets();
			stream = am.open(imgfileName);
			return Drawable.createFromResourceStream(res, null, stream,
					imgfileName);
		} catch (IOException e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	public static GradientDrawable getDrawable(Context context, int color) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(color);
		gd.setShape(GradientDrawable.RECTANGLE);
		// Example: a layout width of 900 gives a radius of 900*8/600 = 12 px.
		gd.setCornerRadius(getLayoutWidth(context) * 8 / 600);
		return gd;
	}

	// part 1: no bottom-right corner, 2: no bottom-left corner, 0: all corners rounded
	public static GradientDrawable getDrawableExt(Context context, int color,
			int part) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(color);
		gd.setShape(GradientDrawable.RECTANGLE);
		int radius = getLayoutWidth(context) * 8 / 600;
		// Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners. The top corners start square, so any part value other than 0, 1 or 2 gives
		// square top corners and a rounded bottom.
		float[] radiusArray = new float[] { 0, 0, 0, 0, radius, radius, radius,
				radius };
		if (1 == part) {
			radiusArray[4] = 0;
			radiusArray[5] = 0;
		} else if (2 == part) {
			radiusArray[6] = 0;
			radiusArray[7] = 0;
		} else if (0 == part) {
			radiusArray[0] = radius;
			radiusArray[1] = radius;
			radiusArray[2] = radius;
			radiusArray[3] = radius;

		}
		gd.setCornerRadii(radiusArray);

		return gd;
	}

	// 5/6 of the shorter screen side, cached after the first call
	public static int getLayoutWidth(Context context) {

		// Computed only once, from the first context passed in. Later calls return the cached
		// value even if the display changes. Example: 1080x1920 gives 1080*5/6 = 900.
		if (sLayoutWidth <= 0) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			sLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 6;

		}
		return sLayoutWidth;
	}
	
	public static StateListDrawable getSelector(Context context,int part){
		
		 StateListDrawable stateListDrawable = new StateListDrawable(); 
		 // States are matched in the order added and the empty set matches any state, so pressed
		 // must come first to take effect.
		 stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getDrawableExt(context,Color.GRAY,part)); 
		 stateListDrawable.addState(new int[]{},getDrawableExt(context,Color.WHITE,part));
		 stateListDrawable.addState(new int[]{android.R.attr.state_enabled},getDrawableExt(context,Color.WHITE,part)); 
		return stateListDrawable;
		
	}
	
	public static AnimationSet setAnimation(Context context){
		
		AnimationSet animationSet = new AnimationSet(true);
    	animationSet.setInterpolator(context,
		android.R.anim.linear_interpolator);
		// Spins the view through 360 degrees around its own center once every 400 ms and repeats
		// forever, with linear timing.
		RotateAnimation r = new RotateAnimation(0, 360,
		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
		RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		r.setRepeatCount(Animation.INFINITE);
		r.setDuration(400);
		animationSet.addAnimation(r);
		return animationSet;
	}
	
}
