package org.cocos2dx.thesign.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
