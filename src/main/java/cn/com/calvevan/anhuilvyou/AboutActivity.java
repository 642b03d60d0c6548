/*
 * Shows the about screen: it sets the bar title to the about text and fills the version label by
 * formatting the version_is string with the name that Codec.getVersionName returns.
 */
package cn.com.calvevan.anhuilvyou;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.calvevan.wuhulvyou.R;

import com.common.util.Codec;

public class AboutActivity extends ImageLoaderActivity {

	
	private TextView titleView;
	private TextView versionView;
	
	@Override
	public void onCreate(Bundle saveState) {
		super.onCreate(saveState);
		setContentView(R.layout.activity_about);
		
		titleView = (TextView) findViewById(R.id.bar_title);
		titleView.setText(R.string.about);
		
		versionView = (TextView) findViewById(R.id.about_version);
		
		String versionName = Codec.getVersionName(this);
		versionView.setText(getString(R.string.version_is, versionName));
	}
	
	
}
