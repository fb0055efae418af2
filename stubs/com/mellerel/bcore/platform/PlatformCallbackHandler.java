package com.mellerel.bcore.platform;

import com.youzu.bcore.base.BCoreLog;

import java.util.Arrays;

/**
 * Stand-in for the SDK core's result channel to the game. The core hands each result to the
 * game; here each is one log line naming the result with its values.
 */
public class PlatformCallbackHandler
{
	private static final PlatformCallbackHandler instance = new PlatformCallbackHandler();

	public static PlatformCallbackHandler getInstance()
	{
		return instance;
	}

	static void toGame(String result, Object... values)
	{
		BCoreLog.d(result + Arrays.asList(values));
	}

	public void callOtherFunctionResult(String functionName, String message, int code)
	{
		toGame("callOtherFunctionResult", functionName, message, code);
	}

	public void callExtraResult(String functionName, int code, String message, Object data)
	{
		toGame("callExtraResult", functionName, code, message, data);
	}
}
