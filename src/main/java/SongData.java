//the tables of chord types and instruments
final class SongData {

	/**
	 * Builds new tables on each call. Each interval adds to the one before: Seventh {0, 4, 3, 3}
	 * gives 0, 4, 7 and 10 semitones, so C7 is C, E, G and B flat, and Fifth {0, 7} gives just
	 * root and fifth. The order is the chord form's type order, where index 1 gives Am and index 2
	 * gives A7.
	 */
	static ChordType[] getChordTypes() {
		return new ChordType[] {
			new ChordType("Major", "", new String[] { "M", "maj" }, new int[] { 0, 4, 3 }),
			new ChordType("Minor", "m", new String[] { "min", "-" }, new int[] { 0, 3, 4 }),
			new ChordType("Seventh", "7", new String[] { "dom7" }, new int[] { 0, 4, 3, 3 }),
			new ChordType("Major seventh", "maj7", new String[] { "M7" }, new int[] { 0, 4, 3, 4 }),
			new ChordType("Minor seventh", "m7", new String[] { "min7", "-7" }, new int[] { 0, 3, 4, 3 }),
			new ChordType("Sixth", "6", new String[] { "add6" }, new int[] { 0, 4, 3, 2 }),
			new ChordType("Minor sixth", "m6", new String[] { "min6" }, new int[] { 0, 3, 4, 2 }),
			new ChordType("Suspended fourth", "sus4", new String[] { "sus" }, new int[] { 0, 5, 2 }),
			new ChordType("Suspended second", "sus2", null, new int[] { 0, 2, 5 }),
			new ChordType("Seventh suspended fourth", "7sus4", new String[] { "7sus" }, new int[] { 0, 5, 2, 3 }),
			new ChordType("Diminished", "dim", new String[] { "o" }, new int[] { 0, 3, 3 }),
			new ChordType("Diminished seventh", "dim7", new String[] { "o7" }, new int[] { 0, 3, 3, 3 }),
			new ChordType("Half-diminished", "m7b5", new String[] { "m7-5" }, new int[] { 0, 3, 3, 4 }),
			new ChordType("Augmented", "aug", new String[] { "+" }, new int[] { 0, 4, 4 }),
			new ChordType("Added ninth", "add9", new String[] { "add2" }, new int[] { 0, 4, 3, 7 }),
			new ChordType("Ninth", "9", null, new int[] { 0, 4, 3, 3, 4 }),
			new ChordType("Fifth", "5", new String[] { "power chord" }, new int[] { 0, 7 }),
		};
	}

	// pitches 0 to 11 from C, and the octave of each open string
	static SongEntry[] getInstruments() {
		// Pitch 4 at octave 2 is E2, so the standard guitar reads E2 A2 D3 G3 B3 E4 and entry 4,
		// the bass, starts at E1. The four guitars carry no defaults; the bass entries ask for
		// span 4 with the root lowest, and the ukulele, entry 6, for span 3 without.
		return new SongEntry[] {
			new SongEntry("Guitar (standard)", new int[] { 4, 9, 2, 7, 11, 4 },
					new int[] { 2, 2, 3, 3, 3, 4 }, null),
			new SongEntry("Guitar (drop D)", new int[] { 2, 9, 2, 7, 11, 4 },
					new int[] { 2, 2, 3, 3, 3, 4 }, null),
			new SongEntry("Guitar (DADGAD)", new int[] { 2, 9, 2, 7, 9, 2 },
					new int[] { 2, 2, 3, 3, 3, 4 }, null),
			new SongEntry("Guitar (open G)", new int[] { 2, 7, 2, 7, 11, 2 },
					new int[] { 2, 2, 3, 3, 3, 4 }, null),
			new SongEntry("Bass guitar", new int[] { 4, 9, 2, 7 },
					new int[] { 1, 1, 2, 2 }, new SongVariant(4, true)),
			new SongEntry("Bass guitar (5 strings)", new int[] { 11, 4, 9, 2, 7 },
					new int[] { 0, 1, 1, 2, 2 }, new SongVariant(4, true)),
			new SongEntry("Ukulele", new int[] { 7, 0, 4, 9 },
					new int[] { 4, 4, 4, 4 }, new SongVariant(3, false)),
			new SongEntry("Mandolin", new int[] { 7, 2, 9, 4 },
					new int[] { 3, 4, 4, 5 }, new SongVariant(5, false)),
			new SongEntry("Banjo (open G)", new int[] { 7, 2, 7, 11, 2 },
					new int[] { 4, 3, 3, 3, 4 }, new SongVariant(4, false)),
			new SongEntry("Balalaika", new int[] { 4, 4, 9 },
					new int[] { 4, 4, 4 }, new SongVariant(4, false)),
		};
	}
}
