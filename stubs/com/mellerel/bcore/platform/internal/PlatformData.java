package com.mellerel.bcore.platform.internal;

import com.mellerel.bcore.platform.internal.data.GameParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK core's shared data: the game's role data and the values that every stats
 * report carries.
 */
public class PlatformData
{
	private static final PlatformData instance = new PlatformData();
	private GameParams gameData = new GameParams();
	private final Map<String, String> statsData = new HashMap<String, String>();

	public static PlatformData getInstance()
	{
		return instance;
	}

	public GameParams getGameData()
	{
		return gameData;
	}

	public void setGameData(GameParams gameData)
	{
		this.gameData = gameData;
	}

	public Map<String, String> getStatsData()
	{
		return statsData;
	}
}
