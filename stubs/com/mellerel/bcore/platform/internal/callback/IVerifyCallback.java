package com.mellerel.bcore.platform.internal.callback;

/**
 * Stand-in for the SDK core's answer to a sign-in check.
 */
public interface IVerifyCallback
{
	void onFinish(int code, String message);
}
