/*
 * Wraps JPush alias and tag registration behind one shared instance. GetInstance must run first,
 * because it stores the application context in a static field, and the static setters do nothing
 * while no instance exists. Every setter funnels into _setAliasAndTags, which trims and validates
 * its input, drops what fails the pattern and sends the rest to JPush with this object as
 * callback. gotResult logs the outcome and resends on error 6002, counting in a static counter
 * that each new request resets.
 */
package com.obvadex.jpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JpushSettings implements TagAliasCallback {
	private static JpushSettings s_instance;
	private static Context m_context;
	private final String TAG = "JpushSettings";
	private static int retry_counter = 0;
	public JpushSettings(final Activity act){
		m_context = act.getApplicationContext();
	}
	public static JpushSettings GetInstance(final Activity act){
		if(s_instance == null)
			s_instance = new JpushSettings(act);
		return s_instance;
	}
	public static boolean isValidTagAndAlias(String s) {
		// The pattern allows letters, digits, underscore, hyphen and the listed range, and {0,}
		// means an empty string also matches.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

    private void _setTag(String tag) {
		_setAliasAndTags(null, tag);
    }

    private void _setAlias(String alias) {
		_setAliasAndTags(alias, null);
    }
	
	private void _setAliasAndTags(String alias, String tags){
        // Check whether alias and tags are valid
        // 极光推送别名和标签的命名有规范，只能是数字,英文字母和中文,如果格式不对,直接设置会失败
        if (alias != null) {
            alias = alias.trim();
            if (!isValidTagAndAlias(alias)) {
                alias = null;
            }
        }

        Set<String> tagSet = null;
        if (tags != null) {
            tags = tags.trim();
            // Only the whole string is trimmed, so 'a, b' yields 'a' and ' b', and the space makes
            // ' b' fail, which discards the whole set rather than just that item.
            String[] sArray = tags.split(",");
            tagSet = new LinkedHashSet<String>();
            for (String sTagItem : sArray) {
                if (!isValidTagAndAlias(sTagItem)) {
                    tagSet = null;
                    break;
                }
                tagSet.add(sTagItem);
            }
        }

        // Nothing is sent when both end up null, while an invalid alias with valid tags is sent as
        // a null alias.
        if (alias != null || tagSet != null) {
			retry_counter = 0;
            String logs = "setAliasAndTags: alias = " + alias + "; tags = " + tags;
        	Log.i(TAG, logs);
			JPushInterface.setAliasAndTags(m_context, alias, tagSet, this);
        }
	}
	@SuppressWarnings("deprecation")
	public void gotResult(final int errorCode, final String alias, final Set<String> tags) {
		switch (errorCode){
			case 0:{
				String logs = "Set tag and alias success, alias = " + alias + "; tags = " + tags;
				Log.i(TAG, logs);
			}break;
			case 6002:{
				String logs = "Failed with errorCode = " + errorCode + " alias = " + alias + "; tags = " + tags;
				Log.e(TAG, logs);
				// The counter starts at 0 for each request, so one request gets at most 99
				// resends, each with the alias and tags JPush passed back.
				if(retry_counter < 99){
					retry_counter++;
					Log.i(TAG, "retry set " + retry_counter);
					JPushInterface.setAliasAndTags(m_context, alias, tags, this);
				}
			}break;
			default:{
				String logs = "Failed with errorCode = " + errorCode + " alias = " + alias + "; tags = " + tags;
				Log.e(TAG, logs);
			}break;
		}
	}

    /**
     * This and the other static entry points are ignored until GetInstance has created the
     * instance.
     */
    public static void SetTags(String tag) {
    	if(s_instance != null)
        	s_instance._setTag(tag);
    }

    public static void SetAlias(String alias) {
    	if(s_instance != null)
        	s_instance._setAlias(alias);
    }

    public static void SetAliasAndTags(String alias, String tags) {
    	if(s_instance != null)
        	s_instance._setAliasAndTags(alias, tags);
    }
    
	public static void SetUserAliasAndTags(String alias, String tags) {	
		if(s_instance != null){
			String lang = null;
		    // A device tag and a language tag are appended: tags 'vip' under a 'zh' default locale
		    // become 'vip,device_android,lang_cn', and null or empty tags give only the two added
		    // ones.
		    if(Locale.getDefault().getLanguage().equals("zh"))
		        lang = "lang_cn";
		    else
		        lang = "lang_en";
		        
		    String t_tags = "device_android," + lang;
		    String s = null;
		    if(tags == null || tags.isEmpty())
		        s = t_tags;
		    else
		        s = tags + "," + t_tags;
		        
		    s_instance._setAliasAndTags(alias, s);
		}
	}
}
