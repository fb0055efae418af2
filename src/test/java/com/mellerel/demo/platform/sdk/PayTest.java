/*
 * Pays through the plug-in after a sandbox login and checks each outcome the tester can pick in
 * the pay window. loginWithRole fills every role field the pay checks read, so blanking a single
 * field makes only that field's check show in the failure toast. Results are read from the newest
 * log lines and the latest toast.
 */
package com.mellerel.demo.platform.sdk;

import static com.yl.snsgzl.yuanzhi.GameExample.click;
import static com.yl.snsgzl.yuanzhi.GameExample.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.data.GameParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

	/** Init with this choice, a login, then the game's full role data. */
	private void loginWithRole(String initChoice) throws InterruptedException {
		login(initChoice, "payer", "pw");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String[] keys = { "accountId", "roleId", "roleName", "roleLevel", "serverId", "serverName", "roleCreateTime" };
		for (String key : keys) {
			// Each value is its key plus "1", so an order id built from accountId, serverId and
			// roleId starts with accountId1_serverId1_roleId1_.
			gameData.setData(key, key + "1");
		}
	}

	private void pay(float amount) {
		// The amount is the only argument the tests vary; every other argument stays fixed.
		plugin.pay(amount, "gems60", "Gems", "60 gems", "6", "6.00", "extra", "m_gems60", 1);
	}

	@Test
	public void aChosenSuccessPays() throws Exception {
		loginWithRole("success");
		pay(6f);
		assertTrue(last("orderIdResult").startsWith("orderIdResult[accountId1_serverId1_roleId1_"));
		assertNotNull(find("mubao pay Gems 6.0"));
		click("success");
		assertEquals("payResult[mubao pay success, 1]", last("payResult"));
	}

	@Test
	public void cancelAndFailureAnswerTheirCodes() throws Exception {
		loginWithRole("success");
		pay(6f);
		click("cancel");
		assertEquals("payResult[mubao pay cancel, -10311]", last("payResult"));
		pay(6f);
		click("failure");
		// The failure pick answers -10304, the code PlugPay sends for any item other than success
		// and cancel.
		assertEquals("payResult[mubao pay failed, -10304]", last("payResult"));
	}

	@Test
	public void missingRoleDataFailsBeforeAnOrder() throws Exception {
		loginWithRole("success");
		PlatformData.getInstance().getGameData().setData("roleLevel", "");
		pay(6f);
		assertEquals("mubao pay failedgameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")", ShadowToast.getTextOfLatestToast());
		assertEquals("payResult[mubao pay failed, -10304]", last("payResult"));
		assertNull(last("orderIdResult"));
	}

	@Test
	public void anOrderRefusalAnswersItsMessageAndCode() throws Exception {
		loginWithRole("success");
		pay(0f);
		// An amount of 0 is refused when the order is made, so the refusal message is passed on
		// and the pay window never appears.
		assertEquals("payResult[order refused: amount 0.0, -10304]", last("payResult"));
		assertNull(find("mubao pay Gems 0.0"));
	}

	@Test
	public void noPayCallbackKeepsPayResultsSilent() throws Exception {
		// With the init choice that has no pay callback, the order is still made, but no pay
		// result is logged.
		loginWithRole("success but no paycallback");
		pay(6f);
		click("success");
		assertNotNull(last("orderIdResult"));
		assertNull(last("payResult"));
	}
}
