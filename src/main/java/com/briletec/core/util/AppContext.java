/*
 * Holds one process-wide Context in a static field, assigned through setContext.
 */
package com.briletec.core.util;

import android.content.Context;

/**
 * 保存全局的 {@link Context} 对象
 * 
 */
public final class AppContext {
	private static Context context;
	
	public static void setContext(Context context) {
		AppContext.context = context;
	}
}
