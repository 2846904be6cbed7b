/*
 * Wraps a View whose margin layout parameters carry its size and position. Setters write the
 * parameters and request a layout, and the Spec setters first turn a text spec into pixels.
 */
package com.briletec.core.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.briletec.core.util.ScreenUtil;

/**
 * 组件：包装一个 View。宽高以像素计，-1 为填满父布局，-2 为适应内容；左边和顶边是组件在自适应布局中的位置
 */
public class Component {
	/**
	 * Mirrors the top margin as last set through setTop or setTopSpec.
	 */
	public int top;
	public int backgroundColor;
	protected final View view;

	protected Component(View view) {
		this.view = view;
		// 加入布局时换成该布局的参数，宽高和边距随之带过去
		view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
	}

	public View getView() {
		return view;
	}

	public void setWidth(int width) {
		params().width = width;
		// Asks for a new layout pass, so the new size is measured.
		view.requestLayout();
	}

	public void setHeight(int height) {
		params().height = height;
		view.requestLayout();
	}

	public void setLeft(int left) {
		params().leftMargin = left;
		view.requestLayout();
	}

	public void setTop(int top) {
		this.top = top;
		params().topMargin = top;
		view.requestLayout();
	}

	public void setWidthSpec(String spec) {
		setWidth(pixels(spec));
	}

	public void setHeightSpec(String spec) {
		setHeight(pixels(spec));
	}

	public void setLeftSpec(String spec) {
		setLeft(pixels(spec));
	}

	public void setTopSpec(String spec) {
		setTop(pixels(spec));
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		view.setBackgroundColor(color);
	}

	public void setBackgroundColorSpec(String color) {
		setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * The cast holds while the parameters are MarginLayoutParams or a subclass of it.
	 */
	private ViewGroup.MarginLayoutParams params() {
		return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
	}

	/**
	 * "0.0185宽" 为屏幕宽度的该比例，"0.0442高" 为屏幕高度的该比例，其余为像素
	 */
	private static int pixels(String spec) {
		// On a 320-pixel-wide screen "0.5宽" gives (int)(0.5 × 320) = 160, and "0.1高" on 470 gives
		// 47; a malformed number throws NumberFormatException.
		boolean ofWidth = spec.endsWith("宽");
		if (!ofWidth && !spec.endsWith("高")) {
			return Integer.parseInt(spec);
		}
		double fraction = Double.parseDouble(spec.substring(0, spec.length() - 1));
		return (int) (fraction * (ofWidth ? ScreenUtil.screenWidth() : ScreenUtil.screenHeight()));
	}
}
