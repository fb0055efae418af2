package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's base of the responses that WeChat sends back to the app.
 */
public abstract class BaseResp
{
}
