package guide.knots;

public final class Easing {
    /**
     * Cubic ease-out from 0 to {@code change} over {@code duration}.
     */
    public static float easeOutCubic(float elapsed, float change, float duration) {
        // At half the duration s is -0.5, giving 0.875 of change.
        float s = (elapsed / duration) - 1;
        return change * (s * s * s + 1);
    }
}
