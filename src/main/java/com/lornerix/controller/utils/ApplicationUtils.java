/*
 * Starts MusicActivity, LamplightActivity, AMActivity or HeatActivity, with the same two extras
 * for each: a boolean status and an int online_status. The four methods differ only in the target
 * class. If the activity cannot be found, the exception is caught and its stack trace printed, so
 * the caller stays on its current screen.
 */
package com.lornerix.controller.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.lornerix.controller.activitys.AMActivity;
import com.lornerix.controller.activitys.HeatActivity;
import com.lornerix.controller.activitys.LamplightActivity;
import com.lornerix.controller.activitys.MusicActivity;

@SuppressLint("ServiceCast")
public class ApplicationUtils {
	//启动音乐界面
	public static void openMusic(Context context, boolean status, int online_status){
		try {
			Intent intent = new Intent(context, MusicActivity.class);
			// The receiving activity must read this extra with getBooleanExtra; reading it as an
			// int returns the default value instead.
			intent.putExtra("status", status);
			intent.putExtra("online_status",online_status);
			// No FLAG_ACTIVITY_NEW_TASK is set, so an Activity context is expected; from other
			// contexts Android throws an exception that the catch below does not handle.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	//启动灯光界面
	public static void openLamplight(Context context, boolean status, int online_status){
		try {
			Intent intent = new Intent(context, LamplightActivity.class);
			intent.putExtra("status", status);
			intent.putExtra("online_status",online_status);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	//启动空调界面
	public static void openAm(Context context, boolean status, int online_status){
		try {
			Intent intent = new Intent(context, AMActivity.class);
			intent.putExtra("status", status);
			intent.putExtra("online_status",online_status);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	//启动HeatActivity界面
	public static void openHeat(Context context, boolean status, int online_status){
		try {
			Intent intent = new Intent(context, HeatActivity.class);
			intent.putExtra("status", status);
			intent.putExtra("online_status",online_status);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

}
