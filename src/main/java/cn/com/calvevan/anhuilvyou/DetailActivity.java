/*
 * Shows the detail page for one place whose type, id and name arrive as intent extras. onCreate
 * binds the app service, builds the image options, looks up the views and starts DetailLoadTask.
 * That task's result fills the text fields, the main image, up to three photos and up to three
 * comments, saves the coordinates and starts WeatherLoadTask. updateDistance combines those
 * coordinates with currentLocation. Gallery and camera results come back through onActivityResult,
 * which resolves a file path and hands it to uploadImage. The location listener and the service
 * connection are released in onDestroy.
 */
package cn.com.calvevan.anhuilvyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.calvevan.anhuilvyou.api.BaseApi;
import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.api.WeatherApi;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.task.ImageUploader;
import cn.com.calvevan.anhuilvyou.helper.WeatherBinder;
import cn.com.calvevan.anhuilvyou.data.CommonDetail;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.WeatherDetail;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.anhuilvyou.util.DialogUtils;
import cn.com.calvevan.anhuilvyou.widgets.ImagePickDialog;
import cn.com.calvevan.wuhulvyou.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 */
public class DetailActivity extends ImageLoaderActivity {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; an OK
	 * result for reloadRequestCode runs loadDetail a second time.
	 */
	final int reloadRequestCode = 10;
	private final int spareRequestCode = 11;
	private final int pickImageRequestCode = 12;
	private final int captureRequestCode = 13;

	/**
	 * Slot ids filled in order: photo i goes to imageViewIds[i] and comment i goes to
	 * commentViewIds[i], so at most three of each are shown. commentSlotCount must not exceed
	 * commentViewIds.length, or indexing in DetailLoadTask would go out of range.
	 */
	private final int[] imageViewIds = new int[] { R.id.web_image0, R.id.web_image1, R.id.web_image2 };
	private final int[] commentViewIds = new int[] { R.id.comment0, R.id.comment1, R.id.comment2 };
	private final int commentSlotCount = 3;

	/**
	 * With 0 the video and audio buttons stay visible; initViews hides both for any other value.
	 */
	private int detailType = 0;
	String detailId = "1";
	String detailName = null; // 详情名称

	String phoneNumber = null;
	String websiteUrl = null;

	private View backBtn = null;
	private View shareBtn;
	private View homeBtn = null;
	private TextView titleView = null;
	private ImageView imageView = null;
	private View weatherView = null;

	private View wantToBtn = null;
	private View beenBtn = null;
	private View imageBtn = null;
	private View videoBtn = null;
	private View audioBtn = null;

	private TextView nameView = null;
	private WebView introWebView = null;
	private TextView telView = null;
	private TextView addressView = null;
	private TextView urlView = null;
	private TextView faxView = null;
	private TextView postcodeView = null;
	private TextView distanceView = null;

	private View callBtn = null;
	private View imageUploadBtn = null;
	private View moreImageBtn = null;
	private View commentBtn = null;
	private LinearLayout commentsContainer = null;
	private View moreCommentsBtn = null;

	private String cameraImagePath = null; // 相机拍摄图片的绝对路径

	/**
	 * Both stay 0 until DetailLoadTask copies them from the detail's pointy and pointx;
	 * updateDistance skips only NaN values.
	 */
	double latitude = 0; // 纬度
	double longitude = 0; // 经度
	/**
	 * Non-null only while a load is running; DetailLoadTask.onResult sets it back to null.
	 */
	private DetailLoadTask loadTask = null; // 加载详情的异步任务

	BDLocationListener locationListener = new DetailLocationListener(
			this);

	protected ServiceConnection serviceConnection = new DetailLocationServiceConnection(
			this);

	/**
	 * distanceRequested is read when the detail arrives; detailLoaded records that the coordinates
	 * are now in place.
	 */
	boolean distanceRequested = false; // 是否已经请求计算距离
	boolean detailLoaded = false; // 是否已经加载了详情数据

