package com.mellerel.bcore.platform.internal;

import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.youzu.android.framework.JsonUtils;
import com.youzu.android.framework.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK core's platform server calls (sign-in check and order service): a plain
 * local replacement that answers at once.
 */
public class PlatformHttp
{
	private static final AtomicInteger orderCount = new AtomicInteger();

	public static String generateToken(String loginParam)
	{
		return Base64.getEncoder().encodeToString(loginParam.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A token made from a login param with a user name signs in: its data, less the password,
	 * becomes the game data's login data.
	 */
	public static void loginVerify(String uid, String token, IVerifyCallback callback)
	{
		JSONObject loginData;
		try
		{
			loginData = JsonUtils.parseObject(new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8));
		}
		catch (RuntimeException e)
		{
			loginData = new JSONObject();
		}
		if (loginData.getString("username") == null || loginData.getString("username").isEmpty())
		{
			callback.onFinish(-10302, "login verify failed: token has no user name");
			return;
		}
		loginData.remove("password");
		String loginText = loginData.toJSONString();
		PlatformData.getInstance().getGameData().setData("loginData", loginText);
		callback.onFinish(1, loginText);
	}

	public static void getOrderId(float amount, String gameId, String opId, String zoneId, int count, String deviceId, String productId, String productName, String roleId, String timestamp, String mProductId, IOrderCallback callback)
	{
		if (!(amount > 0))
		{
			callback.onFinish(-10304, "order refused: amount " + amount, null);
			return;
		}
		String orderId = gameId + "_" + zoneId + "_" + roleId + "_" + timestamp + "_" + orderCount.incrementAndGet();
		callback.onFinish(1, "order success", orderId);
	}
}
