/*
 * Robolectric tests of SlidePanel.show. A panel shown in a host slides out by itself after about
 * twenty seconds. show refuses when there is no content, activity or host. A panel shown for a
 * finishing activity is left in place.
 */
package guide.knots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidePanelTest {
	/** A panel as a caller of SlidePanel writes one. */
	static final class Panel extends SlidePanel {
		/**
		 * Controls shouldShow, so a test can make the panel refuse for lack of content.
		 */
		boolean ready = true;

		@Override
		protected boolean shouldShow() {
			return ready;
		}

		@Override
		protected boolean fillView(Activity activity, View content) {
			return true;
		}

		@Override
		protected int getLayoutResId() {
			return R.layout.index_grid_entry;
		}
	}

	private DashboardActivity activity;
	private FrameLayout host;

	@Before
	public void attachHost() {
		TestSupport.reset();
		activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		host = new FrameLayout(activity);
		// A sized host attached to the activity's window, so the panel is added to a live view.
		activity.addContentView(host, new ViewGroup.LayoutParams(400, 400));
	}

	private static void idle(int ms) {
		// Advances the main looper's clock, running anything posted up to that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void shownPanelSlidesOutAfterTwentySeconds() {
		assertTrue(new Panel().show(activity, host, SlideDirection.UP));
		View panel = host.getChildAt(0);
		idle(19000);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Visible at 19 s and gone at 21 s, so the hide runs between the two.
		idle(2000);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void refusesWithoutContentActivityOrHostAndStaysForFinishingActivity() {
		Panel notReady = new Panel();
		notReady.ready = false;
		assertFalse(notReady.show(activity, host, SlideDirection.DOWN));
		assertFalse(new Panel().show(null, host, SlideDirection.DOWN));
		assertFalse(new Panel().show(activity, null, SlideDirection.DOWN));
		assertFalse(new DisabledAdHook().show(activity, host, SlideDirection.DOWN));
		// None of the refused calls added anything to the host.
		assertEquals(0, host.getChildCount());

		activity.finish();
		assertTrue(new Panel().show(activity, host, SlideDirection.DOWN));
		// Past the twenty seconds, the panel stays visible for an activity that is finishing.
		idle(21000);
		assertEquals(View.VISIBLE, host.getChildAt(0).getVisibility());
	}
}
