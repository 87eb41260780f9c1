package guide.knots;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * Item click listener that shares an intent with the target application.
 * 
 */
final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
	final ShareActionProvider provider;
	
	ShareItemClickListener(ShareActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {

		// A null intent starts nothing, but the click is still reported as handled.
		final Intent firstIntent = ShareIntentBuilder.get(this.provider.c, this.provider.d).buildIntent(item.getItemId());
		if (firstIntent != null) {
			provider.c.startActivity(firstIntent);
		}
		return true;
	}
}
