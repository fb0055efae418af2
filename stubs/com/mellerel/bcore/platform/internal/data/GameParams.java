/*
 * One string map holds every value; each named getter reads a fixed key and gives null when that
 * key is unset.
 */
package com.mellerel.bcore.platform.internal.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK core's game data: the role data that the game gives, by key.
 */
public class GameParams
{
	private final Map<String, String> data = new HashMap<String, String>();

	public void setData(String key, String value)
	{
		data.put(key, value);
	}

	public String getData(String key, String defaultValue)
	{
		String value = data.get(key);
		return value == null ? defaultValue : value;
	}

	public String getAccountId()
	{
		return data.get("accountId");
	}

	public String getRoleId()
	{
		return data.get("roleId");
	}

	public String getRoleName()
	{
		return data.get("roleName");
	}

	public String getRoleLevel()
	{
		return data.get("roleLevel");
	}

	public String getServerId()
	{
		return data.get("serverId");
	}

	public String getServerName()
	{
		return data.get("serverName");
	}

	public String getLoginData()
	{
		return data.get("loginData");
	}
}
