/*
 * Plays the game end to end under Robolectric. open puts a song at the storage root, queues the
 * mode pick and builds the launcher, which shows its choice and finishes; it then builds the form
 * from the Intent the launcher started. Tests move time in 10 ms ticks of the main looper and
 * touch the game's panel through its own dispatch. They check tile positions, colours, the score
 * bar, result alerts and music. The static settings in 公用模块 change only inside try blocks and are
 * restored in finally.
 */
package com.pelvolix.demo.baikuaier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.briletec.core.util.StorageUtil;
import com.briletec.core.widget.Label;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each game job, started from the launcher as the host starts it and played by touches and clock ticks.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Holds every MediaPlayer created during a test, in order, so the newest is last.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	/** Frames are drawn at once, so that only the clocks' ticks move time on. */
	@Before
	public void drawFramesWithoutDelay() {
		// Zero frame delay keeps drawing from moving the clock, so only tick changes the looper
		// time the game sees.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
	}

	/**
	 * The host's part: the song at the storage root with its media info, and the player's pick in the launcher's
	 * choice; then the form that the launcher started, built from its Intent.
	 */
	@SuppressWarnings("unchecked")
	private ActivityController<game> open(int mode) throws Exception {
		File song = new File(StorageUtil.getRootPath(), "qingshixiang.mp3");
		song.createNewFile();
		// Without media info the shadow player could not prepare the file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Queued before the launcher is built: its creation handler waits in the choice while
		// main-thread messages keep running, so this click lands on that dialog.
		new Handler(Looper.getMainLooper()).post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode));
		start launcher = Robolectric.buildActivity(start.class).setup().get();
		assertTrue(launcher.isFinishing());
		Intent opened = shadowOf(launcher).getNextStartedActivity();
		Class<? extends Activity> form = (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
		return (ActivityController<game>) Robolectric.buildActivity(form, opened).setup();
	}

	private static void tick(int times) {
		// One tick is 10 ms of main-looper time; the classic timer shows 0.03 seconds after three
		// ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10L * times));
	}

	/** Ticks until the condition holds, for at most a thousand ticks. */
	private static void tickUntil(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// Fails instead of looping forever if the condition never holds.
			assertTrue("still waiting after 1000 ticks", i < 1000);
			tick(1);
		}
	}

	/** A touch on the game's panel at (x, y), where the topmost view takes it; callers lay the screen out first. */
	private static void press(game g, int x, int y) {
		// Sent to the panel rather than the tile, so hit-testing picks the topmost view under the
		// point, as a finger would.
		g.自适应布局1.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void tap(game g, Label tile) {
		// Idling finishes layout, so getLeft and getTop give the tile's current place.
		shadowOf(Looper.getMainLooper()).idle();
		press(g, tile.getView().getLeft() + 1, tile.getView().getTop() + 1);
	}

	/** A touch in the second row, in the first column that no tile covers there. */
	private static void pressBesideTiles(game g) {
		shadowOf(Looper.getMainLooper()).idle();
		// One pixel into the second row; columns are tried from x = 1, one tile width apart, until
		// no tile's hit rectangle holds the point.
		int y = g.黑块高度 + 1;
		Rect covered = new Rect();
		for (int x = 1;; x += g.黑块宽度) {
			boolean free = true;
			for (Label tile : tiles(g)) {
				tile.getView().getHitRect(covered);
				free &= !covered.contains(x, y);
			}
			if (free) {
				press(g, x, y);
				return;
			}
		}
	}

	private static Label[] tiles(game g) {
		return new Label[] { g.黑块1, g.黑块2, g.黑块3, g.黑块4, g.黑块5 };
	}

	private static String scoreBar(game g) {
		return ((TextView) g.得分栏1.getView()).getText().toString();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void theLauncherAsksForTheModeAndOpensGameWithIt() throws Exception {
		game g = open(1).get();
		assertArrayEquals(new CharSequence[] { "经典模式", "标准模式", "无限模式" }, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		// The first press off the tiles starts the round, as the later checks show.
		pressBesideTiles(g);
		tick(1);
		// Mode 1 is 标准模式, and 12 is 公用模块.速度.
		assertEquals("标准模式，速度：12，得分：0", scoreBar(g));
	}

	@Test
	public void gameOpensFullscreenInPortraitWithQuarterScreenTilesAboveTheScreen() throws Exception {
		game g = open(0).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(g.getActionBar().isShowing());
		assertNotEquals(0, g.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, g.getRequestedOrientation());
		assertTrue(g.得分栏1.getView().getBottom() <= g.自适应布局1.getView().getTop());
		assertEquals(g.自适应布局1.getView().getHeight(), g.开始游戏.getView().getHeight());
		assertEquals(Color.WHITE, color(g.自适应布局1.getView()));
		for (int i = 0; i < 5; i++) {
			View tile = tiles(g)[i].getView();
			// A quarter of the screen: 320 / 4 = 80 wide, and 470 / 4 = 117.5, truncated to 117
			// high.
			assertEquals(80, tile.getWidth());
			assertEquals(117, tile.getHeight());
			assertEquals(0, tile.getLeft() % 80);
			// Tile i waits i + 1 rows above the screen, so 黑块1 starts at -117 and 黑块5 at -585.
			assertEquals(-117 * (i + 1), tile.getTop());
			assertEquals(Color.BLACK, color(tile));
		}
	}

	@Test
	public void theInvertedThemeHasWhiteTilesOnBlack() throws Exception {
		// Restored in finally, since the static value would otherwise carry into later tests.
		公用模块.反转颜色 = true;
		try {
			game g = open(0).get();
			assertEquals(Color.BLACK, color(g.自适应布局1.getView()));
			assertEquals(Color.WHITE, color(g.黑块1.getView()));
			assertEquals(Color.WHITE, ((TextView) g.开始游戏.getView()).getCurrentTextColor());
		} finally {
			公用模块.反转颜色 = false;
		}
	}

	@Test
	public void classicModeScoresTheTileOnRowThreeAndEndsOnAMiss() throws Exception {
		game g = open(0).get();
		pressBesideTiles(g);
		// 351 = 3 × 117: starting puts 黑块2 on row three.
		assertEquals(351, g.黑块2.top);
		tick(3);
		assertEquals("经典模式，得分：0，用时：0.03 秒", scoreBar(g));
		// Tapping 黑块3 first neither scores nor ends the round; only the tile on row three scores.
		tap(g, g.黑块3);
		tap(g, g.黑块2);
		tick(1);
		assertEquals("经典模式，得分：1，用时：0.04 秒", scoreBar(g));
		// 351 + 117 = 468: a score drops the rows by one tile height.
		assertEquals(468, g.黑块2.top);
		pressBesideTiles(g);
		// A press off the tiles is a miss; it ends the round with a result alert.
		assertTrue(alert().contains("用时：0.04 秒\n\n得分：1\n"));
		// After the end, ticks change nothing, and 黑块1 is back above the screen at -117.
		tick(5);
		assertEquals("经典模式，得分：1，用时：0.04 秒", scoreBar(g));
		assertEquals("开始游戏", g.开始游戏.text);
		assertEquals(-117, g.黑块1.top);
	}

	@Test
	public void standardModeEndsWhenAnUnmarkedTilePassesTheBottom() throws Exception {
		game g = open(1).get();
		pressBesideTiles(g);
		tick(1);
		// One tick at speed 12 moves 黑块1 from -117 to -105.
		assertEquals(-105, g.黑块1.top);
		tickUntil(() -> g.黑块1.top >= 0);
		tap(g, g.黑块1);
		// A tap while the tile is still high leaves it in 正常色.
		assertEquals(g.正常色, color(g.黑块1.getView()));
		// Past 234 = 2 × 117, a tap marks the tile 点击色 and scores.
		tickUntil(() -> g.黑块1.top > 234);
		tap(g, g.黑块1);
		assertEquals(g.点击色, color(g.黑块1.getView()));
		tick(1);
		assertEquals("标准模式，速度：12，得分：1", scoreBar(g));
		tickUntil(() -> g.黑块1.top <= 0);
		// A marked tile that leaves the bottom comes back at -117 in 正常色.
		assertEquals(-117, g.黑块1.top);
		assertEquals(g.正常色, color(g.黑块1.getView()));
		// 开始游戏 shows text again once the round has ended, here because an unmarked tile passed the
		// bottom.
		tickUntil(() -> !g.开始游戏.text.isEmpty());
		assertTrue(alert().contains("速度：12\n\n得分：1\n"));
	}

	@Test
	public void endlessModeScoresEveryTapAndNeverEnds() throws Exception {
		game g = open(2).get();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		pressBesideTiles(g);
		// Past 470 the tile leaves the screen; one tick later it is back at -117 + 12, and the
		// round goes on.
		tickUntil(() -> g.黑块1.top > 470);
		tick(1);
		assertEquals(-105, g.黑块1.top);
		tap(g, g.黑块2);
		tap(g, g.黑块2);
		// In this mode a press off the tiles does not end the round.
		pressBesideTiles(g);
		tick(1);
		assertTrue(scoreBar(g).endsWith("得分：2"));
		assertEquals("", g.开始游戏.text);
		// No result alert appeared: the latest dialog is still the mode choice.
		assertSame(choice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void autoModeScoresDuringARoundAndItsResultSaysSo() throws Exception {
		game g = open(0).get();
		// Before a round, clicking the score bar leaves the start text as it is; during a round it
		// switches on auto mode.
		g.得分栏1.getView().performClick();
		assertEquals("开始游戏", g.开始游戏.text);
		pressBesideTiles(g);
		g.得分栏1.getView().performClick();
		assertEquals("全自动模式已开启", ((TextView) g.开始游戏.getView()).getText().toString());
		tick(2);
		assertTrue(g.得分 > 0);
		pressBesideTiles(g);
		assertTrue(alert().contains("经典模式：全自动模式已开启"));
		assertEquals("开始游戏", g.开始游戏.text);
	}

	@Test
	public void theSongLoopsWhileGameIsInFrontAndStopsOnPause() throws Exception {
		ActivityController<game> controller = open(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The song is the last player created once the game has resumed.
		MediaPlayer song = players.get(players.size() - 1);
		assertTrue(song.isPlaying());
		assertTrue(song.isLooping());
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
		// A song that ends (as after an error) is released by its listener; as on a device, the released player
		// refuses calls, and the next pause must not crash.
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Resuming creates a new player for the song.
		MediaPlayer ended = players.get(players.size() - 1);
		shadowOf(ended).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(ended).invokeCompletionListener();
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
	}

	@Test
	public void noSongPlaysWhenMusicIsOff() throws Exception {
		公用模块.播放音乐 = false;
		try {
			open(0);
			// No MediaPlayer was created at all.
			assertTrue(players.isEmpty());
		} finally {
			公用模块.播放音乐 = true;
		}
	}

	@Test
	public void theBackKeyClosesGame() throws Exception {
		game g = open(0).get();
		g.onBackPressed();
		assertTrue(g.isFinishing());
	}
}