	BDLocation currentLocation = null; // 当前位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The connection object holds this activity, and onDestroy unbinds the same instance.
		bindAppService(serviceConnection);
		// Restores the camera target path so a capture result delivered to a recreated activity
		// can still find its file.
		if (savedInstanceState != null) {
			cameraImagePath = savedInstanceState.getString("camera_image_path");
		}

		Intent intent = getIntent();
		detailType = intent.getIntExtra("detail type", 0);
		detailId = intent.getStringExtra("detail id");
		detailName = intent.getStringExtra("detail name");

		// 初始化图片加载选项配置参数
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300)) // 淡入
				.build();

		// The layout must be set before initViews can find views, and views must exist before
		// loadDetail's result tries to fill them.
		setContentView(R.layout.activity_detail);
		initViews();
		loadDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for a camera result that arrives after this activity was recreated.
		outState.putString("camera_image_path", cameraImagePath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getLocationService() != null) {
			getLocationService().unregisterListener(locationListener);
		}
		unbindAppService(serviceConnection);
	}

	private void initViews() {
		backBtn = findViewById(R.id.back);
		shareBtn = findViewById(R.id.share);
		homeBtn = findViewById(R.id.home);
		titleView = (TextView) findViewById(R.id.title);
		imageView = (ImageView) findViewById(R.id.image); // 图片
		weatherView = findViewById(R.id.weather); // 天气预览

		wantToBtn = findViewById(R.id.want_to);
		beenBtn = findViewById(R.id.been);
		imageBtn = findViewById(R.id.image_btn);
		videoBtn = findViewById(R.id.video_btn);
		audioBtn = findViewById(R.id.audio_btn);
		// Only type 0 keeps the media buttons; INVISIBLE keeps their space in the layout.
		if (detailType != 0) {
			videoBtn.setVisibility(View.INVISIBLE); // 非0类型隐藏视频和音频按钮
			audioBtn.setVisibility(View.INVISIBLE);
		}

		nameView = (TextView) findViewById(R.id.name);
		introWebView = (WebView) findViewById(R.id.intro_text);
		introWebView.setBackgroundColor(Color.parseColor("#ffe8f0f3"));
		telView = (TextView) findViewById(R.id.tel);
		urlView = (TextView) findViewById(R.id.url);
		faxView = (TextView) findViewById(R.id.fax);
		postcodeView = (TextView) findViewById(R.id.postcode);
		addressView = (TextView) findViewById(R.id.address);
		distanceView = (TextView) findViewById(R.id.distance);
		callBtn = findViewById(R.id.call_btn);
		imageUploadBtn = findViewById(R.id.image_upload);
		moreImageBtn = findViewById(R.id.more_image);
		commentBtn = findViewById(R.id.comment);
		commentsContainer = (LinearLayout) findViewById(R.id.comments_content);
		moreCommentsBtn = findViewById(R.id.more_comments);

		if (backBtn != null) {
			backBtn.setOnClickListener(new DetailBackListener(this));
		}

		if (shareBtn != null) {
			shareBtn.setOnClickListener(new DetailShareListener(this));
		}

		if (homeBtn != null) {
			homeBtn.setOnClickListener(new DetailHomeListener(this));
		}

		if (titleView != null) {
			// The name is parsed as HTML, so markup in the extra is rendered, not shown as text.
			titleView.setText(Html.fromHtml(detailName)); // 设置名称
		}

		if (nameView != null) {
			nameView.setText(Html.fromHtml(detailName)); // 设置名称
		}

		// 设置图片的尺寸=屏幕宽度
		if (imageView != null && MyApplication.getMainWidth() > 0) {
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// Only the height is changed, set to the main width; when that width is 0 or less the
			// layout height is left as it is.
			layoutParams.height = MyApplication.getMainWidth();
			imageView.setLayoutParams(layoutParams);
		}

		if (wantToBtn != null) {
			wantToBtn.setOnClickListener(new DetailCollectListener(this));
		}
		
		if (beenBtn != null) {
			beenBtn.setOnClickListener(new DetailBeenListener(this));
		}
		
		if (imageBtn != null) {
			imageBtn.setOnClickListener(new DetailImageListener(this));
		}
		
		if (videoBtn != null) {
			videoBtn.setOnClickListener(new DetailVideoListener(this));
		}
		
		if (audioBtn != null) {
			audioBtn.setOnClickListener(new DetailAudioListener(this));
		}
		
		if (callBtn != null) {
			callBtn.setOnClickListener(new DetailCallListener(this));
		}
		
		if (imageUploadBtn != null) {
			imageUploadBtn.setOnClickListener(new DetailUploadListener(this));
		}
		
		if (moreImageBtn != null) {
			moreImageBtn.setOnClickListener(new DetailPhotoListener(this));
		}

		if (commentBtn != null) {
			commentBtn.setOnClickListener(new DetailCommentListener(this));
		}
		
		if (moreCommentsBtn != null) {
			moreCommentsBtn.setOnClickListener(new DetailMoreCommentsListener(this));
		}
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetail() {
		// Cancelling the running task keeps a slower earlier result from overwriting a newer one.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new DetailLoadTask(this);
		loadTask.execute(detailId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case reloadRequestCode:
				loadDetail();
				break;

			case pickImageRequestCode:
				// The picked content URI is resolved to a file path by reading the DATA column;
				// only the first row is used.
				Uri uriImage = intent.getData();
				String[] projectionImage = { MediaStore.Images.Media.DATA };

				if (uriImage != null && projectionImage != null) {
					Cursor cursor = managedQuery(uriImage, projectionImage, null, null, null);

					if (cursor != null && cursor.getCount() > 0) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(columnIndex);
						if (path != null) {
							uploadImage(path);
						}
						// The cursor is released from activity management before it is closed, so
						// the activity does not keep a closed cursor.
						stopManagingCursor(cursor);
						cursor.close();
					} else {
						// Fallback when the first query gives no rows: search external images
						// whose DATA matches the URI's path, and upload the first match.
						projectionImage = new String[] { MediaStore.Images.Media.DATA };
						cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
								MediaStore.Images.Media.DATA + " like ?", new String[] { uriImage.getPath() }, "bucket_display_name");

						if (cursor != null && cursor.getCount() > 0) {
							int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();

							String path = cursor.getString(columnIndex);
							if (path != null) {
								uploadImage(path);
							}
							cursor.close();
						} else if (cursor != null) {
							cursor.close();
						}
					}
				}
				break;

			case captureRequestCode:
				String pathCapture = null;
				Uri uriCapture = null;

				// The camera app may return no data intent or no URI when EXTRA_OUTPUT was set;
				// pathCapture then stays null until the fallback below.
				if (intent != null) {
					uriCapture = intent.getData();
				}

				if (uriCapture != null) {
					// A null projection returns all columns; getColumnIndexOrThrow throws if DATA
					// is not among them.
					Cursor cursor = managedQuery(uriCapture, null, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						pathCapture = cursor.getString(columnIndex);
						stopManagingCursor(cursor);
						cursor.close();
					}
				}

				// 未取得路径时使用拍摄前指定的文件
				if (pathCapture == null && cameraImagePath != null && new File(cameraImagePath).exists()) {
					pathCapture = cameraImagePath;
				}

				if (pathCapture != null) {
					uploadImage(pathCapture);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示选择图片来源的对话框
	 */
	final void showImageSourceDialog() {
		// 初始化“拍摄照片”对话框
		ImagePickDialog imagePickDialog = new ImagePickDialog(this, new DetailImagePickListener(this));

		// The window attributes are changed in place before show, placing the dialog at the bottom
		// with the dim flag set and a dim amount of 0.
		Window window = imagePickDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM; // 设置靠下
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.0f; // 背景不变暗
		imagePickDialog.show();
	}

	/**
	 * 从相册选择图片
	 */
	final void pickImageFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, pickImageRequestCode);
	}

	/**
	 * 拍摄图片
	 */
	final void captureImage() {
		// The name is the current time in milliseconds plus ".jpg". The full path is kept in
		// cameraImagePath so onActivityResult and onSaveInstanceState can reach it after the
		// camera returns.
		String fileName = Long.toString(System.currentTimeMillis()) + ".jpg";
		cameraImagePath = DialogUtils.getCacheDir(this) + File.separator + fileName;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

		startActivityForResult(intent, captureRequestCode);
	}

	/**
	 * 上传图片
	 */
	private void uploadImage(String path) {
		// The toast shows only the file's name, not its directory.
		Toast.makeText(this, getString(R.string.upload_start, (new File(path)).getName()), Toast.LENGTH_SHORT).show();

		UserInfo userInfo = getUserInfo();
		// The upload goes through the ImageUploader instance, and the callback receives the user
		// info read at this moment.
		ImageUploader.getInstance().upload(this, path, new DetailUploadCallback(this, userInfo));
	}

	/**
	 * 进入首页并清除任务栈
	 */
	final void openHome() {
		Intent intent = new Intent(this, TabActivity.class);
		// TabActivity (its home tab) is brought back, and the activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * 根据经纬度和当前位置计算距离
	 */
	final void updateDistance() {
		// NaN coordinates mean there is nothing to measure against, so the distance text and map
		// button are left unchanged.
		if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
			return;
		}
		// The result is in meters and is divided by 1000 for display. For example, 2500 m is
		// passed to R.string.distance as 2.5.
		double disMeters = LocationService.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
				latitude, longitude);
		if (distanceView != null && !Double.isNaN(disMeters)) {
			String distanceText = getString(R.string.distance, (disMeters / 1000));
			distanceView.setText(distanceText);
			
			// The map button gets its listener only after a distance has been shown.
			findViewById(R.id.map_btn).setOnClickListener(new DetailMapListener(this));
		}
	}

	/**
	 * Adds this detail to the user's collection using the user id and token. Without user info it
	 * returns null, so onResult returns early and nothing is shown; only a successful Result shows
	 * the collect_ok toast.
	 */
	class CollectTask extends BaseAsyncTask<Void, Void, Result> {
		public CollectTask(Context context) {
			super(context, true);
		}

		@Override
		public Result loadInBackground(Void... params) {
			return getUserInfo() != null ? BaseFacadeApi.addCollet2(context,
					getUserInfo().getUserId(), getUserInfo().getToken(), detailId) : null;
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);

			if (result == null || !result.isSuccess()) {
				return;
			}

			Toast.makeText(context, R.string.collect_ok, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the detail for detailId in the background and, on the main thread, fills every view
	 * and starts the weather load.
	 */
	class DetailLoadTask extends BaseAsyncTask<String, Void, Result> {
		final DetailActivity owner = DetailActivity.this;

		public DetailLoadTask(Context context) {
			super(context);
		}

		@Override
		public Result loadInBackground(String... params) {
			// An empty or null id yields null, so onResult returns early and the page keeps its
			// empty views.
			if (!TextUtils.isEmpty(detailId)) {
				return BaseApi.getBaseDetail(context, detailId);
			}
			return null;
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			// Cleared before the checks, so a later loadDetail does not cancel a task that has
			// already finished, even a failed one.
			loadTask = null;
			
			// Anything other than a successful CommonDetail leaves the page unfilled, and no
			// weather load is started.
			if (result == null || !result.isSuccess() || !(result instanceof CommonDetail)) {
				return;
			}

			// 加载天气信息
			(new WeatherLoadTask(context)).execute();

			CommonDetail detail = (CommonDetail) result;

			if (introWebView != null) {
				introWebView.loadDataWithBaseURL(null, detail.getMainValue(), "text/html", "utf-8", null);
			}

			// The telephone text comes from getText, and the same value is stored in phoneNumber
			// below.
			if (telView != null) {
				telView.setText(getString(R.string.tel, detail.getText()));
			}

			if (addressView != null) {
				addressView.setText(getString(R.string.addr, detail.getValue()));
			}

			if (urlView != null) {
				urlView.setText(getString(R.string.url, detail.getStatus()));
				// websiteUrl is set only when urlView exists, and a null status becomes an empty
				// string.
				websiteUrl = detail.getStatus();
				if (websiteUrl == null) {
					websiteUrl = "";
				}
			}
			
			if (faxView != null) {
				faxView.setText(getString(R.string.fax, detail.getFax()));
			}
			
			if (postcodeView != null) {
				postcodeView.setText(getString(R.string.postcode, detail.getPostcode()));
			}

			phoneNumber = detail.getText();

			// 加载详情图片
			if (imageView != null) {
				imageLoader.displayImage(detail.getLabel(), imageView, displayOptions, appConfig);
			}

			// 保存经纬度
			latitude = detail.getPointy();
			longitude = detail.getPointx();

			// Set after the coordinates, so updateDistance sees the new values whichever way it is
			// reached.
			detailLoaded = true;
			if (distanceRequested) {
				updateDistance();
			}

			// With at least one photo, the "no upload" placeholder is hidden and up to three
			// images are loaded; extra photos are ignored.
			List<Summary> photos = detail.getPhotos().getItems();
			if (photos != null && photos.size() > 0) {
				findViewById(R.id.no_upload).setVisibility(View.GONE);
				findViewById(R.id.upload_grp).setVisibility(View.VISIBLE);

				// One list is built across the loop and passed, with index i, to each image's
				// slide listener.
				ArrayList<String> imageUrls = new ArrayList<String>();

				for (int i = 0; i < imageViewIds.length; i++) {
					if (i < photos.size()) {
						imageUrls.add(photos.get(i).getLabel());
						ImageView imageView = (ImageView) findViewById(imageViewIds[i]);
						imageLoader.displayImage(photos.get(i).getLabel(), imageView, displayOptions, null);
						imageView.setOnClickListener(new ImageSlideClickListener(this, i, imageUrls));
					}
				}
			}

			List<Summary> comments = detail.getComments().getItems();
			if (comments != null && comments.size() > 0) {
				findViewById(R.id.no_comment).setVisibility(View.GONE);
				findViewById(R.id.comment_grp).setVisibility(View.VISIBLE);

				// With at least one comment, the placeholder is hidden and each filled slot is
				// made visible. Slots beyond comments.size() keep their layout visibility.
				for (int i = 0; i < commentSlotCount; i++) {
					if (i < comments.size()) {
						View commentView = findViewById(commentViewIds[i]);
						commentView.setVisibility(View.VISIBLE);

						TextView nameView = (TextView) commentView.findViewById(R.id.user_name);
						TextView timeView = (TextView) commentView.findViewById(R.id.time);
						TextView contentView = (TextView) commentView.findViewById(R.id.content);
						RatingBar ratingBar = (RatingBar) commentView.findViewById(R.id.ratingbar);

						// The comment fields map as follows: note is the user name, unit is the
						// time, mainValue is HTML content and rank is the rating.
						nameView.setText(comments.get(i).getNote());
						timeView.setText(comments.get(i).getUnit());
						contentView.setText(Html.fromHtml(comments.get(i).getMainValue()));
						ratingBar.setRating(comments.get(i).getRank());
					}
				}
			}
		}
	}

	/**
	 * Fetches weather for detailId after a successful detail load. A successful WeatherDetail is
	 * bound into weatherView, and clicking that view opens the forecast for it; any other result
	 * leaves weatherView unchanged.
	 */
	class WeatherLoadTask extends BaseAsyncTask<Void, Void, Result> {
		final DetailActivity owner = DetailActivity.this;

		public WeatherLoadTask(Context context) {
			super(context, false);
		}

		@Override
		public Result loadInBackground(Void... params) {
			return WeatherApi.getWeather(context, detailId);
		}

		@Override
		protected void onResult(Result result) {
			super.onResult(result);
			if (result == null || !result.isSuccess() || !(result instanceof WeatherDetail)) {
				return;
			}

			// 显示天气信息
			WeatherDetail weatherDetail = (WeatherDetail) result;
			WeatherBinder.bindWeather(context, weatherDetail, weatherView);
			weatherView.setOnClickListener(new WeatherForecastClickListener(this, weatherDetail));
		}
	}
}
