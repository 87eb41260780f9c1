/*
 * Robolectric tests of the dashboard screen. Each test starts DashboardActivity from the package's
 * launch intent. The tests check the single row's text and thumbnail, the list's background for
 * fitting and cramped heights, the dropping of a late thumbnail for a reused row, the tap that
 * opens the gallery, and the Up button between the gallery and the dashboard.
 */
package guide.knots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	private DashboardActivity dashboard;

	@Before
	public void start() {
		// Clears the shared loader first, so thumbnails cached by an earlier test cannot make this
		// one pass.
		TestSupport.reset();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("guide.knots");
		// Fails early if the launcher entry stops pointing at DashboardActivity.
		assertEquals(DashboardActivity.class.getName(), launch.getComponent().getClassName());
		dashboard = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
	}

	private static int backgroundOf(View view) {
		// The shadow records which resource id the drawable was inflated from, so backgrounds
		// compare as R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rowsShowTitleSubtitleAndThumbnail() throws Exception {
		ListView list = TestSupport.waitForThumbnails(dashboard);
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Knot Photos", ((TextView) row.findViewById(R.id.dashboard_title)).getText().toString());
		TextView subtitle = (TextView) row.findViewById(R.id.dashboard_subtitle);
		assertEquals("Pictures of common knots", subtitle.getText().toString());
		assertEquals(View.VISIBLE, subtitle.getVisibility());
		assertTrue(TestSupport.hasImage((ImageView) row.findViewById(R.id.dashboard_thumbnail)));
	}

	@Test
	public void panelLookFollowsRowsHeight() throws Exception {
		ListView list = TestSupport.waitForThumbnails(dashboard);
		// all rows fit: panel background, stretched rows
		assertEquals(R.drawable.panel_list_single_000, backgroundOf(list));
		assertEquals(R.drawable.selector_panel_list_top_when_stretched_000, backgroundOf(list.getChildAt(0)));

		// a list lower than its rows: plain look, the one row gets the single background
		Dashboard_000 fragment = (Dashboard_000) dashboard.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// 400 by 10 pixels is far shorter than one row. Calling the layout listener by hand makes
		// the fragment choose its look again, and a fresh getView then shows the row's new
		// background.
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		new PanelLayoutListener(fragment).onGlobalLayout();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(R.drawable.selector_panel_list_single_000, backgroundOf(row));
	}

	@Test
	public void lateThumbnailDroppedForReusedRow() throws Exception {
		ListView list = TestSupport.waitForThumbnails(dashboard);
		TestSupport.reset(); // nothing cached: the row's thumbnail comes later
		// A new adapter sends its request through the new, empty loader, so getView finds nothing
		// cached.
		PanelListAdapter adapter = new PanelListAdapter(dashboard);
		View row = adapter.getView(0, null, list);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.dashboard_thumbnail);
		assertFalse(TestSupport.hasImage(thumbnail));
		thumbnail.setTag(1); // the row now shows another position
		// Waits until the loader has answered this row, so a missing image means the thumbnail was
		// dropped rather than still on its way.
		TestSupport.settle();
		assertFalse(TestSupport.hasImage(thumbnail));
	}

	@Test
	public void rowTapOpensGallery() throws Exception {
		ListView list = TestSupport.waitForThumbnails(dashboard);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent started = TestSupport.nextStarted(dashboard);
		assertEquals(Gallery74596.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void upShownOnlyWithParentAndOpensIt() {
		// The dashboard shows no Up option, while the gallery, whose Up leads to the dashboard,
		// does.
		assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		Gallery74596 gallery = Robolectric.buildActivity(Gallery74596.class).setup().get();
		assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// Up starts the dashboard with CLEAR_TOP and finishes the gallery; on the dashboard
		// itself, navigateUp reports false.
		assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
		Intent up = TestSupport.nextStarted(gallery);
		assertEquals(DashboardActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(gallery.isFinishing());
		assertFalse(ActivityHelper.navigateUp(dashboard));
	}
}
