/*
 * Static bridge between native game code and Android services. Native code passes a string key to
 * nativeInvoke or calls the other public methods directly, and each answer comes back as a string.
 * Every method reaches the system through the single activity stored by setActivity, so that call
 * must come first. Unknown keys and caught failures give an empty string.
 */
package com.obvadex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeInterface{
	/**
	 * Shared by all methods and null until setActivity runs; Vibrator, isConnected, getMACAddress
	 * and getPackageInfo then throw NullPointerException, while the methods that catch Exception
	 * log it and give an empty string or do nothing.
	 */
	private  static Cocos2dxActivity activity;
	/**
	 * Implemented in native code, so the native library must be loaded before this is called,
	 * otherwise the runtime throws UnsatisfiedLinkError.
	 */
	public static native String invokeNative(String str1,String str2);

	/**
	 * Dispatches on key; a null key throws because key.equals is called on it. For example,
	 * ("shake", "500") vibrates for 500 ms and returns "", and ("isConnected", anything) returns
	 * "1" or "0". A non-numeric func_param for shake throws NumberFormatException.
	 */
	public static String nativeInvoke(String key, String func_param){		
		if(key.equals("shake")){
			// 手机震动
			Log.d("c++ -> java", "shake phone");
			Vibrator(Integer.valueOf(func_param));
		}else if(key.equals("getMACAddress")){
			return getMACAddress();
		}else if(key.equals("isConnected")){
			return isConnected()?"1":"0";
		}
		
		return "";
	}
	
	public static void Vibrator(int millisecond){
		Vibrator vib = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(millisecond);
	}
	
	/**
	 * Reads a manifest meta-data value; when the application has no meta-data, ai.metaData is null
	 * and the exception is caught, so the result is "".
	 */
	private static String getMetaData(String key) {
		   try {
		        ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		        Object value = ai.metaData.get(key);
		        if (value != null) {
		            return value.toString();
		        }
		    } catch (Exception e) {
		    	Log.e("getMetaData failed", e.toString());
		    }
		    return "";
		   }

	public static void SendMail(String mail_address,String emailSubject,String alert_info,String mail_body){
		try{
			// The mailto URI with ACTION_SENDTO limits the choice to mail apps; alert_info becomes
			// the chooser's title.
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"+mail_address));
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			mailIntent.putExtra(Intent.EXTRA_TEXT, mail_body);
			activity.startActivity(Intent.createChooser(mailIntent, alert_info));
		}catch(Exception e)
        {
			Log.i("SendMail error",e.toString());
        }
	}
	static boolean isConnected(){
		ConnectivityManager cm =  (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False both when there is no active network and when it exists but is not connected.
		return  info != null && info.isConnected();
	}
	// 根据key返回系统信息, 详细系统信息参见 Build.XXX
	public static String getSystemInfo(String key){
		
		// Keys are compared as "constant".equals(key), so a null key passes every test until
		// key.equals("mac"), throws, and is caught here, giving "". The Build.SERIAL key returns
		// "" instead of a value.
		try{
			if("Build.DEVICE".equals(key))
				return Build.DEVICE;
			else if("Build.ID".equals(key))
				return Build.ID;
			else if("Build.DISPLAY".equals(key))
				return Build.DISPLAY;
			else if("Build.PRODUCT".equals(key))
				return Build.PRODUCT;
			else if("Build.BOARD".equals(key))
				return Build.BOARD;
			else if("Build.BRAND".equals(key))
				return Build.BRAND;
			else if("Build.MODEL".equals(key))
				return Build.MODEL;
			else if("Build.VERSION.SDK".equals(key))
				return Build.VERSION.SDK;
			else if("Build.VERSION.RELEASE".equals(key))
				return Build.VERSION.RELEASE;
			else if("Build.BOOTLOADER".equals(key))
				return Build.BOOTLOADER;
			else if("Build.CPU_ABI".equals(key))
				return Build.CPU_ABI;
			else if("Build.CPU_ABI2".equals(key))
				return Build.CPU_ABI2;
			else if("Build.SERIAL".equals(key))
				return "";
			else if("Build.FINGERPRINT".equals(key))
				return Build.FINGERPRINT;
			else if("Build.HARDWARE".equals(key))
				return Build.HARDWARE;
			else if("Build.TAGS".equals(key))
				return Build.TAGS;
			else if("Build.TYPE".equals(key))
				return Build.TYPE;
			else if(key.equals("mac")){
				return getMACAddress();
			}
			else{
				Log.w("unsupported key:", key);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	// 根据key返回packageinfo信息
	public static String getPackageInfo(String key){
		// Only NameNotFoundException is caught, so a null activity still throws; keys other than
		// the two below return "".
		try {
			if("versionName".equals(key)){
				return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			}
			else if("versionCode".equals(key)){
				return String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	public static void OpenBrowser(String url){
		try{
			// Any URI string is accepted; if no app can handle it, the exception is logged and
			// nothing opens.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			activity.startActivity(viewIntent); 
		}catch(Exception e)
        {
			Log.i("OpenBrowser error",e.toString());
        }
	}
	
	public static String getMACAddress(){
		WifiManager wifiMan = (WifiManager) activity.getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf.getMacAddress();
	}
	
	public static void setActivity(Cocos2dxActivity act){
		activity = act;
	}
}
