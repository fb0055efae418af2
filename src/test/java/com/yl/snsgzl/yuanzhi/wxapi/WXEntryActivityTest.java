/*
 * Runs the activity under Robolectric, sends it a bare response and then a sign-in response, and
 * checks the captured log to see that only the sign-in one was logged.
 */
package com.yl.snsgzl.yuanzhi.wxapi;

import static org.junit.Assert.assertEquals;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.youzu.bcore.base.BCoreLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void onlySignInResponsesReachTheParent() {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// An anonymous subclass of the abstract response, standing for any response that is not a
		// sign-in.
		activity.onResp(new BaseResp() {
		});
		activity.onResp(new SendAuth.Resp());
		assertEquals(1, ShadowLog.getLogsForTag(BCoreLog.TAG).size());
		assertEquals("WXEntryActivity onResp " + SendAuth.Resp.class.getName(), ShadowLog.getLogsForTag(BCoreLog.TAG).get(0).msg);
	}
}
