/*
 * Stand-in for the JPush push service's client, which is not served by any registry.
 * Each call logs what it got; setAliasAndTags answers as the service does once it has stored them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context);
	}

	public static void activityStarted(Context context) {
		Log.i(TAG, "activityStarted " + context);
	}

	public static void activityStopped(Context context) {
		Log.i(TAG, "activityStopped " + context);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		Log.i(TAG, "setAliasAndTags " + alias + " " + tags);
		callback.gotResult(0, alias, tags);
	}
}
