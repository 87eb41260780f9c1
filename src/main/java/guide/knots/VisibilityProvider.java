/*
 * A one-method check that an owner answers for the item it stands for.
 */
package guide.knots;

public interface VisibilityProvider {
	/**
	 * Whether the item this provider stands for should be shown.
	 */
	public boolean isVisible();
}
