/*
 * Shows a three-item choice list for a payment and turns the tester's pick into a pay callback:
 * "success" gives 0, "cancel" gives -10311, and any other item gives -10304. getInstance creates
 * the one shared instance lazily, and that instance keeps no state of its own.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;

import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.mellerel.demo.platform.sdk.utils.ListUtil.onItemsListener;
import com.youzu.bcore.base.BCoreLog;

import java.util.Arrays;

/**
 * The test channel's pay view: the tester chooses the outcome of the payment.
 */
public class PlugPay
{
	private static PlugPay instance = null;

	public static PlugPay getInstance()
	{
		if (instance == null)
		{
			instance = new PlugPay();
		}
		return instance;
	}

	public void showPayView(Activity activity, boolean isDebug, float amount, String orderId, String productId, String productName, String productDesc, String pricePoint, String sPrice, String extraInfo, String mProductId, final IPlugPayCallBack callBack)
	{
		BCoreLog.d("mubao showPayView isDebug=" + isDebug + " orderId=" + orderId + " productId=" + productId);
		// The title joins the product name with the float amount, so 6f shows as "6.0". PayTest
		// finds the window by that text.
		ListUtil.show(activity, "mubao pay " + productName + " " + amount, Arrays.asList("success", "cancel", "failure"), new onItemsListener() {

			@Override
			public void onClick(String string) {
				if (string.equals("success")) {
					callBack.onFinish(0, "pay success");
				}else if (string.equals("cancel")) {
					callBack.onFinish(-10311, "pay cancel");
				}else {
					callBack.onFinish(-10304, "pay failure");
				}
			}
		});
	}
}
