package com.mellerel.demo.platform.sdk;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.yl.snsgzl.yuanzhi.GameActivity;
import com.yl.snsgzl.yuanzhi.GameExample;
import com.youzu.bcore.base.BCoreLog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts the example game, whose init shows the init window; the plug-in's state from an
 * earlier test is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	final PluginImpl plugin = PluginImpl.getInstance();
	GameActivity game;

	@Before
	public void startGame() throws Exception {
		PluginImpl.isLogin = false;
		plugin.isInited = false;
		plugin.isPayCallBack = true;
		// the toolbar's window went with an earlier test's Android
		ToolBar.getInstance().mImageLayout = null;
		PlatformData.getInstance().setGameData(new GameParams());
		PlatformData.getInstance().getStatsData().clear();
		GameExample.useSandbox();
		game = GameExample.startGame();
	}

	@After
	public void clearSettings() {
		System.clearProperty("is_foreign");
	}

	/** The newest log line that starts so, or null. */
	static String last(String start) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BCoreLog.TAG)) {
			if (item.msg.startsWith(start)) {
				found = item.msg;
			}
		}
		return found;
	}

	/** Init with this choice and a login of this account through the sandbox. */
	void login(String initChoice, String user, String password) throws InterruptedException {
		GameExample.click(initChoice);
		plugin.login();
		GameExample.login(game, user, password);
	}
}
