package guide.knots;

/**
 * Ordinal lookup table used by switches over PlaybackState.
 */
final class PlaybackStateSwitchMap {
	static final int[] $SwitchMap$guide$knots$PlaybackState = new int[PlaybackState.values().length];

	static {
		try {
			$SwitchMap$guide$knots$PlaybackState[PlaybackState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$guide$knots$PlaybackState[PlaybackState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$guide$knots$PlaybackState[PlaybackState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$guide$knots$PlaybackState[PlaybackState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
