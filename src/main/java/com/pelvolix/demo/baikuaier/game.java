/*
 * A tap-the-tiles game screen: a score bar sits above a panel that holds a full-size start label
 * and five tile labels, and each component event is bound to the handler named after it. On
 * creation the screen is split into four lanes and four rows, tile colors follow 公用模块.反转颜色, and
 * 初始化 stacks the tiles above the screen. The mode string received as a parameter picks which clock
 * a press on the start label gives an interval, and how taps score. The start label's text also
 * serves as round state, which 游戏失败 reads before it resets the tiles and the label.
 */
package com.pelvolix.demo.baikuaier;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briletec.core.android.Form;
import com.briletec.core.event.EventBinder;
import com.briletec.core.util.Dialogs;
import com.briletec.core.util.MusicPlayer;
import com.briletec.core.util.RandomUtil;
import com.briletec.core.util.ScreenUtil;
import com.briletec.core.util.StorageUtil;
import com.briletec.core.widget.AdaptivePanel;
import com.briletec.core.widget.Clock;
import com.briletec.core.widget.Component;
import com.briletec.core.widget.Label;
import com.briletec.core.widget.LinearPanel;
import com.briletec.core.widget.TextBlock;

public class game extends Form {
	public game game;
	public Label 开始游戏;
	/**
	 * A quarter of the screen width and height, set in game$创建完毕; lane offsets and every row test
	 * below are multiples of these.
	 */
	public int 黑块宽度;
	public int 黑块高度;
	public Clock 无限模式_时钟;
	public Label 黑块1;
	public Clock 经典模式_时钟;
	public AdaptivePanel 自适应布局1;
	public Label 黑块2;
	public Label 黑块3;
	public Label 黑块4;
	public Label 黑块5;
	public String 游戏模式;
	public TextBlock 得分栏1;
	public double 计时;
	public int 得分;
	public int 时间;
	/**
	 * Lane left edges at 0, 1, 2 and 3 tile widths, indexed by randomInt(0, 3), which yields 0 to
	 * 3 inclusive.
	 */
	public int[] 位置;
	public Clock 标准模式_时钟;
	public Clock 全自动模式_时钟;
	public String 自动模式;
	public int[] 难度;
	public int 速度;
	public String 音乐路径;
	public int 点击色;
	public int 正常色;
	public LinearPanel 线性布局1;
	public String 程序名称 = "别踩白块儿";
	public int 屏幕宽度;
	public int 屏幕高度;

	public game() {
		this.无限模式_时钟 = new Clock();
		this.经典模式_时钟 = new Clock();
		this.标准模式_时钟 = new Clock();
		this.全自动模式_时钟 = new Clock();
		this.自动模式 = "";
		// Copied from 公用模块 at construction; it is the step in pixels that each standard or
		// infinite tick moves a tile down.
		this.速度 = 公用模块.速度;
		this.时间 = 10;
		this.位置 = new int[] { 0, 0, 0, 0 };
		this.难度 = new int[] { 168, 156, 144, 132, 120, 108, 96, 84, 72, 60, 48, 36, 24, 12 };
		this.音乐路径 = StorageUtil.getRootPath() + "/qingshixiang.mp3";
	}

