/*
 * Opens ImageGridAtivity for the current detail, passing its detailId, detailName and image type
 * 4; it differs from DetailImageListener only in that type value.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.view.View;

class DetailPhotoListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailPhotoListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, ImageGridAtivity.class);
		i.putExtra("id", this.activity.detailId);
		i.putExtra("name", this.activity.detailName);
		i.putExtra("image type", 4);
		this.activity.startActivity(i);
	}

}
