package guide.knots;

/**
 * Public interface with no methods; it only provides a type.
 */
public interface TouchListener {
}
