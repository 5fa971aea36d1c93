/*
 * Startup and shutdown hooks for the app's modules: initAll only turns on CLog logging, and
 * stopAll does nothing.
 */
package cn.selmemex.onlineexamstu.utils;

import android.app.Activity;

import cn.selmemex.onlineexamstu.utils.log.CLog;

/**
 * 该模块用于APP 内部各子模块实例管理
 */
public class InstanceManager {
	private static final String TAG = "IntanceManager";

	static public void initAll(Activity aActivity) {
		// 打开日志
		CLog.open();
	}

	static public void stopAll() {

	}
}
