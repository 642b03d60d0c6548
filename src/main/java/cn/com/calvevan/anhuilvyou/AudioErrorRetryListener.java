/*
 * Recovers from a MediaPlayer error on one list item by discarding the activity's player and
 * building a new one for that item's audio, whose address comes from the summary's status string.
 * The new player is prepared synchronously and started. On success, the adapter's playing index
 * and the activity's playingPosition are both set to the item's position. Any setup failure sets
 * both to -1. The list is refreshed in every case.
 */
package cn.com.calvevan.anhuilvyou;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.widgets.SummaryListAdapter;

import java.io.IOException;

class AudioErrorRetryListener implements MediaPlayer.OnErrorListener {

	final NormalListActivity activity;
	private final Summary summary;
	private final int position;
	
	AudioErrorRetryListener(NormalListActivity activity, Summary data, int index) {
		
		this.activity = activity;
		this.summary = data;
		this.position = index;
	}
	
	/**
	 * Every path returns false, which tells MediaPlayer the error was not handled, so its
	 * completion listener may still be called.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
		
		Uri uri = Uri.parse(summary.getStatus());
		activity.mediaPlayer = new MediaPlayer();
		activity.mediaPlayer.reset();
		activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		SummaryListAdapter mAdapter = (SummaryListAdapter) activity.adapter;
		
		try {
			activity.mediaPlayer.setDataSource(activity, uri);
			// prepare blocks the calling thread until the source is ready to play.
			activity.mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Each failure path clears the playing marks in both the adapter and the activity, and
			// shows it.
			mAdapter.setPlayingIndex(-1);
			activity.playingPosition = -1;
			mAdapter.notifyDataSetChanged();
			return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			mAdapter.setPlayingIndex(-1);
			activity.playingPosition = -1;
			mAdapter.notifyDataSetChanged();
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mAdapter.setPlayingIndex(-1);
			activity.playingPosition = -1;
			mAdapter.notifyDataSetChanged();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			mAdapter.setPlayingIndex(-1);
			activity.playingPosition = -1;
			mAdapter.notifyDataSetChanged();
			return false;
		}
		activity.mediaPlayer.start();
		mAdapter.setPlayingIndex(position);
		activity.playingPosition = position;
		mAdapter.notifyDataSetChanged();
		return false;
	}

}
