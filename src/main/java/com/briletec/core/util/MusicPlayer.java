/*
 * Plays one audio track at a time through a MediaPlayer held in a static field that the listener
 * classes share. play builds a fresh player, sets its source and prepares it asynchronously;
 * PreparedListener then starts it, and CompletionListener releases it at the end. http streams
 * also report buffering into bufferPercent. The stopped flag gates stop and setLooping, so they
 * act only on a player that play set up and stop has not yet ended.
 */
package com.briletec.core.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.exception.InvalidAddressException;
import com.briletec.core.exception.ResourceException;

import java.io.File;
import java.io.IOException;

public final class MusicPlayer {
	static MediaPlayer player;
	private static int volume = 100;
	private static boolean stopped;
	private static int bufferPercent;

	public static void stop() {
		if (!stopped && player != null) {
			try {
				// Set first, so a repeated call skips the player even if stop throws.
				stopped = true;
				player.stop();
				player.release();
			} catch (IllegalArgumentException | IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public static void play(String url) {
		bufferPercent = 0;
		player = new MediaPlayer();
		stopped = false;
		try {
			// 以 "/" 开头为本地文件，http 地址为网络流，其余按资源文件处理
			if (url.startsWith("/")) {
				if (new File(url).exists()) {
					player.setDataSource(url);
				}
			} else if (url.startsWith("http://")) {
				player.setDataSource(url);
				player.setOnBufferingUpdateListener(new BufferingListener());
			} else {
				try (AssetFileDescriptor afd = S5dActivity.getInstance().getAssets().openFd(url)) {
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				}
			}
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new InvalidAddressException("播放音频文件地址不正确");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw new ResourceException("找不到播放音频的地址");
		}
		player.setOnPreparedListener(new PreparedListener());
		player.setOnCompletionListener(new CompletionListener());
	}

	public static void setLooping(boolean looping) {
		if (!stopped && player != null) {
			player.setLooping(looping);
		}
	}

	static void setBufferPercent(int percent) {
		bufferPercent = percent;
	}

}