	private Component buildLayout() {
		LinearPanel root = new LinearPanel();
		root.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.线性布局1 = new LinearPanel();
		root.addChild(this.线性布局1);
		// The -1 and -2 specs carry the values of MATCH_PARENT and WRAP_CONTENT.
		this.线性布局1.getView().setId(1);
		this.线性布局1.setWidthSpec("-1");
		this.线性布局1.setOrientation(LinearLayout.VERTICAL);
		this.线性布局1.setHeightSpec("-2");
		this.得分栏1 = new TextBlock();
		this.线性布局1.addChild(this.得分栏1);
		this.得分栏1.getView().setId(2);
		this.得分栏1.setText("得分:");
		this.得分栏1.setTextSize("20");
		this.得分栏1.setTextColorSpec("#ff0000");
		this.得分栏1.setWidthSpec("-1");
		this.得分栏1.setHeightSpec("-2");
		this.自适应布局1 = new AdaptivePanel();
		root.addChild(this.自适应布局1);
		this.自适应布局1.getView().setId(3);
		this.自适应布局1.setWidthSpec("-1");
		this.自适应布局1.setHeightSpec("-1");
		this.开始游戏 = new Label();
		this.自适应布局1.addChild(this.开始游戏);
		this.开始游戏.getView().setId(4);
		this.开始游戏.setText("开始游戏");
		this.开始游戏.setTextSize("20");
		this.开始游戏.setWidthSpec("-1");
		this.开始游戏.setBackgroundColorSpec("#00ffffff");
		this.开始游戏.setHeightSpec("-1");

		this.黑块1 = new Label();
		this.自适应布局1.addChild(this.黑块1);
		this.黑块1.setLeftSpec("0.0185宽");
		this.黑块1.setTopSpec("0.0442高");
		this.黑块1.getView().setId(5);
		this.黑块1.setWidthSpec("-2");
		this.黑块1.setHeightSpec("-2");

		this.黑块2 = new Label();
		this.自适应布局1.addChild(this.黑块2);
		this.黑块2.setLeftSpec("0.2639宽");
		this.黑块2.setTopSpec("0.2790高");
		this.黑块2.getView().setId(6);
		this.黑块2.setWidthSpec("-2");
		this.黑块2.setHeightSpec("-2");

		this.黑块3 = new Label();
		this.自适应布局1.addChild(this.黑块3);
		this.黑块3.setLeftSpec("0.4167宽");
		this.黑块3.setTopSpec("0.2464高");
		this.黑块3.getView().setId(7);
		this.黑块3.setWidthSpec("-2");
		this.黑块3.setHeightSpec("-2");

		this.黑块4 = new Label();
		this.自适应布局1.addChild(this.黑块4);
		this.黑块4.setLeftSpec("0.2009宽");
		this.黑块4.setTopSpec("0.1692高");
		this.黑块4.getView().setId(8);
		this.黑块4.setWidthSpec("-2");
		this.黑块4.setHeightSpec("-2");

		this.黑块5 = new Label();
		this.自适应布局1.addChild(this.黑块5);
		this.黑块5.setLeftSpec("0.3370宽");
		this.黑块5.setTopSpec("0.0904高");
		this.黑块5.getView().setId(9);
		this.黑块5.setWidthSpec("-2");
		this.黑块5.setHeightSpec("-2");

		return root;
	}

	public void myInit() {
		addView(buildLayout());
		// 事件按 "组件名$事件名" 绑定到本类的同名方法
		EventBinder.register(this, "game", "接收到参数");
		EventBinder.register(this, "game", "返回键被按下");
		EventBinder.register(this, "game", "窗口暂停");
		EventBinder.register(this, "game", "窗口恢复");
		EventBinder.register(this, "game", "创建完毕");
		EventBinder.register(this, "开始游戏", "被按下");
		EventBinder.register(this, "得分栏1", "被单击");
		EventBinder.register(this, "全自动模式_时钟", "周期事件");
		EventBinder.register(this, "标准模式_时钟", "周期事件");
		EventBinder.register(this, "无限模式_时钟", "周期事件");
		EventBinder.register(this, "经典模式_时钟", "周期事件");
		EventBinder.register(this, "黑块1", "被按下");
		EventBinder.register(this, "黑块2", "被按下");
		EventBinder.register(this, "黑块3", "被按下");
		EventBinder.register(this, "黑块4", "被按下");
		EventBinder.register(this, "黑块5", "被按下");
	}

