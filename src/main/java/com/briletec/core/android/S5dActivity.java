/*
 * Keeps a static link to the activity most recently created or resumed, which widgets and dialogs
 * use as their Context, and hands the application context to AppContext.
 */
package com.briletec.core.android;

import android.app.Activity;
import android.os.Bundle;

import com.briletec.core.util.AppContext;

/**
 * 框架的 Activity：记下当前在前台的窗口，供工具类当作 Context 使用
 */
public class S5dActivity extends Activity {
	private static S5dActivity instance;

	public static S5dActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		AppContext.setContext(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
	}
}
