/*
 * Opens ImageGridAtivity for the current detail, passing its detailId, detailName and image type
 * 1; DetailPhotoListener builds the same intent but with image type 4.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailImageListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailImageListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, ImageGridAtivity.class);
		i.putExtra("id", this.activity.detailId);
		i.putExtra("name", this.activity.detailName);
		i.putExtra("image type", 1);
		this.activity.startActivity(i);
	}

}
