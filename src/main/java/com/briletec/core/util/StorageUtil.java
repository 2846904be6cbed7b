/*
 * Gives the external storage root directory as a plain path string.
 */
package com.briletec.core.util;

import android.os.Environment;

public final class StorageUtil {
	/**
	 * 外部存储的根目录，不带结尾的 "/"
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
