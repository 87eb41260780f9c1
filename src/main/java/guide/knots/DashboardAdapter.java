package guide.knots;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A {@code ListAdapter} for dashboard rows showing a thumbnail, a title and a subtitle.
 * <BR>
 * Titles and subtitles are read from string array resources, so they follow
 * the current locale.
 */
public class DashboardAdapter extends BaseAdapter {
    protected int rowLayout;
    protected int thumbnailId;
    protected int titleId;
    protected int subtitleId;
    protected final LayoutInflater inflater;
    private final boolean showSubtitle;
    
    private String[] titles;
    private String[] subtitles;
    
    private int defaultColor; // secondary color
    
    private ThumbnailLoader thumbnailLoader = null;
    
    private final Context context;
    
    private TypedArray typedArray;
    
    private Bitmap placeholder = null;
    
    /**
     * Initialises the default DashboardAdapter object with layout options.
     * This constructor uses a resource identifier for a layout itself, as well
     * as resource identifiers for the views contained in it.
     * This adapter uses a {@code ThumbnailLoader} to load thumbnails of the icons
     * lazily, in a separate thread.
     * @param context the activity context the adapter will run in
     */
    public DashboardAdapter(Context context) {
        // Titles, subtitles and the thumbnail loader are set only when Resources are available.
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        rowLayout = R.layout.andromo_dashboard_list_row;
        thumbnailId = R.id.dashboard_thumbnail;
        titleId = R.id.dashboard_title;
        subtitleId = R.id.dashboard_subtitle;
        
        showSubtitle = true;
        
        Resources res = context.getResources();
        if (res != null) {
            titles = res.getStringArray(R.array.activity_000_titles);
            // Indexed by the same positions as titles, so it needs at least as many entries.
            subtitles = res.getStringArray(R.array.activity_000_subtitles);
            
            // Created once here; recycle shuts it down and updateResources hands it new Resources.
            thumbnailLoader = new ThumbnailLoader(new AssetSource(context), context);
            
            try {
                // A missing color resource falls back to the same value as the no-Resources
                // branch.
                defaultColor = res.getColor(R.color.secondary_color);
            }
            catch (Resources.NotFoundException nfe) {
                defaultColor = 0xff0084c1; // fallback secondary color
            }
        }
        else {
            defaultColor = 0xff0084c1; // fallback secondary color
        }
    }
    
    /**
     * Recycles the {@code TypedArray} used in the adapter and shuts down the thumbnail loader
     */
    public final void recycle() {
        // Each step is skipped when its member was never set.
        if (typedArray != null) {
            typedArray.recycle();
        }
        if (thumbnailLoader != null) {
            thumbnailLoader.shutdown();
        }
    }
    
    /**
     * Updates resources to obtain thumbnails and icons
     * from a new context if the user has changed the
     * language.
     * @param context the current context of the application
     */
    public final void updateResources(Context context) {
        // Does nothing without a context, its Resources or the loader; titles and subtitles read
        // at construction are not reloaded here.
        if (context != null && thumbnailLoader != null) {
            Resources res = context.getResources();
            if (res != null) {
                thumbnailLoader.updateResources(res);
            }
        }
    }
    
    /**
     * Returns the number of items in the adapter
     * @return the number of items in the adapter
     */
    @Override
    public int getCount() {
        // Row count comes from titles alone; subtitles must be at least as long.
        return titles.length;
    }
    
    /**
     * Returns an item which resides at the given position
     * @param position the position of the item that should be returned
     * @return an item at given position
     */
    @Override
    public Object getItem(int position) {
        // Rows carry no item objects; the position returned by getItemId is their only identity.
        return null;
    }
    
    /**
     * Returns an id of the item which resides at the given position
     * (returns the position itself)
     * @param position the position of the item to get id for
     * @return the id of the item residing at the given position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Fills the view with data given position
     * @param position the position to get data for
     * @param view the view to fill
     * @return the filled view
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // attachToRoot is false because the list adds the row itself.
            view = inflater.inflate(rowLayout, parent, false);
            if (view != null) {
                DashboardViewHolder h = new DashboardViewHolder();
                h.title = (TextView) view.findViewById(titleId);
                h.subtitle = (TextView) view.findViewById(subtitleId);
                h.thumbnail = (ImageView) view.findViewById(thumbnailId);
                // The holder is stored once per inflated row and reused when the row is recycled.
                view.setTag(h);
            }
        }
        
        if (view != null) {
            DashboardViewHolder h = (DashboardViewHolder) view.getTag();
            
            if (h != null) {
                // thumbnail
                if (h.thumbnail != null) {
                    // The tag marks the position still waiting for a thumbnail; it is cleared when
                    // load returns a drawable at once.
                    ThumbnailTarget target = new ThumbnailTarget(h.thumbnail, position);
                    h.thumbnail.setTag(position);
                    Drawable d = thumbnailLoader.load(position, target);
                    
                    if (d != null) {
                        h.thumbnail.setImageDrawable(d);
                        h.thumbnail.setTag(null);
                    }
                    else {
                        // Clears any image left from a recycled row until the loader delivers.
                        h.thumbnail.setImageBitmap(null);
                    }
                }
                
                // subtitle
                if (h.subtitle != null) {
                    String st = subtitles[position];
                    h.subtitle.setText(st);
                    
                    // An empty subtitle hides the view; GONE also gives up its layout space.
                    if (showSubtitle && !st.equals("")) {
                        h.subtitle.setVisibility(View.VISIBLE);
                    }
                    else {
                        h.subtitle.setVisibility(View.GONE);
                    }
                }
                
                // title
                if (h.title != null) {
                    h.title.setText(titles[position]);
                }
            }
        }
        
        return view;
    }
    
    /**
     * Whether the adapter has stable ids (the id of an item is its position;
     * always true in this implementation)
     * @return true if the item id matches its position in the list
     */
    @Override
    public boolean hasStableIds() {
        // Ids equal positions, which stay fixed because the arrays are read only at construction.
        return true; // position == id
    }
}
