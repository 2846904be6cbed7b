package com.pelvolix.demo.baikuaier;

import android.content.Intent;

import com.briletec.core.android.Form;
import com.briletec.core.event.EventBinder;
import com.briletec.core.util.Dialogs;

/**
 * Launcher form: asks for the mode and opens game with it as the parameter.
 */
public class start extends Form {
	public start start;
	public String[] 模式列表 = { "经典模式", "标准模式", "无限模式" };

	public void myInit() {
		EventBinder.register(this, "start", "创建完毕");
	}

	public void start$创建完毕() {
		final int 选择 = Dialogs.choose("别踩白块儿", this.模式列表);
		this.startActivity(new Intent(this, game.class).putExtra(Form.参数, this.模式列表[选择]));
		this.结束窗口();
	}

	@Override
	public void initForm() {
		this.start = this;
		this.myInit();
	}
}
