/*
 * Reads and changes screen properties of the S5dActivity window: pixel width and height from the
 * default display's metrics, the requested orientation, the fullscreen flags and the status bar
 * height. statusBarHeight returns 0 if any step of its lookup throws.
 */
package com.briletec.core.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.briletec.core.android.S5dActivity;

import java.lang.reflect.Field;

public final class ScreenUtil {
	public static int screenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		S5dActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int screenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		S5dActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static void setOrientation(int orientation) {
		S5dActivity.getInstance().setRequestedOrientation(orientation);
	}

	public static void setFullscreen() {
		// The force-not-fullscreen flag is cleared first, so it cannot override FLAG_FULLSCREEN.
		S5dActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		S5dActivity.getInstance().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static int statusBarHeight() {
		int result = 0;
		try {
			// 通过反射读取系统内部的状态栏高度资源 id
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a resource id, which getDimensionPixelSize turns into pixels for
			// this device.
			int x = Integer.parseInt(field.get(o).toString());
			result = S5dActivity.getInstance().getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