	public void game$创建完毕() {
		this.隐藏标题栏();
		ScreenUtil.setFullscreen();
		ScreenUtil.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.屏幕宽度 = ScreenUtil.screenWidth();
		this.屏幕高度 = ScreenUtil.screenHeight();
		// At 1080x1920 a tile is 270x480, and the lanes start at 0, 270, 540 and 810.
		this.黑块宽度 = this.屏幕宽度 / 4;
		this.黑块高度 = this.屏幕高度 / 4;
		this.位置[0] = 0;
		this.位置[1] = this.黑块宽度 * 1;
		this.位置[2] = this.黑块宽度 * 2;
		this.位置[3] = this.黑块宽度 * 3;
		this.设置宽高(this.黑块1, this.黑块宽度, this.黑块高度);
		this.设置宽高(this.黑块2, this.黑块宽度, this.黑块高度);
		this.设置宽高(this.黑块3, this.黑块宽度, this.黑块高度);
		this.设置宽高(this.黑块4, this.黑块宽度, this.黑块高度);
		this.设置宽高(this.黑块5, this.黑块宽度, this.黑块高度);
		if (公用模块.反转颜色) {
			this.正常色 = Color.WHITE;
			this.点击色 = 0xff999999;
			this.自适应布局1.setBackgroundColor(Color.BLACK);
			this.开始游戏.setTextColor(this.正常色);
		} else {
			this.正常色 = Color.BLACK;
			this.点击色 = 0xff999999;
			this.自适应布局1.setBackgroundColor(Color.WHITE);
			this.开始游戏.setTextColor(this.正常色);
		}
		this.初始化();
	}

	public void game$接收到参数(final String text) {
		// Values other than 经典模式, 标准模式 and 无限模式 land in the empty default branches of the mode
		// switches.
		this.游戏模式 = text;
	}

	public void game$窗口恢复() {
		if (公用模块.播放音乐) {
			// play resets the stopped flag that setLooping checks, so looping applies to the new
			// player.
			MusicPlayer.play(this.音乐路径);
			MusicPlayer.setLooping(true);
		}
	}

	public void game$窗口暂停() {
		MusicPlayer.stop();
	}

	public void game$返回键被按下() {
		this.结束窗口();
	}

