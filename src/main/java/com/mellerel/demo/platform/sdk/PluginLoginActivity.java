/*
 * Shows a login form built entirely in code and returns the outcome to the starting activity
 * through setResult. onCreate reads intent extras and builds either the form or, when a
 * "TestBackPress" extra is present, a single label whose only job is to close on any key. Every
 * size is mLayoutWidth scaled from a 600-unit design. The login button sends the two fields and a
 * QA flag by POST through BCoreHttp and parses the JSON reply. A reply with status 0 finishes with
 * the account details, any other reply shows a toast, and the back key returns the cancel code
 * -10303.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.LoadingUtil;
import com.mellerel.demo.platform.sdk.utils.OtherUtils;
import com.mellerel.demo.platform.sdk.utils.ToastUtils;
import com.youzu.bcore.base.BCoreHttp;
import com.youzu.bcore.base.BCoreLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PluginLoginActivity extends Activity {
	/**
	 * Written by createUI and read by the login callback and the back-key handler, so those paths
	 * need the form UI, not the TestBackPress label.
	 */
	EditText mAccountView, mPasswordView;
	private Button mLoginView;
	private int mLayoutWidth;
	/**
	 * Set once in onCreate from the presence of the "TestBackPress" extra; onKeyDown uses it to
	 * choose between closing at once and reporting a cancel.
	 */
	private boolean testBackPress = false;

	/**
	 * Builds a one-line text field limited to 20 characters and prefilled with name unless it is
	 * null or empty. With mLayoutWidth 900 the field is 690 px wide, with 15 px margins, 37 px
	 * padding and 48 px text.
	 */
	private EditText getEditText(Context context, String name, String hint) {
		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(mLayoutWidth * 460 / 600,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = mLayoutWidth * 10 / 600;
		layoutParams.setMargins(margin, margin, margin, margin);
		EditText text = new EditText(context);
		text.setBackgroundDrawable(OtherUtils.getDrawable(context,
				0xffffffff));
		text.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] inputfilters = new InputFilter[1];
		inputfilters[0] = new InputFilter.LengthFilter(20);
		text.setFilters(inputfilters);
		int padding = mLayoutWidth * 25 / 600;
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setPadding(padding, padding, 0, padding);
		text.setSingleLine();
		text.setTextColor(0xff1b1b1b);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 32 / 600);
		text.setLayoutParams(layoutParams);
		text.setHint(hint);
		if (name != null && !name.equals(""))
			text.setText(name);
		return text;
	}

	/**
	 * Same 460/600 width as the text fields, so the button lines up with them; for mLayoutWidth
	 * 900 it has 30 px vertical padding and 30 px top margin.
	 */
	private Button getLoginView(Context context) {
		Button btn1 = new Button(context);
		btn1.setTextColor(Color.BLACK);
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		btn1.setBackgroundDrawable(OtherUtils.getSelector(context,
				0));
		btn1.setGravity(Gravity.CENTER);
		btn1.setText("Login");
		int m = mLayoutWidth * 20 / 600;
		btn1.setPadding(0, m, 0, m);
		LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
				mLayoutWidth * 460 / 600, LinearLayout.LayoutParams.WRAP_CONTENT);
		int btnMargin = mLayoutWidth * 20 / 600;
		childLayoutParams.setMargins(0, btnMargin, 0, 0);
		btn1.setLayoutParams(childLayoutParams);
		return btn1;
	}

	private TextView getTitleView(Context context) {
		int titleWidth = mLayoutWidth * 500 / 600;
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				titleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		title.setLayoutParams(titleParams);
		title.setTextColor(Color.BLACK);
		title.setText("Account Login");
		return title;
	}

	
	/**
	 * Validates the fields, then posts username, password and is_qa ("1" or "0") and handles the
	 * JSON reply asynchronously in the listener.
	 */
	final void loginClick(View v, final boolean isqa) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("username", mAccountView.getText().toString());
		param.put("password", mPasswordView.getText().toString());
		param.put("is_qa", isqa?"1":"0");
		// Only the username and QA flag are written to the log.
		BCoreLog.d("loginParam={username=" + param.get("username") + ", is_qa=" + param.get("is_qa") + "}");
		// An empty field only shows a toast; no loading dialog opens and no request is sent.
		if (mAccountView.getText().toString() == null
				|| mPasswordView.getText().toString() == null
				|| mAccountView.getText().toString().equals("")
				|| mPasswordView.getText().toString().equals("")) {
			ToastUtils.show(PluginLoginActivity.this, "name or password is empty");
		}else {
			// name password is not empty
			LoadingUtil.show(PluginLoginActivity.this, "Logging...");
			BCoreHttp.BCoreHttpListener listener = new BCoreHttp.BCoreHttpListener() {
				@Override
				public void onResult(String result) {
					int errCode;
					String desc = "";
					String game_id = "";
					// Any missing key or malformed reply falls to the catch, which forces errCode
					// to -123. A desc that was read before the failure is kept: for
					// {"status":0,"desc":"ok"} with no "data" object the toast shows "ok" and the
					// form stays open.
					try {
						JSONObject jsonObject = new JSONObject(result);
						errCode = jsonObject.getInt("status");
						desc = jsonObject.getString("desc");
						JSONObject json1 = jsonObject.getJSONObject("data");
						game_id = json1.getString("game_id");
					} catch (Exception e) {
						e.printStackTrace();
						errCode = -123;
						if (desc.equals("")) {
							desc = "login failed: " + result;
						}
					}
					Intent intent = new Intent();
					// Success is status 0 with a data.game_id present; the returned intent carries
					// the current field text, the game id and the raw reply.
					if (errCode == 0) {
						String name = mAccountView.getText().toString();
						String passwd = mPasswordView.getText().toString();
						intent.putExtra("username", name);
						intent.putExtra("password", passwd);
						intent.putExtra("gameId", game_id);
						intent.putExtra("msg", result);
						setResult(errCode, intent);
						LoadingUtil.dismiss();
						// finish goes through runOnUiThread so it runs on the UI thread whichever
						// thread delivers the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						});
					}else {
						// On failure the activity stays open so the user can edit the fields and
						// press Login again.
						LoadingUtil.dismiss();
						ToastUtils.show(PluginLoginActivity.this, desc);
					}
				}
			};

			new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST,
					"https://sandbox.example/sdk/api/login", param, listener);
		}
	}

	/**
	 * Shows only a white title reading "TestBackPress"; mAccountView and mPasswordView stay unset
	 * on this path.
	 */
	public LinearLayout createTestBackPressUi(){
		mLayoutWidth = OtherUtils.getLayoutWidth(this);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setGravity(Gravity.CENTER);
		TextView testTv = getTitleView(this);
		testTv.setText("TestBackPress");
		testTv.setBackgroundColor(0xffffffff);
		mainLayout.addView(testTv);

		return mainLayout;
	}

	/**
	 * Adds the title, account field, password field and button in that order to a padded vertical
	 * panel, which sits centered inside a full-size outer layout.
	 */
	public LinearLayout createUI(String account, String password, final boolean isqa) {
		mLayoutWidth = OtherUtils.getLayoutWidth(this);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setGravity(Gravity.CENTER);
		LinearLayout mainVerticalLayout = new LinearLayout(this);
		mainVerticalLayout.setOrientation(LinearLayout.VERTICAL);
		mainVerticalLayout.setBackgroundDrawable(OtherUtils.getDrawable(
				this, 0xf2eeeeee));
		mainVerticalLayout.setGravity(Gravity.CENTER);
		int padding = mLayoutWidth * 30 / 600;
		mainVerticalLayout.setPadding(padding, padding, padding, padding);
		TextView testTv = getTitleView(this);
		mAccountView = getEditText(this,
				account, "user name");
		mPasswordView = getEditText(this,
				password, "password");
		// Replaces the plain text input type set by getEditText so the password is masked.
		mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mLoginView = getLoginView(this);
		mLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginClick(v,isqa);				
			}
		});
		mainVerticalLayout.addView(testTv);
		mainVerticalLayout.addView(mAccountView);
		mainVerticalLayout.addView(mPasswordView);
		mainVerticalLayout.addView(mLoginView);
		mainLayout.addView(mainVerticalLayout);
		return mainLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent fullscreen theme is set before super.onCreate so it applies to the
		// window being created.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes before
		// either UI is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Touches that no child view handles are consumed here.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Only the presence of the extra matters, not its value.
		testBackPress = getIntent().hasExtra("TestBackPress");
		if(testBackPress)
		{
			setContentView(createTestBackPressUi());
		}else {
			boolean isqa = getIntent().getBooleanExtra("is_qa", false);
			String account = getIntent().getStringExtra("username");
			String password = getIntent().getStringExtra("password");
			// A missing username also clears the password, so a password is never prefilled
			// without its account.
			if (account == null) {
				account = "";
				password = "";
			}
			if (password == null) {
				password = "";
			}
			setContentView(createUI(account, password, isqa));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BCoreLog.d("TEST:keyCode:"+keyCode+",event:"+event.getAction());
		if(testBackPress){
			finish();
			return false;
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			String name = mAccountView.getText().toString();
			String passwd = mPasswordView.getText().toString();
			intent.putExtra("username", name);
			intent.putExtra("password", passwd);
			intent.putExtra("gameId", "");
			intent.putExtra("msg", "login cancel");
			setResult(-10303, intent);
			ToastUtils.show(PluginLoginActivity.this, "login cancel");		
		}
		return super.onKeyDown(keyCode, event);
	}
}
