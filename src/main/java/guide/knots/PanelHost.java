package guide.knots;

/**
 * The host a slide panel is attached to; it declares no members.
 */
public interface PanelHost {
}
