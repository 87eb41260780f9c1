/*
 * Lists the four states a player can be in.
 */
package guide.knots;

/**
 * Playback states.
 */
enum PlaybackState {
	Stopped,
	Preparing,
	Playing,
	Paused;
}
