/*
 * Offers sharing as a sub-menu of apps. onPrepareSubMenu lists the apps that the
 * ShareIntentBuilder named by intentBuilderName finds for the current share intent, and each
 * item's ShareItemClickListener acts on the choice. Whether the item shows is decided through
 * visibility, using the applicabilityCheck that the activity supplies.
 */
package guide.knots;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * An action provider whose sub-menu lists the apps that take the share intent; choosing one starts
 * it with the intent.
 */
public final class ShareActionProvider extends ActionProvider {
	final Context context;
	
	/**
	 * The name of the {@code ShareIntentBuilder} holding the share intent.
	 */
	String intentBuilderName = "share";
	
	/**
	 * Whether sharing applies; the Share item is hidden until it is set.
	 */
	ApplicabilityCheck applicabilityCheck = null;
	
	/**
	 * Tells the activity whether to show the Share item.
	 */
	final VisibilityProvider visibility = new ShareVisibilityListener(this);
	
	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public View onCreateActionView() {
		// There is no action view, so the item is drawn as a plain menu item with a sub-menu.
		return null;
	}
	
	@Override
	public boolean hasSubMenu() {
		return true;
	}
	
	/**
	 * One item per app, its id the app's index.
	 */
	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// The sub-menu is rebuilt from scratch on every opening, so newly installed apps appear
		// and old items do not pile up.
		subMenu.clear();
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> apps = ShareIntentBuilder.get(context, intentBuilderName).getApps();
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo app = apps.get(i);
			// Both the id and the order are the list index, matching the order of getApps, which
			// buildIntent also indexes.
			subMenu.add(0, i, i, app.loadLabel(pm)).setIcon(app.loadIcon(pm))
					.setOnMenuItemClickListener(new ShareItemClickListener(this));
		}
	}
}
