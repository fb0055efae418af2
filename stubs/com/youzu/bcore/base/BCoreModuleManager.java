package com.youzu.bcore.base;

import java.util.Map;

/**
 * Stand-in for the SDK core's module bus. The core hands the call to the named module (stats and
 * so on); here it only logs the call, so every report shows with its values.
 */
public class BCoreModuleManager
{
	private static final BCoreModuleManager instance = new BCoreModuleManager();

	public static BCoreModuleManager getInstance()
	{
		return instance;
	}

	public void invoke(String module, String method, Map<String, Object> params)
	{
		BCoreLog.d("invoke " + module + "." + method + " " + params);
	}
}
