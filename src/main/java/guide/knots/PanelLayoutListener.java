package guide.knots;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A one-shot layout listener which switches the dashboard list to the panel look
 * when all its rows fit into the list's height
 */
final class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Source of the list view and of the Resources for padding.
     */
    final Dashboard_000 dashboard;
    
    /**
     * A constructor which should be called with the current dashboard
     * @param fragment the current instance of {@code Dashboard_000}
     */
    PanelLayoutListener(Dashboard_000 fragment) {
        dashboard = fragment;
    }

    /**
     * Measures all rows of the list; if they fit, the list gets the panel
     * background and margins and the adapter is told it is stretched.
     * The listener removes itself afterwards.
     */
    @Override
    public void onGlobalLayout() {
        final ListView lv = dashboard.getListView();
        if (lv != null) {
            ListAdapter la = lv.getAdapter();
            
            if (la != null) {
                final int count = la.getCount();
                int totalHeight = 0;
                
                // Each row is built fresh with no recycled view and measured unconstrained, giving
                // its natural height.
                for (int i = 0; i < count; i++) {
                    View v = la.getView(i, null, lv);
                    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                              View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED));
                    totalHeight += v.getMeasuredHeight();
                }
                
                // Strictly taller: rows whose total equals the list height keep the plain look.
                if (lv.getMeasuredHeight() > totalHeight) {
                    lv.setBackgroundResource(R.drawable.panel_list_single_000);
                    int panelPadding = dashboard.getResources()
                    .getDimensionPixelOffset(R.dimen.dashboard_list_panel_padding_top_bottom);
                    // Assumes MarginLayoutParams here and a PanelListAdapter below; other types
                    // make the casts throw.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
                    
                    // Only top and bottom change; left and right margins are kept.
                    lp.setMargins(lp.leftMargin, panelPadding, lp.rightMargin, panelPadding);
                    ((PanelListAdapter) la).setStretched(true);
                    ((PanelListAdapter) la).notifyDataSetChanged();
                }
                else {
                    ((PanelListAdapter) la).setStretched(false);
                    ((PanelListAdapter) la).notifyDataSetChanged();
                }
                
                // Removed only once an adapter was present; with none yet, the listener runs again
                // on the next layout.
                lv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
