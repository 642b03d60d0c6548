/*
 * Shows a paged list whose title, row layout, data source and tap behaviour are all picked by the
 * integer "list type" intent extra, which defaults to 21. It fills the superclass's paging through
 * loadPage and onPageLoaded, appending each accepted page to summaries behind one adapter. Eight
 * location types show a city/type picker and query with the area code and category. Other types
 * read a "type id" extra or the application's area code. Audio lists (type 25) play in place with
 * a MediaPlayer that is released on pause or on the next tap.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.BaseApi;
import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.api.CommList1Api;
import cn.com.calvevan.anhuilvyou.api.CommList2Api;
import cn.com.calvevan.anhuilvyou.api.CommList3Api;
import cn.com.calvevan.anhuilvyou.api.ImpressionApi;
import cn.com.calvevan.anhuilvyou.api.NewsApi;
import cn.com.calvevan.anhuilvyou.api.RouteApi;
import cn.com.calvevan.anhuilvyou.api.SportApi;
import cn.com.calvevan.anhuilvyou.api.TeaApi;
import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.widgets.CityTypeChoiceView;
import cn.com.calvevan.anhuilvyou.widgets.SummaryImageAdapter;
import cn.com.calvevan.anhuilvyou.widgets.SummaryListAdapter;
import cn.com.calvevan.wuhulvyou.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 通用列表界面。
 */
public class NormalListActivity extends PagedListActivity {

	// UI部分
	private View backButton = null;
	private TextView titleView = null;
	private CityTypeChoiceView cityChoiceView = null;

	// 数据部分
	protected int listType = 21;
	/**
	 * Holds a SummaryListAdapter for type 25 and a SummaryImageAdapter for every other type; it
	 * stays null until the first non-empty page arrives.
	 */
	protected BaseAdapter adapter = null;
	private int itemLayout = 0;

	/**
	 * A new player is built for each track and set back to null after release, so null means
	 * nothing is loaded.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * The row index of the track now playing, or -1 for none; tapping the same index again stops
	 * playback.
	 */
	int playingPosition = -1;

	/**
	 * Captured once in onCreate and sent only by the location types; other types read
	 * app.getAreaCode() at load time instead.
	 */
	String areaCode = null;
	String categoryId = null;
	
	/**
	 * The number of the last page accepted by onPageLoaded; 0 means no page has been accepted yet.
	 */
	private int currentPage = 0;

	/**
	 * Each picker callback is handed this activity.
	 */
	private CityTypeChoiceView.CityDataProvider cityCallback = new CityListProvider(this);
	private CityTypeChoiceView.TypeDataProvider typeCallback = new TypeListProvider(this);
	private CityTypeChoiceView.OnCityPickedListener cityPickedCallback = new CityChangeListener(this);
	private CityTypeChoiceView.OnTypePickedListener typePickedCallback = new TypeChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		if (i != null) {
			// When the extra is absent, the list falls back to type 21, the news list.
			listType = i
					.getIntExtra("list type", 21);
		}

		// UIL的部分显示设置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();

		areaCode = app.getAreaCode();
		
