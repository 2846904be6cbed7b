/*
 * Hosts a framework window. onCreate builds the form through initForm, then passes the launch
 * parameter and creation to the handlers that EventBinder bound to the form itself. Each later
 * lifecycle step and back press goes to those handlers the same way.
 */
package com.briletec.core.android;

import android.os.Bundle;

import com.briletec.core.event.EventBinder;
import com.briletec.core.widget.Component;

/**
 * 窗口：在 initForm 中建立自己，并把自己的事件交给 EventBinder 绑定的方法
 */
public class Form extends S5dActivity {
	/**
	 * 打开窗口的 Intent 中参数的名字；窗口创建时以 接收到参数 事件交给窗口
	 */
	public static final String 参数 = "参数";

	public void initForm() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so S5dActivity.getInstance() already returns this form when
		// initForm builds components on it.
		initForm();
		String parameter = getIntent().getStringExtra(参数);
		if (parameter != null) {
			EventBinder.raise(this, "接收到参数", parameter);
		}
		EventBinder.raise(this, "创建完毕");
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBinder.raise(this, "窗口恢复");
	}

	@Override
	protected void onPause() {
		EventBinder.raise(this, "窗口暂停");
		super.onPause();
	}

	/**
	 * 绑定了 返回键被按下 的窗口由自己决定是否关闭
	 */
	@Override
	public void onBackPressed() {
		// raise returns false when nothing is bound, so the form then closes as usual.
		if (!EventBinder.raise(this, "返回键被按下")) {
			super.onBackPressed();
		}
	}

	public void addView(Component component) {
		setContentView(component.getView(), component.getView().getLayoutParams());
	}

	public void 隐藏标题栏() {
		getActionBar().hide();
	}

	public void 结束窗口() {
		finish();
	}
}
