package guide.knots;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Grid of gallery thumbnails named in a string array and requested from the shared ImageLoader by
 * path.
 */
public final class GalleryAdapter extends BaseAdapter {
	final Gallery74596 gallery;

	private final LayoutInflater inflater;
	
	int photoIndexArrayId;
	Resources resources;
	String[] photoIndexFiles;
	private ImageLoader imageLoader = null;
	private Context context;
	
	/**
	 * Initialises a GalleryAdapter with photo index file resource id and
	 * the host Gallery Activity.
	 * @param context the context of the activity the adapter will be used in
	 */
	public GalleryAdapter(Gallery74596 gallery, Context context) {
		this.gallery = gallery;
		this.context = context;
		photoIndexArrayId = R.array.Gallery74596_photo_index_files;
		resources = gallery.getResources();
		// Read once at construction; getCount and every position follow this array.
		photoIndexFiles = resources.getStringArray(photoIndexArrayId);
		
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
	}
	
	/**
	 * Queries the GalleryAdapter about the number of items it contains
	 * @return number of items in the adapter
	 */
	@Override
	public final int getCount() {
		return photoIndexFiles.length;
	}
	
	/**
	 * Returns the item of the adapter at given position
	 * @param position the position of the adapter item
	 * @return an item present at the given position
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	/**
	 * Returns the item's id, returns the position itself
	 * @param position
	 * @return the id of the item positioned at the given position
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Fills the view with an item given position and parent.
	 * @param position the position to get the data for
	 * @param view the view to fill
	 * @param parent the parent for the view
	 */
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Negative positions yield no view.
		if (position < 0) {
			return null;
		}
		
		// A ViewHolder keeps references to children views
		GalleryViewHolder viewHolder;
		
		if (view == null) {
			if (inflater == null) {
				view = null;
			}
			else {
				view = inflater.inflate(R.layout.index_grid_entry, parent, false);
				
				if (view != null) {
					viewHolder = new GalleryViewHolder();
					viewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
					
					// Cells are square with thumbnailSize on each side; the layout must contain
					// R.id.thumbnail.
					viewHolder.thumbnail.setLayoutParams(
							new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize));
					
					view.setTag(viewHolder);
				}
			}
		}
		
		// If no View could be instantiated
		if (view == null) {
			return null;
		}
		
		viewHolder = (GalleryViewHolder) view.getTag();
		
		// If no ViewHolder could be obtained
		if (viewHolder == null) {
			// Without a holder the view is returned unfilled.
			return view;
		}
		
		if (viewHolder.thumbnail != null) {
			// Same folder prefix as ContentPagerAdapter uses for full photos, followed by the
			// index file name.
			final String idx = 
				"Gallery74596" 
				+ "/"
				+ "gallery_538064_526938_74596" 
				+ "/"
				+ photoIndexFiles[position];
			
			ImageViewBitmapCallback bmpCallback = new ImageViewBitmapCallback(viewHolder.thumbnail, idx);
			// The tag holds the pending path and is cleared when load returns the image at once.
			viewHolder.thumbnail.setTag(idx);
			BitmapDrawable d = imageLoader.load(idx, bmpCallback);
			
			// Null means the image arrives later through the callback.
			if (d != null) {
				viewHolder.thumbnail.setImageDrawable(d);
				viewHolder.thumbnail.setTag(null);
			}
		}
		
		return view;
	}
}
