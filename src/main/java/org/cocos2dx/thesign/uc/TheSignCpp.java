/*
 * Main Cocos2d-x activity of the game. It loads the native library when the class loads, and on
 * creation it records itself as a static instance, hands itself to NativeInterface, sets
 * TalkingDataGA flags, gives the UC SDK its activity and starts JPush. The lifecycle callbacks
 * forward start and stop to JPush, and resume and pause to TalkingDataGA. They also re-initialise
 * JPush on restart and shut the UC SDK down on destroy.
 */
package org.cocos2dx.thesign.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.uc.gamesdk.jni.UCGameSdk;

import com.obvadex.NativeInterface;
import com.obvadex.jpush.JpushSettings;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TheSignCpp extends Cocos2dxActivity
{
	public static TheSignCpp instance;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;//初始化实例
		NativeInterface.setActivity(this);

		//---------------当前游戏的platformID 1==ANDROID---------------
		TalkingDataGA.sPlatformType = 1;
		//gameAnalytics初始化，打印调试信息
		TalkingDataGA.DEBUG = true;
		
		//初始化UC游戏SDK
        UCGameSdk.setCurrentActivity(this);
        //极光推送初始化
        JpushInit();
	}
	/**
	 * JPush is initialised before the settings instance is created. GetInstance keeps the first
	 * instance, which holds only the application context.
	 */
	private void JpushInit(){
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this.getApplicationContext());
		// From here on the static JpushSettings setters take effect, and before this call they are
		// ignored.
		JpushSettings.GetInstance(this);
	}
	
	
  //加载游戏本地库
  static {
      System.loadLibrary("thesign");
  }
	@Override
	protected void onStart() {
        super.onStart();
        JPushInterface.activityStarted(TheSignCpp.this);//极光推送首页展现
    }
	
	@Override
	protected void onStop() {
		super.onStop();  
        JPushInterface.activityStopped(TheSignCpp.this);//极光推送首页展现
    }
	
  ///////守护游戏统计///////
  @Override
  protected void onResume() {
      super.onResume();
      Log.d("TalkingDataCocos2dx", "onResume");
      TalkingDataGA.onResume(this);  
  }
  
	@Override  
    protected void onRestart() {
		super.onRestart();
		//App返回首页展现
		JPushInterface.init(TheSignCpp.this.getApplicationContext());
    }
  
  /**
	 * 本方法用于重启当前activity
	 */
	public static void restartActivity(Activity act) {// 重启当前Activity
		// A null activity is a no-op, and otherwise a new instance of the same activity class is
		// launched by an explicit intent.
		if (act != null) {
			act.finish();// 注销当前activity
			Intent intent = new Intent();
			intent.setClass(act, act.getClass());
			act.startActivity(intent);// 加载新的activity
			act.finish();
		}
	}
  @Override
  protected void onDestroy() {  
	// UC SDK cleanup runs before the superclass tears the activity down.
	UCGameSdk.destroyFloatButton();
    UCGameSdk.exitSDK();
    super.onDestroy();  
  }  
  @Override
  protected void onPause() {
	  // Restores the static reference if it was cleared.
	  if (instance == null) {instance = this;}
      super.onPause();
      Log.d("TalkingDataCocos2dx", "onPause");
      TalkingDataGA.onPause(this);  
  }
  

}
