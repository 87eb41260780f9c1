/*
 * Robolectric tests of the photo viewer's Share menu. Apps that accept plain text are registered
 * with the shadow package manager, and the viewer's options menu is built as the window builds it.
 * The tests check which apps the Share sub-menu lists, which intent a choice starts, and when the
 * Share item is hidden.
 */
package guide.knots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Before
	public void reset() {
		TestSupport.reset();
	}

	/** Makes an app that takes shared text known to the package manager. */
	private static void installShareApp(String pkg, String label) throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName component = new ComponentName(pkg, pkg + ".Share");
		ActivityInfo info = pm.addActivityIfNotPresent(component);
		// The label is set on the stored info and written back, so the sub-menu shows it as the
		// app's name.
		info.nonLocalizedLabel = label;
		pm.addOrUpdateActivity(info);
		// ACTION_SEND with the DEFAULT category and text/plain is what a plain-text share query
		// must match.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		pm.addIntentFilterForActivity(component, filter);
	}

	/** The options menu, created and prepared as the window does. */
	private static Menu menu(Gallery74596_Content viewer) {
		MenuBuilder menu = new MenuBuilder(viewer);
		// Prepare runs after create, as the window calls them, so whatever either step sets is in
		// the returned menu.
		viewer.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		viewer.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu;
	}

	/** Opens the Share item's sub-menu as a tap on it does. */
	private static SubMenu openShare(Gallery74596_Content viewer) {
		Menu menu = menu(viewer);
		// Item 1 is Share; performing it fills its sub-menu with the installed apps.
		menu.performIdentifierAction(1, 0);
		return menu.findItem(1).getSubMenu();
	}

	@Test
	public void shareListsAppsAndStartsTheChosenOneWithTitleAndCaption() throws Exception {
		installShareApp("org.example.mail", "Mail");
		installShareApp("org.example.notes", "Notes");
		Gallery74596_Content viewer = TestSupport.openViewer(0).get();
		assertTrue(menu(viewer).findItem(1).isVisible());
		SubMenu apps = openShare(viewer);
		assertEquals(2, apps.size());
		assertEquals("Mail", apps.getItem(0).getTitle().toString());
		assertEquals("Notes", apps.getItem(1).getTitle().toString());

		// Sub-item 1 is the second listed app, and its intent carries the page's title and caption
		// joined by a newline.
		apps.performIdentifierAction(1, 0);
		Intent started = shadowOf(viewer).getNextStartedActivity();
		assertEquals("org.example.notes.Share", started.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEND, started.getAction());
		assertEquals("Square knot\nJoins two ends of one rope, as when tying a bundle.",
				started.getStringExtra(Intent.EXTRA_TEXT));

		// After moving to page 1, reopening Share builds its text from the new page.
		viewer.pager.setCurrentItem(1);
		openShare(viewer).performIdentifierAction(0, 0);
		started = shadowOf(viewer).getNextStartedActivity();
		assertEquals("org.example.mail.Share", started.getComponent().getClassName());
		assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bowline\n"));
	}

	@Test
	public void itemWithoutAppStartsNothing() throws Exception {
		installShareApp("org.example.mail", "Mail");
		Gallery74596_Content viewer = TestSupport.openViewer(0).get();
		SubMenu apps = openShare(viewer);
		// The filter is removed after the sub-menu is built, so the app is still listed but no
		// longer matches when tapped.
		shadowOf(viewer.getPackageManager()).clearIntentFilterForActivity(
				new ComponentName("org.example.mail", "org.example.mail.Share")); // the app no longer takes text
		apps.performIdentifierAction(0, 0);
		assertNull(shadowOf(viewer).getNextStartedActivity());
		// The builder kept under "share" finds no target for index 0 once the filter is gone.
		assertNull(ShareIntentBuilder.get(viewer, "share").buildIntent(0));
	}

	@Test
	public void shareHiddenWithoutAppOrCheck() throws Exception {
		Gallery74596_Content viewer = TestSupport.openViewer(0).get();
		assertFalse(menu(viewer).findItem(1).isVisible());

		installShareApp("org.example.mail", "Mail");
		// The provider's visibility is asked directly, so it reflects the app installed after the
		// menu was made.
		ShareActionProvider provider = ReflectionHelpers.getField(viewer, "shareProvider");
		assertTrue(provider.visibility.isVisible());
		// With no applicability check, the provider reports hidden even though an app exists.
		provider.applicabilityCheck = null;
		assertFalse(provider.visibility.isVisible());
	}
}
