/*
 * Wraps a FrameLayout built on the current S5dActivity. addChild appends each child last, so the
 * newest child is drawn over earlier ones.
 */
package com.briletec.core.widget;

import android.widget.FrameLayout;

import com.briletec.core.android.S5dActivity;

/**
 * 自适应布局：每个子组件放在自己的左边和顶边处，可超出布局的边缘，后加入的在上层
 */
public class AdaptivePanel extends Component {
	public AdaptivePanel() {
		super(new FrameLayout(S5dActivity.getInstance()));
	}

	public void addChild(Component child) {
		((FrameLayout) view).addView(child.getView());
	}
}
