//one instrument of the table: its open strings, lowest first
final class SongEntry {
	String title;
	/**
	 * One pitch, 0 to 11, per string, matched by index with octaves, which have the same length in
	 * every table entry.
	 */
	int[] pitches;
	int[] octaves;
	// default settings of the instrument, or null
	SongVariant defaults;

	SongEntry(String title, int[] pitches, int[] octaves, SongVariant defaults) {
		this.title = title;
		this.pitches = pitches;
		this.octaves = octaves;
		this.defaults = defaults;
	}
}
