/*
 * Drives the viewer's PhotoPagerImageView under Robolectric with synthesized touch events, then
 * checks its scale and image matrix. Setup opens the viewer at page 0 and takes the image as the
 * first child of the panel's parent. Helpers dispatch double taps, pinches and drags to the pager,
 * then idle the main looper so zoom and fling animations settle before each assertion.
 */
package guide.knots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
	private Gallery74596_Content viewer;
	private PhotoPagerImageView image;

	@Before
	public void openViewer() throws Exception {
		TestSupport.reset();
		viewer = TestSupport.openViewer(0).get();
		View panel = TestSupport.page(viewer, 0).getView().findViewById(R.id.panel);
		image = (PhotoPagerImageView) ((ViewGroup) panel.getParent()).getChildAt(0);
		TestSupport.waitFor(image);
	}

	private static void idle(int ms) {
		// Runs due main-looper tasks while advancing the clock by ms, so posted animation steps
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void doubleTap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Two down-up pairs at one spot, 100 ms apart, form a double tap.
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, x, y, 0));
		idle(1000);
	}

	private static MotionEvent twoFingers(long down, long time, int action, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The fingers sit symmetrically about x 150, so span 100 puts them at 100 and 200 and
			// the focus stays fixed.
			coords[i].x = 150 + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = 200;
		}
		// Both pointers are in the one event, with metaState, buttonState, deviceId, edgeFlags,
		// source and flags 0 and unit precision.
		return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers from span 100 to the given span in four moves. */
	private void pinch(float to) {
		long t = SystemClock.uptimeMillis();
		// The first finger lands where the left finger of the span-100 pair is.
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		viewer.pager.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		for (int i = 1; i <= 4; i++) {
			// Spans step linearly: for 200 they are 125, 150, 175, 200, a ratio of 2 to the start.
			viewer.pager.dispatchTouchEvent(twoFingers(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, 100 + (to - 100) * i / 4));
		}
		viewer.pager.dispatchTouchEvent(twoFingers(t, t + 60, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to));
		// The last finger lifts at the left finger's final x.
		viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 150 - to / 2, 200, 0));
	}

	private float translateX() {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// Horizontal offset of the drawn image in view pixels.
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void photoSetBeforeLayoutIsFittedOnceItHasASize() {
		PhotoPagerImageView fresh = new PhotoPagerImageView(viewer);
		fresh.setImageBitmapReset(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
		assertEquals(null, fresh.getDrawable());
		// A 400 by 200 bitmap fitted to 200 by 300 scales by 0.5 to 200 by 100, centred vertically
		// at top (300 - 100) / 2 = 100.
		fresh.layout(0, 0, 200, 300);
		RectF shown = new RectF(0, 0, 400, 200);
		fresh.getImageMatrix().mapRect(shown);
		assertEquals(new RectF(0, 100, 200, 200), shown);
		// The fitted state counts as scale 1.
		assertEquals(1f, fresh.getScale(), 0.001f);
	}

	@Test
	public void doubleTapStepsUpToMaximumThenBackToOne() {
		float max = image.getMaxZoom();
		float expected = 1f;
		do {
			// Each tap adds 1, capped at max; with a max of 3.5 the scales would be 2, 3, 3.5,
			// then 1.
			expected = Math.min(max, expected + 1f);
			doubleTap(100, 100);
			assertEquals(expected, image.getScale(), 0.01f);
		} while (expected < max);
		doubleTap(100, 100);
		assertEquals(1f, image.getScale(), 0.01f);
	}

	@Test
	public void pinchScalesBySpanWithinLimits() {
		pinch(200);
		assertEquals(2f, image.getScale(), 0.01f);
		assertTrue(image.pinched); // the long press is blocked until the next touch
		// A huge span clamps at the maximum zoom.
		pinch(100000);
		assertEquals(image.getMaxZoom(), image.getScale(), 0.01f);
		// Span 1 asks for a hundredth of the scale, which stops at 0.9.
		pinch(1);
		assertEquals(0.9f, image.getScale(), 0.01f);
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(image.pinched);
	}

	@Test
	public void dragMovesOnlyAZoomedPhotoAndKeepsThePage() {
		float before = translateX();
		// At scale 1 the drag leaves the matrix unchanged.
		TestSupport.drag(image, 200, 200, 150, 200);
		assertEquals(before, translateX(), 0.01f);

		pinch(300);
		before = translateX();
		// After a pinch to 300 the photo is at scale 3, so the 250 px leftward drag pans it
		// instead of changing page.
		TestSupport.drag(viewer.pager, 300, 200, 50, 200); // a drag that turns the page at scale 1
		idle(1000);
		assertEquals(before - 250, translateX(), 1f);
		assertEquals(0, viewer.pager.getCurrentItem());
	}

	@Test
	public void flingMovesThenClosesTheGapAtTheEdge() {
		pinch(300);
		float before = translateX();
		// Moves the image 30 px right once the fling has run.
		image.flingBy(30, 0);
		idle(1000);
		assertEquals(before + 30, translateX(), 1f);

		long t = SystemClock.uptimeMillis(); // a quick flick to the right
		// Four events 10 ms apart from x 50 to 230 make a fast rightward flick past the left edge.
		for (int i = 0; i <= 3; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			viewer.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50 + i * 60, 200, 0));
		}
		idle(1000);
		assertEquals(0f, translateX(), 0.5f); // the left edge is back at the view's edge
		assertEquals(0f, image.getCenter().left, 0.5f);
	}
}
