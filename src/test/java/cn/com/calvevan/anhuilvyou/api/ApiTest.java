/*
 * Runs the API classes against a local travel server that is started fresh before each test and
 * stopped after it. The "main_server" setting points at that server. Each test calls BaseApi,
 * UserApi, VersionApi or ApiClient directly and checks the parsed data objects.
 */
package cn.com.calvevan.anhuilvyou.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.calvevan.anhuilvyou.data.CommentListInfo;
import cn.com.calvevan.anhuilvyou.data.CommonDetail;
import cn.com.calvevan.anhuilvyou.data.UserInfo;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Summary;
import com.framework.base.ResultListeners.ResultListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import travelserver.TravelServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTest {

	TravelServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take a free port, which port() reads back for the URLs.
		server = TravelServer.start(0);
		context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the server address is stored before any API call in the
		// test runs.
		context.getSharedPreferences("app_settings", 0).edit()
				.putString("main_server", "http://127.0.0.1:" + server.port() + "/").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reduces a page of summaries to their primary values, in list order, so pages can be compared
	 * as id lists.
	 */
	static List<String> ids(DataList<Summary> list) {
		List<String> ids = new ArrayList<String>();
		for (Summary s : list.getItems()) {
			ids.add(s.getPrimaryValue());
		}
		return ids;
	}

	@Test
	public void placeListIsPagedAndFiltered() {
		// Four places (2, 3, 4 and 5) match, so with 3 per page getTotal is 2, matching the page
		// count, and page 2 holds only id 5.
		DataList<Summary> first = BaseApi.getSummaries(context, "340200", "5", null, 1, 3);
		assertEquals(List.of("2", "3", "4"), ids(first));
		assertEquals(2, first.getTotal());
		DataList<Summary> second = BaseApi.getSummaries(context, "340200", "5", null, 2, 3);
		assertEquals(2, second.getCurrentPage());
		assertEquals(List.of("5"), ids(second));
		// The extra filter "511" narrows the same list to id 3, and city 340207 holds only id 5.
		assertEquals(List.of("3"), ids(BaseApi.getSummaries(context, "340200", "5", "511", 1, 10)));
		assertEquals(List.of("5"), ids(BaseApi.getSummaries(context, "340207", "5", null, 1, 10)));
	}

	@Test
	public void placeDetailIsRead() {
		CommonDetail detail = BaseApi.getBaseDetail(context, "1");
		assertEquals("0559-5561111", detail.getText());
		assertEquals(30.1322, detail.getPointy(), 1e-9);
		assertEquals(2, detail.getComments().getItems().size());
		assertEquals(1, detail.getPhotos().getItems().size());
	}

	@Test
	public void commentOfLoggedInUserIsListed() {
		assertTrue(UserApi.register(context, "13800000000", "secret123", "Tom", null, null, null).isSuccess());
		UserInfo user = UserApi.login(context, "13800000000", "secret123");
		// The user id and token returned by login authorise the comment on place 2.
		assertTrue(BaseApi.addComment(context, user.getUserId(), user.getToken(), "2", 5, "nice").isSuccess());
		CommentListInfo info = BaseApi.getComments(context, "2", 1, 10);
		// Two comments with one five-star rating after this one is added, and the new comment
		// comes first.
		assertEquals(2, info.getTotal());
		assertEquals(1, info.getFive());
		assertEquals("nice", info.getComments().getItems().get(0).getMainValue());
	}

	@Test
	public void loginWithWrongPasswordFails() {
		UserApi.register(context, "13800000000", "secret123", null, null, null, null);
		assertFalse(UserApi.login(context, "13800000000", "secret124").isSuccess());
	}

	@Test
	public void uploadedPhotoIsListed() throws Exception {
		UserInfo user = UserApi.register(context, "13800000000", "secret123", null, null, null, null);
		File image = new File(context.getCacheDir(), "photo.png");
		// The CR LF bytes make the comparison below fail if the file is altered in transfer the
		// way text can be.
		Files.write(image.toPath(), new byte[] {1, 2, 3, '\r', '\n'});
		assertTrue(BaseApi.uploadBaseImage(context, user.getUserId(), user.getToken(), "2", image.getPath(), image.getPath()).isSuccess());
		List<Summary> photos = BaseApi.getGalleryPhotos(context, "2", 1, 10).getItems();
		assertEquals(1, photos.size());
		File copy = new File(context.getCacheDir(), "copy.png");
		// Fetches the uploaded photo by its label into copy.png, and the copy must equal the
		// original byte for byte.
		assertNotNull(ApiClient.updateAvatar(photos.get(0).getLabel(), copy.getPath()));
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void downloadPostsStartThenProgress() {
		final List<String> events = new ArrayList<String>();
		File apk = new File(context.getCacheDir(), "anhuilvyou.apk");
		String path = ApiClient.download(context, VersionApi.getVersion(context).getUrl(), apk.getPath(),
				new Handler(Looper.getMainLooper()), new ResultListener() {
					public void onSuccess(String result) {
						events.add("start");
					}

					public void onProgress(String type, int progress) {
						events.add(String.valueOf(progress));
					}

					public void onFailure(String type) {
						events.add("failed");
					}
				}, 1);
		// The path comes back at once, while no callback has run yet: they are posted through the
		// main-looper handler.
		assertEquals(apk.getPath(), path);
		assertTrue(events.isEmpty());
		// Running the looper delivers the start event first, then progress values ending at 100.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("start", events.get(0));
		assertTrue(events.size() > 2);
		assertEquals("100", events.get(events.size() - 1));
		assertEquals(40000, apk.length());
	}
}
