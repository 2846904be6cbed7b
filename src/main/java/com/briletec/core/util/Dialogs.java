/*
 * Turns arbitrary values into display text and shows them to the user. It offers alerts and titled
 * alerts built with DialogBuilder with a single OK button, short toasts on S5dActivity, a choice
 * dialog, and a view intent for web addresses. alert, toast, showDialog and format all pass
 * through toDisplayString, so every value is rendered the same way.
 */
package com.briletec.core.util;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.widget.DialogBuilder;

public final class Dialogs {

	public static void alert(Object message) {
		showAlert(toDisplayString(message));
	}

	private static void showAlert(String message) {
		DialogBuilder b = new DialogBuilder();
		b.setMessage(message).setButtonText("确定").show();
	}

	public static void toast(Object message) {
		showToast(toDisplayString(message));
	}

	private static void showToast(CharSequence message) {
		Toast.makeText(S5dActivity.getInstance(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            详细信息
	 */
	public static void showDialog(Object title, Object message) {
		showTitledAlert(toDisplayString(title), toDisplayString(message));
	}

	private static void showTitledAlert(String title, String message) {
		DialogBuilder b = new DialogBuilder();
		b.setTitle(title).setMessage(message).setButtonText("确定").show();
	}

	public static int choose(String title, String[] options) {
		return DialogBuilder.showChoice(title, options, 0);
	}

	/**
	 * Booleans become the Chinese words for true and false, Strings pass through and Integers use
	 * valueOf. Object arrays print the array itself followed by one "[i]:element" line per
	 * element, so {"a","b"} adds "[0]:a" and "[1]:b" on their own lines. Anything else uses
	 * toString.
	 */
	private static String toDisplayString(Object o) {
		if (o.equals(true)) {
			return "真";
		} else if (o.equals(false)) {
			return "假";
		} else if (o instanceof String) {
			return (String) o;
		} else if (o instanceof Integer) {
			return String.valueOf(o);
		} else if (o.getClass().isArray()) {
			Object[] array = (Object[]) o;
			StringBuilder sb = new StringBuilder();
			sb.append(o);
			for (int i = 0; i < array.length; i++) {
				sb.append("\n[").append(i).append("]:").append(array[i]).append("\n");
			}
			return sb.toString();
		} else {
			return o.toString();
		}
	}

	public static String format(Object o) {
		return toDisplayString(o);
	}

	/**
	 * 打开一个网址
	 * 
	 * @param url
	 *            浏览网址
	 */
	public static void openUrl(String url) {
		Uri u = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		S5dActivity.getInstance().startActivity(i);
	}
}
