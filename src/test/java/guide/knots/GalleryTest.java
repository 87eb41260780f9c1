/*
 * Robolectric tests of the photo gallery, opened the way a user reaches it: by tapping the
 * dashboard's first row and starting the intent that tap produced. They cover the square grid
 * thumbnails, the loader's cached and late answers, the dropping of a late thumbnail whose view
 * now names another path, the sample-size rule, opening the viewer, and setting the wallpaper from
 * a long press.
 */
package guide.knots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * Asset folder of the three gallery photos; TestSupport.settle builds its waiting paths from
	 * it too.
	 */
	static final String PHOTOS = "Gallery74596/gallery_538064_526938_74596/";

	private Gallery74596 gallery;
	private GridView grid;

	@Before
	public void openFromDashboard() {
		TestSupport.reset();
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		android.widget.ListView list = (android.widget.ListView) dashboard.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Starting the gallery from the dashboard's own intent gives it the same extras a real tap
		// would.
		gallery = Robolectric.buildActivity(Gallery74596.class, TestSupport.nextStarted(dashboard)).setup().get();
		// The grid is taken as the first child of the content frame, not looked up by id.
		grid = (GridView) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A callback that keeps what it was given. */
	static final class Received implements DrawableCallback {
		/**
		 * Stays null until onLoaded runs, so null after settle means nothing was delivered.
		 */
		BitmapDrawable drawable;

		@Override
		public void onLoaded(BitmapDrawable bmp) {
			drawable = bmp;
		}
	}

	@Test
	public void gridShowsSquareThumbnailsFromAssets() throws Exception {
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			TestSupport.waitFor(thumbnail);
			assertTrue(TestSupport.hasImage(thumbnail));
			assertEquals(gallery.thumbnailSize, thumbnail.getLayoutParams().width);
			assertEquals(gallery.thumbnailSize, thumbnail.getLayoutParams().height);
		}
	}

	@Test
	public void loaderAnswersCachedAtOnceAndOthersLater() throws Exception {
		ImageLoader loader = ImageLoader.getInstance(gallery);
		Received later = new Received();
		// photo_2 is not cached yet, so load returns null and the callback has not run before
		// settle lets the loader work.
		assertNull(loader.load(PHOTOS + "photo_2.png", later));
		assertNull(later.drawable);
		TestSupport.settle();
		assertEquals(480, later.drawable.getBitmap().getWidth());
		assertNotNull(loader.load(PHOTOS + "photo_2.png", new Received()));

		Received missing = new Received();
		// A missing asset delivers nothing and leaves no cache entry.
		assertNull(loader.load(PHOTOS + "no_such_photo.png", missing));
		TestSupport.settle();
		assertNull(missing.drawable);
		assertFalse(loader.cache.contains(PHOTOS + "no_such_photo.png"));
	}

	@Test
	public void lateThumbnailDroppedWhenTagNamesAnotherPath() throws Exception {
		TestSupport.reset();
		// After reset nothing is cached, so the first cell is built without an image and its
		// thumbnail is queued.
		ImageView view = (ImageView) new GalleryAdapter(gallery, gallery).getView(0, null, grid)
				.findViewById(R.id.thumbnail);
		assertFalse(TestSupport.hasImage(view));
		view.setTag(PHOTOS + "thumb_3.png");
		TestSupport.settle();
		assertFalse(TestSupport.hasImage(view));
	}

	@Test
	public void sampleSizeIsSmallestPowerOfTwoWithinLimit() {
		BitmapFactory.Options large = new BitmapFactory.Options();
		large.outWidth = 4000;
		large.outHeight = 3000;
		// 4000x3000 halved twice is 1000x750, the first power of two that fits 1024 both ways, so
		// the result is 4; 1024x600 already fits, so it is 1.
		assertEquals(4, ImageUtils.computeSampleSize(large, 1024, 1024));
		BitmapFactory.Options small = new BitmapFactory.Options();
		small.outWidth = 1024;
		small.outHeight = 600;
		assertEquals(1, ImageUtils.computeSampleSize(small, 1024, 1024));
	}

	@Test
	public void thumbnailTapOpensViewerAtPhoto() {
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent started = TestSupport.nextStarted(gallery);
		assertEquals(Gallery74596_Content.class.getName(), started.getComponent().getClassName());
		// The cell's position travels to the viewer as the index_position extra.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	@Config(shadows = WallpaperShadow.class)
	public void longPressSetsWallpaperThenToast() throws Exception {
		// a broadcast with no request pending shows nothing
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// The broadcast is delivered only when the main looper runs, and sent before any request
		// it must raise no toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowToast.showedToast("Wallpaper set successfully"));

		grid.showContextMenuForChild(grid.getChildAt(1));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
		// Choosing the first context item sets wallpaperSet and hands the cell's full photo bytes
		// to WallpaperShadow.
		shadowOf(menu).clickOnItem(0);
		assertTrue(gallery.wallpaperSet);
		assertArrayEquals(WallpaperShadow.readAll(gallery.getAssets().open(PHOTOS + "photo_2.png")),
				WallpaperShadow.wallpaper);

		// The broadcast that follows a request shows the toast once and clears the flag.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("Wallpaper set successfully"));
		assertFalse(gallery.wallpaperSet);
	}
}
