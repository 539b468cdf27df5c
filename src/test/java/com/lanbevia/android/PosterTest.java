/*
 * Walks a poster from the logged-in Home tab through the photo editor, Today, Todayjilu, the
 * ShowImageActivity preview and ShowMagazineActivity to Showok. Each screen is built from the
 * intent that the previous screen fired. The helpers chain in that order (editor, today,
 * todayjilu, preview): each one clicks the previous screen's next button and launches what it
 * started, so a later helper repeats every earlier step. Photos are solid-colour JPEGs written to
 * the cache directory. Pixels are compared with near because JPEG coding shifts each channel
 * slightly, and native graphics mode gives the bitmaps real pixels.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Making a poster, from the Home tab (Mamas) to the finished page handed to Showok. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {
	/**
	 * Its three channels differ, so a grey filter or a brightness change shows up in the red
	 * channel.
	 */
	private static final int RED = Color.rgb(200, 60, 40);

	/**
	 * JUnit makes a new instance for each test, so this records when the current test began.
	 */
	private final long start = System.currentTimeMillis();

	/** ShowImageActivity saves each preview under the fixed /sdcard/DCIM/MMS/: the test's go. */
	@After
	public void removePreviews() {
		File[] saved = new File("/sdcard/DCIM/MMS").listFiles();
		for (int i = 0; saved != null && i < saved.length; i++) {
			// Only magazine_ files changed since one second before the test began are removed,
			// which leaves older files in the shared folder untouched.
			if (saved[i].getName().startsWith("magazine_") && saved[i].lastModified() >= start - 1000) {
				saved[i].delete();
			}
		}
	}

	@Before
	public void setUp() {
		// user_id 7 makes MainActivity build the logged-in tabs, so Home holds Mamas.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("user_id", "7").putString("isfrist", "no").commit();
	}

	/** A JPEG photo of the given size in one colour. */
	private static File photo(String name, int w, int h) throws Exception {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 keeps the colour close to RED, but JPEG still moves it a little, which
			// is why near is used for comparisons.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	/** The last activity the app started (and forgets the others). */
	private static Intent started() {
		Intent last = null;
		// Drains every recorded start and keeps the last one, so the next call sees only what
		// later actions start; it returns null when nothing was started, which the Today test
		// asserts.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	private static Activity launch(Intent intent) throws Exception {
		// The activity class comes from the intent's component, and the intent is passed along so
		// its extras reach onCreate.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static Mamas mamas() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (Mamas) main.getLocalActivityManager().getActivity("Home");
	}

	/** The photo editor, opened by Mamas with a 300x200 photo from the album. */
	private com.beldara.image.MainActivity editor() throws Exception {
		Mamas mamas = mamas();
		// Result code 3 is the album path, with the picture's Uri as data; the camera path uses 2.
		mamas.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("a.jpg", 300, 200))));
		return (com.beldara.image.MainActivity) launch(started());
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The first view of the type (with the text, if given) under root. */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		// Searches depth first and checks the root before its children; when text is given, type
		// must be a TextView or the cast fails.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int pixel(ImageView view, int x, int y) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
	}

	private static void near(int expected, int actual) {
		// Each channel may differ by at most 7, and the actual colour in hex becomes the failure
		// message.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	@Test
	public void mamasTakesAPhotoOrAnAlbumPickScalesItAndOpensTheEditor() throws Exception {
		Mamas mamas = mamas();
		mamas.findViewById(R.id.button_takephoto).performClick();
		Intent camera = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Result code 2 carries no data, so the photo must already sit at the EXTRA_OUTPUT path;
		// 3300x1000 is saved as 825x250, a quarter on each side, while the 640-wide album pick
		// keeps its width.
		assertTrue(photo("cam.jpg", 3300, 1000).renameTo(new File(output.getPath())));
		mamas.onActivityResult(2, Activity.RESULT_OK, null);
		assertEquals(com.beldara.image.MainActivity.class.getName(), name(started()));
		Bitmap saved = BitmapFactory.decodeFile(com.util.AppUtils.getImageDirectory() + "/tempimg.jpg");
		assertEquals(825, saved.getWidth());
		assertEquals(250, saved.getHeight());

		mamas.findViewById(R.id.button_xiangce).performClick();
		Intent album = started();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		assertEquals("image/*", album.getType());
		mamas.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("b.jpg", 640, 480))));
		assertEquals(com.beldara.image.MainActivity.class.getName(), name(started()));
		assertEquals(640, BitmapFactory.decodeFile(com.util.AppUtils.getImageDirectory() + "/tempimg.jpg").getWidth());

		mamas.findViewById(R.id.button_quxiao).performClick();
		// The cancel button sends the user to Login.
		assertEquals(Login.class.getName(), name(started()));
	}

	@Test
	public void mamasKeepsTheCameraPhotoOverARecreationAndTakesAPickWithoutAPath() throws Exception {
		ActivityController<Mamas> controller = Robolectric.buildActivity(Mamas.class).setup();
		controller.get().findViewById(R.id.button_takephoto).performClick();
		Uri output = started().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(photo("cam.jpg", 300, 200).renameTo(new File(output.getPath())));
		// recreate destroys and rebuilds Mamas, so the camera result works only if the output path
		// survives the rebuild.
		controller.recreate();
		controller.get().onActivityResult(2, Activity.RESULT_OK, null);
		assertEquals(com.beldara.image.MainActivity.class.getName(), name(started()));

		// a provider with no file path for its pictures
		Uri picked = Uri.parse("content://photos.example/1");
		File file = photo("p.jpg", 120, 90);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				throw new AssertionError(e);
			}
		});
		controller.get().onActivityResult(3, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(com.beldara.image.MainActivity.class.getName(), name(started()));
		assertEquals(120, BitmapFactory.decodeFile(com.util.AppUtils.getImageDirectory() + "/tempimg.jpg").getWidth());
	}

	@Test
	public void editorEffectsAndLevelChangeThePhotoAndOkSavesItForToday() throws Exception {
		View editor = editor().getWindow().getDecorView();
		ImageView shown = find(editor, ImageView.class, null);
		near(RED, pixel(shown, 10, 10));

		find(editor, Button.class, "效果").performClick();
		// The effect popup's first child is a grid of three effects; item 1 makes the photo grey,
		// with equal channels and a red value different from 200.
		GridView grid = (GridView) ((ViewGroup) popup()).getChildAt(0);
		assertEquals(3, grid.getCount());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		int grey = pixel(shown, 10, 10);
		assertEquals(Color.red(grey), Color.green(grey));
		assertEquals(Color.red(grey), Color.blue(grey));
		assertNotEquals(Color.red(RED), Color.red(grey));

		find(editor, Button.class, "亮度").performClick();
		// Progress 25 halves the grey's red channel, give or take 1.
		find(popup(), SeekBar.class, null).setProgress(25);
		assertEquals(Color.red(grey) / 2, Color.red(pixel(shown, 10, 10)), 1);

		find(editor, Button.class, "确定").performClick();
		// OK starts Today and writes mm.jpg at the photo's 300-pixel width, with the pixels as
		// shown on screen.
		assertEquals(Today.class.getName(), name(started()));
		Bitmap mm = BitmapFactory.decodeFile(com.common.AppUtils.getBaseDir() + "/mm.jpg");
		assertEquals(300, mm.getWidth());
		near(pixel(shown, 10, 10), mm.getPixel(10, 10));
	}

	/** Today, opened by the editor's OK. */
	private Today today() throws Exception {
		find(editor().getWindow().getDecorView(), Button.class, "确定").performClick();
		return (Today) launch(started());
	}

	/** Todayjilu, opened by Today with weather 2, mood 3 and baby's state 4. */
	private Todayjilu todayjilu() throws Exception {
		Today today = today();
		// Picks weather, mood and baby state in that order, then next; Todayjilu gets the suffixes
		// 2, 3 and 4 as the string extras the Today test checks.
		for (int id : new int[] {R.id.weather_2, R.id.xinqing_3, R.id.baobei_4, R.id.top_next_btn}) {
			today.findViewById(id).performClick();
		}
		return (Todayjilu) launch(started());
	}

	/** The preview, opened by Todayjilu with a baby's name stored. */
	private ShowImageActivity preview() throws Exception {
		// babyname must be stored first, or next on Todayjilu opens Setting instead, as the
		// warning test shows.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("babyname", "牛牛").commit();
		Todayjilu jilu = todayjilu();
		jilu.findViewById(R.id.top_next_btn).performClick();
		return (ShowImageActivity) launch(started());
	}

	@Test
	public void todayAsksForEachChoiceThenOpensTodayjiluWithThem() throws Exception {
		Today today = today();
		View next = today.findViewById(R.id.top_next_btn);
		next.performClick();
		assertEquals("提示：今日天气还没选呢?", ShadowToast.getTextOfLatestToast());
		today.findViewById(R.id.weather_2).performClick();
		next.performClick();
		assertEquals("提示：今日心情还没选呢?", ShadowToast.getTextOfLatestToast());
		today.findViewById(R.id.xinqing_3).performClick();
		next.performClick();
		assertEquals("提示：宝贝状态还没选呢?", ShadowToast.getTextOfLatestToast());
		// While any choice is missing, next only shows a toast naming it and starts nothing.
		assertNull(started());
		today.findViewById(R.id.baobei_4).performClick();
		next.performClick();
		Intent jilu = started();
		assertEquals(Todayjilu.class.getName(), name(jilu));
		assertEquals("2", jilu.getStringExtra("a_jinritianqi"));
		assertEquals("3", jilu.getStringExtra("a_jinrixinqing"));
		assertEquals("4", jilu.getStringExtra("a_baobeizhuangtai"));
	}

	@Test
	public void todayjiluKeepsTypedAndPickedTextsAndOpensThePreview() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("babyname", "牛牛").commit();
		Todayjilu jilu = todayjilu();
		jilu.happyText.setText("好开心");
		// The font buttons fill the other text fields, font4_4 filling goText; on next the four
		// texts land in Appdata's city, district, street and address, in that order.
		jilu.findViewById(R.id.font2_1).performClick();
		jilu.findViewById(R.id.font3_2).performClick();
		jilu.findViewById(R.id.font4_4).performClick();
		assertEquals("  我......无语了", jilu.goText.getText().toString());
		jilu.findViewById(R.id.top_next_btn).performClick();
		assertEquals(ShowImageActivity.class.getName(), name(started()));
		Appdata app = Appdata.getAppInstance();
		assertEquals("好开心", app.getCity());
		assertEquals("  萌 ！", app.getDistrict());
		assertEquals("  小区里", app.getStreet());
		assertEquals("  我......无语了", app.getAddress());
	}

	@Test
	public void todayjiluWarnsOfEachTypedTextOverSevenAndAsksForTheBabyFirst() throws Exception {
		Todayjilu jilu = todayjilu();
		jilu.happyText.setText("好");
		jilu.goText.setText("一二三四五六七八九");
		jilu.findViewById(R.id.top_next_btn).performClick();
		// The dialog message repeats the typed text; nothing starts and Appdata's city stays
		// empty, so no text is stored until every check passes.
		assertEquals("一二三四五六七八九超过了规定长度2个字符，最长8个字",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(started());
		assertEquals("", Appdata.getAppInstance().getCity());

		// The shorter text passes the length check, but with no babyname stored next opens
		// Setting.
		jilu.goText.setText("一二三");
		jilu.findViewById(R.id.top_next_btn).performClick();
		assertEquals(Setting.class.getName(), name(started()));
	}

	@Test
	public void previewShowsTodaysChoicesMovesThePhotoAndOkRecordsIt() throws Exception {
		ShowImageActivity show = preview();
		ImageView view = (ImageView) show.findViewById(R.id.view);
		// The preview is 440 wide: the photo's red at (200,200), the frame colour in the corner,
		// and one pixel along y 375 for each of today's choices.
		assertEquals(440, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		near(RED, pixel(view, 200, 200));
		near(Color.rgb(248, 187, 208), pixel(view, 5, 5));
		near(Color.rgb(144, 164, 174), pixel(view, 33, 375));
		near(Color.rgb(149, 117, 205), pixel(view, 83, 375));
		near(Color.rgb(161, 136, 127), pixel(view, 133, 375));

		// Right and up each move the photo by 8 units, and template 6 changes the frame colour.
		show.findViewById(R.id.btn_right).performClick();
		show.findViewById(R.id.btn_up).performClick();
		show.findViewById(R.id.btn_model6).performClick();
		near(Color.rgb(255, 204, 188), pixel(view, 5, 5));
		show.findViewById(R.id.button_ok).performClick();
		assertEquals(ShowMagazineActivity.class.getName(), name(started()));
		ActionBean action = Appdata.getAppInstance().action;
		assertEquals(6, action.frame);
		// x is photoX plus 8 scaled units; for y the subtracted units add to 63 + 8 + 263 = 334,
		// times S_BASE.
		assertEquals((int) (ShowMagazineActivity.photoX + 8 * AppConst.S_BASE), action.getX());
		// up is 8 higher; template 6 moves the photo 263 up on the page
		assertEquals((int) (ShowMagazineActivity.photoY - (63 + 8 + 263) * AppConst.S_BASE), action.getY());
	}

	@Test
	public void magazineDrawsThePhotoInTheTemplateAndHandsThePageToShowok() throws Exception {
		ShowImageActivity show = preview();
		show.findViewById(R.id.btn_model6).performClick();
		show.findViewById(R.id.button_ok).performClick();
		// Building ShowMagazineActivity draws the page and starts Showok at once, with the saved
		// page file's path in the patch extra.
		launch(started());
		Intent showok = started();
		assertEquals(Showok.class.getName(), name(showok));
		Bitmap page = BitmapFactory.decodeFile(showok.getStringExtra("patch"));
		// The 480-wide page has the photo's red near the top, then the two template colours lower
		// down.
		assertEquals(480, page.getWidth());
		near(RED, page.getPixel(200, 100));
		near(Color.rgb(255, 248, 240), page.getPixel(200, 200));
		near(Color.rgb(255, 204, 188), page.getPixel(200, 600));
	}
}
