/*
 * Helpers that turn display metrics and dimension resources into pixel sizes. The screen width and
 * height are cached in a static array that the width and height getters share.
 */
package com.dalvevio.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 描述：获取屏幕尺寸的工具类
 *
 */
public class ScreenUtil {

	public static int[] screenSize;

	private ScreenUtil() {

	}

	/**
	 * 获取屏幕的宽度和高度
	 *
	 * @param context 上下文
	 * @return 整型数组，数组长度只有两位，index 0 是屏幕的宽度，index 1 是屏幕的高度
	 */
	public static int[] getScreenSize(Context context) {
		// The cached size is reused only when the width exceeds 480 and the height exceeds 800;
		// otherwise it is read again on every call. Callers receive the cached array itself, so
		// changing it changes later results.
		if (screenSize == null || screenSize[0] <= 480 || screenSize[1] <= 800) {
			screenSize = new int[2];
			DisplayMetrics displayMetrics = new DisplayMetrics();
			Resources resources = context.getResources();
			displayMetrics = resources.getDisplayMetrics();
			screenSize[0] = displayMetrics.widthPixels;
			screenSize[1] = displayMetrics.heightPixels;
		}
		return screenSize;
	}

	/**
	 * 获取屏幕的宽度
	 *
	 * @param context 上下文
	 * @return 整型数，屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		return getScreenSize(context)[0];
	}

	/**
	 * 获取屏幕的高度
	 *
	 * @param context 上下文
	 * @return 整型数，屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		return getScreenSize(context)[1];
	}

	public static int getDimens(Context context,int dimensionResId){
		int dimensionPixelOffset = 0;
		try {
			dimensionPixelOffset = context.getApplicationContext().getResources().getDimensionPixelSize(dimensionResId);
		}catch (Resources.NotFoundException e){
			// unknown resource: fall back to 0
		}
		return dimensionPixelOffset;
	}

	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

}
