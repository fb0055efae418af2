package com.youzu.bcore.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the SDK core's device helper: the device id is the device's ANDROID_ID.
 */
public class DeviceUtil
{
	public static String getDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
