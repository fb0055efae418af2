/*
 * Drives the plug-in's choice windows as a tester would. Each test starts from the init window
 * that GameTestBase leaves open, clicks a listed text, and checks the newest matching log line or
 * the next started activity. The is_foreign property switches exit and logout to their foreign
 * choice lists, and GameTestBase clears it after each test. The toolbar tests tap and drag the
 * floating window with raw touch events and check where its layout parameters end up.
 */
package com.mellerel.demo.platform.sdk;

import static com.yl.snsgzl.yuanzhi.GameExample.click;
import static com.yl.snsgzl.yuanzhi.GameExample.find;
import static com.yl.snsgzl.yuanzhi.GameExample.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yl.snsgzl.yuanzhi.GameExample;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ChoiceWindowTest extends GameTestBase {

	@Test
	public void initShowsItsChoicesAndSucceeds() {
		// The root view's texts come in view order: the question first, then the three choices as
		// listed.
		assertEquals(Arrays.asList("mubao init, success or failure?", "success", "success but no paycallback", "failure"),
				texts(find("failure").getRootView()));
		click("success");
		assertEquals("initResult[mubao init success, 1]", last("initResult"));
	}

	@Test
	public void failedInitRefusesLogin() {
		click("failure");
		assertEquals("initResult[mubao init failed, -10300]", last("initResult"));
		plugin.login();
		assertEquals("loginResult[mubao no init, -10310]", last("loginResult"));
	}

	@Test
	public void domesticExitAndLogoutAskToConfirm() {
		plugin.exit();
		click("confirm");
		assertEquals("exitResult[mubao exit game confirm, 103]", last("exitResult"));
		plugin.exit();
		click("cancel");
		assertEquals("exitResult[mubao exit game cancel, 104]", last("exitResult"));
		plugin.logout();
		click("confirm");
		assertEquals("logoutResult[mubao logout success, 1, 109]", last("logoutResult"));
		plugin.logout();
		click("cancel");
		// A cancelled logout still logs the success message, but with -10105 as its code; the
		// trailing 109 is the same as for a confirm.
		assertEquals("logoutResult[mubao logout success, -10105, 109]", last("logoutResult"));
	}

	@Test
	public void foreignExitOffersThreeOutcomes() {
		System.setProperty("is_foreign", "1");
		// Each row pairs the text to click with the message and code expected in the log line. The
		// rows run one after another on the same plug-in.
		String[][] outcomes = { { "exit pages, but cancel to exit", "mubao has exit pages, click don't exit, 104" },
				{ "exit pages, and exit", "mubao has exit pages, click exit, 103" }, { "no exit pages", "mubao no exit pages, 105" } };
		for (String[] outcome : outcomes) {
			plugin.exit();
			click(outcome[0]);
			assertEquals("exitResult[" + outcome[1] + "]", last("exitResult"));
		}
	}

	@Test
	public void foreignLogoutCanOpenTheLoginPageAgain() {
		System.setProperty("is_foreign", "1");
		click("success");
		plugin.logout();
		click("success, no open login");
		assertEquals("logoutResult[mubao logout success, 1, 109]", last("logoutResult"));
		plugin.logout();
		click("success, open login page");
		assertEquals("logoutResult[mubao logout success, 1, 110]", last("logoutResult"));
		// Choosing to open the login page must start the login screen for a result from the game
		// Activity.
		Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(PluginLoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void aListFromTheNextActivityGoesToItsWindow() {
		System.setProperty("is_foreign", "1");
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		// After setActivity, the list window must carry the new Activity's window token, not the
		// game's.
		plugin.setActivity(next);
		plugin.exit();
		View list = find("no exit pages").getRootView();
		assertSame(next.getWindow().getAttributes().token, ((WindowManager.LayoutParams) list.getLayoutParams()).token);
	}

	/**
	 * Sends one event, with equal down and event times and no meta state, straight to the view.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void floatWindowOffersLogoutAndBackPressTest() {
		plugin.openFloatWindow();
		View toolbar = ToolBar.getInstance().mImageLayout;
		assertTrue(toolbar.isShown());
		assertNotNull(com.mellerel.demo.platform.sdk.utils.OtherUtils.getDrawable(game, "toolbar"));
		assertEquals(null, find("logout"));
		// A down and an up at the same spot, with no move between them, must show the menu; before
		// this tap no logout item is found.
		touch(toolbar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(toolbar, MotionEvent.ACTION_UP, 10, 10);
		click("BackPress");
		Intent intent = shadowOf(game).getNextStartedActivity();
		PluginLoginActivity backPress = Robolectric.buildActivity(PluginLoginActivity.class, intent).setup().get();
		assertNotNull(find("TestBackPress"));
		// Any key, not only back, is expected to finish the back-press test screen.
		backPress.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(backPress.isFinishing());

		touch(toolbar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(toolbar, MotionEvent.ACTION_UP, 10, 10);
		click("logout");
		assertNotNull(find("Do you want to logout ?"));
		plugin.closeFloatWindow();
		assertFalse(toolbar.isShown());
	}

	@Test
	public void theFloatWindowMovesToTheNextActivity() {
		plugin.openFloatWindow();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		plugin.setActivity(next);
		plugin.openFloatWindow();
		// Opening again after the move must leave exactly one toolbar window, counted as
		// RelativeLayout roots, and that window must now belong to the new Activity.
		assertEquals(1, GameExample.windows().stream().filter(window -> window instanceof RelativeLayout).count());
		assertSame(next, ToolBar.getInstance().mImageLayout.getContext());
	}

	@Test
	public void draggingMovesTheFloatWindowAndDocksItLeft() {
		plugin.openFloatWindow();
		ToolBar bar = ToolBar.getInstance();
		touch(bar.mImageLayout, MotionEvent.ACTION_DOWN, 10, 10);
		touch(bar.mImageLayout, MotionEvent.ACTION_MOVE, 90, 150);
		// The window's position follows the finger's offset: 90 - 10 gives x 80, and 150 - 10
		// gives y 140.
		assertEquals(80, bar.mLayoutParams.x);
		assertEquals(140, bar.mLayoutParams.y);
		touch(bar.mImageLayout, MotionEvent.ACTION_UP, 90, 150);
		// On release x docks to 0, the left edge, while y keeps 140.
		assertEquals(0, bar.mLayoutParams.x);
		assertEquals(140, bar.mLayoutParams.y);
	}
}
