/*
 * Starts MusicPlayer's shared player once asynchronous preparation completes.
 */
package com.briletec.core.util;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {
		MusicPlayer.player.start();
	}
}
