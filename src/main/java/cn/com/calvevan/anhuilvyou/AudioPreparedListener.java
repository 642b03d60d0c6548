package cn.com.calvevan.anhuilvyou;

import android.media.MediaPlayer;

/**
 * Starts an audio item of NormalListActivity once its source is prepared.
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
