package guide.knots;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A helper class which handles item click event (i.e. single tap on an item)
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final Gallery74596 gallery;
	
	/**
	 * Initialises an OnItemClickListener with its owner gallery activity
	 * @param gallery an owner Activity
	 */
	GalleryItemClickListener(Gallery74596 gallery) {
		super();
		this.gallery = gallery;
	}
	
	/**
	 * A body of the listener method. Upon receiving an {@code onItemClick} message,
	 * this method starts the gallery content activity at the clicked position.
	 * @param parent not used in this implementation
	 * @param internalView not used in this implementation
	 * @param position the position of the item which got the click
	 * @param id not used in this implementation
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View internalView, int position, long id) {
		try {
			// Resolved by name at click time; if the class is absent the click does nothing.
			final Class<?> contentClass = Class.forName("guide.knots.Gallery74596_Content");
			Intent contentIntent = new Intent(gallery, contentClass);
			// Reuses a running content activity in the task and finishes the activities above it.
			contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The tapped position travels under the extra key index_position.
			contentIntent.putExtra("index_position", position);
			
			ActivityLauncher.launch(gallery, contentIntent);
		}
		catch (ClassNotFoundException e) {
		}
	}
}
