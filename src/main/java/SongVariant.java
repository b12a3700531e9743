//default settings of an instrument
final class SongVariant {
	// default chord fret span, 3 to 6
	int span;
	// whether the chord's base note must be the lowest note
	boolean baseNoteLowest;

	/**
	 * The bass entries use span 4 with the root lowest; the ukulele uses span 3 without.
	 */
	SongVariant(int span, boolean baseNoteLowest) {
		this.span = span;
		this.baseNoteLowest = baseNoteLowest;
	}
}
