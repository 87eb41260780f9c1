/*
 * Package-private enum with three constants, NONE first, then LEFT and RIGHT.
 */
package guide.knots;

enum EdgeSide {
    NONE, LEFT, RIGHT,
}
