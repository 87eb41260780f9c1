/*
 * Hosts the dashboard list fragment in the content view, adding it only on a fresh start.
 */
package guide.knots;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The launcher activity: shows the dashboard list.
 */
public final class DashboardActivity extends SherlockFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(new HomeAsUpHelper().shouldShowHomeAsUp(this, "none"));
		// After recreation the fragment manager restores the fragment itself; adding another would
		// stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new Dashboard_000()).commit();
		}
	}
}
