/*
 * Opens DetailActivity for a tapped comment row, with detail type 0. The row's Summary supplies
 * the detail id from its primary value and the detail name from its secondary value.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

class UserCommentItemListener implements AdapterView.OnItemClickListener {

	final UserCommentListActivity activity;

	UserCommentItemListener(UserCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes comments directly, so the list must show comments in the same
		// order, with no header rows to offset it.
		Summary s = this.activity.comments.get(position);
		Intent i = new Intent(this.activity, DetailActivity.class);
		i.putExtra("detail type", 0);
		i.putExtra("detail id", s.getPrimaryValue());
		i.putExtra("detail name", s.getSecondaryValue());
		this.activity.startActivity(i);
	}

}
