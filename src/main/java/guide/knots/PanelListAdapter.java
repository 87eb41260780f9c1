/*
 * List adapter that wraps DashboardAdapter rows and picks a background per row, so the list reads
 * as one grouped panel. The row position and total count choose a top, middle, bottom or
 * single-row drawable; setStretched switches to the stretched set.
 */
package guide.knots;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class PanelListAdapter extends DashboardAdapter {
	
	/**
	 * Both flags start at 1 and this class never changes them, so the positional backgrounds
	 * apply.
	 */
	private int backgroundEnabled = 1;
	
	private int selectorEnabled = 1;

    private int defaultBackground = R.drawable.dash_list_selector_holo_light_000;
    
    private int stretchedTopBackground = R.drawable.selector_panel_list_top_when_stretched_000;
    
    private int stretchedMiddleBackground = R.drawable.selector_panel_list_middle_when_stretched_000;
    
	private int singleBackground = R.drawable.selector_panel_list_single_000;
    
    private int topBackground = R.drawable.selector_panel_list_top_000;
    
    private int middleBackground = R.drawable.selector_panel_list_middle_000;
    
    private int bottomBackground = R.drawable.selector_panel_list_bottom_000;
    
    private boolean stretched;

	/**
	 * Constructor
	 * @param context The current context
	 */
	public PanelListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Takes effect on rows built after this call; existing rows keep their backgrounds until
	 * getView runs again.
	 */
	public final void setStretched(boolean newState) {
		stretched = newState;
	}
	
		@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
			View view = super.getView(position, convertView, parent);
					
		if (view != null) {
			if (backgroundEnabled != 0 && selectorEnabled != 0) {
				// When stretched, the first row gets the stretched top drawable and every other
				// row, the last included, gets stretched middle.
				if (stretched) {					
					if (position == 0) view.setBackgroundResource(stretchedTopBackground);
					else view.setBackgroundResource(stretchedMiddleBackground); 
				} else if (position == 0) {
					// Unstretched rows: with three items, positions 0, 1 and 2 get top, middle and
					// bottom; a single item gets the single drawable.
					if (super.getCount() == 1) view.setBackgroundResource(singleBackground);
					else view.setBackgroundResource(topBackground);
				} else if (position == super.getCount() - 1) view.setBackgroundResource(bottomBackground);
				   else view.setBackgroundResource(middleBackground);
			} else view.setBackgroundResource(defaultBackground);
		}
		return view;
	}
}
