package guide.knots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

final class TestSupport {
	/**
	 * Runs the main looper until the background loader has delivered, or five seconds passed.
	 */
	static void waitFor(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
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
}
