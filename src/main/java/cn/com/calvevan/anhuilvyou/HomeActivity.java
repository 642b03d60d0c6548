/*
 * Builds the home screen: a paged grid of category blocks, fifteen per page, over a background
 * image loaded from assets. onCreate fits a content area of fixed width-to-height ratio inside the
 * screen below the status bar. initViews then sizes the tool bar and page indicator from the
 * resulting margins, and loadBlocks builds the block list from saved configs and binds it to the
 * pager. PageProvider makes one GridLayout per page, each fed by a BlockItemProvider over the
 * shared blocks list, and taps go through GridItemClickListener to a BlockClickListener that opens
 * the matching screen. Returning from the custom screen reloads the blocks and rebinds the pager.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.model.BlockConfig;
import cn.com.calvevan.anhuilvyou.widgets.BlockView;
import cn.com.calvevan.anhuilvyou.widgets.BlockView.BlockData;
import cn.com.calvevan.anhuilvyou.widgets.BlockView.OnBlockClickListener;
import cn.com.calvevan.anhuilvyou.widgets.GridLayout;
import cn.com.calvevan.anhuilvyou.widgets.GridLayout.OnItemClickListener;
import cn.com.calvevan.anhuilvyou.widgets.ItemProvider;
import cn.com.calvevan.anhuilvyou.widgets.SlidePager;
import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class HomeActivity extends ImageLoaderActivity {
	/**
	 * Request code for the custom-blocks screen; onActivityResult reloads the blocks only when
	 * this code comes back.
	 */
	private final int requestCode = 100;
	
	private final int colorImpression = 0xFF27A077;
	private final int colorNews = 0xFFB760E3;
	private final int colorFoods = 0xFFF47F0B;
	private final int colorHotel = 0xFF27A077;
	private final int colorScenics = 0xFFF47F0B;
	private final int colorRoute = 0xFF308DC8;
	private final int colorAgency = 0xFFF15B06;
	private final int colorShopping = 0xFF27A077;
	private final int colorEntertainment = 0xFF27A077;
	private final int colorFineRoute = 0xFFF15B05;
	private final int colorCustom = 0xFF308DC7;
	
	/**
	 * Block ids used when no complete config is saved; loadBlocks pairs index i here with
	 * BlockConfig.titleResIds[i], BlockConfig.imageResIds[i] and blockBackgrounds[i].
	 */
	private final int[] listTypes = {
			0, // impression
			1, // news
			2, // foods
			3, // hotel
			4, // scenics
			5, // route
			6, // agency
			7, // shopping
			8, // entertainment
			9, // fine route
			11, // custom
	};
	private final int[] blockColors = {
			colorImpression, 
			colorNews,
			colorFoods,
			colorHotel,
			colorScenics,
			colorRoute,
			colorAgency,
			colorShopping,
			colorFineRoute,
			colorCustom,
			colorEntertainment,
	};
	/**
	 * Looked up by list index on the default path, and by config position (or 11 for the custom
	 * block) when configs exist.
	 */
	private final int[] blockBackgrounds = {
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
			R.drawable.block_custom_bg,
	};
	/**
	 * Blocks in display order; built by loadBlocks and read by both item providers and the grid
	 * click listener.
	 */
	private ArrayList<BlockData> blocks = null;
	/**
	 * Size in pixels of the main content area, fitted in onCreate; contentHeight also sets
	 * iconSize.
	 */
	private int contentWidth = 0, contentHeight = 0;
	private float density = 1.0f;
	/**
	 * horizontalMargin centres a narrowed content area; topMargin is also used as tool bar padding
	 * and as page indicator height.
	 */
	private int horizontalMargin = 0, topMargin = 0;
	private int iconSize = 0;
	private int touchSlop;
	private RelativeLayout rootLayout = null;
	private SlidePager pager = null;
	private View toolBar = null;
	private TextView pageIndicator = null;
	private LayoutInflater inflater = null;
	private View accountButton = null;
	private View searchButton = null;
	private View mapButton = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
		int statusBarHeight = frame.top;  
		contentWidth = MyApplication.getScreenWidth();
		contentHeight = MyApplication.getScreenHeight();  
		density = MyApplication.getDensity();
		int statusHeight = getStatusBarHeight(this);
		// 根据竖屏的时候，算出主视图的宽和高
		contentHeight = (int)(contentHeight - statusHeight - density * 70);
		// A non-positive size skips the fitting and leaves both margins at 0.
		if (contentWidth > 0 && contentHeight > 0) {
			// 视图的宽度比竖屏的屏幕宽度小
			if ((float)contentWidth / contentHeight > 0.6097561f) {
				// Example continued: 720 / 1090 is about 0.66, above the ratio, so the width
				// becomes (int)(1090 * 0.6097561 + 0.5) = 665, the side margin (720 - 665) / 2 =
				// 27 and the top margin 70.
				contentWidth = (int)(contentHeight * 0.6097561f + 0.5f);
				horizontalMargin = (MyApplication.getScreenWidth() - contentWidth) / 2;
				topMargin = (int)(density * 35);
			}  else { // 视图的高度比竖屏的屏幕高度小
				// Here the screen is narrower than the ratio, so the width stays, the height
				// becomes width / ratio, and topMargin centres it vertically.
				contentHeight = (int)(contentWidth / 0.6097561f + 0.5f);
				topMargin = (MyApplication.getScreenHeight() - contentHeight) / 2;
			}
		}
		// One sixteenth of the content height, 68 px in the example above.
		iconSize = contentHeight / 16;
		setContentView(R.layout.activity_category);
		// initViews reads the margins fitted above, so it must follow them and setContentView.
		initViews();
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		// Set before loadBlocks, whose pager binding hands the pager a PageProvider that inflates
		// page views with it.
		inflater = LayoutInflater.from(this);
		loadBlocks();
		// Stored in the inherited displayOptions field: a default image for empty URIs and
		// failures, disc caching, exact scaling and RGB_565 bitmaps.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
	}
	
	/**
	 * Returns the status bar height in pixels: the top of the window's visible frame or, when that
	 * is 0, the internal status_bar_height dimension found by reflection. If the reflection throws
	 * any of the caught exceptions, the stack trace is printed and 0 is returned.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
		int statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				// The static field holds a resource id, read as an int through its string form.
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * On every focus change, passes the height of topic_container, when it exists, to
	 * MyApplication.setMainWidth.
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus) { 
        super.onWindowFocusChanged(hasFocus);
        View topicContainer = findViewById(R.id.topic_container);
        if (topicContainer != null) {
        	MyApplication.setMainWidth(topicContainer.getHeight());
        }
        
    }
	/**
	 * Finds the tool bar, buttons, pager and page indicator, attaches their listeners and sizes
	 * them from the margins fitted in onCreate.
	 */
	private void initViews() {
		getStatusBarHeight(this);
		int barHeight = topMargin;
		rootLayout = (RelativeLayout)findViewById(R.id.root);
		toolBar = findViewById(R.id.tool_bar);
		
		accountButton = findViewById(R.id.account_btn);
		searchButton = findViewById(R.id.search);
		mapButton = findViewById(R.id.map);
		
		accountButton.setOnClickListener(new AccountClickListener(HomeActivity.this));
		searchButton.setOnClickListener(new SearchClickListener(HomeActivity.this));
		mapButton.setOnClickListener(new MapClickListener(HomeActivity.this));
		
		Bitmap bitmap;
		// If the asset cannot be loaded, the root layout keeps its own background.
		bitmap = this.loadAssetBitmap("1.jpg");
		if (bitmap != null) {
			rootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		// When the side margin is under 20 dp, the tool bar's right margin is set to that side
		// margin.
		if (horizontalMargin < density * 20) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)toolBar
					.getLayoutParams();
			params.rightMargin = horizontalMargin;
			toolBar.setLayoutParams(params);
		}
		// The tool bar gets topMargin as padding above and below, and the page indicator is made
		// topMargin tall.
		toolBar.setPadding(0, barHeight, 0, barHeight);
		pager = (SlidePager)findViewById(R.id.switcher);
		pager.setOnPageChangeListener(new PageChangeListener(HomeActivity.this));
		pageIndicator = (TextView)findViewById(R.id.page);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pageIndicator.getLayoutParams();
		params.height = barHeight;
		pageIndicator.setLayoutParams(params);
	}
	
	/**
	 * Decodes an asset into a Bitmap; returns null when opening or reading throws IOException, or
	 * when BitmapFactory cannot decode the data.
	 */
	private Bitmap loadAssetBitmap(String name) {
		Resources resources = getResources();
		AssetManager am = resources.getAssets();
		InputStream inputStream;
		Bitmap bitmap = null;
		try {
			inputStream = am.open(name);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Shows "current/total" with one-based page numbers, where total is blocks.size() / 15 rounded
	 * up: 23 blocks give 23 / 15 + 1 = 2 pages, so page 0 shows "1/2". Does nothing while the list
	 * is null or empty.
	 */
	void updatePageIndicator(int currentPage) {
		if (blocks != null && blocks.size() != 0) {
			int pageCount = blocks.size() % 15 == 0 ? blocks.size() / 15
					: blocks.size() / 15 + 1;
			String pageText = String.valueOf(currentPage + 1) + "/"
					+ String.valueOf(pageCount);
			pageIndicator.setText(pageText);
		}
	}
	/**
	 * Gives the pager a fresh PageProvider and refreshes the indicator; with no blocks the pager
	 * keeps the provider it had.
	 */
	private void bindPager() {
		if (blocks != null && blocks.size() > 0) {
			PageProvider pageProvider = new PageProvider();
			pager.setAssistant(pageProvider);
			updatePageIndicator(pager.getCurrentItem());
		}
	}
	
	/**
	 * Refills blocks in place from the saved configs, then rebinds the pager so pages and
	 * indicator match the new list.
	 */
	private void loadBlocks() {
		if (this.blocks == null) {
			this.blocks = new ArrayList<BlockData>();
		} else {
			this.blocks.clear();
		}
		// load configs
		ArrayList<BlockConfig> configs = getPrefs().loadBlocks();
		// no complete configs, display all block in the home page
		if (configs == null || configs.size() != 11) {
			for (int i = 0; i < this.listTypes.length; ++i) {
				BlockData block = new BlockData(this.listTypes[i], getString(BlockConfig.titleResIds[i]), BlockConfig.imageResIds[i], 
						this.blockBackgrounds[i], Color.BLACK, new BlockClickListener());
				this.blocks.add(block);
			}
		} else {
			// sort the configs by it's order code
			Collections.sort(configs, BlockConfig.ORDER_COMPARATOR);
			// add the enabled configs
			for (int i = 0; i < configs.size(); ++i) {
				// Only enabled configs are shown; each one's position indexes the title, image and
				// background arrays and becomes the block id that BlockClickListener switches on.
				if (configs.get(i).status) {				
					int id = configs.get(i).position;
					BlockData block = new BlockData(id, getString(BlockConfig.titleResIds[id]), BlockConfig.imageResIds[id], 
							this.blockBackgrounds[id], Color.BLACK, new BlockClickListener());
					this.blocks.add(block);
				}
			}
			// add the custom block as last item
			BlockData block = new BlockData(11, getString(BlockConfig.titleResIds[11]), BlockConfig.imageResIds[11], 
					this.blockBackgrounds[11], Color.BLACK, new BlockClickListener());
			// The custom block goes after the enabled ones, whatever its config status.
			this.blocks.add(block);
		}
		bindPager();
	}
	/**
	 * One item per page, the block count divided by 15 rounded up; each page is a category_view
	 * whose grid is resized and given its own BlockItemProvider.
	 */
	private class PageProvider extends ItemProvider {
		@Override
        public int getCount() {
			return blocks.size() % 15 == 0 ? blocks.size()
					/ 15 : blocks.size()
					/ 15 + 1;
        }
		@Override
        public View getView(int position, View convertView) {
			View view = convertView;
			// A recycled page view is reused; only its grid size, provider and click listener are
			// replaced.
			if (view == null) {				
				view = inflater.inflate(R.layout.category_view, null);
			}
			GridLayout grid = (GridLayout)view.findViewById(R.id.grid);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)grid.getLayoutParams();
			// adjust the size and margin of grid
			if (params != null) {
	            params.leftMargin = horizontalMargin;
	            // Fixed pixel insets: the grid is 60 px shorter and 80 px narrower than the
	            // content area, offset by the side margin.
	            params.height = contentHeight - 60;
	            params.width = contentWidth - 80;
	            grid.setLayoutParams(params);
			}
			bindGrid(grid, position);
			grid.setGridItemClickListener(new GridItemClickListener());
            return view;
        }
		private void bindGrid(GridLayout grid, int page) {
			BlockItemProvider blockItemProvider = new BlockItemProvider(page);
			grid.setAssistant(blockItemProvider);
		}
	}
	
	/**
	 * Maps a tap in the current page's grid to a block at current page * 15 + position, so
	 * position 3 on page 1 is block 18. Indexes past the list and negative ids are ignored, and
	 * the listener gets a null BlockView.
	 */
	private class GridItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(int position, View view) {
			int itemPosition = pager.getCurrentItem() * 15 + position;
			if (itemPosition < blocks.size()) {
				BlockData data = HomeActivity.this.blocks.get(itemPosition);
				if (data != null && data.id >= 0) {
					data.clickListener.onClick(null, data.id);
				}
			}
		}
	}
	
	/**
	 * Supplies the cells of one page: 15, except on the last page, which gets the remainder; with
	 * 23 blocks, page 1 gives 15 - (30 - 23) = 8.
	 */
	private class BlockItemProvider extends ItemProvider {
		int page = 0;
		public BlockItemProvider(int page) {
			this.page = page;
		}
		@Override
        public int getCount() {
			return (page + 1) * 15 > blocks.size()
					? 15 - ((page + 1) * 15 - blocks.size())
					: 15;
        }

		@Override
		public View getView(int position, View convertView) {
			int index = page * 15 + position;
			View view = null;
			// For an index past the list, null is returned.
			if (index < blocks.size()) {				
				view = convertView;
				if (view == null) {
					view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.category_item, null);				
				}
				View base = view.findViewById(R.id.base);
				ImageView image = (ImageView)view.findViewById(R.id.image);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)image.getLayoutParams();
				if (params != null) {
					params.height = iconSize;
					params.width = iconSize;
					image.setLayoutParams(params);
				}
				TextView text = (TextView)view.findViewById(R.id.name);
				// The label is disabled and made non-clickable and non-focusable so it takes no
				// touch or focus from its cell.
				text.setEnabled(false);
				text.setClickable(false);
				text.setFocusable(false);
				text.setFocusableInTouchMode(false);
				BlockData data = blocks.get(index);
				base.setBackgroundResource(data.backgroundResId);
				text.setText(data.text);
				image.setImageResource(data.imageResId);
			}
			return view;
		}

	}

	/**
	 * Opens the screen for a block id. Id 0 opens ImpressionActivity, 11 opens CustomActivity for
	 * a result, and 1 to 9 open NormalListActivity with the "list type" extra set in their case;
	 * any other id starts nothing.
	 */
	private class BlockClickListener implements OnBlockClickListener {
		@Override
		public void onClick(BlockView blockView, int blockId) {
			Intent intent = null;
			switch (blockId) {
			case 11 : // custom
			{
				// Started for a result so onActivityResult can reload the blocks; intent stays
				// null, so the startActivity below is skipped.
				Intent customIntent = new Intent(HomeActivity.this, CustomActivity.class);
				startActivityForResult(customIntent, requestCode);
				break;
			}
			case 1 : // news
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 20);
				break;
			}
			case 2 : // foods
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 3);
				break;
			}
			case 3 : // hotel
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 4);
				break;
			}
			case 4 : // scenics
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 5);
				break;
			}
			case 5 : // route
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 6);
				break;
			}
			case 6 : // agency
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 7);
				break;
			}
			case 7 : // shopping
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 9);
				break;
			}
			case 8 : // entertainment
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 10);
				break;
			}
			case 0 : // impression
			{
				intent = new Intent(HomeActivity.this, ImpressionActivity.class);
				break;
			}
			case 9 : // fine route
			{
				intent = new Intent(HomeActivity.this, NormalListActivity.class);
				intent.putExtra("list type", 23);
				break;
			}
			default :
				break;
			}
			if (intent != null) {				
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the custom screen, a cancel included, triggers the reload.
		if (requestCode == this.requestCode) {
			loadBlocks();
		}
	}
}
