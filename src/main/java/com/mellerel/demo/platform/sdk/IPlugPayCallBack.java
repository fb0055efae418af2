package com.mellerel.demo.platform.sdk;

public interface IPlugPayCallBack
{
	// code 0: paid, -10311: cancelled, any other: failed
	void onFinish(int code, String message);
}
