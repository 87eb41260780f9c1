package guide.knots;

/**
 * Static holder: two int values start at 0; isEnabled always returns false.
 */
public final class FeatureFlags {
	public static int primaryValue = 0;
	
	public static int secondaryValue = 0;
	public static boolean isEnabled() {
		return false;
	}
}
