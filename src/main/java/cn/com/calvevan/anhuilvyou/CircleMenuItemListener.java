/*
 * Sends taps on the home screen's circular menu to other activities, choosing the target by the
 * tapped view's id. Most blocks open NormalListActivity and differ only in the integer "list type"
 * extra; the info and introduction blocks open their own activities with no extras.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

import cn.com.calvevan.wuhulvyou.R;

import com.szugyi.circlemenu.view.CircleLayout;

class CircleMenuItemListener implements CircleLayout.OnItemClickListener {
	final Home2Activity activity;

	CircleMenuItemListener(Home2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, String name) {
        // Stays null for ids not handled below, so such taps start nothing; the name argument
        // plays no part in the choice.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.id_block_info:
                // Info
                intent = new Intent(activity, InfoActivity.class);
                break;
            case R.id.id_block_anhui:
                // Introduction
                intent = new Intent(activity, ImpressionActivity.class);
                break;
            case R.id.id_block_news:
                // News
                intent = new Intent(activity, NormalListActivity.class);
                // The list type values used below are 20, 3, 4, 5, 9, 10 and 23; the key "list
                // type" includes a space, the same key DetailVideoListener writes.
                intent.putExtra("list type", 20);
                break;
            case R.id.id_block_foods:
                // Foods
                intent = new Intent(activity, NormalListActivity.class);
                intent.putExtra("list type", 3);
                break;
            case R.id.id_block_hotel:
                // Hotel
                intent = new Intent(activity, NormalListActivity.class);
                intent.putExtra("list type", 4);
                break;
            case R.id.id_block_scenics:
                // Tours
                intent = new Intent(activity, NormalListActivity.class);
                intent.putExtra("list type", 5);
                break;
            case R.id.id_block_shopping:
                // Shopping
                intent = new Intent(activity, NormalListActivity.class);
                intent.putExtra("list type", 9);
                break;
            case R.id.id_block_entertainment:
                // Entertainment
                intent = new Intent(activity, NormalListActivity.class);
                intent.putExtra("list type", 10);
                break;
            case R.id.id_block_fine_route:
                // Recommendations
                intent = new Intent(activity, NormalListActivity.class);
                intent.putExtra("list type", 23);
                break;
            default:
                break;
        }
        // This check is what turns the default branch into a no-op instead of starting a null
        // intent.
        if (intent != null) {
            activity.startActivity(intent);
        }
	}
}
