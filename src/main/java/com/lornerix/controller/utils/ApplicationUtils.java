package com.lornerix.controller.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.lornerix.controller.activitys.AMActivity;
import com.lornerix.controller.activitys.HeatActivity;
import com.lornerix.controller.activitys.LamplightActivity;
import com.lornerix.controller.activitys.MusicActivity;

/**
 * The four open methods differ only in the target activity and pass the same two extras under the
 * same keys.
 */
@SuppressLint("ServiceCast")
public class ApplicationUtils {
	//启动音乐界面
	public static void openMusic(Context context, boolean status, int online_status){
		try {
			Intent at = new Intent(context, MusicActivity.class);
			// status is put as a boolean extra, so the receiving screen must read it with
			// getBooleanExtra, not getIntExtra.
			at.putExtra("status", status);
			at.putExtra("online_status",online_status);
			// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
			// throws AndroidRuntimeException, which this catch does not cover.
			context.startActivity(at);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	//启动灯光界面
	public static void openLamplight(Context context, boolean status, int online_status){
		try {
			Intent at = new Intent(context, LamplightActivity.class);
			at.putExtra("status", status);
			at.putExtra("online_status",online_status);
			context.startActivity(at);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	//启动空调界面
	public static void openAm(Context context, boolean status, int online_status){
		try {
			Intent at = new Intent(context, AMActivity.class);
			at.putExtra("status", status);
			at.putExtra("online_status",online_status);
			context.startActivity(at);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	//启动HeatActivity界面
	public static void openHeat(Context context, boolean status, int online_status){
		try {
			Intent at = new Intent(context, HeatActivity.class);
			at.putExtra("status", status);
			at.putExtra("online_status",online_status);
			context.startActivity(at);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

}
