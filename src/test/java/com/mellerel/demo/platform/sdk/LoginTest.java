/*
 * Checks the login path from end to end against the sandbox server. Each test inits by clicking a
 * choice, asks the plug-in to log in, fills in and submits the login screen built from the game's
 * started intent, then hands the screen's result back to the game. The assertions read the newest
 * log line, the latest toast or the shared platform data.
 */
package com.mellerel.demo.platform.sdk;

import static com.yl.snsgzl.yuanzhi.GameExample.await;
import static com.yl.snsgzl.yuanzhi.GameExample.click;
import static com.yl.snsgzl.yuanzhi.GameExample.find;
import static com.yl.snsgzl.yuanzhi.GameExample.giveResult;
import static com.yl.snsgzl.yuanzhi.GameExample.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.yl.snsgzl.yuanzhi.GameExample;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

	@Test
	public void loginThroughTheSandboxAnswersTheGame() throws Exception {
		login("success", "alice", "pw1");
		assertEquals("sandbox POST /sdk/api/login", last("sandbox"));
		// The login data keeps the user name and the sandbox's game id, 1001, and leaves out the
		// password.
		String loginData = "{\"username\":\"alice\",\"game_id\":\"1001\"}";
		assertEquals("loginResult[" + loginData + ", 1]", last("loginResult"));
		assertEquals(loginData, PlatformData.getInstance().getGameData().getLoginData());
	}

	@Test
	public void anEmptyFieldIsRefusedOnTheScreen() throws Exception {
		click("success");
		plugin.login();
		PluginLoginActivity screen = loginScreen(game);
		find("user name").setText("carol");
		find("password").setText("");
		click("Login");
		assertTrue(await(() -> "name or password is empty".equals(ShadowToast.getTextOfLatestToast())));
		// An empty field is refused on the screen itself: the Logging... text never appears and
		// the screen stays open.
		assertNull(find("Logging..."));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theSandboxRefusesAnotherPassword() throws Exception {
		login("success", "bob", "right");
		// The user field is not set here, so the test relies on the name that bob's first
		// successful login left for the next login screen.
		plugin.login();
		PluginLoginActivity screen = loginScreen(game);
		find("password").setText("wrong");
		click("Login");
		assertTrue(await(() -> "wrong password for bob".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backCancelsTheLogin() {
		click("success");
		plugin.login();
		PluginLoginActivity screen = loginScreen(game);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The test hands the result over itself, as the host would when the screen closes. Back
		// must yield -10303.
		giveResult(game, screen);
		assertEquals("loginResult[login cancel, -10303]", last("loginResult"));
	}

	@Test
	public void aScreenClosedWithoutAnAnswerFailsTheLogin() {
		click("success");
		plugin.login();
		PluginLoginActivity screen = loginScreen(game);
		screen.finish();
		giveResult(game, screen);
		// A plain finish leaves result code 0 with no data, which PluginLogin2 maps to -10301.
		assertEquals("loginResult[login failed, -10301]", last("loginResult"));
	}

	@Test
	public void otherFunctionsAnswerByName() throws Exception {
		click("success");
		plugin.otherFunction("GuestLogin", "");
		// GuestLogin opens the same login screen, and its answer is reported under the function's
		// name.
		GameExample.login(game, "guest", "pw");
		assertEquals("callOtherFunctionResult[GuestLogin, {\"username\":\"guest\",\"game_id\":\"1001\"}, 1]", last("callOtherFunctionResult"));
		plugin.otherFunction("share", "level=3");
		assertEquals("callOtherFunctionResult[share, functionParam=level=3, 1]", last("callOtherFunctionResult"));
	}
}
