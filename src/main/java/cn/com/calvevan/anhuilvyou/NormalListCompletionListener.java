/*
 * When playback finishes, marks no row as playing by setting -1 in both the adapter and the
 * activity, then redraws the list; the adapter must be a SummaryListAdapter or the cast fails.
 */
package cn.com.calvevan.anhuilvyou;

import android.media.MediaPlayer;

import cn.com.calvevan.anhuilvyou.widgets.SummaryListAdapter;

class NormalListCompletionListener implements MediaPlayer.OnCompletionListener{
    final NormalListActivity activity;

    NormalListCompletionListener(NormalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        SummaryListAdapter adapter = (SummaryListAdapter) activity.adapter;
        adapter.setPlayingIndex(-1);
        activity.playingPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
