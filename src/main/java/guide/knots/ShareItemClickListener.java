/*
 * Menu-item listener that builds a share intent for the clicked item through the provider's named
 * intent builder, then starts it.
 */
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

		// The item id tells the builder which target to build for; the builder is looked up by
		// name on every click.
		final Intent intent = ShareIntentBuilder.get(this.provider.context, this.provider.intentBuilderName).buildIntent(item.getItemId());
		if (intent != null) {
			provider.context.startActivity(intent);
		}
		// Returns true even when no intent was built, so the click is consumed either way.
		return true;
	}
}
