/*
 * Builds message dialogs on the current S5dActivity. The static showChoice shows a single-choice
 * list and blocks its caller until an item is picked.
 */
package com.briletec.core.widget;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.briletec.core.android.S5dActivity;

import java.lang.reflect.Method;

/**
 * 对话框：标题、信息和一个关闭它的按钮
 */
public class DialogBuilder {
	private final AlertDialog.Builder builder = new AlertDialog.Builder(S5dActivity.getInstance());

	public DialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public DialogBuilder setButtonText(String text) {
		// With a null listener the button only closes the dialog.
		builder.setPositiveButton(text, null);
		return this;
	}

	public void show() {
		builder.show();
	}

	/**
	 * 列出选项，等用户选中一项后返回它的序号
	 * 
	 * @param checkedItem
	 *            起初选中的序号
	 */
	public static int showChoice(String title, String[] options, int checkedItem) {
		// -1 marks that nothing is picked yet; the array lets the click lambda write the result.
		final int[] picked = { -1 };
		// Not cancelable, so only a pick dismisses the dialog and ends the loop below.
		new AlertDialog.Builder(S5dActivity.getInstance()).setTitle(title).setCancelable(false)
				.setSingleChoiceItems(options, checkedItem, (dialog, which) -> {
					picked[0] = which;
					dialog.dismiss();
				}).show();
		// 在主线程上自己逐条处理消息，直到选中为止；从嵌套的 Looper.loop() 抛出退出会让主循环停住
		try {
			// next() blocks until a message is due, and each message goes to its own Handler; the
			// list's click arrives this way. Called on the main thread, Looper.myQueue() is the
			// queue the dialog posts to.
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (picked[0] < 0) {
				Message message = (Message) next.invoke(Looper.myQueue());
				message.getTarget().dispatchMessage(message);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return picked[0];
	}
}
