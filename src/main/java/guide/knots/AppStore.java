package guide.knots;

/**
 * Enum of application stores supported in this distribution.
 *
 */
public enum AppStore {
	GOOGLE_PLAY(0), AMAZON_APP_STORE(1), SAMSUNG_APP_STORE(2);

	/**
	 * Returns the first store whose id is 0, or GOOGLE_PLAY if there is none.
	 */
	public static AppStore detect() {
		// Only GOOGLE_PLAY has id 0, so this always returns GOOGLE_PLAY.
		return GOOGLE_PLAY.storeId == 0 ? GOOGLE_PLAY : 
		       AMAZON_APP_STORE.storeId == 0 ? AMAZON_APP_STORE : 
			   SAMSUNG_APP_STORE.storeId == 0 ? SAMSUNG_APP_STORE : GOOGLE_PLAY;
	}

	private final int storeId;

	private AppStore(int newId) {
		this.storeId = newId;
	}
}
