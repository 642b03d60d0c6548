/*
 * Sets up the home screen. It shows a grid of category blocks built from saved preferences, an
 * auto-scrolling gallery of topic summaries with a dot indicator, and a circle menu. When no
 * location is stored it also fetches the city list. Background tasks fill the shared topics and
 * cities fields in their onResult callbacks, and onResume and the city dialog read them later. A
 * block tap opens a list or detail screen. The custom block opens an editor, and its result makes
 * loadBlocks rebuild the grid.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.calvevan.anhuilvyou.api.CityApi;
import cn.com.calvevan.anhuilvyou.api.TopicApi;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.model.BlockConfig;
import cn.com.calvevan.anhuilvyou.util.DialogUtils;
import cn.com.calvevan.anhuilvyou.data.City;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.widgets.BlockGridView;
import cn.com.calvevan.anhuilvyou.widgets.BlockView;
import cn.com.calvevan.anhuilvyou.widgets.ListDialog;
import cn.com.calvevan.anhuilvyou.widgets.MyGallery;
import cn.com.calvevan.anhuilvyou.widgets.SummaryTopicAdapter;
import cn.com.calvevan.wuhulvyou.R;

import com.common.util.FileUtils;
import com.common.util.StorageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.szugyi.circlemenu.view.CircleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class Home2Activity extends ImageLoaderActivity {
	
	/**
	 * Links the startActivityForResult call in HomeBlockClickListener to the check in
	 * onActivityResult, so both must use this same value.
	 */
	private final int customRequestCode = 100;
	private final int impressionColor = 0xFF27A077;
	private final int newsColor = 0xFFB760E3;
	private final int foodsColor = 0xFFF47F0B;
	private final int hotelColor = 0xFF27A077;
	private final int scenicsColor = 0xFFF47F0B;
	private final int routeColor = 0xFF308DC8;
	private final int agencyColor = 0xFFF15B06;
	private final int shoppingColor = 0xFF27A077;
	private final int primaryColor = 0xFF27A077;
	private final int entertainmentColor = 0xFFF15B05;
	private final int fineRouteColor = 0xFF308DC7;
	private final int userColor = 0xFF308DC7;
	
	/**
	 * Parallel to blockIconIds and BlockConfig.titleResIds/EN_NAMES by index. Entry 11 is the
	 * custom entry that loadBlocks always places last.
	 */
	private final int[] blockTypeIds = new int[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
	};
	
	private final int[] blockColors = new int[] {
			primaryColor,
			newsColor,
			foodsColor,
			hotelColor,
			scenicsColor,
			routeColor,
			agencyColor,
			shoppingColor,
			entertainmentColor,
			fineRouteColor,
			userColor,
			primaryColor
	};
	
	private final int[] blockIconIds = new int[] {
			R.drawable.block_impression_bg,
			R.drawable.block_news_bg,
			R.drawable.block_foods_bg,
			R.drawable.block_hotel_bg,
			R.drawable.block_scenics_bg,
			R.drawable.block_route_bg,
			R.drawable.block_agecy_bg,
			R.drawable.block_shopping_bg,
			R.drawable.block_entertainment_bg,
			R.drawable.block_fine_route_bg,
			R.drawable.block_user,
			R.drawable.block_custom_bg
	};
	
	private MyGallery topicGallery = null;
	private LinearLayout indicatorLayout = null;
	private SummaryTopicAdapter topicAdapter = null;
	private BlockGridView blockAdapter = null;
	/**
	 * Created once and cleared on later rebuilds, so an attached grid adapter keeps pointing at
	 * the same list instance.
	 */
	private ArrayList<BlockView.BlockData> blockItems = null; 
	private String cityCode = null;
	/**
	 * Set by TopicListTask.onResult and stays null until the first successful fetch.
	 */
	ArrayList<Summary> topics = null;
	/**
	 * Filled by CityListTask. CityPickListener indexes it by the position chosen in the dialog, so
	 * dialog rows must stay in the same order as this list.
	 */
	private ArrayList<City> cities = null;
	/**
	 * If this is true when CityListTask finishes, the city dialog opens instead of the location
	 * being saved automatically. showCityDialog clears it.
	 */
	private boolean showCityDialogWhenReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Either value being empty triggers the fetch. For example, a stored city name with an
		// empty area code still loads the city list.
		if (TextUtils.isEmpty(app.getCityName()) || TextUtils.isEmpty(app.getAreaCode())) {
			new CityListTask(this).execute();
		}
		initViews();
		loadBlocks();
		// Must be built before TopicListTask runs, because its onResult hands displayOptions
		// to the adapter.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image)
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.build();
		new TopicListTask(this).execute();	
		new IconCopyTask().execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Auto-scroll stops while the screen is hidden. onResume restarts it only once topics
		// exist.
		topicGallery.stopAutoScroll();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// If the topic fetch has not finished yet, nothing happens here, and
		// TopicListTask.onResult starts scrolling itself.
		if (topics!=null && topics.size()>0) {
			topicGallery.startAutoScroll(null);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs after layout, when heights are known. The topic container's height is what gets
		// passed to setMainWidth.
		View topicContainer = findViewById(R.id.topic_container);
		if (topicContainer!=null) {
			MyApplication.setMainWidth(topicContainer.getHeight());
		}
	}
	
	private void initViews() {
		topicGallery = (MyGallery) findViewById(R.id.topic);
		indicatorLayout = (LinearLayout) findViewById(R.id.pos_show);
		CircleLayout circleMenu = (CircleLayout) findViewById(R.id.main_circle_layout);
		circleMenu.setOnItemClickListener(new CircleMenuItemListener(this));
		// The gallery listeners are attached only when the layout holds the gallery view, while
		// the circle menu listener is set without that check.
		if (topicGallery!=null) {
			topicGallery.setOnItemClickListener(new SummaryItemClickListener(this));
			topicGallery.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		}
	}
	
	/**
	 * Saved configs are used only when there are exactly 11 entries. Enabled entries are added in
	 * comparator order and the custom block goes last; otherwise all 12 defaults appear in index
	 * order. For example, 11 saved entries with 3 disabled give 8 blocks plus the custom one, 9 in
	 * all.
	 */
	private void loadBlocks() {
		if (blockItems == null) {
			blockItems = new ArrayList<BlockView.BlockData>();
		} else {
			blockItems.clear();
		}
		
		ArrayList<BlockConfig> list = getPrefs().loadBlocks();
		if (list != null && list.size()==11) {
			Collections.sort(list, BlockConfig.ORDER_COMPARATOR);
			for (int i=0;i<list.size();i++) {
				if (list.get(i).status) {
					int type = list.get(i).position;
					// The type indexes titleResIds, EN_NAMES and blockIconIds together, so it
					// must lie in 0..11.
					BlockView.BlockData block = new BlockView.BlockData(type,getString(BlockConfig.titleResIds[type]),BlockConfig.EN_NAMES[type],blockIconIds[type],Color.BLACK,new HomeBlockClickListener());
					blockItems.add(block);
				}
			}
			// 自定义入口固定放在最后
			BlockView.BlockData block = new BlockView.BlockData(11,getString(BlockConfig.titleResIds[11]),BlockConfig.EN_NAMES[11],blockIconIds[11],Color.BLACK,new HomeBlockClickListener());
			blockItems.add(block);
		} else {
			for (int i=0; i<blockTypeIds.length; i++) {
				BlockView.BlockData block = new BlockView.BlockData(blockTypeIds[i],getString(BlockConfig.titleResIds[i]),BlockConfig.EN_NAMES[i],blockIconIds[i],Color.BLACK,new HomeBlockClickListener());
				blockItems.add(block);
			}
		}		
		// Hands the rebuilt list to the grid only when an adapter is present.
		if (blockAdapter!=null) {
			blockAdapter.setBlockDatas(blockItems);
		}
	}

	/**
	 * Uses the summary's status as the page URL and its secondary value as the title for
	 * FileActivity.
	 */
	void openSummary(Summary summary) {
		Intent intent = new Intent(this, FileActivity.class);
		intent.putExtra("url", summary.getStatus());
		intent.putExtra("title", summary.getSecondaryValue());
		startActivity(intent);
	}

	private class HomeBlockClickListener implements BlockView.OnBlockClickListener {
		
		@Override
		public void onClick(BlockView v, int pos) {
			// -1 means no list screen. Positions 0 and 11 keep it so they skip NormalListActivity,
			// and 10 or any unknown position starts nothing.
			int listType = -1;
			
			Intent intent = null;
			switch (pos) {
			case 0:
				intent = new Intent(Home2Activity.this,ImpressionActivity.class);
				break;
			case 11:
				Intent customIntent = new Intent(Home2Activity.this,CustomActivity.class);
				// Started for a result so that returning from the editor makes onActivityResult
				// reload the blocks.
				startActivityForResult(customIntent, customRequestCode);
				break;
			case 1:
				listType = 20; // 新闻
				break;
			case 2:
				listType = 3;
				break;
			case 3:
				listType = 4;
				break;
			case 4:
				listType = 5;
				break;
			case 5:
				listType = 6;
				break;
			case 6:
				listType = 7;
				break;
			case 7:
				listType = 9;
				break;
			case 8:
				listType = 10;
				break;
			case 9:
				listType = 23;
				break;
			default:
				break;
			}

			// Maps a block position to a list type. For example, position 3 gives 4, and
			// NormalListActivity receives "list type" = 4.
			if (listType != -1) {
				intent = new Intent(Home2Activity.this,NormalListActivity.class);
				// The key contains a space, so the receiving activity has to read exactly "list
				// type".
				intent.putExtra("list type", listType);
			}
			
			if (intent!=null) {
				startActivity(intent);
			}
		}
	}

	private class CityPickListener implements ListDialog.ItemChooseListener {
		@Override
		public boolean onItemChosen(Dialog dialog, int which) {
			// A chosen index at or past the list size saves nothing. The dialog is still closed,
			// because true is returned in every case.
			if (cities!=null && cities.size()>which) {
				City city = cities.get(which);
				app.saveLocation(city.getPrimaryValue(), city.getSecondaryValue());
			}
			return true;
		}
	}
	
	private void showCityDialog() {
		// Cleared first, so a later CityListTask result will not reopen the dialog.
		showCityDialogWhenReady = false;
		if (cities == null || cities.size() <= 0) {
			return;
		}
		String[] cityNames = new String[cities.size()];
		for (int i = 0;i< cities.size();i++) {
			cityNames[i] = cities.get(i).getSecondaryValue();
		}
		ListDialog d = new ListDialog(this, cityNames,150);
		WindowManager.LayoutParams params = d.getWindow().getAttributes();
	    // Pins the dialog to the top-left corner. Assigning flags replaces every earlier window
	    // flag with dim-behind, and the zero dim amount means nothing is actually darkened.
	    params.gravity = Gravity.LEFT | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0f;
	    d.setItemSelectListener(new CityPickListener());
	    d.show();
	}
	
	/**
	 * Dots are rebuilt only when their number differs from count. With an unchanged count the
	 * existing highlight stays, and highlightIndicator moves it later. For example, curIndex 5
	 * with count 5 is reset to 0.
	 */
	private void updateIndicator(int curIndex, int count) {
		// ensure its index valid
		if (curIndex >= count) {
			curIndex = 0;
		}
		int childCount = indicatorLayout.getChildCount();
		int padding = DialogUtils.dpToPx(2);
		if (childCount != count) {
			indicatorLayout.removeAllViews();
			for (int i=0;i<count;i++) {
				ImageView view = new ImageView(this);
				view.setPadding(padding, 0, padding, 0);
				if (i == curIndex) {
				view.setImageResource(R.drawable.point_hl);
				} else {
					view.setImageResource(R.drawable.point_normal);
				}
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				indicatorLayout.addView(view,params);
			}
		}
	}
	
	/**
	 * Marks only the dot at curIndex, and an index outside the children leaves every dot normal.
	 */
	void highlightIndicator(int curIndex) {
		for (int i=0;i<indicatorLayout.getChildCount();i++) {
			ImageView view = (ImageView) indicatorLayout.getChildAt(i);
			if (i == curIndex) {
				view.setImageResource(R.drawable.point_hl);
			} else {
				view.setImageResource(R.drawable.point_normal);
			}
			view.invalidate();
		}
	}

	protected class TopicListTask extends BaseAsyncTask<Void, Void, Result> {
		public TopicListTask(Context context) {
			super(context,false);
		}
		
		@Override
		public Result loadInBackground(Void... params) {
			return TopicApi.getTopics(Home2Activity.this,"340200");
		}
		
		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			// The type is checked before the unchecked cast. A failed or differently typed result
			// leaves topics and the gallery unchanged.
			if (result!=null && result.isSuccess() && result instanceof DataList) {
				DataList<Summary> dataList = (DataList<Summary>) result;
				topics = (ArrayList<Summary>) dataList.getItems();
				if (topics!=null && topics.size()>0) {
					// The adapter is created on the first non-empty result and receives
					// displayOptions, which onCreate builds beforehand. Later results only notify
					// it of changes.
					if (topicAdapter == null) {
						topicAdapter = new SummaryTopicAdapter(Home2Activity.this, topics, imageLoader, displayOptions);
						topicGallery.setAdapter(topicAdapter);
					} else {
						topicAdapter.notifyDataSetChanged();
					}
					// Sizes the indicator to the topic count, using the gallery's current
					// selection as the highlighted dot.
					updateIndicator(topicGallery.getSelectedItemPosition(), topics.size());
					// 自动滚动
					topicGallery.startAutoScroll(null);
				}
				
			}
		}
	}
	
	protected class CityListTask extends BaseAsyncTask<String, Void, DataList<City>> {
		public CityListTask(Context context) {
			super(context,true);
		}
		
		@Override
		public DataList<City> loadInBackground(String... params){
			if (params.length>0) {
				String provinceCode = params[0];
			}
			// The city list is fetched with the context only.
			return CityApi.getCities(context);
		}
		
		@Override
		protected void onResult(DataList<City> result) {
			super.onResult(result);
			if (result != null && result.isSuccess()) {
				cities = (ArrayList<City>) result.getItems();
			}
			// Unless the dialog was requested, the entry at index 1 is saved as the location,
			// which needs at least two cities. With a single city nothing is saved.
			if (showCityDialogWhenReady) {
				showCityDialog();
			} else if (cities!=null && cities.size()>1){
				City city = cities.get(1);
				app.saveLocation(city.getPrimaryValue(), city.getSecondaryValue());
			}
		}
	}
	
	class IconCopyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Declared outside the try block so the catch can delete a half-written file.
			File targetFile = null;
			try {
				targetFile = new File(StorageUtils.getAppDir(),"icon.png");
				// An existing copy is kept, so the asset is copied only when the target file is
				// missing.
				if (targetFile.exists()) {
					return null;
				}
				InputStream is = getAssets().open("icon.png");
				FileOutputStream fos = new FileOutputStream(targetFile);
				FileUtils.copyStream(is, fos);
				fos.flush();
				fos.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A partly copied file is removed, so the next start copies it again.
				if (targetFile != null) {
					targetFile.delete();
				}
			}
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the custom editor's request reloads the blocks. The result code is not checked, so
		// cancelling the editor reloads them as well.
		if (requestCode == customRequestCode) {
			loadBlocks();
		}
	}
	
}
