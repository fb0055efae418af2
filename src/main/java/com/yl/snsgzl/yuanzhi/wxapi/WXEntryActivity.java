package com.yl.snsgzl.yuanzhi.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * WeChat delivers results only to wxapi.WXEntryActivity under the app's package, so keep this
 * name.
 */
public class WXEntryActivity extends com.mellerel.yaoling.wxapi.WXEntryActivity {

    // Only login (auth) responses are passed on; all others are ignored.
    @Override public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            super.onResp(baseResp);
        }
    }
}
