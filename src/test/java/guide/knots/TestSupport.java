package guide.knots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

final class TestSupport {
	/**
	 * A new application per test: forgets the loader and share builders of the last one.
	 */
	static void reset() {
		ImageLoader.instance = null;
		ShareIntentBuilder.builders.clear();
	}

	/**
	 * Runs the main looper until the view has a drawable, or five seconds passed.
	 */
	static void waitFor(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500 && !hasImage(view); i++) {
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
	 * Lets the background loader finish what is queued and delivers it.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static ListView waitForThumbnails(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			waitFor((ImageView) list.getChildAt(i).findViewById(R.id.dashboard_thumbnail));
		}
		return list;
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
