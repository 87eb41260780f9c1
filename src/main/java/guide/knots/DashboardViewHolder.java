/*
 * Caches a dashboard row's title, subtitle and thumbnail views so the adapter skips repeated view
 * lookups.
 */
package guide.knots;

import android.widget.ImageView;
import android.widget.TextView;

final class DashboardViewHolder {
    TextView title = null;
    TextView subtitle = null;
    ImageView thumbnail = null;
    int position = 0;
}
