package com.youzu.analysis;

import android.content.Context;
import android.os.Build;

import com.youzu.android.framework.json.JSONObject;
import com.youzu.bcore.utils.DeviceUtil;

/**
 * Stand-in for the SDK core's analysis module: the device info that stats reports carry.
 */
public class AnalysisSDK
{
	private static final AnalysisSDK instance = new AnalysisSDK();

	public static AnalysisSDK getInstance()
	{
		return instance;
	}

	public String getDeviceInfo(Context context)
	{
		JSONObject info = new JSONObject();
		info.put("model", Build.MODEL);
		info.put("os_version", Build.VERSION.RELEASE);
		info.put("device_id", DeviceUtil.getDeviceId(context));
		return info.toJSONString();
	}
}
