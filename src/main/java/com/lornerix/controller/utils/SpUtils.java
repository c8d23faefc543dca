/*
 * Stores three settings in SharedPreferences, each in its own private file named like its key: a
 * launcher flag, the vibration switch and an app id. The setters write with commit, which blocks
 * until the value is on disk. When nothing is stored, the getters return 0, false and 0, so
 * vibration stays off until setSwitch(true).
 */
package com.lornerix.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("all")
public class SpUtils {
	/*
	 * 保存开机检测标识
	 */
	public static void saveLauncherFlag(Context context ,int flag){
		SharedPreferences sp = context.getSharedPreferences("launcher_flag",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("launcher_flag",flag);
		ed.commit();
	}
	/*
	 * 获取开机检测标识
	 */
	public static int getLauncherFlag(Context context){
		SharedPreferences sp = context.getSharedPreferences("launcher_flag",Context.MODE_PRIVATE);
		return sp.getInt("launcher_flag",0);
		
	}
	/*
	 * 保存震动开关
	 */
	public static void setSwitch(Context context ,boolean vibrate){
		SharedPreferences sp = context.getSharedPreferences("vibrate_switch",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// The stored value is true when vibration is enabled, since VibratorUtil vibrates only
		// when it reads true.
		ed.putBoolean("vibrate_switch",vibrate);
		ed.commit();
	}
	/*
	 * 获取震动开关
	 */
	public static boolean getSwitch(Context context){
		SharedPreferences sp = context.getSharedPreferences("vibrate_switch",Context.MODE_PRIVATE);
		return sp.getBoolean("vibrate_switch",false);
	}

	/*
	 * 保存AppId
	 */
	public static void setAppId(Context context ,short appId){
		SharedPreferences sp = context.getSharedPreferences("appid",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// A short always fits exactly in a float, so -5 is stored as -5.0f; getAppid returns that
		// float, and callers must cast it back to short.
		ed.putFloat("appid",appId);
		ed.commit();
	}
	/*
	 * 获取AppId
	 */
	public static float getAppid(Context context){
		SharedPreferences sp = context.getSharedPreferences("appid",Context.MODE_PRIVATE);
		return sp.getFloat("appid",0);
	}
}
