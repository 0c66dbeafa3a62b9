/*
 * Stand-in for the UC game platform's sign-in and payment SDK, which is not served by any
 * registry. Each call only logs what it got.
 */
package cn.uc.gamesdk.jni;

import android.app.Activity;
import android.util.Log;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";

	public static void setCurrentActivity(Activity activity) {
		Log.i(TAG, "setCurrentActivity " + activity);
	}

	public static void destroyFloatButton() {
		Log.i(TAG, "destroyFloatButton");
	}

	public static void exitSDK() {
		Log.i(TAG, "exitSDK");
	}
}
