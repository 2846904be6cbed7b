/*
 * Wraps a LinearLayout. addChild appends each child after those already added, in the direction
 * set by setOrientation.
 */
package com.briletec.core.widget;

import android.widget.LinearLayout;

import com.briletec.core.android.S5dActivity;

/**
 * 线性布局：子组件依次排列，方向 0 为水平，1 为垂直
 */
public class LinearPanel extends Component {
	public LinearPanel() {
		super(new LinearLayout(S5dActivity.getInstance()));
	}

	/**
	 * The value passes straight to LinearLayout, whose HORIZONTAL is 0 and VERTICAL is 1.
	 */
	public void setOrientation(int orientation) {
		((LinearLayout) view).setOrientation(orientation);
	}

	public void addChild(Component child) {
		((LinearLayout) view).addView(child.getView());
	}
}
