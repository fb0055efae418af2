/*
 * Every method is abstract, so a channel subclass must implement each lifecycle hook, sign-in,
 * payment, panel, role event and capability query before it can be instantiated.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the SDK core's channel base: the functions that the core calls on a channel
 * plug-in.
 */
public abstract class PlatformTmp
{
	public abstract void attachBaseContext(Context context);

	public abstract void appOnCreate(Context context);

	public abstract void init(Activity activity);

	public abstract void setActivity(Activity activity);

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract void onDestroy();

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onConfigurationChanged(Configuration configuration);

	public abstract void onSaveInstanceState(Bundle bundle);

	public abstract void login();

	public abstract void logout();

	public abstract void exit();

	public abstract void pay(float amount, String productId, String productName, String productDesc, String pricePoint, String sPrice, String extraInfo, String mProductId, int count);

	public abstract void openForum();

	public abstract void openCustomerService();

	public abstract void openUserCenter();

	public abstract void openLoginPage();

	public abstract void openMainPage();

	public abstract void openFloatWindow();

	public abstract void closeFloatWindow();

	public abstract void onCreateRole();

	public abstract void onLevelUp();

	public abstract void onEnterGame();

	public abstract void onExitGame();

	public abstract void upGradeGuest();

	public abstract Boolean isGuest();

	public abstract boolean hasForum();

	public abstract boolean hasUserCenter();

	public abstract boolean hasCustomerService();

	public abstract boolean hasFloatWindow();

	public abstract int getLogoutType();

	public abstract void otherFunction(String functionName, String params);
}
