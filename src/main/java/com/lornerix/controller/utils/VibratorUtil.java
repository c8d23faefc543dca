/*
 * Vibrates the device through the system Vibrator service in three ways: gated by the stored
 * vibration switch, gated in addition by a status of 2, or by a pattern with no gate at all.
 */
package com.lornerix.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

/**
 * 控制手机震动的工具类
 * 
 * 调用 VibratorUtil.Vibrate(this, 500);即可
 * 
 */
public class VibratorUtil {
	private static final String TAG = "VibratorUtil";
	/**
	 * 震动milliseconds 毫秒
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		if (activity!=null && SpUtils.getSwitch(activity.getApplicationContext())){
			Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(milliseconds);
		}
	}

	/**
	 * 震动milliseconds 毫秒
	 * status:启动震动开关
	 */
	public static void Vibrate(Activity activity, long milliseconds, int status) {
		// This log comes before the check, so every call is logged even when it does not vibrate.
		Log.i(TAG,"--------status--------:"+status);
		if (activity!=null && status == 2 && SpUtils.getSwitch(activity.getApplicationContext())){
			Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(milliseconds);
		}
	}

	/**
	 * 震动指定状态
	 * 比如：new long[]{100,10,100,1000},-1
	 * 止 开 止 开
	 * 0ms 100 10 100 1000 循环开始位置(-1不重复，非-1为从pattern的指定下标开始重复)
	 */
	public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// True repeats from index 1, skipping the initial delay at index 0, until the vibration is
		// cancelled.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

}
