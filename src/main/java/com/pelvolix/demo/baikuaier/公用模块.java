package com.pelvolix.demo.baikuaier;

/**
 * 各窗口共用的设置
 */
public class 公用模块 {
	// 标准模式和无限模式中黑块每个周期下落的像素
	public static int 速度 = 12;
	// 为真时黑底白块
	public static boolean 反转颜色 = false;
	// 为真时游戏窗口恢复时循环播放存储根目录下的音乐
	public static boolean 播放音乐 = true;
}
