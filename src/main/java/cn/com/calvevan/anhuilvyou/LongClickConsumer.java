package cn.com.calvevan.anhuilvyou;

import android.view.View;

class LongClickConsumer implements View.OnLongClickListener {
	final FileActivity activity;

	LongClickConsumer(FileActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true marks the long click as handled, so no default long-click action follows.
	 */
	@Override
	public boolean onLongClick(View v) {
		// Consume long click action and ignore it
		return true;
	}
}
