//catalog of songs
final class SongCatalog {

	SongEntry[] songs;

	public SongCatalog() {
		songs = SongData.getSongs();
	}

	//song count
	final int size() {
		return songs.length;
	}

	//title
	final String getTitle(int i) {
		return new String(songs[i].title);
	}

	//chord progression
	final Pattern getProgression(int i) {
		// Builds a new Pattern on each call from the song's pitch and octave arrays.
		return new Pattern(songs[i].pitches, songs[i].octaves);
	}

	//has a variant?
	final boolean hasVariant(int i) {
		if (songs[i].variant != null)
			return true;
		return false;
	}

	//variant value
	final int getVariantValue(int i) {
		// Valid only when hasVariant(i) is true; otherwise variant is null.
		return songs[i].variant.value;
	}

	//is the variant enabled
	final boolean isVariantEnabled(int i) {
		return songs[i].variant.enabled;
	}

}
