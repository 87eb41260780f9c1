package guide.knots;

import android.graphics.Bitmap;

/**
 * A cache interface for storing images
 */
public interface ImageCache {
    /**
     * Gets a value from the cache
     * @param key the {@code String} key to retrieve the value for
     * @return the {@code Bitmap} which was stored under the key
     */
	public Bitmap get(String key);
    /**
     * Stores a value in the cache
     * @param key the {@code String} key to store the value under
     * @param value the {@code Bitmap} to store
     */
	public void put(String key, Bitmap value);
    /**
     * Whether the cache contains an item stored with the given key
     * @param key the {@code String} key to query the cache for
     * @return {@code true} if the cache had an item stored under the given key
     */
	public boolean contains(String key);
}
