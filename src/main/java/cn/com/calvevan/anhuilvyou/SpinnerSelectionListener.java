/*
 * Keeps Home2Activity's indicator in step with the spinner by passing each selected position to
 * highlightIndicator; clearing the selection leaves the indicator unchanged.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final Home2Activity activity;

    SpinnerSelectionListener(Home2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.highlightIndicator(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
