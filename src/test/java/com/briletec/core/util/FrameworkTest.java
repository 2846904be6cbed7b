/*
 * Starts a plain Form under Robolectric before each test, so S5dActivity holds a current activity
 * and AppContext a context. The tests then drive the util calls through that form: asset reading
 * and copying, dialogs, toasts and formatting, the blocking choice, URL intents, music playback,
 * random numbers, screen metrics and component position specs. The field helper reads private
 * state by reflection where no getter exists.
 */
package com.briletec.core.util;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.briletec.core.android.Form;
import com.briletec.core.exception.InvalidAddressException;
import com.briletec.core.exception.ResourceException;
import com.briletec.core.widget.Label;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * The util library's public calls, each through a running form, and the framework rules that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	private Form form;

	@Before
	public void startForm() {
		// setup runs create, start and resume, so every util call below finds a live form.
		form = Robolectric.buildActivity(Form.class).setup().get();
	}

	/**
	 * Pass null as the object to read a static field.
	 */
	private static Object field(Class<?> owner, Object object, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void theFormsStartHandsTheAppContextOver() throws Exception {
		assertSame(form.getApplicationContext(), field(AppContext.class, null, "context"));
	}

	@Test
	public void readsAnAssetsTextInTheCharsetGiven() {
		assertEquals("别踩白块儿\n", AssetFiles.readAssetUtf8("text.txt"));
		// The same bytes decoded as ISO-8859-1 give one character per UTF-8 byte, so the test
		// fails if the charset argument is ignored.
		assertEquals(new String("别踩白块儿\n".getBytes(UTF_8), ISO_8859_1), AssetFiles.readAssetText("text.txt", "ISO-8859-1"));
		assertThrows(ResourceException.class, () -> AssetFiles.readAssetUtf8("missing.txt"));
	}

	@Test
	public void copiesAnAssetToAFile() throws Exception {
		File copy = new File(form.getCacheDir(), "copy.txt");
		assertFalse(AssetFiles.fileExists(copy.getPath()));
		// fileExists is false before the copy, so the later true shows that the copy made the
		// file.
		assertTrue(AssetFiles.copyAsset("text.txt", copy.getPath()));
		assertTrue(AssetFiles.fileExists(copy.getPath()));
		assertEquals("别踩白块儿\n", new String(Files.readAllBytes(copy.toPath()), UTF_8));
		assertThrows(ResourceException.class, () -> AssetFiles.copyAsset("missing.txt", copy.getPath()));
	}

	@Test
	public void alertsHaveTheirTitleMessageAndAClosingButton() {
		Dialogs.alert("游戏结束");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏结束", shadowOf(alert).getMessage().toString());
		// Given only a message, the dialog is expected to label its closing button 确定.
		assertEquals("确定", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Dialogs.showDialog("别踩白块儿", 1);
		AlertDialog titled = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("别踩白块儿", shadowOf(titled).getTitle().toString());
		assertEquals("1", shadowOf(titled).getMessage().toString());
		titled.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click left queued on the main looper before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(titled.isShowing());
	}

	@Test
	public void toastsAndFormatsValues() {
		Dialogs.toast(true);
		assertEquals("真", ShadowToast.getTextOfLatestToast());
		// Booleans show as 真 or 假; arrays list each element as [index]:value between blank lines.
		assertEquals("假", Dialogs.format(false));
		assertEquals("12", Dialogs.format(12));
		assertEquals("0.01", Dialogs.format(0.01));
		assertTrue(Dialogs.format(new String[] { "经典", "标准" }).endsWith("\n[0]:经典\n\n[1]:标准\n"));
	}

	private static int choose(int option) {
		// The click is posted before choose is called. choose keeps main-thread messages flowing
		// while it waits, so the post runs after the dialog shows and picks that item.
		new Handler(Looper.getMainLooper()).post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option));
		return Dialogs.choose("模式", new String[] { "经典模式", "标准模式", "无限模式" });
	}

	@Test
	public void chooseReturnsTheOptionClicked() {
		assertEquals(0, choose(0));
		assertEquals(2, choose(2));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("模式", shadowOf(choice).getTitle().toString());
		assertEquals("无限模式", shadowOf(choice).getItems()[2].toString());
		// The choice dialog closes itself once an item is picked.
		assertFalse(choice.isShowing());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		Dialogs.openUrl("http://localhost/baikuaier");
		Intent view = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/baikuaier"), view.getData());
	}

	@Test
	public void playsALocalFileAStreamAndAnAssetLoopingUntilStopped() throws Exception {
		// Before any media info is set, a stream that cannot play raises InvalidAddressException,
		// and a missing asset raises ResourceException.
		assertThrows(InvalidAddressException.class, () -> MusicPlayer.play("http://localhost/none.mp3"));
		assertThrows(ResourceException.class, () -> MusicPlayer.play("missing.mp3"));
		// From here on every source reports a 60-second length, so the shadow player can prepare
		// and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		File song = new File(form.getCacheDir(), "song.mp3");
		song.createNewFile();
		// A file in the cache directory, a stream and an asset name are each played, looped and
		// then stopped.
		for (String source : new String[] { song.getPath(), "http://localhost/song.mp3", "song.mp3" }) {
			MusicPlayer.play(source);
			MusicPlayer.setLooping(true);
			shadowOf(Looper.getMainLooper()).idle();
			MediaPlayer player = MusicPlayer.player;
			assertTrue(player.isPlaying());
			assertTrue(player.isLooping());
			if (source.startsWith("http://")) {
				((MediaPlayer.OnBufferingUpdateListener) field(MediaPlayer.class, player, "mOnBufferingUpdateListener")).onBufferingUpdate(player, 40);
				assertEquals(40, field(MusicPlayer.class, null, "bufferPercent"));
			}
			MusicPlayer.stop();
			// stop releases the player, leaving it in END.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void randomIntStaysWithinItsInclusiveBounds() {
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			// 200 draws from 1 to 4 hit every value, showing that both bounds are inclusive.
			seen.add(RandomUtil.randomInt(1, 4));
		}
		assertEquals(Set.of(1, 2, 3, 4), seen);
		// A lower bound above the upper one, or a negative lower bound, returns -1.
		assertEquals(-1, RandomUtil.randomInt(3, 0));
		assertEquals(-1, RandomUtil.randomInt(-1, 3));
	}

	@Test
	public void screenMetricsOrientationFullscreenAndStatusBar() {
		// The screen here is 320 by 470 pixels; the spec test below relies on the same size.
		assertEquals(320, ScreenUtil.screenWidth());
		assertEquals(470, ScreenUtil.screenHeight());
		ScreenUtil.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, form.getRequestedOrientation());
		// FORCE_NOT_FULLSCREEN is set first, so the check shows that setFullscreen clears it while
		// setting FULLSCREEN.
		form.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		ScreenUtil.setFullscreen();
		int flags = form.getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
		assertEquals(24, ScreenUtil.statusBarHeight());
	}

	@Test
	public void positionSpecsAreFractionsOfTheScreen() {
		Label label = new Label();
		label.setLeftSpec("0.5宽");
		label.setTopSpec("0.1高");
		label.setWidthSpec("-1");
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) label.getView().getLayoutParams();
		// 0.5 × 320 = 160 and 0.1 × 470 = 47; top mirrors the margin, and "-1" passes through as
		// plain pixels, meaning fill parent.
		assertEquals(160, params.leftMargin);
		assertEquals(47, params.topMargin);
		assertEquals(47, label.top);
		assertEquals(-1, params.width);
	}

	@Test
	public void aFormWithNoBackKeyHandlerClosesOnTheBackKey() {
		// Nothing on this form is bound to 返回键被按下, so the back key finishes it.
		form.onBackPressed();
		assertTrue(form.isFinishing());
	}
}
