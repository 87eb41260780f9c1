/*
 * Shared helpers for the Robolectric tests. They reset process-wide state between tests, pump the
 * main looper until images arrive from the loader's thread, open screens as a user would, and make
 * drags. waitFor is the base of settle and waitForThumbnails, and openViewer and page are how the
 * tests reach viewer pages.
 */
package guide.knots;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

final class TestSupport {
	/**
	 * A new application per test: forgets the loader and share builders of the last one.
	 */
	static void reset() {
		// Static state survives between tests in one process, so clearing it makes the next
		// getInstance build a fresh loader with an empty cache.
		ImageLoader.instance = null;
		ShareIntentBuilder.builders.clear();
	}

	/**
	 * Runs the main looper until the view shows a bitmap, or ten seconds passed.
	 */
	static void waitFor(ImageView view) throws InterruptedException {
		// At most 1000 rounds of 10 ms; on timeout it returns quietly, and the caller's assertion
		// fails instead.
		for (int i = 0; i < 1000 && !hasImage(view); i++) {
			// Sleeping lets the loader's thread work, and idle then runs the deliveries it posted
			// to the main thread.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Whether the view shows a bitmap (an empty row shows a BitmapDrawable without one).
	 */
	static boolean hasImage(ImageView view) {
		Drawable d = view.getDrawable();
		return d != null && !(d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null);
	}

	/**
	 * Waits until the loader has handled every request made so far: it takes them first in, first
	 * out on one thread, so once a photo asked for now arrives, all asked for before were handled.
	 */
	static void settle() throws InterruptedException {
		ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 3; i++) {
			String path = GalleryTest.PHOTOS + "photo_" + i + ".png";
			// A cached photo is answered at once without joining the queue, so only an uncached
			// one can mark the queue's end. Each use caches one photo, so at most three settles
			// work between resets.
			if (!loader.cache.contains(path)) {
				ImageView sentinel = new ImageView(RuntimeEnvironment.getApplication());
				// Tagged with its own path so that the callback does not drop the delivery as
				// meant for another view.
				sentinel.setTag(path);
				loader.load(path, new ImageViewBitmapCallback(sentinel, path));
				waitFor(sentinel);
				return;
			}
		}
		throw new AssertionError("every photo is cached: none is left to wait with");
	}

	static ListView waitForThumbnails(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			waitFor((ImageView) list.getChildAt(i).findViewById(R.id.dashboard_thumbnail));
		}
		return list;
	}

	/**
	 * Opens the photo viewer as a tap on the gallery's thumbnail at the position does.
	 */
	static ActivityController<Gallery74596_Content> openViewer(int position) {
		Gallery74596 gallery = Robolectric.buildActivity(Gallery74596.class).setup().get();
		GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		// Clicks by position with no child view; an out-of-range position is passed on unchanged.
		grid.performItemClick(null, position, position);
		// Returns the controller rather than the activity, so a test can recreate it.
		return Robolectric.buildActivity(Gallery74596_Content.class, nextStarted(gallery)).setup();
	}

	static PhotoViewerFragment page(Gallery74596_Content viewer, int position) {
		return (PhotoViewerFragment) viewer.adapter.getCachedFragment(position);
	}

	/**
	 * A finger's drag from (x0, y0) to (x1, y1) in a few moves, then held and lifted.
	 */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves 20 ms apart cover the distance in equal fifths; from x 360 to 40, for
			// example, each move is 64 pixels.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		// held still before lifting, so that the drag ends without a fling
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
