/*
 * Robolectric tests of the photo viewer, each opened through TestSupport.openViewer. They cover
 * paging by swipe and its ends, clamping of an out-of-range start, the tap that hides and shows
 * the title, caption and action bar, that hidden state on new, revisited and recreated pages, and
 * the wallpaper and Up menu items. The helpers find a page's parts through its view: the
 * SlidingPanel by id, title and caption as its first two children, and the photo as the first
 * child of the panel's parent.
 */
package guide.knots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	@Before
	public void reset() {
		TestSupport.reset();
	}

	private static SlidingPanel panel(Gallery74596_Content viewer, int position) {
		return (SlidingPanel) TestSupport.page(viewer, position).getView().findViewById(R.id.panel);
	}

	private static String title(Gallery74596_Content viewer, int position) {
		return ((TextView) panel(viewer, position).getChildAt(0)).getText().toString();
	}

	private static PhotoPagerImageView image(Gallery74596_Content viewer, int position) {
		return (PhotoPagerImageView) ((ViewGroup) panel(viewer, position).getParent()).getChildAt(0);
	}

	/** A tap on the photo, confirmed once the double-tap time has passed. */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void showsPhotoWithTitleAndCaptionAndSwipes() throws Exception {
		Gallery74596_Content viewer = TestSupport.openViewer(1).get();
		assertEquals(1, viewer.pager.getCurrentItem());
		assertEquals("Bowline", title(viewer, 1));
		assertEquals("A fixed loop at the end of a line that does not slip.",
				((TextView) panel(viewer, 1).getChildAt(1)).getText().toString());
		TestSupport.waitFor(image(viewer, 1));
		assertTrue(TestSupport.hasImage(image(viewer, 1)));

		int width = viewer.pager.getWidth();
		// A right-to-left drag from 90% to 10% of the width moves to the next page; the second of
		// idle lets the page finish settling.
		TestSupport.drag(viewer.pager, width * 0.9f, 200, width * 0.1f, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals("Clove hitch", title(viewer, 2));
		// The pager keeps activeImage on the current page's photo, in both directions.
		assertSame(image(viewer, 2), ReflectionHelpers.getField(viewer.pager, "activeImage"));

		TestSupport.drag(viewer.pager, width * 0.1f, 200, width * 0.9f, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, viewer.pager.getCurrentItem());
		assertSame(image(viewer, 1), ReflectionHelpers.getField(viewer.pager, "activeImage"));
	}

	@Test
	public void outOfRangeOpensLastAndEndsStay() {
		// Position 7 is past the last of three photos, so the viewer opens on the last one, index
		// 2.
		Gallery74596_Content viewer = TestSupport.openViewer(7).get();
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals("Clove hitch", title(viewer, 2));
		int width = viewer.pager.getWidth();
		// A further forward swipe from the last page stays on it.
		TestSupport.drag(viewer.pager, width * 0.9f, 200, width * 0.1f, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(2, viewer.pager.getCurrentItem());

		viewer = TestSupport.openViewer(0).get();
		// width comes from the first viewer; a backward swipe on page 0 stays there.
		TestSupport.drag(viewer.pager, width * 0.1f, 200, width * 0.9f, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(0, viewer.pager.getCurrentItem());
	}

	@Test
	public void tapHidesAndShowsTitleCaptionAndActionBar() {
		Gallery74596_Content viewer = TestSupport.openViewer(0).get();
		tap(image(viewer, 0));
		// One tap clears visible, hides the page's panel and hides the action bar.
		assertFalse(viewer.visible);
		assertEquals(View.GONE, panel(viewer, 0).getVisibility());
		assertFalse(viewer.getSupportActionBar().isShowing());

		// a page made while hidden starts hidden
		viewer.pager.setCurrentItem(2);
		// idle lets the pager build page 2 after the jump, so its panel exists to check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, panel(viewer, 2).getVisibility());

		tap(image(viewer, 2));
		// A tap on the new page shows everything again, so the state belongs to the viewer, not to
		// one page.
		assertEquals(View.VISIBLE, panel(viewer, 2).getVisibility());
		assertTrue(viewer.getSupportActionBar().isShowing());
	}

	@Test
	public void pageRemadeFromSavedStateFollowsLastTap() {
		Gallery74596_Content viewer = TestSupport.openViewer(0).get();
		tap(image(viewer, 0));
		// Jumps without animation; page 0 was hidden when left, and the tap on page 2 shows
		// everything again.
		viewer.pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		tap(image(viewer, 2));
		viewer.pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel(viewer, 0).getVisibility());
		// Page 0 must follow that later tap, with its panel visible and no system UI flags set,
		// instead of keeping its earlier hidden state.
		assertEquals(0, TestSupport.page(viewer, 0).getView().getSystemUiVisibility());
	}

	@Test
	public void hiddenPanelSurvivesRecreation() {
		ActivityController<Gallery74596_Content> controller = TestSupport.openViewer(0);
		tap(image(controller.get(), 0));
		// recreate runs the save-and-restore round trip, and the hidden state must come back on
		// both the viewer and its first page.
		Gallery74596_Content recreated = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(recreated.visible);
		assertEquals(View.GONE, panel(recreated, 0).getVisibility());
	}

	@Test
	@Config(shadows = WallpaperShadow.class)
	public void menuSetsWallpaperThenToastAndUpOpensGallery() throws Exception {
		Gallery74596_Content viewer = TestSupport.openViewer(2).get();
		// A change broadcast with no request pending must show no toast.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowToast.showedToast("Wallpaper set successfully"));

		// Menu item 2 asks for the current photo, photo_3 at position 2, as the wallpaper, and
		// wallpaperRequested stays set until the change broadcast arrives.
		assertTrue(shadowOf(viewer).clickMenuItem(2));
		assertTrue(viewer.wallpaperRequested);
		assertArrayEquals(WallpaperShadow.readAll(viewer.getAssets().open(GalleryTest.PHOTOS + "photo_3.png")),
				WallpaperShadow.wallpaper);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("Wallpaper set successfully"));
		assertFalse(viewer.wallpaperRequested);

		// Up from the viewer starts the gallery.
		assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
		assertEquals(Gallery74596.class.getName(),
				shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}
}
