/*
 * Stand-in for the JPush push service's client callback, which is not served by any registry.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int errorCode, String alias, Set<String> tags);
}
