// Stand-in for the org.mly pay SDK (billing, not rebuilt): init succeeds; the pay mode its back end hands out
// is 1 unless a test calls setExtraValue; startPay answers unpaid unless a test has called setPaid(true).
package org.mly;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.mly.callback.ISDKCallback;

public class SDK {
	private static Activity activity;
	private static int extraValue = 1;
	private static boolean paid;

	public static void setPayToastInfo(boolean show) {
	}

	public static void init(Activity activity, ISDKCallback callback) {
		SDK.activity = activity;
		callback.onSuccess(0, new HashMap());
	}

	public static int getExtraValue() {
		return extraValue;
	}

	/** @param type 6: the IMSI */
	public static String getDeviceInfo(int type) {
		if (type != 6) {
			return null;
		}
		return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	}

	public static void startPay(int payPoint, ISDKCallback callback) {
		if (paid) {
			callback.onSuccess(0, new HashMap());
		} else {
			callback.onFail(-1, 0, "unpaid");
		}
	}

	public static void setExtraValue(int extraValue) {
		SDK.extraValue = extraValue;
	}

	public static void setPaid(boolean paid) {
		SDK.paid = paid;
	}
}
