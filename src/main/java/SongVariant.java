//default settings of an instrument
final class SongVariant {
	// default chord fret span, 3 to 6
	int value;
	// whether the chord's base note must be the lowest note
	boolean enabled;

	SongVariant(int value, boolean enabled) {
		this.value = value;
		this.enabled = enabled;
	}
}
