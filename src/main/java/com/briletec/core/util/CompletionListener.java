/*
 * Releases the MediaPlayer once playback reaches its end.
 */
package com.briletec.core.util;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}

}
