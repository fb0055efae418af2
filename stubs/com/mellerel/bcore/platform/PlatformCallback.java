package com.mellerel.bcore.platform;

import static com.mellerel.bcore.platform.PlatformCallbackHandler.toGame;

/**
 * Stand-in for the SDK core's result calls to the game: each result is one log line naming it
 * with its values.
 */
public class PlatformCallback
{
	private static final PlatformCallback instance = new PlatformCallback();

	public static PlatformCallback getInstance()
	{
		return instance;
	}

	public void initResult(String message, int code)
	{
		toGame("initResult", message, code);
	}

	public void loginResult(String message, int code)
	{
		toGame("loginResult", message, code);
	}

	public void logoutResult(String message, int code, int type)
	{
		toGame("logoutResult", message, code, type);
	}

	public void exitResult(String message, int code)
	{
		toGame("exitResult", message, code);
	}

	public void orderIdResult(String orderId)
	{
		toGame("orderIdResult", orderId);
	}

	public void payResult(String message, int code)
	{
		toGame("payResult", message, code);
	}

	public void upGradeGuestResult(String message, int code)
	{
		toGame("upGradeGuestResult", message, code);
	}
}