	public void 全自动模式_时钟$周期事件() {
		final Label[] 黑块列表 = { this.黑块1, this.黑块2, this.黑块3, this.黑块4, this.黑块5 };
		// Auto mode scores any tile that reaches the bottom row (top at least 3 tile heights)
		// while still in the normal color, as a tap would. Classic shifts all tiles; the other
		// modes recolor the tile, so it is not counted twice.
		if (this.开始游戏.text == "全自动模式已开启") {
			for (int i = 0; i <= 4; ++i) {
				if (黑块列表[i].top >= this.黑块高度 * 3) {
					if (黑块列表[i].backgroundColor == this.正常色) {
						++this.得分;
						switch (this.游戏模式) {
						case "经典模式":
							this.移动黑块();
							break;
						case "标准模式":
							黑块列表[i].setBackgroundColor(this.点击色);
							break;
						case "无限模式":
							黑块列表[i].setBackgroundColor(this.点击色);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	public void 经典模式_时钟$周期事件() {
		// Each tick adds the 10 handed to setInterval; 250 ticks give 2500, shown as 2.5 seconds.
		this.计时 += 10.0;
		this.得分栏1.setText(this.游戏模式 + "，得分：" + Dialogs.format(this.得分) + "，用时："
				+ Dialogs.format(this.计时 / 1000.0) + " 秒");
	}

	public void 无限模式_时钟$周期事件() {
		final Label[] 黑块列表 = { this.黑块1, this.黑块2, this.黑块3, this.黑块4, this.黑块5 };
		for (int i = 0; i <= 4; ++i) {
			// A tile past the bottom returns to a random lane one tile height above the screen,
			// plus this tick's step, e.g. top -472 at height 480 and speed 8. Missed tiles never
			// end this mode.
			if (黑块列表[i].top > this.屏幕高度) {
				黑块列表[i].setBackgroundColor(this.正常色);
				this.移动组件(黑块列表[i], this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -1 + this.速度);
			} else {
				黑块列表[i].setTop(黑块列表[i].top + this.速度);
			}
		}
		this.得分栏1.setText(this.游戏模式 + "，速度：" + Dialogs.format(this.速度) + "，得分：" + Dialogs.format(this.得分));
	}

	public void 标准模式_时钟$周期事件() {
		final Label[] 黑块列表 = { this.黑块1, this.黑块2, this.黑块3, this.黑块4, this.黑块5 };
		for (int i = 0; i <= 4; ++i) {
			if (黑块列表[i].top > this.屏幕高度) {
				// A tile leaving the bottom still in the normal color was never tapped, and it
				// ends the round; tapped tiles restart one tile height above the screen.
				if (黑块列表[i].backgroundColor == this.正常色) {
					this.游戏失败();
				} else {
					黑块列表[i].setBackgroundColor(this.正常色);
					this.移动组件(黑块列表[i], this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -1);
				}
			} else {
				黑块列表[i].setTop(黑块列表[i].top + this.速度);
			}
		}
		this.得分栏1.setText(this.游戏模式 + "，速度：" + Dialogs.format(this.速度) + "，得分：" + Dialogs.format(this.得分));
	}

	public void 开始游戏$被按下(final int x, final int y) {
		switch (this.游戏模式) {
		case "经典模式":
			// "开始游戏" marks the idle state: the press clears it, stacks the tiles on rows 4 down to
			// 0 and gives the classic clock its interval. A press on the label mid-round ends the
			// game.
			if (this.开始游戏.text == "开始游戏") {
				this.开始游戏.setText("");
				this.黑块1.setTop(this.黑块高度 * 4);
				this.黑块2.setTop(this.黑块高度 * 3);
				this.黑块3.setTop(this.黑块高度 * 2);
				this.黑块4.setTop(this.黑块高度 * 1);
				this.黑块5.setTop(0);
				this.经典模式_时钟.setInterval(this.时间);
				break;
			}
			this.游戏失败();
			break;
		case "标准模式":
			if (this.开始游戏.text == "开始游戏") {
				this.开始游戏.setText("");
				this.标准模式_时钟.setInterval(this.时间);
				break;
			}
			this.游戏失败();
			break;
		case "无限模式":
			if (this.开始游戏.text == "开始游戏") {
				this.开始游戏.setText("");
				this.无限模式_时钟.setInterval(this.时间);
			}
			break;
		default:
			break;
		}
	}

	public void 游戏失败() {
		// Read before the label is reset below, so the message and the auto-mode check see the
		// state the round ended in.
		this.自动模式 = this.开始游戏.text;
		// Infinite mode has no branch, so it gets no message or clock change, though the reset
		// below still runs.
		switch (this.游戏模式) {
		case "经典模式":
			this.经典模式_时钟.setInterval(0);
			Dialogs.alert(this.程序名称 + "\n########################\n\n游戏结束！\n\n" + this.游戏模式 + "：" + this.自动模式
					+ "\n\n用时：" + Dialogs.format(this.计时 / 1000.0) + " 秒\n\n得分：" + Dialogs.format(this.得分)
					+ "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
			break;
		case "标准模式":
			this.标准模式_时钟.setInterval(0);
			Dialogs.alert(this.程序名称 + "\n########################\n\n游戏结束！\n\n" + this.游戏模式 + "：" + this.自动模式
					+ "\n\n速度：" + Dialogs.format(this.速度) + "\n\n得分：" + Dialogs.format(this.得分)
					+ "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
			break;
		default:
			break;
		}
		if (this.自动模式.equals("全自动模式已开启")) {
			this.自动模式 = "";
			this.全自动模式_时钟.setInterval(0);
		}
		this.初始化();
		this.开始游戏.setText("开始游戏");
	}

	public void 得分栏1$被单击() {
		// An empty label means a round is running; the text written here is what the auto clock's
		// tick checks for.
		if (this.开始游戏.text == "") {
			this.全自动模式_时钟.setInterval(this.时间);
			this.自动模式 = "全自动模式已开启";
			this.开始游戏.setText(this.自动模式);
		}
	}

	public void 初始化() {
		this.得分 = 0;
		this.计时 = 0.0;
		// At tile height 480 the tops are -480, -960, -1440, -1920 and -2400, each in a random
		// lane.
		this.移动组件(this.黑块1, this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -1);
		this.移动组件(this.黑块2, this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -2);
		this.移动组件(this.黑块3, this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -3);
		this.移动组件(this.黑块4, this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -4);
		this.移动组件(this.黑块5, this.位置[RandomUtil.randomInt(0, 3)], this.黑块高度 * -5);
		this.黑块1.setBackgroundColor(this.正常色);
		this.黑块2.setBackgroundColor(this.正常色);
		this.黑块3.setBackgroundColor(this.正常色);
		this.黑块4.setBackgroundColor(this.正常色);
		this.黑块5.setBackgroundColor(this.正常色);
	}

	public void 设置宽高(final Component component, final int width, final int height) {
		component.setWidth(width);
		component.setHeight(height);
	}

	public void 移动组件(final Component component, final int left, final int top) {
		component.setLeft(left);
		component.setTop(top);
	}

	/**
	 * index 0 to 4 comes from the tile press handlers. Classic scores only the tile on the bottom
	 * row (top exactly 3 tile heights) and then shifts all tiles. Standard scores and recolors a
	 * tile whose top is past 2 tile heights. Infinite scores any tapped tile.
	 */
	public void 黑块被点击事件(final int index) {
		final Label[] 黑块列表 = { this.黑块1, this.黑块2, this.黑块3, this.黑块4, this.黑块5 };
		switch (this.游戏模式) {
		case "经典模式":
			if (黑块列表[index].top == this.黑块高度 * 3) {
				++this.得分;
				this.移动黑块();
			}
			break;
		case "标准模式":
			if (黑块列表[index].top > this.黑块高度 * 2) {
				黑块列表[index].setBackgroundColor(this.点击色);
				++this.得分;
			}
			break;
		case "无限模式":
			黑块列表[index].setBackgroundColor(this.点击色);
			++this.得分;
			break;
		default:
			break;
		}
	}

	/**
	 * Moves every tile down one row. With height 1920 and tops 1920, 1440, 960, 480 and 0, the
	 * first tile reaches 2400, exceeds the screen height and wraps to top 0 in a random lane. The
	 * rest end at 1920, 1440, 960 and 480.
	 */
	public void 移动黑块() {
		final Label[] 黑块列表 = { this.黑块1, this.黑块2, this.黑块3, this.黑块4, this.黑块5 };
		for (int i = 0; i <= 4; ++i) {
			黑块列表[i].setTop(黑块列表[i].top + this.黑块高度);
			if (黑块列表[i].top > this.屏幕高度) {
				this.移动组件(黑块列表[i], this.位置[RandomUtil.randomInt(0, 3)], 0);
			}
		}
	}

	public void 黑块1$被按下(final int x, final int y) {
		this.黑块被点击事件(0);
	}

	public void 黑块2$被按下(final int x, final int y) {
		this.黑块被点击事件(1);
	}

	public void 黑块3$被按下(final int x, final int y) {
		this.黑块被点击事件(2);
	}

	public void 黑块4$被按下(final int x, final int y) {
		this.黑块被点击事件(3);
	}

	public void 黑块5$被按下(final int x, final int y) {
		this.黑块被点击事件(4);
	}

	@Override
	public void initForm() {
		// Sets the public self reference before myInit builds the layout and binds events.
		this.game = this;
		this.myInit();
	}
}
