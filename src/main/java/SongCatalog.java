//catalog of instruments
final class SongCatalog {

	SongEntry[] instruments;

	public SongCatalog() {
		instruments = SongData.getInstruments();
	}

	//instrument count
	final int size() {
		return instruments.length;
	}

	//title
	final String getTitle(int i) {
		return new String(instruments[i].title);
	}

	//the open strings
	final Pattern getStrings(int i) {
		// Builds a new Pattern on each call from the instrument's pitch and octave arrays.
		return new Pattern(instruments[i].pitches, instruments[i].octaves);
	}

	//has default settings?
	final boolean hasDefaults(int i) {
		if (instruments[i].defaults != null)
			return true;
		return false;
	}

	//default fret span
	final int getDefaultSpan(int i) {
		// Valid only when hasDefaults(i) is true; otherwise defaults is null.
		return instruments[i].defaults.span;
	}

	//whether by default the base note must be the lowest
	final boolean isDefaultBaseNoteLowest(int i) {
		return instruments[i].defaults.baseNoteLowest;
	}

}
