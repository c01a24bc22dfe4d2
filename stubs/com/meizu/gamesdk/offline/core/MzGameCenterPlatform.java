// Stand-in for the Meizu game SDK's platform (billing and sign-in, not rebuilt): keeps what init gets;
// no unconfirmed orders to report; singlePay answers unpaid unless a test has called setPaid(true).
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
	public static String appId;
	public static String appKey;
	public static Activity orderQueryActivity;
	private static boolean paid;

	public static void init(Context context, String appId, String appKey) {
		MzGameCenterPlatform.appId = appId;
		MzGameCenterPlatform.appKey = appKey;
	}

	public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
		orderQueryActivity = activity;
	}

	public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
		if (paid) {
			listener.onPayResult(0, payInfo, null);
		} else {
			listener.onPayResult(-1, null, "unpaid");
		}
	}

	public static void setPaid(boolean paid) {
		MzGameCenterPlatform.paid = paid;
	}
}
