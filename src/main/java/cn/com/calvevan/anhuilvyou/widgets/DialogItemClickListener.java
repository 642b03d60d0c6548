/*
 * Highlights the tapped row of a ListDialog and closes the dialog only when its chooser callback
 * returns true; with no callback set the dialog stays open.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final ListDialog dialog;

	DialogItemClickListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.dialog.listView.setSelection(position);
		if (this.dialog.itemSelectListener != null && this.dialog.itemSelectListener.onItemChosen(this.dialog, position))
			this.dialog.dismiss();
	}
}
