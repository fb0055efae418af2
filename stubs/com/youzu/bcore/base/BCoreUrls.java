package com.youzu.bcore.base;

import com.youzu.bcore.module.config.ConfigHandler;

/**
 * Stand-in for the SDK core's URL table: only whether the game runs as a foreign (overseas)
 * release, from the setting is_foreign ("1" for foreign).
 */
public class BCoreUrls
{
	private static final BCoreUrls instance = new BCoreUrls();

	public static BCoreUrls getInstance()
	{
		return instance;
	}

	public boolean isForeign()
	{
		return "1".equals(ConfigHandler.getInstance().getConfigInfo("is_foreign", "0"));
	}
}
