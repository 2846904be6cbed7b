/*
 * Forwards MediaPlayer buffering progress into MusicPlayer's shared buffer percent.
 */
package com.briletec.core.util;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		MusicPlayer.setBufferPercent(percent);
	}

}
