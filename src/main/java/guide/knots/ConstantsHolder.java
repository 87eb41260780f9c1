package guide.knots;

/**
 * Final class with no members, so it currently holds no constants.
 */
public final class ConstantsHolder {
}
