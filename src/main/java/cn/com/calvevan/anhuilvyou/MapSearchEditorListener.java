/*
 * Runs searchPoi when the keyboard's search action fires in the search box.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MapSearchEditorListener implements TextView.OnEditorActionListener {
    final MapActivity activity;

    MapSearchEditorListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            activity.searchPoi();
            // Returning true consumes the action; other actions return false so default handling
            // still applies.
            return true;
        }
        return false;
    }
}
