/*
 * Shows the dashboard as a list. PanelListAdapter supplies the rows, the classes string array maps
 * each position to an activity class name, and a tap launches that class. The adapter follows
 * configuration changes and is recycled when the fragment is destroyed.
 */
package guide.knots;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * The dashboard list: one row a section, opening the section's activity when tapped.
 */
public final class Dashboard_000 extends ListFragment implements ClassNameProvider {
	private PanelListAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter exists only from here on; onConfigurationChanged relies on that, and
		// onDestroy checks for it.
		adapter = new PanelListAdapter(getActivity());
		setListAdapter(adapter);
		getListView().getViewTreeObserver().addOnGlobalLayoutListener(new PanelLayoutListener(this));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		// The position indexes the classes array, so that array must run parallel to the rows the
		// adapter shows.
		Intent intent = new Intent().setClassName(getActivity(), getClassNamesArray(getActivity())[position]);
		ActivityLauncher.launch(getActivity(), intent);
	}

	/**
	 * Returns the class names of the rows' activities, one per title.
	 */
	@Override
	public String[] getClassNamesArray(Context context) {
		return context.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adapter.updateResources(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the fragment is destroyed before its activity was created.
		if (adapter != null) {
			adapter.recycle();
		}
	}
}
