/*
 * Calls the plug-in's feature, event and query methods directly and checks the toast, stats report
 * or result line that each one leaves. Before any login every feature call succeeds. After a login
 * with no role data, each one fails and names every missing field in a fixed order.
 */
package com.mellerel.demo.platform.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.yl.snsgzl.yuanzhi.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PluginImplTest extends GameTestBase {

	private void assertFeatureToasts(String outcome) {
		// The two arrays run in step: each call's expected toast uses the name at the same index,
		// which differs from the method name for two of the four calls.
		Runnable[] calls = { plugin::openForum, plugin::openCustomerService, plugin::openUserCenter, plugin::onLevelUp };
		String[] names = { "openForum", "enterCustomerService", "enterPlatformCenter", "onLevelUp" };
		for (int i = 0; i < calls.length; i++) {
			calls[i].run();
			assertEquals("mubao " + names[i] + outcome, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void featuresSucceedBeforeLogin() {
		assertFeatureToasts(" success");
	}

	@Test
	public void featuresNameTheMissingRoleDataAfterLogin() throws Exception {
		login("success", "featureUser", "pw");
		// The failure text joins one check per missing field with no separator, from accountId
		// through roleCreateTime.
		assertFeatureToasts(" failed" + "gameData.getAccountId()==null || gameData.getAccountId().equals(\"\")"
				+ "gameData.getRoleId()==null || gameData.getRoleId().equals(\"\")"
				+ "gameData.getRoleName()==null || gameData.getRoleName().equals(\"\")"
				+ "gameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")"
				+ "gameData.getServerId()==null || gameData.getServerId().equals(\"\")"
				+ "gameData.getServerName()==null || gameData.getServerName().equals(\"\")"
				+ "gameData.getData(\"roleCreateTime\")==null");
	}

	@Test
	public void gameEventsAndLifecycleCallsReportToStats() {
		GameParams gameData = PlatformData.getInstance().getGameData();
		gameData.setData("serverName", "S1");
		gameData.setData("roleCreateTime", "1700000000");
		PlatformData.getInstance().getStatsData().put("channel", "mubao");
		plugin.onCreateRole();
		// The report line is found by its start, so it must begin with this event id. Its body
		// must carry the stats channel, the model robolectric, and a desc of the server name and
		// create time joined by &.
		String report = last("invoke stats.report {event_id=mubao_creatRole");
		assertTrue(report, report.contains("\"channel\":\"mubao\"") && report.contains("\"model\":\"robolectric\"")
				&& report.contains("desc=S1&1700000000&mubao onCreatRole"));

		// A second GameActivity is paused to show that lifecycle calls report too; the newest
		// report must be the pause event.
		Robolectric.buildActivity(GameActivity.class).setup().pause();
		assertTrue(last("invoke stats.report").contains("event_id=mubao_onPauseGame"));
	}

	@Test
	public void queriesGuestUpgradeAndExtraCallsAnswer() {
		plugin.upGradeGuest();
		assertEquals("upGradeGuestResult[mubao upGradeGuest success, 1]", last("upGradeGuestResult"));
		assertEquals(115, plugin.getLogoutType());
		System.setProperty("is_foreign", "1");
		// Setting is_foreign changes the logout type from 115 to 114 without a new init.
		assertEquals(114, plugin.getLogoutType());
		assertTrue(plugin.hasForum());
		assertTrue(last("invoke stats.report").contains("event_id=mubao_hasForum"));
		assertEquals(1, PluginImpl.getPayFuncList().optInt("GuestLogin"));
		// A null argument is logged as null in the extra-call result line.
		plugin.otherTestPrint(null);
		assertEquals("callExtraResult[otherTestPrint, 1, mubao otherTestPrint, null]", last("callExtraResult"));
	}
}
