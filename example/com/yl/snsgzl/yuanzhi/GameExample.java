package com.yl.snsgzl.yuanzhi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.PluginImpl;
import com.mellerel.demo.platform.sdk.PluginLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import sandbox.SandboxServer;

/**
 * Starts the example game under Robolectric, the Android host here, as a player would: the init
 * window, the choice given by -Dchoice, then a login with -Duser and -Dpassword against the
 * sandbox account server, started on loopback. The steps are public for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	private static SandboxServer sandbox;
	private static String sandboxPort;

	/** Starts the sandbox account server once and points the plug-in's HTTPS at it. */
	public static void useSandbox() throws Exception {
		if (sandbox == null) {
			sandbox = new SandboxServer("1001");
			sandboxPort = String.valueOf(sandbox.start());
		}
		System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("https.proxyPort", sandboxPort);
		HttpsURLConnection.setDefaultSSLSocketFactory(sandbox.trustedSocketFactory());
	}

	public static GameActivity startGame() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		return game;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until done holds, five seconds at most. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		return done.getAsBoolean();
	}

	/** Every window on the screen, the newest first: activities and the plug-in's own. */
	public static List<View> windows() {
		WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews());
		Collections.reverse(views);
		return views;
	}

	/** The texts of the shown views of a window, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** The shown view with this text or hint in the newest window that has one, or null. */
	public static TextView find(String text) {
		for (View window : windows()) {
			TextView found = find(window, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString()) || text.equals(String.valueOf(((TextView) view).getHint())))) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void click(String text) {
		find(text).performClick();
		idle();
	}

	/** The login screen that the game was asked to start for a result. */
	public static PluginLoginActivity loginScreen(GameActivity game) {
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PluginLoginActivity.class, intent).setup().get();
	}

	/** Fills in the login screen and taps Login; the screen's result goes back to the game. */
	public static void login(GameActivity game, String user, String password) throws InterruptedException {
		final PluginLoginActivity screen = loginScreen(game);
		find("user name").setText(user);
		find("password").setText(password);
		click("Login");
		if (await(screen::isFinishing)) {
			giveResult(game, screen);
		}
	}

	/** What the host does when the login screen closes: its result goes to the game Activity. */
	public static void giveResult(GameActivity game, PluginLoginActivity screen) {
		shadowOf(game).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		useSandbox();
		GameActivity game = startGame();
		String choice = System.getProperty("choice", "success");
		System.out.println("window: " + texts(find(choice).getRootView()));
		click(choice);
		PluginImpl.getInstance().login();
		if (shadowOf(game).peekNextStartedActivityForResult() != null) {
			login(game, System.getProperty("user", "player"), System.getProperty("password", "secret"));
		}
	}
}
