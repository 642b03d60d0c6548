/*
 * Searches by a typed keyword plus an optional city and category picked in a CityTypeChoiceView.
 * search() checks that at least one of the three is set, hides the keyboard and restarts paging.
 * Each page comes from SearchApi in loadPage and is appended in onPageLoaded to summaries behind a
 * single SummaryImageAdapter. Unlike the normal list, pages are not checked for page order.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.calvevan.anhuilvyou.api.SearchApi;
import cn.com.calvevan.anhuilvyou.util.DialogUtils;
import cn.com.calvevan.anhuilvyou.data.Category;
import cn.com.calvevan.anhuilvyou.data.City;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;
import cn.com.calvevan.anhuilvyou.widgets.SummaryImageAdapter;
import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 搜索界面。
 */
public class SearchActivity extends PagedListActivity {

	// UI部分
	private CityTypeChoiceView cityChoiceView = null;
	private ImageView searchButton;
	private EditText keywordInput;

	// 数据部分
	private SummaryImageAdapter adapter = null;
	private ArrayList<City> cities = null;
	private ArrayList<Category> categories = null;
	/**
	 * Sent with every search request; null or empty means that filter was not chosen.
	 */
	String cityId = null;
	String categoryId = null;
	/**
	 * Read from the input only when search() runs, so edits made after that do not change later
	 * pages until the next search.
	 */
	private String keyword = null;

	private CityTypeChoiceView.CityDataProvider cityCallback = new SearchCityProvider(this);
	private CityTypeChoiceView.TypeDataProvider typeCallback = new SearchTypeProvider(this);
	private CityTypeChoiceView.OnCityPickedListener cityPickedCallback = new SearchCityChangeListener(
			this);
	private CityTypeChoiceView.OnTypePickedListener typePickedCallback = new SearchTypeChangeListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		// Image options are built after initViews; they are first read when onPageLoaded creates
		// the adapter.
		initViews();

		// UIL的部分显示设置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	private void initViews() {
		cityChoiceView = (CityTypeChoiceView) findViewById(R.id.city_type_choose);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.list_root);
		cityChoiceView.setupChoices(null, null, root, cityCallback,
				typeCallback, cityPickedCallback, typePickedCallback);

		searchButton = (ImageView) findViewById(R.id.search_btn);
		keywordInput = (EditText) findViewById(R.id.search_keyword);

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new SearchResultClickListener(this));

		keywordInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));

		searchButton.setOnClickListener(new SearchButtonClickListener(this));
	}

	final void search() {
		keyword = keywordInput.getText().toString();
		// Shows a dialog instead of searching when the keyword, city and category are all empty.
		if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(cityId)
				&& TextUtils.isEmpty(categoryId)) {
			// 请填写参数
			DialogUtils.showMessageDialog(SearchActivity.this,
					getString(R.string.lack_keywords));
		} else {
			// 隐藏键盘
			com.common.util.DialogUtils.hideKeyboard(this);
			// Ends the previous paging run before a new one starts, so the new query begins again
			// from the first page.
			stopLoading();
			if( adapter != null ) {
				adapter.notifyDataSetChanged();
			}
			startLoading();
		}
	}

	@Override
	public Result loadPage(Context context, int pageIndex, int pageSize) {
		// The request always uses this activity, not the passed context, and sends the keyword
		// saved by search().
		return SearchApi.getSearchResults(this, cityId, categoryId, keyword,
				pageIndex, pageSize);
	}

	@Override
	public void onPageLoaded(Result result) {
		if (result == null) {
			return;
		}

		if (!result.isSuccess()) {
			return;
		}

		// Every successful non-empty page is appended in the order it arrives, since no page
		// number is compared here.
		if (result instanceof DataList<?>) {
			DataList<?> data = (DataList<?>) result;

			ArrayList<?> list = (ArrayList<?>) data.getItems();
			if (list == null || list.size() <= 0) {
				return;
			}

			if (summaries == null) {
				summaries = (ArrayList<Summary>) list.clone();
			} else {
				for (int i = 0; i < list.size(); i++) {
					summaries.add((Summary) list.get(i));
				}
			}

			if (adapter == null) {
				// All results share one row layout; the adapter is created once and later pages
				// only refresh it.
				adapter = new SummaryImageAdapter(this,
						R.layout.icon_name_descp_time_item2, summaries,
						imageLoader, displayOptions, appConfig);
				listView.setAdapter(adapter);
			} else {
				adapter.setSummaries(summaries);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
