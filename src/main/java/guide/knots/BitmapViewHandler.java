package guide.knots;

/**
 * Marker interface extending ViewHandler; it adds no members of its own.
 */
public interface BitmapViewHandler extends ViewHandler {
}
