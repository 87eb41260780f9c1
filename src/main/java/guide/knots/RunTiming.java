/*
 * Public enum of five constants, from RUN_BEFORE_SHOWING to HANDLED_BY_SUBCLASS.
 */
package guide.knots;

public enum RunTiming {
	RUN_BEFORE_SHOWING,
	RUN_AFTER_SHOWING,
	RUN_ON_CLOSED,
	RUN_ON_CLOSED_OR_FAILED,
	HANDLED_BY_SUBCLASS,
}
