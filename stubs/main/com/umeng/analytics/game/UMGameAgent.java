// Stand-in for the Umeng game analytics SDK: it records each call it gets by printing it.
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
	public static void init(Context context) {
		record("init", context.getPackageName());
	}

	public static void onResume(Context context) {
		record("onResume", context.getPackageName());
	}

	public static void onPause(Context context) {
		record("onPause", context.getPackageName());
	}

	public static void startLevel(String level) {
		record("startLevel", level);
	}

	public static void failLevel(String level) {
		record("failLevel", level);
	}

	public static void finishLevel(String level) {
		record("finishLevel", level);
	}

	private static void record(String call, String argument) {
		System.out.println("UMGameAgent." + call + " " + argument);
	}
}
