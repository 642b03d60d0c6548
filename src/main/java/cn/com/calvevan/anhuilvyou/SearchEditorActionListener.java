/*
 * Starts a search when the keyboard's search action comes from the text field, and reports it as
 * handled. Any other action returns false, so default handling runs.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean handled = false;
		
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.search();
			handled = true;
		}
		
		return handled;
	}

}
