package com.mellerel.bcore.platform.internal.callback;

/**
 * Stand-in for the SDK core's answer to an order request.
 */
public interface IOrderCallback
{
	void onFinish(int code, String message, String orderid);
}
