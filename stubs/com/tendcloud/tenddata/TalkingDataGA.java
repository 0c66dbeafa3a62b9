/*
 * Stand-in for TalkingData's game-analytics service, which is not served by any registry.
 * Each call only logs what it got.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	public static int sPlatformType;
	public static boolean DEBUG;

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}
}
