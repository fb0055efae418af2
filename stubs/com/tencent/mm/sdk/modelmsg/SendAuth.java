package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's sign-in (auth) request, with the response that WeChat sends back.
 */
public class SendAuth
{
	public static class Resp extends BaseResp
	{
	}
}
