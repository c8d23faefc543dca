/*
 * Wraps android.util.Log with a default tag or a caller-given tag, and can append timestamped
 * lines to a file in the public Downloads folder. Every method runs only while the constant
 * isDebug is true.
 */
package com.lornerix.controller.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class L {
	private static final boolean isDebug = true; // 是否打印日志
	private static final String tag = "SmartHotel-tag"; // 默认的tag

	// 单参数的函数使用默认tag
	public static void i(String text) {
		if (isDebug)
			Log.i(tag, text);
	}

	/**
	 * With a caller tag the message gets a "---->" prefix; the one-argument forms log the text
	 * unchanged under the default tag.
	 */
	public static void i(String at, String text) {
		if (isDebug)
			Log.i(at, "---->" + text);
	}


	public static void d(String text) {
		if (isDebug)
			Log.d(tag, text);
	}

	public static void d(String at, String text) {
		if (isDebug)
			Log.d(at, "---->" + text);
	}

	public static void e(String text) {
		if (isDebug)
			Log.e(tag, text);
	}

	public static void e(String at, String text) {
		if (isDebug)
			Log.e(at,"---->" +  text);
	}

	@SuppressLint("SimpleDateFormat")
	public static  void saveLog2File(String logInfo) {
		// One stamped line a call, appended to Download/com.lornerix.controller/log.txt.
		if (isDebug) {
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.lornerix.controller");
			dir.mkdirs();
			// Passing true opens the file for appending, so earlier lines are kept; an IOException
			// is swallowed, which drops that line silently.
			try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
				writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + logInfo + "\n");
			} catch (IOException e) {
			}
		}
	}
}
