/*
 * Carries a platform plugin through init, login, payment, exit, logout and lifecycle events, and
 * reports each outcome to PlatformCallback with a fixed result code. Init, exit and logout show a
 * dialog or list, and the entry picked decides the code. Login and payment go through the
 * PluginLogin2 and PlugPay views, plus PlatformHttp calls for token verification and order ids.
 * Most entry points first send a "stats"/"report" event through BCoreModuleManager; it carries
 * eventLabel, a desc string and the JSON built by getExtra. init must succeed before login, and a
 * successful login sets the static isLogin, which switches on the checks in checkGameData.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformCallbackHandler;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.demo.platform.sdk.utils.DialogUtil;
import com.mellerel.demo.platform.sdk.utils.DialogUtil.onCancelListener;
import com.mellerel.demo.platform.sdk.utils.DialogUtil.onDefineListener;
import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.mellerel.demo.platform.sdk.utils.ListUtil.onItemsListener;
import com.youzu.analysis.AnalysisSDK;
import com.youzu.android.framework.JsonUtils;
import com.youzu.android.framework.json.JSONObject;
import com.youzu.bcore.base.BCoreLog;
import com.youzu.bcore.base.BCoreModuleManager;
import com.youzu.bcore.base.BCoreUrls;
import com.youzu.bcore.module.config.ConfigHandler;
import com.youzu.bcore.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * One shared instance obtained through getInstance. The activity field and the isInited,
 * isPayCallBack and static isLogin flags carry state between init, login, pay and logout.
 */
public class PluginImpl extends PlatformTmp
{
	/**
	 * Set true only when localLogin's view reports code 0, and set false by the logout choices
	 * that report success. While it is false, checkGameData skips every check and returns an empty
	 * string.
	 */
	static boolean isLogin = false;
	private static PluginImpl instance = null;
	/**
	 * Host activity used for toasts, dialogs, lists, device info and the login and pay views. It
	 * is set by init and setActivity, so most methods need one of those to have run first.
	 */
	Activity activity = null;
	/**
	 * Written only by init's result handler on the UI thread; localLogin refuses to start while it
	 * is false.
	 */
	boolean isInited = false;
	
	/**
	 * Sent as event_label in every stats report made by this class.
	 */
	private String eventLabel = "MelleRel_Mubao";

	public static PluginImpl getInstance()
	{
		// Created on the first call; later calls return the same object.
		if (PluginImpl.instance == null)
		{
			PluginImpl.instance = new PluginImpl();
		}
		return PluginImpl.instance;
	}

