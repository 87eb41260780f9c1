package guide.knots;

/**
 * The common type of the view handlers; it declares no members.
 */
public interface ViewHandler {
}
