/*
 * Resolves the app's launcher activity, starts it, waits for its row thumbnails, and prints each
 * row's title, subtitle and whether its thumbnail arrived.
 */
package guide.knots;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what the dashboard shows (the README's start
 * command).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// setPackage limits the MAIN and LAUNCHER query to this app, so resolveActivity returns
		// its own entry.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// The started intent names the resolved component explicitly.
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		System.out.println("Launcher activity: " + info.activityInfo.name);
		android.app.Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), launch).setup().get();
		ListView list = TestSupport.waitForThumbnails(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.dashboard_title);
			TextView subtitle = (TextView) list.getChildAt(i).findViewById(R.id.dashboard_subtitle);
			ImageView thumbnail = (ImageView) list.getChildAt(i).findViewById(R.id.dashboard_thumbnail);
			System.out.println("Row " + i + ": " + title.getText() + " | " + subtitle.getText()
					+ " | thumbnail " + (TestSupport.hasImage(thumbnail) ? "arrived" : "missing"));
		}
		// The printout passes for any content; only an empty list fails.
		assertTrue(list.getChildCount() > 0);
	}
}
