//one chord type of the table
final class ChordType {
	/**
	 * Shown before the alternative names, as in "Major: M, maj".
	 */
	String name;
	// empty for major, so "C" and not "Cmaj"
	String shortName;
	// other names, or null when there are none
	String[] altNames;
	// steps from the previous tone, the first step from the root: major is {0, 4, 3}
	int[] intervals;

	/**
	 * Keeps the given arrays, so the caller and this object share them.
	 */
	ChordType(String name, String shortName, String[] altNames, int[] intervals) {
		this.name = name;
		this.shortName = shortName;
		this.altNames = altNames;
		this.intervals = intervals;
	}
}
