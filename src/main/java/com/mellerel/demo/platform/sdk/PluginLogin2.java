package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Intent;

import com.youzu.bcore.base.BCoreLog;

/**
 * Shows PluginLoginActivity for a result. The result comes back through the game Activity's
 * onActivityResult, which the core hands on to PluginImpl and so to onActivityResult here.
 */
public class PluginLogin2
{
	static final int REQUEST_CODE = 0x6d62;
	public static String sUserName = "";
	public static String sPassword = "";
	public static String sGameId = "";
	private static PluginLogin2 instance = null;
	private IPlugLoginCallBack mCallBack;

	public static PluginLogin2 getInstance()
	{
		if (instance == null)
		{
			instance = new PluginLogin2();
		}
		return instance;
	}

	public void showLoginView(Activity activity, boolean isDebug, IPlugLoginCallBack callBack)
	{
		BCoreLog.d("mubao showLoginView isDebug=" + isDebug);
		mCallBack = callBack;
		Intent intent = new Intent(activity, PluginLoginActivity.class);
		intent.putExtra("is_qa", isDebug);
		intent.putExtra("username", sUserName);
		intent.putExtra("password", sPassword);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE || mCallBack == null)
		{
			return;
		}
		BCoreLog.d("mubao login resultCode=" + resultCode);
		if (resultCode == 0 && data != null)
		{
			sUserName = data.getStringExtra("username");
			sPassword = data.getStringExtra("password");
			sGameId = data.getStringExtra("gameId");
			mCallBack.onFinish(0, data.getStringExtra("msg"));
		}
		else if (resultCode == -10303)
		{
			mCallBack.onFinish(-10303, "login cancel");
		}
		else
		{
			// 0 without data is the activity closed with no answer, not a login
			mCallBack.onFinish(resultCode == 0 ? -10301 : resultCode, "login failed");
		}
	}

	public void onNewIntent(Intent intent)
	{
		// the login screen answers through onActivityResult
		BCoreLog.d("mubao PluginLogin2 onNewIntent " + intent);
	}
}
