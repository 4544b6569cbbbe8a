/*
 * Throttles repeated clicks through one static timestamp shared by every caller. isFastDoubleClick
 * rejects a call that comes within the window of the last accepted one, which is 400 ms unless a
 * time is given. The check methods pass true to the callback when the call is accepted and false
 * when it is rejected.
 */
package com.dalvevio.library.util;

/**
 * DoubleClickCheck - 防止View快速重复点击的工具类.
 */
public class DoubleClickCheck {
	private static final long TIME = 400L;
	private static long lastClickTime = 0L;

	public static void check(Callback<Boolean> callback) {
		if (!isFastDoubleClick()) {
			if (callback != null)
				callback.call(!false);
		} else if (callback != null) {
			callback.call(false);
		}
	}

	public static void check(int time, Callback<Boolean> callback) {
		if (!isFastDoubleClick(time)) {
			if (callback != null)
				callback.call(!false);
		} else if (callback != null) {
			callback.call(false);
		}
	}

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(0L);
	}

	public static boolean isFastDoubleClick(long time) {
		// Zero selects the 400 ms default.
		long t = time == 0L ? 400L : time;
		long currentTime = System.currentTimeMillis();
		// A rejected call leaves lastClickTime unchanged, so the window counts from the last
		// accepted click. For example, after a click is accepted at 1000 ms, calls at 1300 and
		// 1399 are rejected and a call at 1400 is accepted.
		if (currentTime - lastClickTime < t) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	public interface Callback<T> {
		void call(T t);
	}
}
