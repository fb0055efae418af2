package com.youzu.bcore.base;

import android.util.Log;

/**
 * Stand-in for the SDK core's log: every line goes to android.util.Log under one tag.
 */
public class BCoreLog
{
	public static final String TAG = "BCore";

	public static void d(String message)
	{
		Log.d(TAG, message);
	}

	public static void e(String message)
	{
		Log.e(TAG, message);
	}
}