		// The layout must be set before initViews looks up its views. Loading starts only after
		// initViews, because onPageLoaded needs listView and itemLayout.
		setContentView(R.layout.activity_normal_list);
		initViews();
		startLoading();
	}

	@Override
	protected void onPause() {
		// Stops and releases any audio before the screen leaves the foreground.
		stopPlayback();

		super.onPause();
	}

	private void initViews() {
		backButton = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		cityChoiceView = (CityTypeChoiceView) findViewById(R.id.city_type_choose);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.list_root);
		// The picker is wired up for every type and then shown only for the location types below.
		cityChoiceView.setupChoices(null, null, root, cityCallback,
				typeCallback, cityPickedCallback, typePickedCallback);

		// 只有这些类型需要城市、类别选择
		if (listType == 3
				|| listType == 4
				|| listType == 5
				|| listType == 6
				|| listType == 9
				|| listType == 7
				|| listType == 10
				|| listType == 66) {
			cityChoiceView.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(app.getCityName())) {
				TextView cityName = (TextView) findViewById(R.id.city_text);
				cityName.setText(app.getCityName());
			}
		} else {
			cityChoiceView.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(R.id.list);

		// A type missing from this switch keeps the title set in the layout and leaves itemLayout
		// at 0.
		switch (listType) {
		case 21:
			titleView.setText(R.string.news);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 20:
			titleView.setText(R.string.news);
			itemLayout = R.layout.icon_name_item;
			break;
		case 3:
			titleView.setText(R.string.foods);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 9:
			titleView.setText(R.string.shopping);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 6:
			titleView.setText(R.string.route);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 5:
			titleView.setText(R.string.spots);
			itemLayout = R.layout.icon_name_descp_type_price_item;
			break;
		case 4:
			titleView.setText(R.string.hotel);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 7:
			titleView.setText(R.string.agecy);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 10:
			titleView.setText(R.string.entertainment);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 66: 
			titleView.setText(R.string.house);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 22:
			// Impression lists take their title from the "impression type" extra instead of a
			// string resource.
			titleView.setText(getIntent().getStringExtra("impression type"));
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 23:
			titleView.setText(R.string.great_route);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 24:
			titleView.setText(R.string.video_list);
			itemLayout = R.layout.icon_name_time_item;
			break;
		case 25:
			titleView.setText(R.string.audio_list);
			itemLayout = R.layout.icon_name_time_item;
			break;
		case 26:
			titleView.setText(R.string.message_title);
			itemLayout = R.layout.name_time_item;
			break;
		case 27:
			titleView.setText(R.string.my_favorite);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 28:
			titleView.setText(R.string.sport);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 29:
			titleView.setText(R.string.tea);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 30:
			titleView.setText(R.string.faq);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 31:
			titleView.setText(R.string.knowledge);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		case 32:
			titleView.setText(R.string.passport);
			itemLayout = R.layout.icon_name_descp_time_item2;
			break;
		}

		if (backButton != null) {
			backButton.setOnClickListener(new NormalListBackClickListener(this));
		}

		listView.setOnItemClickListener(new NormalListItemClickListener(this));
	}

	/**
	 * 点击通用条目
	 * 
	 * @param position
	 * @param target
	 */
	void onSummaryClicked(int position, Summary target) {
		// The intent stays null for audio and for unknown types, so no activity is started for
		// them.
		Intent intent = null;

		switch (listType) {
		case 32: // 办理护照
		case 31: // 出境知识
		case 30: // 出境游常见问题
		case 29: // 新型茶
		case 28: // 体育
		case 23: // 精品路线
		case 21: // 新闻资讯
		case 22: // 游后感
		case 26: // 消息列表
			// 直接转跳到详情界面
			intent = new Intent(this, FileActivity.class);
			// The status field carries the page URL and the secondary value carries the title.
			intent.putExtra("url", target.getStatus());
			intent.putExtra("title", target.getSecondaryValue());
			break;
		case 3: // 美食
		case 9: // 购物
		case 6: // 路线
		case 5: // 景点
		case 4: // 住宿
		case 7: // 旅行社
		case 10: // 娱乐
		case 66: // 农家乐
			intent = new Intent(this, DetailActivity.class);
			// Spots (type 5) open detail type 0; every other location type opens detail type 1.
			if (listType == 5) {
				intent.putExtra("detail type", 0);
			} else {
				intent.putExtra("detail type", 1);
			}
			intent.putExtra("detail id", target.getPrimaryValue());
			intent.putExtra("detail name", target.getSecondaryValue());
			break;
		case 20:
			// 直接转跳到第二级列表
			intent = new Intent(this, NormalListActivity.class);
			intent.putExtra("list type", 21);
			intent.putExtra("type id", target.getPrimaryValue());
			break;
		case 24:
			// 直接播放
			intent = new Intent(Intent.ACTION_VIEW);
			// The status field is used as the video URI and handed to any app that can play video.
			intent.setDataAndType(Uri.parse(target.getStatus()), "video/*");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case 25:
			// 直接播放
			if (playingPosition != position) {
				stopPlayback();
				playAudio(position, target);
			} else {
				stopPlayback();
			}
			break;
		case 27: // 我的收藏
			intent = new Intent(this, DetailActivity.class);
			intent.putExtra("detail type", 1);
			intent.putExtra("detail id", target.getPrimaryValue());
			intent.putExtra("detail name", target.getSecondaryValue());
			break;
		default:
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	private void playAudio(int position, Summary target) {

		// Returns with nothing playing, because the caller has already stopped any earlier track.
		if (target == null || target.getStatus() == null) {
			return;
		}

		// The cast relies on onPageLoaded building a SummaryListAdapter for type 25, the only type
		// that reaches here.
		SummaryListAdapter sAdapter = (SummaryListAdapter) adapter;

		Uri uri = Uri.parse(target.getStatus());

		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(this, uri);
			// The source buffers off the UI thread; AudioPreparedListener starts it once ready.
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			// On every failure the playing index is cleared and the player is never started; the next
			// stopPlayback releases it.
			e.printStackTrace();

			sAdapter.setPlayingIndex(-1);
			playingPosition = -1;
			return;
		} catch (SecurityException e) {
			e.printStackTrace();

			sAdapter.setPlayingIndex(-1);
			playingPosition = -1;
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();

			sAdapter.setPlayingIndex(-1);
			playingPosition = -1;
			return;
		} catch (IOException e) {
			e.printStackTrace();

			sAdapter.setPlayingIndex(-1);
			playingPosition = -1;
			return;
		}
		mediaPlayer.setOnPreparedListener(new AudioPreparedListener());

		// Marks the row as playing and refreshes the list so the adapter can redraw that row.
		sAdapter.setPlayingIndex(position);
		playingPosition = position;
		sAdapter.notifyDataSetChanged();

		// Listeners are attached only once the source is set; an error while preparing reaches them.
		mediaPlayer.setOnCompletionListener(new NormalListCompletionListener(
				this));
		mediaPlayer.setOnErrorListener(new AudioErrorRetryListener(this, target, position));
	}

	/**
	 * Resets the playing index only when the adapter is a SummaryListAdapter. isPlaying and stop
	 * can throw IllegalStateException in some player states, so that exception is caught. The
	 * player is released, as each play builds a new one.
	 */
	private void stopPlayback() {
		try {
			// stop is only called on a playing player, but release runs for any player that
			// exists.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}

			if (adapter != null && adapter instanceof SummaryListAdapter) {
				SummaryListAdapter sAdapter = (SummaryListAdapter) adapter;

				sAdapter.setPlayingIndex(-1);
				playingPosition = -1;

				sAdapter.notifyDataSetChanged();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Result loadPage(Context context, int pageIndex, int pageSize) {
		Result result = null;
		switch (listType) {
		case 3: // 美食
		case 4: // 住宿
		case 5: // 景点
		case 6: // 路线
		case 7: // 旅行社
		case 9: // 购物
		case 10: // 娱乐
		case 66: // 农家乐
			// For these types the list type itself is sent as the nav type string, for example
			// "5".
			result = BaseApi.getSummaries(context, areaCode,
					String.valueOf(listType), categoryId, pageIndex,
					pageSize);
			break;
		case 21:
			// Types 21 and 22 filter by the "type id" extra, which is null when the caller sent
			// none.
			result = NewsApi.getNewsList(context, getIntent().getStringExtra("type id"),
					pageIndex, pageSize);
			break;
		case 22:
			result = ImpressionApi.getImpressionList(context, getIntent().getStringExtra("type id"),
					pageIndex, pageSize);
			break;
		case 20: // 新闻咨询首页
			// The news-type index ignores pageIndex and pageSize and fetches all types in one
			// call.
			result = NewsApi.getNewsTypes(context);
			break;
		case 23: // 精品路线
			// These lists read the application's current area code on each page, not the value
			// captured in onCreate.
			result = RouteApi.getRouteList(context, app.getAreaCode(), null,
					null, pageIndex, pageSize);
			break;
		case 24:
			result = BaseFacadeApi.fetchVideos(context, getIntent()
					.getStringExtra("type id"), pageIndex, pageSize);
			break;
		case 25:
			result = BaseFacadeApi.fetchAudios(context, getIntent()
					.getStringExtra("type id"), pageIndex, pageSize);
			break;
		case 26:
			result = UserApi.getMessages(context, pageIndex, pageSize);
			break;
		case 27:
			if (getUserInfo() != null) {
				result = UserApi.getCollections(context, getUserInfo().getUserId(),
						getUserInfo().getToken(), pageIndex, pageSize);
			}
			break;
		case 28: // 体育运动
			result = SportApi.getSportList(context, app.getAreaCode(), null, null,
					pageIndex, pageSize);
			break;
		case 29: // 新型茶
			result = TeaApi.getTeaList(context, app.getAreaCode(), null, null,
					pageIndex, pageSize);
			break;
		case 30:
			result = CommList1Api.getCommList1(context, app.getAreaCode(), null, null,
					pageIndex, pageSize);
			break;
		case 31:
			result = CommList2Api.getCommList2(context, app.getAreaCode(), null, null,
					pageIndex, pageSize);
			break;
		case 32:
			result = CommList3Api.getCommList3(context, app.getAreaCode(), null, null,
					pageIndex, pageSize);
			break;
		}

		return result;
	}

	@Override
	public void onPageLoaded(Result result) {
		// A null or failed result leaves the list and currentPage unchanged.
		if (result == null) {
			return;
		}

		if (!result.isSuccess()) {
			return;
		}

		if (result instanceof DataList<?>) {
			DataList<?> data = (DataList<?>) result;
			logDebug("loadDataFinishHandler", "current=" + data.getCurrentPage() + " last=" + currentPage);
			
			// 分页时只接受紧接着上一页的数据
			if (data.getTotal() > 0 && data.getCurrentPage() != currentPage+1) {
				return;
			}
			
			// A page gets here only when it directly follows the last one or when total is 0; with
			// currentPage 2, a page numbered 3 is kept, while a repeated 2 or a skipped 4 is
			// dropped.
			currentPage = data.getCurrentPage();
			ArrayList<?> list = (ArrayList<?>) data.getItems();
			// An empty page returns here after currentPage has already advanced.
			if (list == null || list.size() <= 0) {
				return;
			}
			
			if (summaries == null) {
				// The first page is shallow-copied so that later pages are appended to a list of
				// this activity's own, not to the result's list.
				summaries = (ArrayList<Summary>) list.clone();
			} else {
				for(int i=0; i<list.size(); i++) {
					summaries.add((Summary) list.get(i));
				}
			}
			
			if (adapter == null) {
				// 这里根据不同的类型构造适配器
				if (listType == 25) {
					adapter = new SummaryListAdapter(this, itemLayout, summaries);
				} else {
					adapter = new SummaryImageAdapter(this, itemLayout, summaries,
							imageLoader, displayOptions, appConfig);
				}
				listView.setAdapter(adapter);
			} else {
				// 这里一样，要根据不同的类型调用不同的方法
				if (listType == 25) {
					((SummaryListAdapter)adapter).setSummaries(summaries);
				} else {
					((SummaryImageAdapter)adapter).setSummaries(summaries);	
				}
				// Later pages hand the grown list back to the same adapter and refresh it, rather
				// than building a new adapter.
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void stopLoading() {
		super.stopLoading();
		
		// Resetting currentPage means the next run must start with a page numbered 1 to pass the
		// check in onPageLoaded.
		currentPage = 0;
	}
}
