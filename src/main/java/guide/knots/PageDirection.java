package guide.knots;

/**
 * Package-private enum with two constants, TO_PREVIOUS and TO_NEXT.
 */
enum PageDirection {
    TO_PREVIOUS,
    TO_NEXT,
}
