/**
 * Finds the fingerings of a chord on the strings, within the fret window after the start fret,
 * and shows and plays them one by one.
 */
final class Playback {

	// the start fret of the window
	int baseFret;
	private Pattern strings;
	private Chord chord;
	private boolean baseNoteLowest;
	/**
	 * Changed in place by search and handed to matches.push at each full match.
	 */
	private Pattern candidate;
	// found fingerings, fewest muted strings first
	PatternHistory matches = new PatternHistory();
	// whether the next start() moves on to the next fingering
	private boolean started = false;

	public Playback(Pattern strings, Chord chord, int startFret, boolean baseNoteLowest) {
		this.strings = strings;
		this.chord = chord;
		this.baseNoteLowest = baseNoteLowest;
		baseFret = startFret;
		candidate = new Pattern(strings);
		// Only the constructor searches, so a new chord, string set or window needs a new
		// Playback.
		search(strings.getSize() - 1);
	}

	// Tries each string muted, open or fretted in the window, keeping only chord notes. The first
	// string is tried innermost, so it changes fastest between the fingerings found.
	private void search(int string) {
		if (string < 0) {
			if (matches())
				matches.push(candidate, candidate.getSize() - candidate.countActive());
			return;
		}
		// p = -1 mutes the string and 0 leaves it open, so a span of 4 tries six positions per
		// string; with six strings that is up to 46656 leaves, cut short wherever a note is not in
		// the chord.
		for (int p = -1; p <= strings.getSpan(); p++) {
			if (chord.contains(strings.transposedNote(string, p, baseFret))) {
				candidate.setOffset(string, p, baseFret);
				search(string - 1);
			}
		}
	}

	// every chord note sounds, and if asked the lowest note is the root
	private boolean matches() {
		for (int i = 0; i < chord.size(); i++) {
			if (!candidate.containsNote(chord.getNote(i)))
				return false;
		}
		return !baseNoteLowest || candidate.lowestNote().getPitch() == chord.getRoot().getPitch();
	}

	// shows and plays a fingering: the current one on the first start, then the next
	public final void start() {
		if (started)
			matches.advance();
		started = true;
		// With no fingering found nothing is copied or played, so the strings keep their last
		// offsets.
		if (matches.getCurrent() != null) {
			strings.copyOffsetsFrom(matches.getCurrent());
			AppState.play(strings);
		}
	}

	// the next start() plays the current fingering again
	public final void reset() {
		started = false;
	}

	public final int getMatchCount() {
		return matches.getCount();
	}

	public final String getPositionText() {
		return matches.describe();
	}
}
