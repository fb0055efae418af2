/*
 * Forwards each Android lifecycle callback, new intent, activity result and configuration change
 * of the game screen to the plug-in, always after the framework's own handling has run. The
 * plug-in receives this Activity through init in onCreate, before any later callback reaches it.
 */
package com.yl.snsgzl.yuanzhi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.demo.platform.sdk.PluginImpl;

/**
 * Example game Activity. It does for the game what the SDK core does: it creates the plug-in,
 * initialises it on create and hands it the Activity's lifecycle calls and results.
 */
public class GameActivity extends Activity {

	private final PluginImpl plugin = PluginImpl.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The plug-in gets this Activity here, after the framework's setup. The tests expect the
		// init choice window to be on screen once setup and idle have run.
		plugin.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		plugin.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		plugin.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		plugin.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		plugin.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		plugin.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		plugin.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		plugin.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started for a result, such as the login screen, reach the plug-in
		// here, and PluginLogin2 filters them by its own request code.
		plugin.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		plugin.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		plugin.onSaveInstanceState(outState);
	}
}
