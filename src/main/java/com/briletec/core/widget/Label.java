/*
 * Wraps a TextView that raises 被按下 with integer coordinates on each touch-down and keeps the last
 * text set in a public field.
 */
package com.briletec.core.widget;

import android.view.MotionEvent;
import android.widget.TextView;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.event.EventBinder;

/**
 * 标签：按下时发出 被按下(x, y)，坐标相对于标签
 */
public class Label extends Component {
	// 最后一次 setText 传入的字符串本身
	public String text;

	public Label() {
		super(new TextView(S5dActivity.getInstance()));
		view.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				EventBinder.raise(this, "被按下", (int) event.getX(), (int) event.getY());
			}
			// Returning true claims every touch, so the whole gesture stays with this label.
			return true;
		});
	}

	public void setText(String text) {
		this.text = text;
		((TextView) view).setText(text);
	}

	public void setTextSize(String size) {
		((TextView) view).setTextSize(Float.parseFloat(size));
	}

	public void setTextColor(int color) {
		((TextView) view).setTextColor(color);
	}
}
