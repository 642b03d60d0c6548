/*
 * Shows the account header and a settings list, and drives the portrait, check-in, sign-out and
 * account-refresh flows. On create the header is bound, the item list and lookup map are rebuilt
 * from the signed-in state, the shared list is handed to the adapter, and an account load is
 * started that fills item counts. Background tasks report back on the UI thread, change the same
 * items, itemMap and header views, then ask the adapter to redraw. Changing the portrait runs the
 * camera or gallery (request 10 or 11), then cropping (12), upload, an account reload and finally
 * a portrait refresh from the server's address.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calvevan.anhuilvyou.api.ApiClient;
import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.AccountInfo;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.widgets.ImagePickDialog;
import cn.com.calvevan.wuhulvyou.R;

import com.baidu.location.BDLocationListener;
import cn.com.calvevan.anhuilvyou.util.BitmapUtils;
import com.common.util.DialogUtils;
import com.common.util.FileUtils;
import com.common.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsActivity
	extends ImageLoaderActivity
{

	private ImageView userPortrait;
	private TextView userName;
	private TextView checkinButton;
	private ViewGroup signoutLayout;

	private ListView itemList;
	private SettingsAdapter itemAdapter;

	// first options (below user's signin info)
	private List<SettingsItem> items = new ArrayList<SettingsActivity.SettingsItem>();
	/**
	 * Key lookup over the same SettingsItem objects as items, plus entries kept only here
	 * (checkin, offline) that never become list rows; rebuildItems clears both together so they
	 * stay in step.
	 */
	private Map<String, SettingsItem> itemMap = new HashMap<String, SettingsActivity.SettingsItem>();

	/**
	 * File the camera writes to. Set in takePhoto, kept across a recreation of the screen, and read
	 * back when request 10 returns.
	 */
	private String photoPath;

	private BDLocationListener locationListener = new SettingsLocationListener(this);

	protected ServiceConnection serviceConnection = new SettingsServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// photoPath is restored before anything else so a camera result delivered to a recreated
		// screen can still find the captured file.
		if(null != savedInstanceState)
		{
			photoPath = savedInstanceState.getString("photo_path");
		}
		setContentView(R.layout.activity_settings);

		initViews();
		initData();

	}

	private void initViews()
	{
		userPortrait = (ImageView) findViewById(R.id.user_portrait);
		userName = (TextView) findViewById(R.id.user_name);
		checkinButton = (TextView) findViewById(R.id.user_checkin_btn);
		signoutLayout = (ViewGroup) findViewById(R.id.user_signout_layout);

		itemList = (ListView) findViewById(R.id.settings_item_list);
	}

	private void initData()
	{
		// bindUser runs before rebuildItems, so on first creation updateCheckinCount finds no
		// checkin entry and leaves the button text alone until the account load started last
		// returns.
		UserInfo userInfo = getUserInfo();

		bindUser(userInfo);

		rebuildItems();

		setupList();

		loadAccountInfo(userInfo);

	}

	/**
	 * Decodes the file at portraitPath, falling back to the bundled default when the path is null
	 * or empty, the file is missing, or decoding yields null; the result gets rounded corners with
	 * radius 5 times screen density, e.g. 10 pixels at density 2.
	 */
	private Bitmap loadPortrait(String portraitPath)
	{
		Bitmap bmp = null;
		if(!TextUtils.isEmpty(portraitPath))
		{
			File f = new File(portraitPath);
			if(f.exists())
			{
				bmp = BitmapFactory.decodeFile(portraitPath);
			}
		}
		if(null == bmp)
		{
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.settings_user_potrait_default);
		}
		float scale = AnhuiLvyouApp.getScreenDensity(this);
		return BitmapUtils.roundCorners(bmp, true, Color.WHITE, 5f * scale);
	}

	private void bindUser(UserInfo userInfo)
	{
		String portraitPath = null;
		if(null != userInfo)
		{
			// The local portrait file is located from the user's stored address; a signed-out user
			// gives null and so the default image.
			portraitPath = StorageUtils.getFilePath(this, userInfo.getAddress());
		}

		userPortrait.setImageBitmap(loadPortrait(portraitPath));

		checkinButton.setOnClickListener(new SettingsCheckinClickListener(this));

		signoutLayout.setOnClickListener(new SettingsSignoutClickListener(this));

		refreshUserState();
	}

	/**
	 * Picks the header from the current user: without a complete profile it shows the default
	 * portrait and a sign-in prompt and hides check-in and sign-out (INVISIBLE keeps their space);
	 * otherwise the name, sign-out and check-in count are shown and portrait clicks go to
	 * SettingsPortraitClickListener.
	 */
	private void refreshUserState()
	{
		UserInfo userInfo = getUserInfo();
		if(null == userInfo || !userInfo.isProfileComplete())
		{
			userPortrait.setImageBitmap(loadPortrait(null));
			userPortrait.setOnClickListener(new SettingsSigninClickListener(this));

			userName.setText(R.string.please_signin);

			checkinButton.setVisibility(View.INVISIBLE);
			signoutLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			// show username
			userPortrait.setOnClickListener(new SettingsPortraitClickListener(this));

			userName.setText(userInfo.getUserName());


			signoutLayout.setVisibility(View.VISIBLE);

			updateCheckinCount();

			// show checkin button (total count)
			checkinButton.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Writes the checkin entry's count into the button text; does nothing when that entry is
	 * absent, as when signed out.
	 */
	private void updateCheckinCount()
	{
		if(itemMap.containsKey("checkin"))
		{
			SettingsItem item = itemMap.get("checkin");
			checkinButton.setText(getString(R.string.total_checkin_days, item.count));
		}
	}

	/**
	 * Rebuilds both collections from scratch. Signed in, the rows are favorite, comment, message,
	 * social, about (five); signed out, only message, social, about (three). Clearing in place
	 * keeps the adapter's reference to this same list valid.
	 */
	private void rebuildItems()
	{
		items.clear();
		itemMap.clear();

		UserInfo userInfo = getUserInfo();
		if(null != userInfo && userInfo.isProfileComplete())
		{
			addUserItems();
		}

		addCommonItems();

	}

	/**
	 * The first call creates the adapter over the items list itself and attaches the click
	 * listener; later calls rebind and redraw.
	 */
	private void setupList()
	{
		if(null == itemAdapter)
		{
			itemAdapter = new SettingsAdapter(this, items);
			itemList.setAdapter(itemAdapter);
			itemList.setOnItemClickListener(new SettingsItemClickListener(this));
		}
		else
		{
			itemAdapter.setItems(items);
			itemAdapter.notifyDataSetChanged();

		}

	}

	private void notifyListChanged()
	{
		if(null != itemAdapter)
		{
			itemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * True when any user-only entry is present; onResume uses this to notice a sign-in that
	 * happened while this screen was in the background.
	 */
	private boolean hasUserItems()
	{
		return itemMap.containsKey("checkin") || itemMap.containsKey("comment") || itemMap.containsKey("favorite");
	}

	private void addUserItems()
	{
		SettingsItem item;

		item = new SettingsItem();
		item.key = "favorite";
		item.iconRes = R.drawable.settings_ico_favorite;
		item.titleRes = R.string.my_favorite;
		item.visible = true;

		items.add(item);
		itemMap.put(item.key, item);

		item = new SettingsItem();
		item.key = "comment";
		item.iconRes = R.drawable.settings_ico_comment;
		item.titleRes = R.string.published_comment;
		item.visible = true;

		items.add(item);
		itemMap.put(item.key, item);

		item = new SettingsItem();
		item.key = "checkin";
		item.iconRes = R.drawable.settings_ico_checkin;
		item.titleRes = R.string.my_checkin;
		item.visible = true;
		// only kept in the map; its count is shown on the checkin button
		itemMap.put(item.key, item);
	}

	/**
	 * Each key is removed from the map and the returned item from the list; a missing key gives
	 * null, and removing null from the list changes nothing, so a second call is harmless. checkin
	 * is only in the map, so its list removal finds nothing.
	 */
	private void removeUserItems()
	{
		items.remove(itemMap.remove("favorite"));
		items.remove(itemMap.remove("comment"));
		items.remove(itemMap.remove("checkin"));
	}

	/**
	 * message shows its count in the subtitle; social and about leave visible false, so getView
	 * hides their subtitle.
	 */
	private void addCommonItems()
	{
		SettingsItem item;

		item = new SettingsItem();
		item.key = "message";
		item.iconRes = R.drawable.settings_ico_message;
		item.titleRes = R.string.message;
		item.visible = true;

		items.add(item);
		itemMap.put(item.key, item);

		item = new SettingsItem();
		item.key = "offline";
		item.iconRes = R.drawable.settings_ico_offline_packet;
		item.titleRes = R.string.offline_packet_manage;
		item.visible = true;

		// only kept in the map, not shown in the list
		itemMap.put(item.key, item);

		item = new SettingsItem();
		item.key = "social";
		item.iconRes = R.drawable.settings_ico_social;
		item.titleRes = R.string.social_manage;

		items.add(item);
		itemMap.put(item.key, item);

		item = new SettingsItem();
		item.key = "about";
		item.iconRes = R.drawable.settings_ico_version;
		item.titleRes = R.string.about;

		items.add(item);
		itemMap.put(item.key, item);
	}

	/**
	 * Copies server counts onto whichever entries exist, skipping those dropped at sign-out. Only
	 * fields change here, so callers must redraw afterwards.
	 */
	private void applyAccountInfo(AccountInfo accountInfo)
	{
		SettingsItem item;

		item = itemMap.get("favorite");
		if(null != item)
		{
			item.count = accountInfo.getCollect();
		}
		item = itemMap.get("comment");
		if(null != item)
		{
			item.count = accountInfo.getComment();
		}
		item = itemMap.get("message");
		if(null != item)
		{
			item.count = accountInfo.getMessageCount();
		}
		item = itemMap.get("checkin");
		if(null != item)
		{
			item.count = accountInfo.getSign();
		}


	}

	/**
	 * One settings entry: the key used in itemMap, icon and title resource ids, the count shown in
	 * the subtitle, and whether that subtitle is shown.
	 */
	static class SettingsItem
	{
		public String key;
		public int iconRes = 0;
		public int titleRes = 0;
		public int count = 0;
		public boolean visible = false;
	}

	/**
	 * Set as the row view's tag so the row's item and subtitle view can be read back from the
	 * view.
	 */
	static class ItemViewHolder
	{
		public TextView subtitleView;
		public SettingsItem item;
	}

	/**
	 * Renders items with the settings_item layout; it holds a reference to the activity's list, so
	 * in-place changes appear after notifyDataSetChanged.
	 */
	class SettingsAdapter
		extends BaseAdapter
	{
		private Context context;
		private LayoutInflater inflater;

		private List<SettingsItem> items;

		@Override
		public Object getItem(int position)
		{
			return getItemAt(position);
		}

		public SettingsAdapter(Context context, List<SettingsItem> items)
		{
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		public void setItems(List<SettingsItem> items)
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return null != items ? items.size() : 0;
		}

		/**
		 * Returns null for a null list or an out-of-range position instead of throwing.
		 */
		public SettingsItem getItemAt(int position)
		{
			SettingsItem item = null;
			try
			{
				item = null != items ? items.get(position) : null;
			}
			catch(IndexOutOfBoundsException ex)
			{}
			return item;
		}

		@Override
		public long getItemId(int position)
		{
			SettingsItem item = getItemAt(position);
			return item.hashCode();
		}

		/**
		 * Reuses convertView when given; a position with no item returns the view unchanged.
		 * Missing child views are skipped, and a new holder is tagged on every bind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if(null == v)
			{
				v = inflater.inflate(R.layout.settings_item, null);
			}
			SettingsItem settingsItem = getItemAt(position);
			if(getCount() > 0 && null != settingsItem)
			{
				ImageView iconView = (ImageView) v.findViewById(R.id.settings_item_ico);
				if(null != iconView)
				{
					iconView.setImageResource(settingsItem.iconRes);
				}

				TextView text = (TextView) v.findViewById(R.id.settings_item_title);
				if(null != text)
				{
					text.setText(getString(settingsItem.titleRes));
				}

				text = (TextView) v.findViewById(R.id.settings_item_subtitle);
				if(null != text)
				{
					// checkin entries use the total_times format and all others total_items, each
					// filled with the entry's count.
					int formatId = "checkin".equals(settingsItem.key) ? R.string.total_times : R.string.total_items;

					text.setText(getString(formatId, settingsItem.count));
					text.setVisibility(settingsItem.visible ? View.VISIBLE : View.GONE);
				}

				ItemViewHolder vh = new ItemViewHolder();
				vh.subtitleView = text;
				vh.item = settingsItem;

				v.setTag(vh);
			}

			return v;
		}
	}

	final void openAbout()
	{
		startActivity(new Intent(this, AboutActivity.class));
	}

	final void openSocial()
	{
		startActivity(new Intent(this, SocialActivity.class));
	}

	final void openFavorites()
	{
		Intent intent = new Intent(this, NormalListActivity.class);
		// NormalListActivity reads "list type". 27 is the value used for favourites and 26
		// for messages.
		intent.putExtra("list type", 27);
		startActivity(intent);
	}

	final void openMessages()
	{
		Intent intent = new Intent(this, NormalListActivity.class);
		intent.putExtra("list type", 26);
		startActivity(intent);
	}

	final void openUserComments()
	{
		startActivity(new Intent(this, UserCommentListActivity.class));
	}

	/**
	 * Posts a check-in with no progress dialog or error toast; the server message is toasted
	 * whenever a result arrives, and only success raises the local count by one instead of
	 * reloading the account.
	 */
	class CheckinTask
		extends BaseAsyncTask<UserInfo, Void, Result>
	{
		public CheckinTask(Context context)
		{
			super(context);
			setShowProgress(false);
			setShowErrorToast(false);
		}

		@Override
		public Result doInBackground(UserInfo... param)
		{
			UserInfo userInfo = param[0];
			return UserApi.addSign(getContext(), userInfo.getUserId(), userInfo.getToken());
		}

		@Override
		protected void onPostExecute(Result result)
		{
			super.onPostExecute(result);

			if(null != result)
			{
				DialogUtils.showToast(SettingsActivity.this, result.getMessage());
			}

			if(null != result && result.isSuccess())
			{
				if(itemMap.containsKey("checkin"))
				{
					SettingsItem item = itemMap.get("checkin");
					++ item.count;
					updateCheckinCount();
				}
			}

		}

	}

	static void startCheckin(SettingsActivity activity, UserInfo userInfo)
	{
		// Static entry point that forwards to the private checkin.
		activity.checkin(userInfo);
	}

	private void checkin(UserInfo userInfo)
	{
		// Runs only for a user with a complete profile; otherwise nothing happens.
		if(null != userInfo && userInfo.isProfileComplete())
		{
			new CheckinTask(this).execute(userInfo);
		}
	}

	/**
	 * Logs out behind a non-cancelable progress dialog; userInfo is kept from doInBackground so
	 * onPostExecute can find the cached portrait.
	 */
	class SignoutTask
		extends BaseAsyncTask<UserInfo, Void, Result>
	{
		UserInfo userInfo;

		public SignoutTask(Context context)
		{
			super(context);
			setCancelable(false);
			setShowProgress(true);
			setProgressMessage(getString(R.string.signing_out));
		}

		@Override
		public Result doInBackground(UserInfo... param)
		{
			Result result = null;
			userInfo = param[0];
			result = UserApi.logout(getContext(), userInfo.getUserId(), userInfo.getToken());
			return result;
		}

		@Override
		protected void onPostExecute(Result result)
		{
			super.onPostExecute(result);

			// On failure the screen stays as it was. On success: delete the local portrait, clear
			// the stored user, drop user entries, then refreshUserState, which rereads the user
			// through getUserInfo to pick the header, and finally redraw the list.
			if(null != result && result.isSuccess())
			{
				if(!TextUtils.isEmpty(userInfo.getAddress()))
				{
					// delete user portrait on local storage
					String oldPath = StorageUtils.getFilePath(getContext(), userInfo.getAddress());
					if(null != oldPath)
					{
						FileUtils.deleteFile(oldPath);
					}
				}

				getApp().clearUserInfo();

				removeUserItems();

				refreshUserState();

				notifyListChanged();
			}
		}
	}

	static void startSignOut(SettingsActivity activity, UserInfo userInfo)
	{
		activity.signOut(userInfo);
	}

	private void signOut(UserInfo userInfo)
	{
		if(null != userInfo && userInfo.isProfileComplete())
		{
			new SignoutTask(this).execute(userInfo);
		}
	}

	/**
	 * Fetches account counts and the portrait address; userInfo is kept so its address can be
	 * compared and updated after the call.
	 */
	class LoadAccountTask
		extends BaseAsyncTask<UserInfo, Void, AccountInfo>
	{
		UserInfo userInfo;

		public LoadAccountTask(Context context)
		{
			super(context);
			setShowProgress(true);
			setProgressMessage(getString(R.string.loading));
		}

		@Override
		public AccountInfo doInBackground(UserInfo... param)
		{
			userInfo = param[0];

			return UserApi.getUserInfo(getContext(), userInfo.getUserId(), userInfo.getToken());
		}

		@Override
		protected void onPostExecute(AccountInfo result)
		{
			super.onPostExecute(result);

			if(null != result && result.isSuccess())
			{
				applyAccountInfo(result);
				updateCheckinCount();

				notifyListChanged();

				// A portrait refresh runs only when the server's photo address is non-empty and
				// differs from the stored one, e.g. stored a and server b; an equal or empty
				// address skips it.
				if(!TextUtils.isEmpty(result.getPhoto()) && !result.getPhoto().equals(userInfo.getAddress()))
				{
					String portraitPath = StorageUtils.getFilePath(getContext(), result.getPhoto());
					if(null != portraitPath)
					{
						// UpdatePortraitTask fetches the address it reads from this user.
						userInfo.setAddress(result.getPhoto());
						updatePortrait(portraitPath);
					}
				}

				// The server's address is stored on the user and saved to the app in both cases,
				// so the next load compares against it.
				userInfo.setAddress(result.getPhoto());
				getApp().setUserInfo(userInfo);

			}
		}
	}

	/**
	 * Calls updateAvatar with the user's address and the local path, turning a non-null return
	 * into code 1 and null into -1; on success the portrait view is redrawn from the local file
	 * when it exists.
	 */
	class UpdatePortraitTask
		extends BaseAsyncTask<String, Void, Result>
	{
		UserInfo userInfo;
		String portraitPath;

		public UpdatePortraitTask(Context context, UserInfo userInfo)
		{
			super(context);
			setShowProgress(true);
			setProgressMessage(getString(R.string.updateing_user_portrait));

			this.userInfo = userInfo;
		}

		@Override
		public Result doInBackground(String... param)
		{
			portraitPath = param[0];
			String address = ApiClient.updateAvatar(userInfo.getAddress(), portraitPath);
			Result result = new Result();
			result.setCode(null != address ? 1 : -1);
			return result;
		}

		@Override
		protected void onPostExecute(Result result)
		{
			super.onPostExecute(result);
			if(null != result && result.isSuccess())
			{
				if(new File(portraitPath).exists())
				{
					Bitmap portraitBmp = loadPortrait(portraitPath);
					if(null != portraitBmp)
					{
						userPortrait.setImageBitmap(portraitBmp);
					}
				}
			}
		}
	}

	private void loadAccountInfo(UserInfo userInfo)
	{
		if(null != userInfo && userInfo.isProfileComplete())
		{
			new LoadAccountTask(this).execute(userInfo);
		}
	}

	/**
	 * Rebuilds only when user entries are absent and a complete user now exists, e.g. after coming
	 * back signed in; an already-built list is left alone, so returning from other screens does
	 * not reload counts.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		UserInfo userInfo = getUserInfo();

		if(!hasUserItems() && null != userInfo && userInfo.isProfileComplete())
		{
			rebuildItems();
			refreshUserState();
			notifyListChanged();
			loadAccountInfo(getUserInfo());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so onCreate can restore it if the screen is recreated while the camera is open.
		outState.putString("photo_path", photoPath);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	final void showPhotoDialog()
	{
		// The chosen image source is handled by SettingsPhotoSourceListener; the dialog is
		// anchored to the bottom of the screen.
		final ImagePickDialog dialog = new ImagePickDialog(this, new SettingsPhotoSourceListener(this));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.gravity = Gravity.BOTTOM;
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// 去背景遮盖
		wl.dimAmount = 0f;

		dialog.show();
	}

	final void pickImage()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Any app that can supply an image may answer; the result returns as request 11.
		startActivityForResult(intent, 11);
	}

	final void takePhoto()
	{
		String path = cn.com.calvevan.anhuilvyou.util.DialogUtils.getCacheDir(this);
		// The capture target is the cache directory plus the current millisecond count with a .jpg
		// suffix; it is kept in photoPath because the camera may return no data when EXTRA_OUTPUT
		// is set.
		photoPath = path + File.separator + System.currentTimeMillis() + ".jpg";
		//设定一个用于存储图像的路径
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));

		startActivityForResult(intent, 10);
	}

	private void cropImage(String imagePath)
	{
		Intent intent = new Intent(this, ImageCropperActivity.class);
		intent.putExtra("image_path", imagePath);
		// Request 12; the cropper's output is later read from StorageUtils.getCroppedImagePath,
		// not from the result intent.
		startActivityForResult(intent, 12);

	}

	private void uploadPortrait(String portraitPath)
	{
		new UploadPortraitTask(this, getUserInfo()).execute(portraitPath);
	}

	/**
	 * Uploads the cropped image; success toasts and reloads the account, which brings the new
	 * photo address and so triggers a portrait refresh. The cropped file is deleted whatever the
	 * outcome.
	 */
	class UploadPortraitTask
		extends BaseAsyncTask<String, Void, Result>
	{
		UserInfo userInfo;
		String portraitPath;

		public UploadPortraitTask(Context context, UserInfo userInfo)
		{
			super(context);
			setShowProgress(true);
			setProgressMessage(getString(R.string.uploading_user_portrait));

			this.userInfo = userInfo;
		}

		@Override
		public Result doInBackground(String... param)
		{
			Result result = null;
			portraitPath = param[0];

			result = UserApi.uploadPhoto(SettingsActivity.this, userInfo.getUserId(), userInfo.getToken(), portraitPath);

			return result;
		}

		@Override
		protected void onPostExecute(Result result)
		{
			super.onPostExecute(result);

			if(null != result && result.isSuccess())
			{
				DialogUtils.showToast(getContext(), getString(R.string.upload_user_portrait_success));

				loadAccountInfo(userInfo);
			}

			FileUtils.deleteFile(portraitPath);
		}
	}

	private void updatePortrait(String portraitPath)
	{
		new UpdatePortraitTask(this, getUserInfo()).execute(portraitPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for all three requests.
		if(RESULT_OK == resultCode)
		{
			switch(requestCode)
			{
				// Camera result: prefer a file path resolved from a returned content URI;
				// otherwise use photoPath if that file was written.
				case 10:
					String imagePath = null;
					if(null != data)
					{
						Uri uri = data.getData();
						if(null != uri)
						{
							Cursor cursor = managedQuery(uri, null, null, null, null);
							if(null != cursor)
							{
								int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();
								imagePath = cursor.getString(colIndex);
								stopManagingCursor(cursor);
								cursor.close();
							}
						}
					}

					if(null == imagePath && new File(photoPath).exists())
					{
						imagePath = photoPath;
					}
					if(null != imagePath)
					{
						cropImage(imagePath);
					}
					break;
				case 11:
					// Gallery result: read the DATA column for the URI; when that yields no rows,
					// search external images whose DATA matches the URI's path.
					Uri image = data.getData();
					// Splitting the single column name yields a one-element projection.
					String[] proj = MediaStore.Images.Media.DATA.split(",");

					if(image != null && proj != null)
					{
						Cursor cursor = this.managedQuery(image, proj, null, null, null);
						if(cursor != null && cursor.getCount() > 0)
						{
							int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();

							imagePath = cursor.getString(columnIndex);
							if(imagePath != null)
							{
								cropImage(imagePath);
							}
							stopManagingCursor(cursor);
							cursor.close();
						}

						else
						{
							proj = new String[] { MediaStore.Images.Media.DATA };
							Cursor cursor1 =
									getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
											MediaStore.Images.Media.DATA + " like ?", new String[] { image.getPath() },
											MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

							if(cursor1 != null && cursor1.getCount() > 0)
							{
								int columnIndex = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

								cursor1.moveToFirst();
								imagePath = cursor1.getString(columnIndex);
								if(imagePath != null)
								{
									cropImage(imagePath);
								}
								cursor1.close();
							}
							else if(cursor1 != null)
							{
								cursor1.close();
							}
						}
					}
					break;
				// Crop result: upload only when the cropped file exists.
				case 12:
					String croppedImagePath = StorageUtils.getCroppedImagePath(this);
					if(new File(croppedImagePath).exists())
					{
						uploadPortrait(croppedImagePath);
					}
					break;
			}

		}
	}

}
