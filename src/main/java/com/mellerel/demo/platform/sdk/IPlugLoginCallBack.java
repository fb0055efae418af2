package com.mellerel.demo.platform.sdk;

public interface IPlugLoginCallBack
{
	// code 0: logged in, -10303: cancelled, any other: failed
	void onFinish(int code, String message);
}
