/*
 * Maps each PlaybackState ordinal to a case number from 1 to 4, with 0 for any other state. Each
 * line catches NoSuchFieldError, so the table still builds if a constant is missing at run time.
 */
package guide.knots;

/**
 * Ordinal lookup table used by switches over PlaybackState.
 */
final class PlaybackStateSwitchMap {
	/**
	 * Sized from values() at class load, so every ordinal is a valid index.
	 */
	static final int[] CASE_BY_ORDINAL = new int[PlaybackState.values().length];

	static {
		try {
			CASE_BY_ORDINAL[PlaybackState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_BY_ORDINAL[PlaybackState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_BY_ORDINAL[PlaybackState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_BY_ORDINAL[PlaybackState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
