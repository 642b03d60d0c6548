/*
 * Drives the place detail screen and the screens it opens against the local TravelServer: lists,
 * sign-in prompts, favourites, comments, photo grids and paging, audio and video, uploads, and the
 * call, share, weather and map buttons. Each test builds its activities with start, which runs the
 * full setup lifecycle. It then waits with waitFor, which runs the main looper, for the results
 * that background loads post. Tests share the app's signed-in user, the main_server setting and
 * MediaStoreProvider's static map of images. A test that changes the server address must set it
 * back before it expects later loads to work.
 */
package cn.com.calvevan.anhuilvyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.com.calvevan.anhuilvyou.api.BaseFacadeApi;
import cn.com.calvevan.anhuilvyou.api.UserApi;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import cn.com.calvevan.wuhulvyou.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class DetailTest extends AppTestBase {

	@Test
	public void detailFromPlaceList() throws Exception {
		// performItemClick with a null view still reaches the list's item listener, which starts
		// the detail screen.
		NormalListActivity list = start(NormalListActivity.class, new Intent().putExtra("list type", 5));
		AdapterView<?> rows = loaded(list, R.id.list, 1);
		rows.performItemClick(null, 0, 0);
		DetailActivity d = start(DetailActivity.class, nextStarted(list));
		// The tel field stays empty until the detail has loaded, so it serves as the ready signal.
		waitFor(() -> text(d, R.id.tel).length() > 0);
		assertEquals("镜湖", text(d, R.id.name));
		ImageView image = (ImageView) d.findViewById(R.id.image);
		// The stand-in's pictures are 32 px wide, the placeholder 16 px.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 32);
		assertEquals("电话：0553-3831111", text(d, R.id.tel));
		assertEquals("地址：镜湖区镜湖路", text(d, R.id.address));
		// The expected address is built from base() because the server runs on a different free
		// port in each run.
		assertEquals("网址：" + base() + "files/page/b2.html", text(d, R.id.url));
		assertEquals("邮编：241000", text(d, R.id.postcode));
		assertEquals("传真：", text(d, R.id.fax));
		// The introduction goes to the WebView as data with a base URL, and the shadow records the
		// last such call.
		assertEquals("<p>芜湖城中之湖。</p>", shadowOf((WebView) d.findViewById(R.id.intro_text)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, d.findViewById(R.id.no_upload).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.upload_grp).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.no_comment).getVisibility());
		assertEquals("游客甲", text(d.findViewById(R.id.comment0), R.id.user_name));
		assertEquals("适合散步。", text(d.findViewById(R.id.comment0), R.id.content));
		assertEquals(View.GONE, d.findViewById(R.id.comment1).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.video_btn).getVisibility());
		d.findViewById(R.id.home).performClick();
		Intent home = nextStarted(d);
		assertEquals(TabActivity.class.getName(), home.getComponent().getClassName());
		// assertEquals on getFlags requires exactly these two flags, so the home button brings
		// back the existing TabActivity instead of stacking a new one.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
	}

	@Test
	public void signInGateGuardsFavouriteCommentAndUpload() throws Exception {
		UserInfo tokenless = new UserInfo();
		tokenless.setUserName("tester");
		// The loop runs twice: first with no user, then with a user that has no token. Both cases
		// must count as signed out.
		for (UserInfo user : new UserInfo[] {null, tokenless}) {
			if (user != null)
				((AnhuiLvyouApp) app).setUserInfo(user);
			DetailActivity d = open("2", 1);
			AlertDialog last = null;
			// Each guarded button must raise a new prompt that is also the latest dialog of any
			// kind, and must start no screen while the prompt is up.
			for (int id : new int[] {R.id.want_to, R.id.been, R.id.comment, R.id.image_upload}) {
				d.findViewById(id).performClick();
				AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
				assertNotSame(last, prompt);
				assertSame(prompt, ShadowDialog.getLatestDialog());
				assertEquals(app.getString(R.string.signin_prompt), shadowOf(prompt).getMessage().toString());
				assertNull(nextStarted(d));
				prompt.dismiss();
				last = prompt;
			}
			d.findViewById(R.id.want_to).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs anything the confirm click posted to the main looper before the started screen
			// is checked.
			idle();
			assertEquals(SigninActivity.class.getName(), nextStarted(d).getComponent().getClassName());
		}
	}

	@Test
	public void favouriteAddsThePlaceToMyFavourites() throws Exception {
		signIn();
		DetailActivity d = open("2", 1);
		d.findViewById(R.id.want_to).performClick();
		// The favourite request runs in the background; the success toast is the only visible sign
		// that it finished.
		waitFor(() -> app.getString(R.string.collect_ok).equals(ShadowToast.getTextOfLatestToast()));
		// List type 27 lists the signed-in user's favourites; the place added above must be its
		// only row.
		NormalListActivity favs = start(NormalListActivity.class, new Intent().putExtra("list type", 27));
		AdapterView<?> rows = loaded(favs, R.id.list, 1);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		DetailActivity again = start(DetailActivity.class, nextStarted(favs));
		assertEquals("镜湖", text(again, R.id.name));
		// The first test found video_btn VISIBLE for this place when it was opened from the place
		// list; opened from favourites, it is INVISIBLE.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.video_btn).getVisibility());
	}

	@Test
	public void commentSendsTheRoundedRatingAndReloadsTheDetail() throws Exception {
		UserInfo user = signIn();
		DetailActivity d = open("2", 1);
		d.findViewById(R.id.been).performClick();
		Intent request = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals("2", request.getStringExtra("id"));
		CommentActivity c = start(CommentActivity.class, request);
		((RatingBar) c.findViewById(R.id.ratingbar)).setRating(3.5f);
		c.commentEdit.setText("湖边很安静。");
		String token = user.getToken();
		// A token the server rejects must keep the screen open with the text intact, so the user
		// can retry once the token is valid again.
		user.setToken("stale");
		c.findViewById(R.id.comment_btn).performClick();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(c.isFinishing());
		assertEquals("湖边很安静。", c.commentEdit.getText().toString());
		user.setToken(token);
		c.findViewById(R.id.comment_btn).performClick();
		waitFor(c::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// Delivers the comment screen's OK result by hand; the detail reloads, the new comment
		// becomes comment0 and the earlier one moves to comment1.
		shadowOf(d).receiveResult(request, Activity.RESULT_OK, null);
		View first = d.findViewById(R.id.comment0);
		waitFor(() -> "湖边很安静。".equals(text(first, R.id.content)));
		assertEquals(4f, ((RatingBar) first.findViewById(R.id.ratingbar)).getRating(), 0);
		assertEquals("游客甲", text(d.findViewById(R.id.comment1), R.id.user_name));
	}

	@Test
	public void allCommentsShowScoreBarsAndPage() throws Exception {
		UserInfo user = signIn();
		// Place 1 already has two comments. Adding these 22 fours gives 24 ratings, 23 of them
		// fours and one a five, so the average shows 4 and the bars use 23 as their maximum.
		for (int i = 0; i < 22; i++)
			BaseFacadeApi.addComment(app, user.getUserId(), user.getToken(), "1", 4, "第" + i + "条");
		DetailActivity d = open("1", 0);
		d.findViewById(R.id.more_comments).performClick();
		CommentInfo info = start(CommentInfo.class, nextStarted(d));
		ListView list = (ListView) loaded(info, R.id.comment_list, 20);
		assertEquals("4分", text(info, R.id.ave_rate_text));
		assertEquals("共24人评分", text(info, R.id.count));
		// Index i holds the count for score 5 − i, the same order as rows.
		int[] counts = {1, 23, 0, 0, 0};
		int[] rows = {R.id.count_0, R.id.count_1, R.id.count_2, R.id.count_3, R.id.count_4};
		for (int i = 0; i < 5; i++) {
			View row = info.findViewById(rows[i]);
			assertEquals((5 - i) + "分", text(row, R.id.score));
			assertEquals(String.valueOf(counts[i]), text(row, R.id.count));
			ProgressBar bar = (ProgressBar) row.findViewById(R.id.progressBar);
			assertEquals(23, bar.getMax());
			assertEquals(counts[i], bar.getProgress());
		}
		assertEquals(20, list.getAdapter().getCount());
		// The first page holds 20 rows; moving to row 14 must fetch the remaining 4.
		list.setSelection(14);
		waitFor(() -> list.getAdapter().getCount() == 24);
	}

	@Test
	public void photosOpenGridsAndTheSlideViewer() throws Exception {
		DetailActivity d = open("1", 0);
		waitFor(() -> d.findViewById(R.id.upload_grp).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.findViewById(R.id.no_upload).getVisibility());
		d.findViewById(R.id.web_image0).performClick();
		Intent slide = nextStarted(d);
		// The uploaded-photo thumbnail opens the slide viewer with image type 4 and the one image
		// the detail has already loaded.
		assertEquals(4, slide.getIntExtra("image type", 0));
		assertEquals(1, slide.getStringArrayListExtra("image loaded datas").size());

		d.findViewById(R.id.image_btn).performClick();
		ImageGridAtivity photos = start(ImageGridAtivity.class, nextStarted(d));
		AdapterView<?> grid = loaded(photos, R.id.grid, 2);
		// Clicking position 1 opens the viewer on the grid's second image, with the grid's two
		// images as its items.
		grid.performItemClick(null, 1, 1);
		ImageSlideActivity viewer = start(ImageSlideActivity.class, nextStarted(photos));
		AdapterView<?> gallery = (AdapterView<?>) viewer.findViewById(R.id.gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(base() + "files/img/m2.png", gallery.getSelectedItem());

		d.findViewById(R.id.more_image).performClick();
		ImageGridAtivity gallery4 = start(ImageGridAtivity.class, nextStarted(d));
		// more_image opens a different image set, whose first item is m4.png.
		assertEquals(base() + "files/img/m4.png", ((Summary) loaded(gallery4, R.id.grid, 1).getAdapter().getItem(0)).getLabel());
	}

	@Test
	public void photoPagesLoadNearTheEnd() throws Exception {
		UserInfo user = signIn();
		File img = picture(File.createTempFile("place", ".png"));
		for (int i = 0; i < 44; i++)
			BaseFacadeApi.uploadBaseImage2(app, user.getUserId(), user.getToken(), "3", "p" + i, img.getPath());
		ImageGridAtivity grid = start(ImageGridAtivity.class, new Intent().putExtra("id", "3").putExtra("image type", 4));
		// 12 cells show: on the first page of 20 that is within 10 of the end, on two pages it is not.
		AdapterView<?> cells = loaded(grid, R.id.grid, 40);
		idle();
		// With 12 cells visible, index 11 of a 20-item page leaves 8 cells below it, which
		// triggers the second page; of 40 it leaves 28, so no third page is loaded.
		assertEquals(11, cells.getLastVisiblePosition());
		assertEquals(40, cells.getAdapter().getCount());
		cells.performItemClick(null, 2, 2);
		ImageSlideActivity viewer = start(ImageSlideActivity.class, nextStarted(grid));
		AdapterView<?> gallery = (AdapterView<?>) viewer.findViewById(R.id.gallery);
		idle();
		// The viewer opens on the item clicked in the grid and shows all 40 items loaded so far.
		assertEquals(((Summary) cells.getAdapter().getItem(2)).getLabel(), gallery.getSelectedItem());
		assertEquals(40, gallery.getAdapter().getCount());
		// The next page fails while the server cannot be reached, and loads once it can.
		prefs().edit().putString("main_server", "http://127.0.0.1:1/").commit();
		gallery.setSelection(36);
		idle();
		// Keeps the current task so that the wait below can only pass on a newer load that has
		// finished.
		Object loaded = grid.loadTask;
		cells.setSelection(26);
		waitFor(() -> grid.loadTask != loaded && grid.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		prefs().edit().putString("main_server", base()).commit();
		// Once the address is restored, a later selection in the viewer retries and brings in the
		// last 4 photos, so one failed page does not block the next.
		gallery.setSelection(37);
		waitFor(() -> gallery.getAdapter().getCount() == 44);

		// The grid shows its last row.
		cells.setSelection(39);
		waitFor(() -> cells.getAdapter().getCount() == 44);
	}

	@Test
	public void videosOpenThePlayerAndAudioTogglesPlayback() throws Exception {
		DetailActivity d = open("1", 0);
		d.findViewById(R.id.video_btn).performClick();
		NormalListActivity videos = start(NormalListActivity.class, nextStarted(d));
		loaded(videos, R.id.list, 1).performItemClick(null, 0, 0);
		Intent play = nextStarted(videos);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(base() + "files/media/v1.wav", play.getDataString());

		d.findViewById(R.id.audio_btn).performClick();
		NormalListActivity audios = start(NormalListActivity.class, nextStarted(d));
		ListView rows = (ListView) loaded(audios, R.id.list, 1);
		DataSource source = DataSource.toDataSource(audios, Uri.parse(base() + "files/media/a1.wav"));
		// MediaInfo gives a 200000 ms duration and a 3000 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(200000, 3000));
		long tapped = SystemClock.uptimeMillis();
		rows.performItemClick(null, 0, 0);
		// The tap does not wait while the stream buffers; the player starts once it is ready.
		assertTrue(SystemClock.uptimeMillis() - tapped < 3000);
		MediaPlayer player = audios.mediaPlayer;
		// Idling three seconds lets the preparation delay pass, so the prepared listener starts
		// playback.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.stop, playIcon(rows));
		// A second tap on the playing row stops and releases the player, leaving it in END.
		rows.performItemClick(null, 0, 0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(R.drawable.video_play, playIcon(rows));

		// A third tap starts a new player, so later checks read audios.mediaPlayer again rather
		// than the released one.
		rows.performItemClick(null, 0, 0);
		ShadowMediaPlayer.addException(source, new IOException("gone"));
		shadowOf(audios.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertFalse(audios.mediaPlayer.isPlaying());
		// After a server error nothing is playing, shown as playingPosition -1, and the row shows
		// the play icon again.
		assertEquals(-1, audios.playingPosition);
		assertEquals(R.drawable.video_play, playIcon(rows));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraAndAlbumPhotosAreUploadedToTheGallery() throws Exception {
		signIn();
		ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class,
				new Intent(app, DetailActivity.class).putExtra("detail type", 1).putExtra("detail id", "2").putExtra("detail name", "镜湖")).setup();
		DetailActivity d = screen.get();
		d.findViewById(R.id.image_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		IntentForResult capture = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera writes to the file named by EXTRA_OUTPUT, so the test copies a picture to
		// exactly that path.
		File shot = picture(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The system may recreate the screen while the camera is in front.
		d = screen.recreate().get();
		// The result goes to the recreated screen, which must still know the output file: the
		// toast names the shot.
		shadowOf(d).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
		assertEquals("开始上传 " + shot.getName(), ShadowToast.getTextOfLatestToast());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		d.findViewById(R.id.image_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File album = File.createTempFile("album", ".png");
		// 1000 pixels is taller than the 800-pixel limit checked at the end.
		ImageIO.write(new BufferedImage(300, 1000, BufferedImage.TYPE_INT_RGB), "png", album);
		// Registers the provider under the media authority so that content addresses resolve to
		// the files in its map.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Uri picked = Uri.parse("content://media/external/images/media/98");
		MediaStoreProvider.images.put(picked, album.getPath());
		shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("开始上传 " + album.getName(), ShadowToast.getTextOfLatestToast());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		// A camera that answers with the media-store address of its picture.
		d.findViewById(R.id.image_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		capture = shadowOf(d).getNextStartedActivityForResult();
		File scanned = picture(File.createTempFile("scanned", ".png"));
		Uri address = Uri.parse("content://media/external/images/media/97");
		MediaStoreProvider.images.put(address, scanned.getPath());
		// This time the camera result carries a content address and no output file, and the
		// address must resolve through the provider.
		shadowOf(d).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(address));
		assertEquals("开始上传 " + scanned.getName(), ShadowToast.getTextOfLatestToast());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Android requeries each cursor a screen still manages when it restarts: a closed one crashes it.
		for (Cursor c : shadowOf(d).getManagedCursors())
			assertFalse(c.isClosed());
		// Place 2 had no uploads in the first test, so the three uploads above are the only
		// photos.
		ImageGridAtivity gallery = start(ImageGridAtivity.class, new Intent().putExtra("id", "2").putExtra("image type", 4));
		AdapterView<?> grid = loaded(gallery, R.id.grid, 3);
		assertEquals(3, grid.getAdapter().getCount());
		// The upload is scaled to at most 800 pixels high.
		assertEquals(800, ImageIO.read(new URL(((Summary) grid.getAdapter().getItem(1)).getLabel())).getHeight());
	}

	@Test
	public void callOpensTheDialler() throws Exception {
		DetailActivity d = open("2", 1);
		d.findViewById(R.id.call_btn).performClick();
		Intent dial = nextStarted(d);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial number is the tel field without its label.
		assertEquals("tel:0553-3831111", dial.getDataString());
	}

	@Test
	public void shareGoesToSinaAndWeChat() throws Exception {
		prefs().edit().putString("apk_url", base() + "files/anhuilvyou.apk").commit();
		DetailActivity d = open("2", 1);
		// Shared text is the place name, a space, then the apk_url setting.
		String content = "镜湖 " + base() + "files/anhuilvyou.apk";
		share(d, R.id.sina_weibo);
		assertEquals(content, ((AnhuiLvyouApp) app).getSocialService().posted);
		for (int scene = 0; scene < 2; scene++) {
			share(d, scene == 0 ? R.id.weixin : R.id.weixin_circle);
			// Scene 0 is sent for weixin and 1 for weixin_circle; IWXAPI.sent holds the last
			// message sent.
			assertEquals(scene, IWXAPI.sent.scene);
			assertEquals(content, IWXAPI.sent.message.title);
			assertEquals(base() + "files/page/b2.html", ((WXWebpageObject) IWXAPI.sent.message.mediaObject).webpageUrl);
		}
	}

	@Test
	public void weatherOpensTheForecast() throws Exception {
		DetailActivity d = open("2", 1);
		View weather = d.findViewById(R.id.weather);
		// Weather loads separately from the detail, so it needs its own wait.
		waitFor(() -> text(weather, R.id.weather_desc).length() > 0);
		assertEquals("晴", text(weather, R.id.weather_desc));
		assertEquals("19~27℃", text(weather, R.id.temp_range));
		weather.performClick();
		WeatherForecastActivity f = start(WeatherForecastActivity.class, nextStarted(d));
		assertEquals("芜湖天气预报", text(f, R.id.title));
		assertEquals("25", text(f, R.id.temperature));
		ListView days = (ListView) f.findViewById(R.id.forecast_list);
		assertEquals(2, days.getAdapter().getCount());
		assertEquals("多云", text(days.getAdapter().getView(0, null, days), R.id.weather_desc));
	}

	@Test
	public void distanceShowsAndTheMapOpensOnThePlace() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.3403);
		here.setLongitude(118.4403);
		// The device stands at the place's latitude but 0.0622 degrees of longitude east of it. At
		// 31.34° that is about 0.0622 × 111.32 × cos 31.34° ≈ 5.9 km, hence the pattern 5.x.
		shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		DetailActivity d = open("2", 1);
		waitFor(() -> text(d, R.id.distance).length() > 0);
		assertTrue(text(d, R.id.distance), text(d, R.id.distance).matches("距离 5\\.\\d 公里"));
		d.findViewById(R.id.map_btn).performClick();
		Intent map = nextStarted(d);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map gets the place's coordinates, not the device's: the longitude differs.
		assertEquals(31.3403, map.getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(118.3781, map.getDoubleExtra("longitude", 0), 1e-6);
		assertEquals("镜湖", map.getStringExtra("title"));
	}

	private String base() {
		// Follows the port the server took in AppTestBase, which starts it on port 0 to get a free
		// port.
		return "http://127.0.0.1:" + server.port() + "/";
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass fills in the target, so intents captured from nextStarted or built bare can be
		// replayed; setup takes the screen through create, start and resume.
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	/** Opens a place as the place lists and search results do. */
	private DetailActivity open(String id, int type) throws Exception {
		// The id selects the place name: id "1" gets the first name, any other id the second.
		DetailActivity d = start(DetailActivity.class, new Intent().putExtra("detail type", type)
				.putExtra("detail id", id).putExtra("detail name", id.equals("1") ? "黄山风景区" : "镜湖"));
		waitFor(() -> text(d, R.id.tel).length() > 0);
		return d;
	}

	private AdapterView<?> loaded(Activity a, int id, int count) throws Exception {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		// Passes once the adapter is set and holds at least count items; waitFor's assert fails
		// after about five seconds of polling.
		waitFor(() -> v.getAdapter() != null && v.getAdapter().getCount() >= count);
		return v;
	}

	private UserInfo signIn() {
		// Registers a fresh account on the server each call and keeps it as the app's signed-in
		// user, with its token.
		UserInfo user = UserApi.register(app, "tester", "secret", "测试者", "", "", "");
		((AnhuiLvyouApp) app).setUserInfo(user);
		return user;
	}

	private void share(DetailActivity d, int button) {
		d.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private int playIcon(ListView rows) {
		// Builds a new row 0 from the adapter, so the icon reflects the adapter's current state
		// rather than a stale view.
		ImageView icon = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.play_btn);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Writes a picture that the server stand-in serves into the file, as a camera or album app would. */
	private File picture(File f) throws IOException {
		// Camera output paths may point into a folder that does not exist yet.
		f.getParentFile().mkdirs();
		try (InputStream in = new URL(base() + "files/img/b1.png").openStream()) {
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	private void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
