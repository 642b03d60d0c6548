/*
 * Robolectric tests that drive the account flows from start to finish: sign-in from the account
 * tab, sign-in rules behind a login prompt, sign-up checks, third-party sign-in, the header and
 * list counts, check-in, sign-out, the user's lists, social binding, about, and portrait changes
 * through camera, album and cropper. Each test seeds data through UserApi and BaseApi, opens each
 * next screen with buildActivity from the intent the previous one started, and uses waitFor for
 * background results. Inside the tab host, started screens are read from the host, and answer
 * hands results back by hand. After each test the task pool and the main looper must be idle.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.calvevan.anhuilvyou.api.BaseApi;
import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.wuhulvyou.R;

import com.common.util.StorageUtils;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Native graphics gives real bitmap decoding and drawing, which the portrait width and crop pixel
 * checks rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestBase {

	/**
	 * Set by account(). openRow and the portrait tests read started intents from it, so account()
	 * must run first.
	 */
	ActivityController<TabActivity> tab;

	/** Lets the screens' tasks end here, so that none posts its result into the next test. */
	@After
	public void tasksDone() throws Exception {
		// Cleared so a uid set by sinaSignIn or socialBinding does not make a later test's
		// authorization succeed.
		UMSocialService.uid = null;
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// All three conditions are needed, because a task that has finished in the pool still has
		// its onPostExecute waiting on the main looper.
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	AnhuiLvyouApp app() {
		return (AnhuiLvyouApp) app;
	}

	UserInfo signedIn() {
		// Registers the account and sets it as the current user directly, without the sign-in
		// screen.
		UserInfo u = UserApi.register(app, "13800000001", "password1", null, null, null, null);
		app().setUserInfo(u);
		return u;
	}

	SettingsActivity account() {
		// setup runs create, start and resume; clicking tab3 then makes the account screen the
		// host's current child activity.
		tab = Robolectric.buildActivity(TabActivity.class).setup();
		tab.get().findViewById(R.id.tab3).performClick();
		return (SettingsActivity) tab.get().getLocalActivityManager().getCurrentActivity();
	}

	/** The account tab after its account counts have loaded. */
	SettingsActivity loaded() throws Exception {
		SettingsActivity a = account();
		// Passes both when no dialog was ever shown and once the latest dialog has been dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Title and shown count of each row of the account list. */
	static List<String> rows(SettingsActivity a) {
		ListView list = (ListView) a.findViewById(R.id.settings_item_list);
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter, so the result does not depend on which
			// rows the ListView has laid out.
			View row = list.getAdapter().getView(i, null, list);
			TextView sub = (TextView) row.findViewById(R.id.settings_item_subtitle);
			// The count is added only when the subtitle is visible, as in "我的收藏 共1条"; other rows
			// give just the title.
			r.add(((TextView) row.findViewById(R.id.settings_item_title)).getText()
					+ (sub.getVisibility() == View.VISIBLE ? " " + sub.getText() : ""));
		}
		return r;
	}

	/** Taps the account row at the position and returns the screen it asks the host to start. */
	Intent openRow(SettingsActivity a, int pos) {
		ListView list = (ListView) a.findViewById(R.id.settings_item_list);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		// The host records the start because the account screen runs inside it.
		return nextStarted(tab.get());
	}

	@Test
	public void signIn() throws Exception {
		UserApi.register(app, "13800000001", "password1", null, null, null, null);
		SettingsActivity account = account();
		// Signed out, the name shows the login prompt and the check-in button is hidden.
		assertEquals("请登录", text(account, R.id.user_name));
		assertEquals(View.INVISIBLE, account.findViewById(R.id.user_checkin_btn).getVisibility());
		// With no user, the portrait opens sign-in rather than the photo dialog.
		click(account, R.id.user_portrait);
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, nextStarted(tab.get())).setup().get();
		type(signin, R.id.username_inputbox, "13800000001");
		type(signin, R.id.password_inputbox, "password1");
		// Ticking remember-password is what makes sign-in store the user in prefs. signInRules
		// leaves it unticked and expects nothing stored.
		click(signin, R.id.remember_password);
		click(signin, R.id.signin_btn);
		waitFor(signin::isFinishing);
		UserInfo stored = app().getPrefs().loadUserInfo();
		assertEquals("13800000001", stored.getUserName());
		// The stored password must not be the typed text.
		assertNotEquals("password1", stored.getPassword());
		// A pause and resume of the host brings the signed-in user onto the account screen.
		tab.pause().resume();
		waitFor(() -> text(account, R.id.user_name).equals("13800000001"));
		assertEquals("已签到0天", text(account, R.id.user_checkin_btn));
		assertEquals(View.VISIBLE, account.findViewById(R.id.user_signout_layout).getVisibility());
	}

	@Test
	public void signInRules() throws Exception {
		UserApi.register(app, "13800000001", "password1", null, null, null, null);
		// A place detail whose comment button requires a signed-in user.
		Intent place = new Intent(app, DetailActivity.class).putExtra("detail id", "1").putExtra("detail name", "黄山风景区");
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, place).setup().get();
		click(detail, R.id.comment);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("此功能需要登录，现在登录吗？", shadowOf(prompt).getMessage());
		// Accepting the prompt starts sign-in from the detail screen; idle runs the posted click
		// work.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, nextStarted(detail)).setup().get();
		type(signin, R.id.username_inputbox, "13800000001");
		// With the password empty, nothing new appears: the latest dialog is still the login
		// prompt.
		click(signin, R.id.signin_btn);
		assertSame(prompt, ShadowDialog.getLatestDialog());
		type(signin, R.id.password_inputbox, "wrong");
		click(signin, R.id.signin_btn);
		// The wrong password is only reported once the background check ends, hence the wait for
		// the toast.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(signin.isFinishing());
		assertNull(app().getUserInfo());
		type(signin, R.id.password_inputbox, "password1");
		click(signin, R.id.signin_btn);
		waitFor(signin::isFinishing);
		// Without remember-password, prefs hold no user even after a good sign-in.
		assertTrue(app().getUserInfo().isProfileComplete());
		assertNull(app().getPrefs().loadUserInfo());
	}

	@Test
	public void signUp() throws Exception {
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		click(signin, R.id.new_user_signup);
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, nextStarted(signin)).setup().get();
		// Opening sign-up finishes the sign-in screen.
		assertTrue(signin.isFinishing());
		click(signup, R.id.birthday_inputbox);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 2000, 0, 7 shows as 2000-1-7.
		picker.updateDate(2000, 0, 7);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2000-1-7", text(signup, R.id.birthday_inputbox));
		// The order fixes which check fires first. For example, "pass" typed in both fields passes
		// the match check but fails the length check, since 4 is below the minimum of 8.
		Object[][] steps = { {R.id.phone_number_inputbox, "", "请输入手机号码"}, {R.id.phone_number_inputbox, "12345", "手机号码格式不正确"},
				{R.id.phone_number_inputbox, "13900000002", "请输入密码"}, {R.id.password_inputbox, "pass", "请再次输入密码"},
				{R.id.confirm_password_inputbox, "pasx", "两次输入的密码不一致"}, {R.id.confirm_password_inputbox, "pass", "密码长度为8到20位"},
				{R.id.password_inputbox, "password2", "两次输入的密码不一致"}, {R.id.confirm_password_inputbox, "password2", null},
				{R.id.email_inputbox, "bad", "邮箱格式不正确"} };
		for (Object[] step : steps) {
			type(signup, (Integer) step[0], (String) step[1]);
			// Without a message the field is only typed, and sign-up is not pressed.
			if (step[2] != null) {
				click(signup, R.id.signup_btn);
				assertEquals(step[2], ShadowToast.getTextOfLatestToast());
			}
		}
		type(signup, R.id.email_inputbox, "a@b.cn");
		type(signup, R.id.nickname_inputbox, "小明");
		click(signup, R.id.signup_btn);
		waitFor(signup::isFinishing);
		assertEquals("13900000002", app().getUserInfo().getUserName());
		assertTrue(app().getUserInfo().isProfileComplete());
	}

	@Test
	public void sinaSignIn() throws Exception {
		// With a uid set, authorization succeeds and screenName becomes the app's user name.
		UMSocialService.uid = "sina42";
		UMSocialService.screenName = "新浪用户";
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		click(signin, R.id.sina_weibo_btn);
		// The authorization toast is shown right after the click, so no wait is needed.
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		waitFor(signin::isFinishing);
		assertTrue(app().getUserInfo().isThirdParty());
		assertEquals("新浪用户", app().getUserInfo().getUserName());
		assertTrue(app().getUserInfo().isProfileComplete());
		// A new sign-in screen for the already authorized platform gets 该平台已授权 instead.
		click(Robolectric.buildActivity(SigninActivity.class).setup().get(), R.id.sina_weibo_btn);
		assertEquals("该平台已授权", ShadowToast.getTextOfLatestToast());
	}

	UserInfo withFavouriteAndComment() {
		UserInfo u = signedIn();
		BaseApi.addCollet(app, u.getUserId(), u.getToken(), "1");
		BaseApi.addComment(app, u.getUserId(), u.getToken(), "2", 5, "好");
		return u;
	}

	@Test
	public void headerAndCounts() throws Exception {
		withFavouriteAndComment();
		SettingsActivity account = loaded();
		assertEquals("13800000001", text(account, R.id.user_name));
		assertEquals("已签到0天", text(account, R.id.user_checkin_btn));
		// The favourite and comment counts of 1 each come from withFavouriteAndComment.
		assertEquals("[我的收藏 共1条, 我的评论 共1条, 消息 共2条, 社交账号管理, 关于]", rows(account).toString());
		// The portrait is replaced asynchronously, so its bitmap width is polled.
		waitFor(() -> portraitWidth(account) == 32);
	}

	@Test
	public void checkIn() throws Exception {
		signedIn();
		SettingsActivity account = loaded();
		click(account, R.id.user_checkin_btn);
		waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已签到1天", text(account, R.id.user_checkin_btn));
		// A second check-in on the same day keeps the count at 1.
		click(account, R.id.user_checkin_btn);
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已签到1天", text(account, R.id.user_checkin_btn));
	}

	@Test
	public void signOut() throws Exception {
		signedIn();
		SettingsActivity account = loaded();
		click(account, R.id.user_signout_layout);
		waitFor(() -> text(account, R.id.user_name).equals("请登录"));
		assertEquals(View.INVISIBLE, account.findViewById(R.id.user_checkin_btn).getVisibility());
		// Signing out drops the two user rows.
		assertEquals("[消息 共2条, 社交账号管理, 关于]", rows(account).toString());
		assertFalse(app().getUserInfo().isProfileComplete());
	}

	/** Waits for the list's rows and returns their names. */
	List<String> names(Activity a) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.list);
		// Waits for an adapter with at least one row, because the list loads in the background.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
		return r;
	}

	Intent openFirst(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return nextStarted(a);
	}

	@Test
	public void myLists() throws Exception {
		withFavouriteAndComment();
		SettingsActivity account = loaded();
		Intent favourites = openRow(account, 0);
		// Favourites and messages both open NormalListActivity and differ only in this extra.
		assertEquals(27, favourites.getIntExtra("list type", 0));
		Activity list = Robolectric.buildActivity(NormalListActivity.class, favourites).setup().get();
		assertEquals("[黄山风景区]", names(list).toString());
		// The first favourite opens the detail for the collected id "1".
		assertEquals("1", openFirst(list).getStringExtra("detail id"));
		list = Robolectric.buildActivity(UserCommentListActivity.class, openRow(account, 1)).setup().get();
		assertEquals("[镜湖]", names(list).toString());
		assertEquals("2", openFirst(list).getStringExtra("detail id"));
		Intent messages = openRow(account, 2);
		assertEquals(26, messages.getIntExtra("list type", 0));
		list = Robolectric.buildActivity(NormalListActivity.class, messages).setup().get();
		assertEquals("[五一假期出行提示, 客户端新版本上线]", names(list).toString());
		// Message rows open a page by url instead of a detail id.
		assertTrue(openFirst(list).getStringExtra("url").endsWith("/files/page/g1.html"));
	}

	@Test
	public void socialBinding() throws Exception {
		UMSocialService.uid = "sina42";
		// loaded() has no user here, so the list is messages, social, about, and row 1 is social.
		SocialActivity social = Robolectric.buildActivity(SocialActivity.class, openRow(loaded(), 1)).setup().get();
		ListView list = (ListView) social.findViewById(R.id.social_list_view);
		View status = list.getAdapter().getView(0, null, list).findViewById(R.id.social_item_status);
		// The selected state follows authorization: the first click binds and the second unbinds.
		assertFalse(status.isSelected());
		status.performClick();
		assertTrue(status.isSelected());
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		status.performClick();
		assertFalse(status.isSelected());
		assertEquals("已解除授权", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void about() throws Exception {
		// Row 2 of the signed-out list is about.
		Activity about = Robolectric.buildActivity(AboutActivity.class, openRow(loaded(), 2)).setup().get();
		assertEquals("版本：1.0", text(about, R.id.about_version));
	}

	static void writeImage(String path, Bitmap image) throws Exception {
		// Parent folders are created so a fresh path can be written; PNG ignores the quality 100.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Hands the account screen the answer of the screen it started for a result, as its ActivityGroup host does. */
	static void answer(SettingsActivity a, IntentForResult started, int resultCode, Intent data) {
		// The request code the screen chose is reused, so the screen can tell camera, album and
		// crop answers apart.
		a.onActivityResult(started.requestCode, resultCode, data);
	}

	static int portraitWidth(SettingsActivity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.user_portrait)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void changePortrait() throws Exception {
		// The test provider maps media Uris to file paths in MediaStoreProvider.images.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		signedIn();
		SettingsActivity account = loaded();
		click(account, R.id.user_portrait);
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		IntentForResult camera = shadowOf(tab.get()).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output may be a file Uri or a media Uri; the image is written where it points, as a
		// camera would.
		writeImage("file".equals(output.getScheme()) ? output.getPath() : MediaStoreProvider.images.get(output),
				Bitmap.createBitmap(301, 200, Bitmap.Config.ARGB_8888));
		// Null data: the camera answers only by writing to EXTRA_OUTPUT.
		answer(account, camera, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(tab.get()).getNextStartedActivityForResult();
		ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop.intent).setup().get();
		// Idle lets the cropper finish loading its image before save.
		shadowOf(Looper.getMainLooper()).idle();
		click(cropper, R.id.save_btn);
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// A 301 by 200 source gives a saved crop 128 pixels wide.
		assertEquals(128, BitmapFactory.decodeFile(StorageUtils.getCroppedImagePath(app)).getWidth());
		answer(account, crop, Activity.RESULT_OK, null);
		// The upload then replaces the portrait, so its width is polled.
		waitFor(() -> portraitWidth(account) == 128);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
	}

	/** The account screen opened on its own, as the old home's account entry does, answered by the camera. */
	@Test
	public void cameraAnswers() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		signedIn();
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity account = screen.get();
		// The latest dialog after setup is the loading one; wait until it is hidden.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(account, R.id.user_portrait);
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		String photo = MediaStoreProvider.images.get(output);
		writeImage(photo, Bitmap.createBitmap(301, 200, Bitmap.Config.ARGB_8888));
		// Here the camera also returns the output Uri as data.
		answer(account, camera, Activity.RESULT_OK, new Intent().setData(output));
		assertEquals(photo, shadowOf(account).getNextStartedActivityForResult().intent.getStringExtra("image_path"));
		// The path lookup must leave every managed cursor open.
		assertFalse(shadowOf(account).getManagedCursors().stream().anyMatch(Cursor::isClosed));
		// Android may recreate the screen while the camera runs; this camera answers with no address.
		account = screen.recreate().get();
		// The recreated screen must still reach the photo path from the output the first instance
		// chose.
		answer(account, camera, Activity.RESULT_OK, null);
		assertEquals(photo, shadowOf(account).getNextStartedActivityForResult().intent.getStringExtra("image_path"));
	}

	@Test
	public void albumAndCropScreen() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		signedIn();
		SettingsActivity account = loaded();
		click(account, R.id.user_portrait);
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		IntentForResult album = shadowOf(tab.get()).getNextStartedActivityForResult();
		// The album intent asks for any image type.
		assertEquals("image/*", album.intent.getType());
		String path = new File(app.getCacheDir(), "picked.png").getPath();
		Bitmap image = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		Paint green = new Paint();
		green.setColor(Color.GREEN);
		// A red 300 by 100 image with green from x 100 to 200, so a centred square crop is all
		// green; the corner checks at 0 and 127 show the 128-pixel output.
		new Canvas(image).drawRect(100, 0, 200, 100, green);
		writeImage(path, image);
		Uri picked = Uri.parse("content://media/external/images/media/99");
		// Maps the content Uri to the file, so the provider lookup returns the path.
		MediaStoreProvider.images.put(picked, path);
		answer(account, album, Activity.RESULT_OK, new Intent().setData(picked));
		assertFalse(shadowOf(account).getManagedCursors().stream().anyMatch(Cursor::isClosed));
		Intent crop = shadowOf(tab.get()).getNextStartedActivityForResult().intent;
		assertEquals(path, crop.getStringExtra("image_path"));
		ImageCropperActivity cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		click(cropper, R.id.save_btn);
		Bitmap cropped = BitmapFactory.decodeFile(StorageUtils.getCroppedImagePath(app));
		assertEquals(Color.GREEN, cropped.getPixel(0, 0));
		assertEquals(Color.GREEN, cropped.getPixel(127, 127));
		// Deleted so that discard can be checked to write no file.
		new File(StorageUtils.getCroppedImagePath(app)).delete();
		cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
		click(cropper, R.id.discard_btn);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
		assertTrue(cropper.isFinishing());
		// Discard leaves no output file.
		assertFalse(new File(StorageUtils.getCroppedImagePath(app)).exists());
		// A folder in the output's place: the crop cannot be written, so it is not reported as done.
		new File(StorageUtils.getCroppedImagePath(app)).mkdir();
		cropper = Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		click(cropper, R.id.save_btn);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
		// A source path that does not exist makes the cropper finish at once.
		crop.putExtra("image_path", path + ".gone");
		assertTrue(Robolectric.buildActivity(ImageCropperActivity.class, crop).setup().get().isFinishing());
	}
}
