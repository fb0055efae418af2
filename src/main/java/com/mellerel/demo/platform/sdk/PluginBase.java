package com.mellerel.demo.platform.sdk;

import com.youzu.android.framework.json.JSONObject;

public class PluginBase
{
	/**
	 * The platform's login parameter: a JSON string of the account's user name, password and game id.
	 */
	public static String assembleLoginPlatformParam(String userName, String password, String gameId)
	{
		JSONObject param = new JSONObject();
		param.put("username", userName);
		param.put("password", password);
		param.put("game_id", gameId);
		return param.toJSONString();
	}
}
