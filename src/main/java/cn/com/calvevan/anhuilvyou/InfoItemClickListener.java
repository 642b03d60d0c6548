/*
 * Routes a tap in the info list by the string resource id held in the row's view tag. bus and bike
 * open FileActivity on a fixed page titled with that string; faq, knowledge and passport open
 * NormalListActivity as list types 30, 31 and 32; weather opens WeatherForecastActivity.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.calvevan.wuhulvyou.R;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
    final InfoActivity activity;

    InfoItemClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = null;
        // Rows with no tag, or a tag matching none of these ids, leave i null and nothing starts.
        if (view.getTag() != null) {
            // The tag must hold an Integer; the (int) cast throws ClassCastException for any other
            // type.
            if ((int) view.getTag() == R.string.bus) {
                // 公交
                i = new Intent(activity, FileActivity.class);
                i.putExtra("url", "http://www.whsgj.com/info.asp?base_id=8");
                i.putExtra("title", activity.getString(R.string.bus));
            } else if ((int) view.getTag() == R.string.bike) {
                i = new Intent(activity, FileActivity.class);
                i.putExtra("url", "http://www.whsgj.com/info.asp?base_id=3&second_id=3013");
                i.putExtra("title", activity.getString(R.string.bike));
            } else if ((int) view.getTag() == R.string.faq) {
                i = new Intent(activity, NormalListActivity.class);
                i.putExtra("list type", 30);
            } else if ((int) view.getTag() == R.string.knowledge) {
                i = new Intent(activity, NormalListActivity.class);
                i.putExtra("list type", 31);
            } else if ((int) view.getTag() == R.string.passport) {
                i = new Intent(activity, NormalListActivity.class);
                i.putExtra("list type", 32);
            } else if ((int) view.getTag() == R.string.weather) {
                i = new Intent(activity, WeatherForecastActivity.class);
            }
        }
        if (i != null) {
            activity.startActivity(i);
        }
    }
}
