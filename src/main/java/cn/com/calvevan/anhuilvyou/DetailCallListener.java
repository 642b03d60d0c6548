package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class DetailCallListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailCallListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the dialer with the detail's telephone number once it has loaded.
		if (!TextUtils.isEmpty(this.activity.phoneNumber)) {
			this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.activity.phoneNumber)));
		}
	}

}
