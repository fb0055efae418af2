package com.mellerel.yaoling.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.youzu.bcore.base.BCoreLog;

/**
 * Stand-in for the maker's WeChat sign-in activity: it takes the response for the sign-in, which
 * here is only logged.
 */
public class WXEntryActivity extends Activity
{
	public void onResp(BaseResp baseResp)
	{
		BCoreLog.d("WXEntryActivity onResp " + baseResp.getClass().getName());
	}
}
