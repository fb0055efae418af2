package com.youzu.android.framework.json;

import java.util.Map;

/**
 * Stand-in for the SDK core's JSON object, handed on to fastjson's.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject
{
	public JSONObject()
	{
	}

	public JSONObject(Map<String, Object> map)
	{
		super(map);
	}
}
