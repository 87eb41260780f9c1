package guide.knots;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * An implementation of {@code ImageCache} that caches items using
 * {@code SoftReference}s.
 */
public final class SoftImageCache implements ImageCache {
	/**
	 * Maps each key to a SoftReference of its Bitmap; the garbage collector may clear a value
	 * while its key stays in the map.
	 */
	private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<>();
	
	/**
	 * Gets an item from the cache
	 * @param key the key of the item to get
	 * @return the {@code Bitmap} that was stored with a given key
	 */
	@Override
	public final Bitmap get(String key) {
		// Call contains first, since only stored keys have a reference here; even then the result
		// is null once the reference was cleared.
		SoftReference<Bitmap> sr = entries.get(key);
		return sr.get();
	}
	
	/**
	 * Stores an item in the cache
	 * @param key the key to store the item under
	 * @param value the {@code Bitmap} to store
	 */
	@Override
	public final void put(String key, Bitmap value) {
		entries.put(key, new SoftReference<>(value));
	}
	
	/**
	 * Whether the cache contains an item with the given key
	 * @param key the key to query against
	 * @return {@code true} if the cache had an item stored with the given key
	 */
	@Override
	public final boolean contains(String key) {
		// Stays true after the bitmap was cleared, so callers still need a null check on get.
		return entries.containsKey(key);
	}
}
