/*
 * An empty class with no members or behaviour.
 */
package guide.knots;

public final class EmptyPlaceholder { }