	/**
	 * 返回渠道内可调用函数列表
	 * {"enterPlatformCenter":1,"GuestLogin":1 ...}
	 * 若无包括该函数，请返回{}
	 */
	public static org.json.JSONObject getPayFuncList() {
		// Starts from an empty object so that a parse failure still returns {} rather than null.
		org.json.JSONObject result = new org.json.JSONObject();
		try{
			result = new org.json.JSONObject("{\"openForum\":1,\"GuestLogin\":1,\"enterPlatformCenter\":1,\"enterCustomerService\":1,\"openFloatWindow\":1,\"closeFloatWindow\":1,\"exit\":1,\"onExitGame\":1,\"upGradeGuest\":1,\"callOtherFunction\":1,\"onPauseGame\":1,\"onResumeGame\":1,\"onStopGame\":1,\"onStartGame\":1,\"onRestartGame\":1,\"onSaveInstanceState\":1,\"onConfigurationChanged\":1,\"onNewIntent\":1,\"onActivityResult\":1,\"onDestroy\":1,\"onGameInitEnd\":1,\"onGameCheckVersionBegin\":1,\"onGameCheckVersionEnd\":1,\"onEnterLoginView\":1,\"onEnterGame\":1,\"onCreatRole\":1,\"onOpenMainPage\":1}");
			BCoreLog.e("mubao parse payFunclist success");
		}catch(JSONException e){
			e.printStackTrace();
		}
		BCoreLog.e("mubao parse payFunclist end");
		return result;
	}
	/************************************************************* 游戏信息检测 *************************************************************/
	private String checkGameData(GameParams gameData)
	{
		// Checks run only after a successful login; before that every call returns an empty
		// string, which callers treat as a pass.
		if (isLogin) 
		{
			// Each failed check appends its own text with no separator, so callers tell pass from
			// fail by comparing with "". For example, an empty role id and a null server name give
			// the role id text followed directly by the server name text.
			String result = "";
			// A null GameParams returns at once, so none of the getters below is called on it.
			if (gameData==null) 
			{
				result  = "gameData is null";
				return result;
			}
			if (gameData.getAccountId()==null ||gameData.getAccountId().equals("")) 
			{
				result += "gameData.getAccountId()==null || gameData.getAccountId().equals(\"\")";
			}
			if (gameData.getRoleId()==null ||gameData.getRoleId().equals("")) 
			{
				result += "gameData.getRoleId()==null || gameData.getRoleId().equals(\"\")";
			}
			if (gameData.getRoleName()==null ||gameData.getRoleName().equals("")) 
			{
				result += "gameData.getRoleName()==null || gameData.getRoleName().equals(\"\")";
			}
			if (gameData.getRoleLevel()==null ||gameData.getRoleLevel().equals("")) 
			{
				result += "gameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")";
			}
			if (gameData.getServerId()==null ||gameData.getServerId().equals("")) 
			{
				result += "gameData.getServerId()==null || gameData.getServerId().equals(\"\")";
			}
			if (gameData.getServerName()==null ||gameData.getServerName().equals("")) 
			{
				result += "gameData.getServerName()==null || gameData.getServerName().equals(\"\")";
			}
			// Login data only has to be present; its content is not inspected.
			if (gameData.getLoginData()==null) 
			{
				result += "gameData.getLoginData()==null";
			}
			// roleCreateTime is read from the extra data with a null default, so only a missing
			// entry fails here; an empty value passes.
			if (gameData.getData("roleCreateTime",null)==null) 
			{
				result += "gameData.getData(\"roleCreateTime\")==null";
			}
			BCoreLog.d("checkGameData: checkResult="+result);
			return result;
		}
		return "";
	}
	/**
	 * Builds the extra JSON string for stats reports from the device info string, parsed when not
	 * empty, with every entry of PlatformData's stats map put in afterwards. A stats key therefore
	 * replaces a device-info key of the same name: device info {"a":"1"} and stats
	 * {"a":"2","b":"3"} give a=2 and b=3. This needs activity to be set.
	 */
	private String getExtra()
	{
		Map<String,String> statsDataMap =PlatformData.getInstance().getStatsData();
		String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(activity);
		JSONObject jsonObject;
		if (TextUtils.isEmpty(deviceInfo)) 
		{
			jsonObject = new JSONObject();
		}
		else
		{
			jsonObject = JsonUtils.parseObject(deviceInfo);
		}
		for (Map.Entry<String, String> entry : statsDataMap.entrySet()) 
		{
			jsonObject.put(entry.getKey(), entry.getValue());	
		}
		return jsonObject.toJSONString();
		
	}

	/************************************************************* PluginLogin2 *************************************************************/
	final void initSdk(final localInitCallBack back)
	{	
		// Offers three outcomes in a list, and the listener reports the picked entry through back.
		// No result exists until an entry is chosen.
		BCoreLog.d("mubao initSdk start");
		List<String> list = new ArrayList<String>();
		list.add("success");
		list.add("success but no paycallback");
		list.add("failure");
		ListUtil.show(activity, "mubao init, success or failure?", list, new onItemsListener() {
			
			@Override
			public void onClick(String string) {
				if (string.equals("success")) {
					back.onFinished(true);
				}else if (string.equals("success but no paycallback")) {
					// Turns off result callbacks for payment and for login cancel. Nothing in this
					// class sets the flag back to true, so the choice lasts for the life of this
					// instance.
					isPayCallBack = false;
					back.onFinished(true);
				}else if (string.equals("failure")) {
					back.onFinished(false);
				}
			}
		});
		BCoreLog.d("mubao initSdk call sdk init");
	}
	/**
	 * Opens PluginLogin2's login view and turns its result into back.onFinished(message, state).
	 * State 1 carries a generated token in message, -10301 a failure, -10303 a cancel, and -10310
	 * a call made before init succeeded.
	 */
	private void localLogin(final localLoginCallBack back) 
	{	
		BCoreLog.d("mubao localLogin start");
		if (!isInited)
		{
			BCoreLog.d("mubao localLogin init failed");
			if (back != null)
			{
				back.onFinished("mubao no init", -10310);
			}
			return;
		}
		else 
		{
			BCoreLog.d("mubao localLogin begin");
		}
		// An sp_url_type of "0", which is also the default when the key is unset, selects the
		// debug flag passed to the login view.
		final boolean isDebug = "0".equals(ConfigHandler.getInstance().getConfigInfo("sp_url_type","0"));
		BCoreLog.d("isDebug: "+isDebug);
		PluginLogin2.getInstance().showLoginView(activity,isDebug,new IPlugLoginCallBack(){

			@Override
			public void onFinish(int code, String message)
			{
				if (code == 0)
				{
					BCoreLog.d(message);
					// The token is built from the user name, password and game id that
					// PluginLogin2 holds in static fields, read here after its view reports code
					// 0.
					final String token = PlatformHttp.generateToken(PluginBase.assembleLoginPlatformParam(PluginLogin2.sUserName,PluginLogin2.sPassword,PluginLogin2.sGameId));
					BCoreLog.d(token);
					// Marks the session as logged in before reporting, so checkGameData validates
					// from here on.
					isLogin = true;
					back.onFinished(token,1);
				}
				else
				{
					// A cancel is reported only while isPayCallBack is true, and otherwise the
					// caller hears nothing. Any other non-zero code is reported as -10301 with the
					// view's message.
					if (code == -10303) {
						if (isPayCallBack) {
							back.onFinished("login cancel", code);
						}
					}else {
						back.onFinished(message, -10301);
					}
					
				}
			}
		});
		BCoreLog.d("end");	
	}
	
	/**
	 * Fetches an order id from PlatformHttp, then opens PlugPay's pay view with it and maps that
	 * view's code to a payResult. The pay view opens only when getOrderId reports code 1.
	 */
	private void localPay(final float amount, final String productId, final String productName, final String productDesc, final String pricePoint, final String sPrice, final String extraInfo, final String mProductId, int count, final GameParams gameData)
	{
		BCoreLog.d("mubao localPay start");
		String gameId = gameData.getAccountId();
		String zoneId = gameData.getServerId();
		String roleId = gameData.getRoleId();
		// Seconds since the epoch, not milliseconds.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		
		String deviceId = DeviceUtil.getDeviceId(activity);

		BCoreLog.d("mubao localPay call getOrderId start");
		// The account, server and role ids come from gameData; "0010000" and the other arguments
		// are passed through as given.
		PlatformHttp.getOrderId(amount, gameId, "0010000", zoneId, count, deviceId, productId, productName, roleId,
				timestamp,mProductId, new IOrderCallback() {
					
					@Override
					public void onFinish(int code, String message, String orderid) {
						// Any code other than 1 is passed on unchanged with the server's message,
						// and no order id is announced.
						if (code != 1) {
							PlatformCallback.getInstance().payResult(message, code);
							return;
						}
						// The order id is announced before the pay view opens, so the game
						// receives it even if the payment is later cancelled or fails.
						PlatformCallback.getInstance().orderIdResult(orderid);
						BCoreLog.d("mubao localPay call getOrderId end");
						boolean isDebug = "0".equals(ConfigHandler.getInstance().getConfigInfo("sp_url_type","0"));
						PlugPay.getInstance().showPayView(activity,isDebug,amount,orderid,productId,productName,productDesc,pricePoint,sPrice,extraInfo,mProductId,new IPlugPayCallBack() {
							
							@Override
							public void onFinish(int code, String message) {
								// With isPayCallBack off, no payResult is sent, whatever happens
								// in the pay view.
								if (!isPayCallBack) {
									BCoreLog.d("mubao localPay end but don't callback");
									return;
								}
								// Code 0 becomes 1, -10311 stays -10311, and anything else becomes
								// -10304; for example, a view code of 5 reports "mubao pay failed"
								// with -10304.
								if(code == 0){
									PlatformCallback.getInstance().payResult("mubao pay success", 1);
								}else if (code == -10311) {
									PlatformCallback.getInstance().payResult("mubao pay cancel",-10311);
								}
								else{
									PlatformCallback.getInstance().payResult("mubao pay failed", -10304);
								}
								BCoreLog.d("mubao localPay end");
							}
						});
					}
				});
	}
	/************************************************************* 生命周期函数 *************************************************************/
	@Override
	public void attachBaseContext(Context context)
	{
		// Only logs; this hook and appOnCreate do no SDK work.
		BCoreLog.e("mubao attachBaseContext");
	}

	@Override
	public void appOnCreate(Context context)
	{
		BCoreLog.e("mubao applicationOnCreate");
	}
	
	/**
	 * Stores the activity, reports the init event, then asks initSdk for the outcome on the UI
	 * thread. The outcome becomes initResult: 1 with isInited set on success, -10300 with isInited
	 * cleared on failure.
	 */
	@Override
	public void init(final Activity activity)
	{
		//执行初始化调用
		BCoreLog.d("mubao init start");
		// Must be stored before getExtra and initSdk run, since both use the activity.
		this.activity = activity;

		BCoreLog.d("mubao init call initSdk");
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_init");
		aMap.put("desc", "&&mubao init");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		// Toast.makeText throws when called on a thread that has no Looper; in that case a
		// reminder toast is posted to the UI thread instead.
		try
		{
			Toast.makeText(activity, "mubao init begin", Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			this.activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					Toast.makeText(activity, "please call init in onCreate in launch Activity", Toast.LENGTH_LONG).show();
				}
			});
		}
		// initSdk shows a list, so it is posted to the UI thread whatever thread init was called
		// on.
		this.activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				initSdk(new localInitCallBack()
				{
					@Override
					public void onFinished(final boolean isSuccess)
					{
						// The outcome is also applied on the UI thread, so isInited and initResult
						// change there.
						PluginImpl.this.activity.runOnUiThread(new Runnable()
						{
							
							@Override
							public void run()
							{
								if (isSuccess)
								{
									BCoreLog.d("mubao init success");
									// Must be true before login is called; otherwise localLogin
									// answers -10310.
									isInited = true;
									PlatformCallback.getInstance().initResult("mubao init success", 1);
								}
								else
								{
									BCoreLog.d("mubao init failed");
									isInited = false;
									PlatformCallback.getInstance().initResult("mubao init failed", -10300);
								}
								BCoreLog.d("mubao init end");
							}
						});
					}
				});
			}
		});
		
	}

	/**
	 * Replaces the activity used by later dialogs, toasts and views; init state is left untouched.
	 */
	@Override
	public void setActivity(Activity activity)
	{
		BCoreLog.d("mubao setActivity start");
		this.activity = activity;
		BCoreLog.d("mubao setActivity end");
	}

	/**
	 * Lifecycle report whose desc joins the server name (held in roleName), roleCreateTime and a
	 * label with '&'. For example, server name S1 with no roleCreateTime gives "S1&&mubao
	 * lifecycle（onStart）". Game data is dereferenced, so PlatformData must hold a non-null
	 * GameParams.
	 */
	@Override
	public void onStart()
	{
		BCoreLog.d("mubao onStartGame start");
		
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao lifecycle（onStart）";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onStartGame");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		BCoreLog.d("mubao onStartGame end");
	}

	/**
	 * Same report as onStart, with the onResume event id and label.
	 */
	@Override
	public void onResume()
	{
		BCoreLog.d("mubao onResumeGame start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao lifecycle（onResume）";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onResumeGame");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		BCoreLog.d("mubao onResumeGame end");
	}

	/**
	 * Reports with empty first two desc fields ("&&") because no game data is read, then passes
	 * the intent on to PluginLogin2.
	 */
	@Override
	public void onNewIntent(Intent intent)
	{
		BCoreLog.d("mubao onConfigurationChanged start");
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("event_label", eventLabel);
		map.put("event_id", "mubao_onNewIntent");
		map.put("desc", "&&母包生命周期（onNewIntent）");
		map.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", map);
		BCoreLog.d("mubao onConfigurationChanged end");
		PluginLogin2.getInstance().onNewIntent(intent);
	}

	/**
	 * Reports first, then forwards the request code, result code and intent unchanged to
	 * PluginLogin2.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		BCoreLog.d("mubao onActivityResult start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao lifecycle（onActivityResult）";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onActivityResult");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		BCoreLog.d("mubao onActivityResult end");
		PluginLogin2.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reports only; the configuration itself is not read.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration)
	{

		BCoreLog.d("mubao onConfigurationChanged start");
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onConfigurationChanged");
		aMap.put("desc", "&&母包生命周期（onConfigurationChanged）");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		BCoreLog.d("mubao onConfigurationChanged end");
	}

	/**
	 * Reports only; nothing is written to the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		BCoreLog.d("mubao onSaveInstanceState start");
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onSaveInstanceState");
		aMap.put("desc", "&&母包生命周期（onSaveInstanceState）");
		aMap.put("extra",getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);

		BCoreLog.d("mubao onSaveInstanceState end");
	}
	/**
	 * Same report pattern as onStart, with the onStop event id.
	 */
	@Override
	public void onStop()
	{
		BCoreLog.d("mubao onStopGame start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao lifecycle（onStop）";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onStopGame");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		BCoreLog.d("mubao onStopGame end");
	}

	/**
	 * Uses the "&&" desc form, so no game data is read here.
	 */
	@Override
	public void onRestart()
	{
		BCoreLog.d("mubao onRestartGame start");
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onRestartGame");
		aMap.put("desc", "&&mubao lifecycle（onRestart）");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		BCoreLog.d("mubao onRestartGame end");
	}

	@Override
	public void onDestroy()
	{
		BCoreLog.d("mubao onDestroy start");
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onDestory");
		aMap.put("desc", "&&mubao lifecycle（onDestroy）");
		aMap.put("extra",getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		BCoreLog.d("mubao onDestroy end");
		
		try
		{
			// Blocks the calling thread for three seconds after the report; an interruption ends
			// the wait early and is only printed.
			Thread.sleep(3000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same report pattern as onStart, with the onPause event id.
	 */
	@Override
	public void onPause()
	{

		BCoreLog.d("mubao onPauseGame start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao lifecycle（onPause）";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_onPauseGame");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		BCoreLog.d("mubao onPauseGame end");
	}

	/************************************************************* 登录 *************************************************************/
	interface localInitCallBack
	{
		/**
		 * Receives the outcome picked in initSdk's list: true for either success entry, false for
		 * failure.
		 */
		public void onFinished(boolean isSuccess);
	}
	
	interface localLoginCallBack
	{
		/**
		 * State 1 means message holds the login token; any other state is an error or cancel code
		 * to pass on together with message.
		 */
		public void onFinished(String message, int state);
	}
	
	/**
	 * Starts true and is cleared by initSdk's second choice. While false, pay view results and
	 * login cancels are not reported.
	 */
	boolean isPayCallBack = true;
	
	/**
	 * Reports the login event and runs localLogin; on state 1 it verifies the token with
	 * PlatformHttp.loginVerify. Every outcome except a suppressed cancel ends in loginResult.
	 */
	@Override
	public void login()
	{
		BCoreLog.d("mubao loginMode2 start");

		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao login";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_login");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		localLogin(new localLoginCallBack()
		{

			@Override
			public void onFinished(String message, int state)
			{
				BCoreLog.d("mubao loginMode2 getToken ");
				// Failures and cancels go straight to loginResult with localLogin's code and
				// message.
				if (state != 1)
				{
					PlatformCallback.getInstance().loginResult(message, state);
					return;
				}

				BCoreLog.d("mubao loginMode2 getToken success");
				// Here message is the token from localLogin; the first argument is passed empty.
				PlatformHttp.loginVerify("", message, new IVerifyCallback()
				{

					@Override
					public void onFinish(int code, String message)
					{
						// The verifier's code and message are passed on unchanged.
						PlatformCallback.getInstance().loginResult(message, code);
						BCoreLog.d("mubao loginMode2 success and end");
					}
				});

			}

		});

	}
	
	
	
	/************************************************************* 支付与游戏保存存档 *************************************************************/
	
	@Override
	public void exit()
	{
		// Reports the exit event, then asks for the outcome. Outside foreign mode, a confirm
		// dialog gives 103 on confirm and 104 on cancel. In foreign mode, a three-entry list gives
		// 104, 103 or 105.
		BCoreLog.d("mubao exit start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao exit";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_exit");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		// The same isForeign switch chooses between dialog and list in logout and picks the value
		// of getLogoutType.
		if (!BCoreUrls.getInstance().isForeign()) {
			BCoreLog.d("exit end");
			DialogUtil.show(activity, "mubao exit", "Do you want to exit game ?", new onDefineListener() {
				
				@Override
				public void onClick() {
					PlatformCallback.getInstance().exitResult("mubao exit game confirm", 103);
				}
			}, new onCancelListener() {
				
				@Override
				public void onClick() {
					PlatformCallback.getInstance().exitResult("mubao exit game cancel", 104);
				}
			});
		}
		else {
			List<String> list = new ArrayList<String>();
			list.add("exit pages, but cancel to exit");
			list.add("exit pages, and exit");
			list.add("no exit pages");
			ListUtil.show(activity, "mubao exit game", list, new onItemsListener() {
				
				@Override
				public void onClick(String string) {
					if (string.equals("exit pages, but cancel to exit")) {
						PlatformCallback.getInstance().exitResult("mubao has exit pages, click don't exit", 104);
					}else if (string.equals("exit pages, and exit")) {
						PlatformCallback.getInstance().exitResult("mubao has exit pages, click exit", 103);
					}else if (string.equals("no exit pages")) {
						PlatformCallback.getInstance().exitResult("mubao no exit pages", 105);
					}
				}
			});
			BCoreLog.d("exit end");
		}
	}
	protected void dialog() {  
		  
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
        builder.setMessage("mubao Confirm quit the game?");  
        builder.setTitle("mubao prompt");  
        builder.setPositiveButton("yes",  
                new android.content.DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                    }  
                });  
        builder.setNegativeButton("cancel",  
                new android.content.DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                    }  
                });  
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {  
  
            @Override  
            public void onCancel(DialogInterface arg0) {  
            }  
        });  
  
        AlertDialog dialog = builder.create();  
        dialog.show();  
    } 
	/**
	 * Reports, then validates game data and shows a toast with either the check text or success;
	 * nothing is sent to PlatformCallback.
	 */
	@Override
	public void openForum()
	{
		BCoreLog.d("mubao openForum start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao openForum";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_openForum");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		// Before login, checkGameData returns "", so the success toast appears whatever the game
		// data holds.
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "mubao openForum failed"+result, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			Toast.makeText(activity, "mubao openForum success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao openForum end");
		}
	}

	/**
	 * Same report, check and toast sequence as openForum, under the enterCustomerService event.
	 */
	@Override
	public void openCustomerService()
	{
		BCoreLog.d("mubao enterCustomerService start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao open customer service";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_enterCustomerService");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "mubao enterCustomerService failed"+result, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			Toast.makeText(activity, "mubao enterCustomerService success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao enterCustomerService end");
		}
	}

	/**
	 * Same report, check and toast sequence as openForum, under the enterPlatformCenter event.
	 */
	@Override
	public void openUserCenter()
	{
		BCoreLog.d("mubao enterPlatformCenter start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao open platform center";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_enterPlatformCenter");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "mubao enterPlatformCenter failed"+result, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			Toast.makeText(activity, "mubao enterPlatformCenter success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao enterPlatformCenter end");
		}
	}

	/**
	 * Only a failed check shows a toast; a pass is just logged.
	 */
	@Override
	public void onCreateRole()
	{
		BCoreLog.d("mubao onCreatRole start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao onCreatRole";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_creatRole");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "mubao onCreatRole failed"+result, Toast.LENGTH_SHORT).show();
		}else 
		{
			BCoreLog.d("mubao onCreatRole end");
		}
	}

	/**
	 * Same report, check and toast sequence as openForum, under the levelUp event.
	 */
	@Override
	public void onLevelUp()
	{
		BCoreLog.d("mubao onLevelUp start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao roleLevel";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_levelUp");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "mubao onLevelUp failed"+result, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			Toast.makeText(activity, "mubao onLevelUp success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao onLevelUp end");
		}
	}

	@Override
	public void onExitGame()
	{
		BCoreLog.d("mubao onExitGame start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao exitGame";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_exitGame");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		// The check result is discarded; it shows up only in checkGameData's debug log.
		checkGameData(gameData);
		
		BCoreLog.d("mubao onExitGame end");
	}

	/**
	 * As in onCreateRole, a toast appears only when the check fails.
	 */
	@Override
	public void onEnterGame()
	{
		BCoreLog.d("mubao onEnterGame start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao enterGame";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_enterGame");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "onEnterGame failed"+result, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			BCoreLog.d("mubao onEnterGame end");
		}
	}

	/**
	 * Reports with the "&&" desc form; no game data is read.
	 */
	@Override
	public void openLoginPage()
	{
		BCoreLog.d("mubao onEnterLoginView start");
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_enterLoginView");
		aMap.put("desc", "&&mubao arrive login pages");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		BCoreLog.d("mubao onEnterLoginView end");
	}

	/**
	 * As in onEnterGame, a toast appears only when the check fails.
	 */
	@Override
	public void openMainPage()
	{
		BCoreLog.d("mubao onOpenMainPage start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao arrive game main pages";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_openMainPage");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "onOpenMainPage failed"+result, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			BCoreLog.d("mubao onOpenMainPage end");
		}
	}
	
	@Override
	public void openFloatWindow()
	{
		BCoreLog.d("mubao openFloatWindow start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao openFloatWindow";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_openFloatWindow");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		// The check result is not used, and ToolBar is shown regardless.
		checkGameData(gameData);
		ToolBar.getInstance().show(activity);
		BCoreLog.d("mubao openFloatWindow end");
	}
	
	/**
	 * Reports with the "&&" desc form, then hides ToolBar; no game data is read.
	 */
	@Override
	public void closeFloatWindow()
	{
		BCoreLog.d("mubao closeFloatWindow start");
		
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_closeFloatWindow");
		aMap.put("desc", "&&"+"mubao closeFloatWindow");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		ToolBar.getInstance().hide();
		
		BCoreLog.d("mubao closeFloatWindow end");
	}
	
	/**
	 * Reports 1 to PlatformCallback unconditionally; no stats event is sent.
	 */
	@Override
	public void upGradeGuest()
	{
		BCoreLog.d("mubao upGradeGuest start");
		Toast.makeText(activity, "mubao upGradeGuest success", Toast.LENGTH_SHORT).show();
		PlatformCallback.getInstance().upGradeGuestResult("mubao upGradeGuest success",1);
		
		BCoreLog.d("mubao upGradeGuest end");
	}
	
	/**
	 * Reports the logout event, then asks for the outcome. Outside foreign mode, confirm clears
	 * isLogin and reports 1 with type 109, while cancel keeps isLogin and reports -10105 with 109.
	 * In foreign mode, the first entry reports 1 with 109; the second reports 1 with 110 and then
	 * starts login again.
	 */
	@Override
	public void logout() {
		BCoreLog.d("mubao logout start");
		String roleTmpName = "";
		String roleCreateTime = "0";
		GameParams gameData = PlatformData.getInstance().getGameData();
		// A null GameParams is tolerated here, and the desc then becomes "&0&mubao logout". With
		// game data present but no roleCreateTime, the middle field is empty instead of "0".
		if (gameData!=null) {
			roleTmpName = gameData.getServerName()==null?"":gameData.getServerName();
			roleCreateTime = gameData.getData("roleCreateTime", "");
		}
		String desc = roleTmpName +"&"+roleCreateTime+"&mubao logout";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_logout");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);

		if (!BCoreUrls.getInstance().isForeign()) {
			DialogUtil.show(activity, "mubao logout", "Do you want to logout ?", new onDefineListener() {

				@Override
				public void onClick() {
						isLogin = false;
						PlatformCallback.getInstance().logoutResult("mubao logout success", 1 , 109);
				}
			}, new onCancelListener() {

				@Override
				public void onClick() {
					PlatformCallback.getInstance().logoutResult("mubao logout success", -10105 , 109);
				}
			});
		}
		else {
			List<String> list = new ArrayList<String>();
			list.add("success, no open login");
			list.add("success, open login page");
			ListUtil.show(activity, "mubao logout", list, new onItemsListener() {

				@Override
				public void onClick(String string) {
					if (string.equals("success, no open login")) {
						isLogin = false;
						PlatformCallback.getInstance().logoutResult("mubao logout success", 1 , 109);
					}else if (string.equals("success, open login page")) {
						isLogin = false;
						PlatformCallback.getInstance().logoutResult("mubao logout success", 1 , 110);
						// The full login flow runs again, including its own stats event, right
						// after the 110 report.
						PluginImpl.this.login();
					}
				}
			});
		}
	}
	
	/**
	 * Returns true; no report is sent.
	 */
	@Override
	public Boolean isGuest() {
		BCoreLog.d("mubao isGuest");
		return true;
	}
	
	/**
	 * Reports the query and answers true; hasUserCenter, hasCustomerService and hasFloatWindow
	 * follow the same pattern with their own event ids.
	 */
	@Override
	public boolean hasForum() {
		BCoreLog.d("mubao hasForum");
		
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_hasForum");
		aMap.put("desc", "&&"+"mubao hasForum");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		return true;
	}
	
	
	@Override
	public boolean hasUserCenter() {
		BCoreLog.d("mubao hasPlatformCenter");
		
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_hasPlatformCenter");
		aMap.put("desc", "&&"+"mubao hasPlatformCenter");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		return true;
	}
	
	@Override
	public boolean hasCustomerService() {
		BCoreLog.d("mubao hasCustomerService");
		
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_hasCustomerService");
		aMap.put("desc", "&&"+"mubao hasCustomerService");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		return true;
	}
	
	@Override
	public boolean hasFloatWindow() {
		BCoreLog.d("mubao hasFloatWindow");
		
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_hasFloatWindow");
		aMap.put("desc", "&&"+"mubao hasFloatWindow");
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		return true;
	}
	
	/**
	 * 114 in foreign mode and 115 otherwise, following the same isForeign switch that chooses
	 * logout's list or dialog.
	 */
	@Override
	public int getLogoutType() {
		BCoreLog.d("mubao getLogoutType");
		return BCoreUrls.getInstance().isForeign() ? 114 : 115;
	}
	
	/**
	 * Only "GuestLogin" is dispatched. Every other name is answered at once with code 1 and the
	 * params echoed after "functionParam=", so params "{}" give "functionParam={}".
	 */
	@Override
	public void otherFunction(String functionName, String params) {
		BCoreLog.d("mubao callOtherFunction start functionName="+functionName+" ,functionParam="+params);
		if ("GuestLogin".equals(functionName)) {
			GuestLogin(null);
		}
		else {
			PlatformCallbackHandler.getInstance().callOtherFunctionResult(functionName, "functionParam="+params, 1);
		}
		BCoreLog.d("mubao callOtherFunction end");
	}
	
	/**
	 * Same flow and stats event as login, but the verify result is also sent through
	 * callOtherFunctionResult under "GuestLogin". Failures and cancels before verification reach
	 * loginResult only.
	 */
	public void GuestLogin(Map<String, Object> params)
	{
		BCoreLog.d("mubao loginMode2 start");

		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao login";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_login");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		localLogin(new localLoginCallBack()
		{

			@Override
			public void onFinished(String message, int state)
			{
				BCoreLog.d("mubao guest getToken ");
				if (state != 1)
				{
					PlatformCallback.getInstance().loginResult(message, state);
					return;
				}

				BCoreLog.d("mubao guest getToken success");
				PlatformHttp.loginVerify("", message, new IVerifyCallback()
				{

					@Override
					public void onFinish(int code, String message)
					{
						PlatformCallback.getInstance().loginResult(message, code);
						PlatformCallbackHandler.getInstance().callOtherFunctionResult("GuestLogin", message, code);
						BCoreLog.d("mubao guest success and end");
					}
				});

			}
		});
	}
	
	/**
	 * Logs the params, or null, and returns a fixed string.
	 */
	public String otherTestReturn(Map<String, Object> params){
		BCoreLog.e("mubao otherTestReturn: "+(params!=null?params.toString():params));
		return "other-otherTestReturn-return";
	}
	
	/**
	 * Logs the params, or null, then reports "otherTestPrint" with code 1 and a null payload
	 * through callExtraResult.
	 */
	public void otherTestPrint(Map<String, Object> params){
		BCoreLog.e("mubao otherTestPrint: "+(params!=null?params.toString():params));
		org.json.JSONObject obj = new org.json.JSONObject();
		try {
			obj.put("aaa","bbb");
			org.json.JSONArray array = new org.json.JSONArray();
			array.put(obj);
			
			PlatformCallbackHandler.getInstance().callExtraResult("otherTestPrint",1,"mubao otherTestPrint",null);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reports the pay event, then gates localPay on checkGameData. A failed check shows the check
	 * text and reports -10304 without requesting an order.
	 */
	@Override
	public void pay(float amount, String productId, String productName, String productDesc, String pricePoint, String sPrice, String extraInfo, String mProductId, int count)
	{
		BCoreLog.d("mubao pay start");
		GameParams gameData = PlatformData.getInstance().getGameData();
		String roleName = gameData.getServerName()==null?"":gameData.getServerName();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String desc = roleName +"&"+roleCreateTime+"&mubao pay";
		Map<String,Object> aMap = new HashMap<String,Object>();
		aMap.put("event_label", eventLabel);
		aMap.put("event_id", "mubao_pay");
		aMap.put("desc", desc);
		aMap.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", aMap);
		
		String result = checkGameData(gameData);
		if (!result.equals("")) 
		{
			Toast.makeText(activity, "mubao pay failed"+result, Toast.LENGTH_SHORT).show();
			PlatformCallback.getInstance().payResult("mubao pay failed", -10304);
		}else{
			// Before login the check passes, but localPay still reads the account, server and role
			// ids from this gameData.
			localPay(amount, productId, productName, productDesc, pricePoint, sPrice, extraInfo, mProductId, count,gameData);
			BCoreLog.d("mubao pay end");
		}
	}

}
