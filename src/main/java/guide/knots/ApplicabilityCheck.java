/*
 * Interface with one boolean query, isApplicable, which ShareVisibilityListener consults for
 * visibility.
 */
package guide.knots;

public interface ApplicabilityCheck {
	public boolean isApplicable();
}
