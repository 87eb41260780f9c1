package guide.knots;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The adapter providing the {@code Fragments} for the photo ViewPager.
 * The links to the fragments are kept, so that it is possible to get
 * an actual fragment which is shown at the moment.
 */
public final class ContentPagerAdapter extends FragmentStatePagerAdapter {
    final Gallery74596_Content content;
    
    /**
     * The map which keeps the references to the existing
     * fragments by position
     */
    private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object item) {
        // Only the reference is cleared; the map entry stays until instantiateItem replaces it.
        super.destroyItem(container, position, item);
        // clean up unused refs
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        if (ref != null) {
            ref.clear();
        }
    }
    
    /**
     * Initialises an adapter object with its owner content activity.
     * @param content the content object this adapter belongs to
     * @param fm the {@code FragmentManager} to use to manage the fragments provided by this adapter
     */
    public ContentPagerAdapter(Gallery74596_Content content, FragmentManager fm) {
        super(fm);
        this.content = content;
    }
    
    /**
     * Retrieves an already instantiated fragment at the given position
     * but doesn't try to create it if it doesn't exist
     * @param position the position of the fragment to retrieve
     * @return an already instantiated {@code Fragment}
     */
    public final Fragment getCachedFragment(int position) {
        // Null if the fragment was never created, was destroyed, or was collected.
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        
        if (ref != null) {
            return ref.get();
        }
        else {
            return null;
        }
    }
    
    /**
     * Returns the total number of browsable items provided by the adapter
     * @return the total number of browsable items provided by the adapter
     */
    @Override
    public final int getCount() {
        // Read from resources on every call; must match the array used in getItem.
        return content.getResources().getStringArray(R.array.Gallery74596_photo_files).length;
    }
    
    /**
     * Returns a {@code PhotoViewerFragment} which should be shown at the given position.
     * @return a {@code PhotoViewerFragment} to be shown at given position
     */
    @Override
    public final Fragment getItem(int position) {
        Fragment f = null;
        final Resources res = content.getResources();
        
        if (res != null) {
            // All three arrays are indexed by the same position, so titles and captions need at
            // least as many entries as photo files.
            final String[] urls = res.getStringArray(R.array.Gallery74596_photo_files);
            final String[] titles = res.getStringArray(R.array.Gallery74596_photo_titles);
            final String[] descriptions = res.getStringArray(R.array.Gallery74596_photo_captions);
            
            if (urls != null && titles != null && descriptions != null) {
                // Shares the path prefix with GalleryAdapter thumbnails; visible and mode are
                // taken as they are when the fragment is created.
                f = PhotoViewerFragment.newInstance(
                        "Gallery74596/gallery_538064_526938_74596/" + urls[position],
                        titles[position],
                        descriptions[position],
                        content.visible, content.mode);
            }
        }
        
        return f;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // super may return a restored fragment without calling getItem, so references are recorded
        // here rather than in getItem.
        Object fResult = super.instantiateItem(container, position);
        
        if (fResult != null) {
            // Assumes every item is a PhotoViewerFragment, as getItem produces.
            PhotoViewerFragment photoFragment = (PhotoViewerFragment) fResult;
            
            // remove any previous references to fragment created at this position
            WeakReference<Fragment> fOld = fragmentRefs.get(position);
            // The old reference is cleared before replacement so no holder of it keeps reaching
            // the earlier fragment.
            if (fOld != null) {
                fOld.clear();
            }
            fragmentRefs.put(position, new WeakReference<>(photoFragment));
        }
        
        return fResult;
    }
}
