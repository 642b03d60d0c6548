/*
 * Shows a splash layout and, after a delay, hands control to StartLaunchRunnable. It also offers a
 * guide gallery of five images with dot indicators, a start button on the last page, a way to open
 * the tab screen, and a check against the saved app version. initGallery attaches GuideAdapter and
 * a selection listener, then draws the dots. highlightPosition moves the highlighted dot on later
 * selections.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.util.DialogUtils;
import cn.com.calvevan.anhuilvyou.widgets.MyGallery;
import cn.com.calvevan.wuhulvyou.R;

import com.common.util.Codec;

public class StartActivity extends ImageLoaderActivity {

	/**
	 * The array length sets both the number of guide pages and the number of indicator dots.
	 */
	private final int[] guideImages = new int[] { R.drawable.guide0, R.drawable.guide1,
			R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		// The Handler is made on the main thread in onCreate, so the runnable also runs there
		// after 2000 ms.
		new Handler().postDelayed(new StartLaunchRunnable(this), 2000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.start, menu);
		return true;
	}

	class GuideAdapter extends BaseAdapter {

		private Context context = null;
		LayoutInflater inflater = null;
		StartActivity activity = StartActivity.this;

		public GuideAdapter(Context c) {
			context = c;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			GuideViewHolder holder = null;

			// A row is inflated only when there is no recycled view; recycled rows already carry
			// their holder as a tag.
			if (convertView == null) {
				v = inflater.inflate(R.layout.topic_item, parent, false);
				holder = new GuideViewHolder();
				holder.image = (ImageView) v.findViewById(R.id.image);
				holder.startButton = (TextView) v.findViewById(R.id.start_btn);
				v.setTag(holder);
				// The start listener is attached once, when the row is first inflated.
				holder.startButton.setOnClickListener(new GuideStartListener(this));
			} else {
				v = convertView;
				holder = (GuideViewHolder) v.getTag();
			}

			if (holder.image != null) {
				holder.image.setVisibility(View.VISIBLE);
				// Because getCount equals the array length, the modulo keeps any position inside
				// the array.
				holder.image.setImageResource(guideImages[position % guideImages.length]);
			}
			// Only the last guide page shows the start button.
			if (position == guideImages.length - 1) {
				holder.startButton.setVisibility(View.VISIBLE);
			} else {
				holder.startButton.setVisibility(View.GONE);
			}
			return v;
		}

		private class GuideViewHolder {
			public ImageView image;
			public TextView startButton;
		}
	}

	/**
	 * Needs activity_start to contain the guide gallery and the pos_show container, because both
	 * are looked up by id here.
	 */
	final void initGallery() {
		MyGallery gallery = (MyGallery) findViewById(R.id.guide);
		gallery.setAdapter(new GuideAdapter(this));
		gallery.setOnItemSelectedListener(new StartSpinnerListener(this));
		updatePositionIndicator(gallery.getSelectedItemPosition(), guideImages.length);
	}

	private void updatePositionIndicator(int position, int count) {
		LinearLayout point_container = (LinearLayout) findViewById(R.id.pos_show);
		// A position past the end falls back to the first dot; position 7 with 5 images highlights
		// dot 0.
		int index = position < count ? position : 0;
		int index_count = count;
		int childCount = point_container.getChildCount();
		// Each dot gets 2 dp of padding on its left and right.
		int margin = DialogUtils.dpToPx(2);

		// Dots are rebuilt only when their count differs, so a later call with the same count
		// keeps the current highlight; highlightPosition moves it.
		if (childCount != index_count) {
			point_container.removeAllViews();
			for (int i = 0; i < index_count; i++) {
				ImageView dot = new ImageView(this);
				dot.setPadding(margin, 0, margin, 0);

				if (i == index) {
					dot.setImageResource(R.drawable.point_hl);
				} else {
					dot.setImageResource(R.drawable.point_normal);
				}
				
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				point_container.addView(dot, params);
			}
			
		}
	}

	void highlightPosition(int position) {
		int index_count = guideImages.length;
		// Positions past the end clamp to the last dot; position 9 with 5 images highlights dot 4.
		int index = position < index_count ? position : index_count - 1;
		LinearLayout point_container = (LinearLayout) findViewById(R.id.pos_show);
		for (int i = 0; i < point_container.getChildCount(); i++) {
			ImageView imageview = (ImageView) point_container.getChildAt(i);
			if (i == index) {
				imageview.setImageResource(R.drawable.point_hl);
			} else {
				imageview.setImageResource(R.drawable.point_normal);
			}
			imageview.invalidate();
		}
	}
	
	final void openMainTab() {
		Intent i = new Intent(this, TabActivity.class);
		startActivity(i);
		// finish removes this screen from the back stack, so Back from the tabs does not return
		// here.
		finish();
	}

	/**
	 * Returns true and stores the installed code when it differs from the saved one; with 3 saved
	 * and 4 installed it saves 4 and returns true, and a second call returns false.
	 */
	final boolean syncVersion() {
		int curVersion = getPrefs().getLatestVersion();
		int newVersion = Codec.getVersionCode(this);
		if (newVersion != curVersion) {
			// Store the installed version code when it differs from the saved one.
			getPrefs().setLatestVersion(newVersion);
			return true;
		}
		return false;
	}
}
