/*
 * Names the two directions a sliding panel can leave the screen by.
 */
package guide.knots;

/**
 * The way a slide panel leaves the screen when it hides itself.
 */
public enum SlideDirection {
	UP,
	DOWN,
}
