/*
 * Visibility rule for a share action: visible only when the provider has an applicability check
 * that reports true.
 */
package guide.knots;

final class ShareVisibilityListener implements VisibilityProvider {
	final ShareActionProvider provider;
		ShareVisibilityListener(ShareActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final boolean isVisible() {
		// A null check means hidden rather than an exception.
		return provider.applicabilityCheck != null && provider.applicabilityCheck.isApplicable();
	}
}
