/*
 * Wraps a TextView that raises 被单击 through EventBinder on each click; the text, size and colour
 * setters write straight to the view.
 */
package com.briletec.core.widget;

import android.graphics.Color;
import android.widget.TextView;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.event.EventBinder;

/**
 * 文本块：被单击时发出 被单击()
 */
public class TextBlock extends Component {
	public TextBlock() {
		super(new TextView(S5dActivity.getInstance()));
		// With no handler bound, raise returns false and the click does nothing.
		view.setOnClickListener(v -> EventBinder.raise(this, "被单击"));
	}

	public void setText(String text) {
		((TextView) view).setText(text);
	}

	public void setTextSize(String size) {
		((TextView) view).setTextSize(Float.parseFloat(size));
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a colour it cannot read.
	 */
	public void setTextColorSpec(String color) {
		((TextView) view).setTextColor(Color.parseColor(color));
	}
}
