/*
 * Runs the photo viewer: a PhotoViewPager with a ContentPagerAdapter of PhotoViewerFragment pages,
 * starting at the index_position extra. The activity owns the overlay state (visible and mode),
 * saves it across recreation and pushes it to every cached page on a tap; pages made later read it
 * in their own onResume. A page change deactivates the old page's controller, activates the new
 * one's and refreshes the share intent in the ShareIntentBuilder that the ShareActionProvider
 * reads. The wallpaper item calls Gallery74596.setWallpaper, and the wallpaperRequested flag lets
 * ContentWallpaperSetReceiver confirm the result.
 */
package guide.knots;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The photo viewer: pages through the gallery's photos with their titles and captions. A tap on
 * the photo hides or shows them; the menu shares the photo or sets it as the wallpaper.
 */
public final class Gallery74596_Content extends SherlockFragmentActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener, ApplicabilityCheck {
	private static final int MENU_SHARE = 1;
	private static final int MENU_WALLPAPER = 2;
	
	/**
	 * Whether the titles, captions and action bar show.
	 */
	boolean visible = true;
	
	/**
	 * The system UI flags that go with {@code visible}.
	 */
	int mode = 0;
	
	/**
	 * Set while a wallpaper set from the viewer waits for the system's confirmation.
	 */
	boolean wallpaperRequested = false;
	
	PhotoViewPager pager;
	ContentPagerAdapter adapter;
	/**
	 * The page whose controller was last activated; onPageSelected deactivates it before moving
	 * on.
	 */
	private int current;
	private ShareActionProvider shareProvider;
	private ContentWallpaperSetReceiver wallpaperReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(new HomeAsUpHelper().shouldShowHomeAsUp(this, "none"));
		if (savedInstanceState != null) {
			visible = savedInstanceState.getBoolean("visible", true);
			// Without saved state, visible stays true and mode stays 0, so the overlay shows.
			mode = savedInstanceState.getInt("mode");
		}
		if (!visible) {
			getSupportActionBar().hide();
		}
		
		pager = new PhotoViewPager(this);
		pager.setId(R.id.pager);
		adapter = new ContentPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		current = getIntent().getIntExtra("index_position", 0);
		// Set before the listener is attached, so choosing the start page does not call
		// onPageSelected.
		pager.setCurrentItem(current);
		pager.setOnPageChangeListener(this);
		setContentView(pager);
		
		shareProvider = new ShareActionProvider(this);
		// Set before the menu is prepared, so the Share item's visibility can consult
		// isApplicable.
		shareProvider.applicabilityCheck = this;
		// Reads shareProvider.intentBuilderName, so it must follow the provider's creation.
		updateShareIntent();
		
		wallpaperReceiver = new ContentWallpaperSetReceiver(this);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(wallpaperReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("visible", visible);
		outState.putInt("mode", mode);
	}
	
	/**
	 * A tap on the photo: hides or shows the titles, captions and action bar.
	 */
	@Override
	public void onClick(View view) {
		visible = !visible;
		// LOW_PROFILE dims the system bars while the overlay is hidden; 0 clears the flags.
		mode = visible ? 0 : View.SYSTEM_UI_FLAG_LOW_PROFILE;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Pages not made yet, or already dropped, give null and are skipped; they take visible
			// and mode in their onResume.
			PhotoViewerFragment page = (PhotoViewerFragment) adapter.getCachedFragment(i);
			if (page != null) {
				page.setOverlay(visible, mode);
			}
		}
		if (visible) {
			getSupportActionBar().show();
		}
		else {
			getSupportActionBar().hide();
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		// current still names the page being left, because it is updated only below.
		PhotoViewerFragment old = (PhotoViewerFragment) adapter.getCachedFragment(current);
		if (old != null && old.controller != null) {
			old.controller.deactivate();
		}
		current = position;
		PhotoViewerFragment page = (PhotoViewerFragment) adapter.getCachedFragment(position);
		// A page whose view is not made yet has no controller; its onCreateView activates it if it
		// is the current page by then.
		if (page != null && page.controller != null) {
			page.controller.activate();
		}
		updateShareIntent();
	}
	
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	/**
	 * The share intent: the shown photo's title and caption as text.
	 */
	private void updateShareIntent() {
		final int position = pager.getCurrentItem();
		final Resources res = getResources();
		// The position indexes the titles and captions arrays, which must be as long as the
		// pager's page count.
		final String title = res.getStringArray(R.array.Gallery74596_photo_titles)[position];
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text is the title, a line break, then the caption: title "A" and caption "B" give
		// "A\nB".
		share.putExtra(Intent.EXTRA_TEXT, title + "\n" + res.getStringArray(R.array.Gallery74596_photo_captions)[position]);
		// The builder is shared by name, so the provider's sub-menu and isApplicable see this
		// intent.
		ShareIntentBuilder.get(this, shareProvider.intentBuilderName).intent = share;
	}
	
	/**
	 * Sharing applies when some app takes the share intent.
	 */
	@Override
	public boolean isApplicable() {
		// Asks the package manager on each call; while no intent is set the list is empty, so this
		// returns false.
		return !ShareIntentBuilder.get(this, shareProvider.intentBuilderName).getApps().isEmpty();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem share = menu.add(0, MENU_SHARE, 0, R.string.share);
		share.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// The provider fills this item's sub-menu with the apps that take the share intent.
		share.setActionProvider(shareProvider);
		menu.add(0, MENU_WALLPAPER, 0, R.string.set_as_wallpaper);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Re-evaluated every time the menu is prepared.
		menu.findItem(MENU_SHARE).setVisible(shareProvider.visibility.isVisible());
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			return ActivityHelper.navigateUp(this);
		}
		if (item.getItemId() == MENU_WALLPAPER) {
			if (Gallery74596.setWallpaper(this, pager.getCurrentItem())) {
				// Raised only when the stream reached the WallpaperManager, so a failed attempt
				// shows no confirmation toast.
				wallpaperRequested = true;
			}
			// The item counts as handled even when setting the wallpaper failed.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Called once the system confirmed the wallpaper; ends the request.
	 */
	final void onWallpaperSet() {
		wallpaperRequested = false;
	}
}
