/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package org.cocos2dx.thesign.uc;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "org.cocos2dx.thesign.uc.permission.JPUSH_MESSAGE";
	}
}
