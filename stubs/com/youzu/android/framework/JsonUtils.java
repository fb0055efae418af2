package com.youzu.android.framework;

import com.alibaba.fastjson.JSON;
import com.youzu.android.framework.json.JSONObject;

/**
 * Stand-in for the SDK core's JSON helper, handed on to fastjson.
 */
public class JsonUtils
{
	public static JSONObject parseObject(String text)
	{
		return new JSONObject(JSON.parseObject(text));
	}
}
