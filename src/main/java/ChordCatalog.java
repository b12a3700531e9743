//catalog of the chord types
final class ChordCatalog {

	ChordType[] ctypes;

	public ChordCatalog() {
		ctypes = SongData.getChordTypes();
	}

	final int size() {
		return ctypes.length;
	}

	final String getName(int i) {
		return new String(ctypes[i].name);
	}

	/**
	 * intervalNames is indexed by semitones above the root.
	 */
	final String getIntervalText(int i) {
		String[] intervalNames = { "1", "2b", "2", "3b", "3", "4", "5b", "5",
				"5#", "6", "7b", "7", "8", "9b", "9", "10b", "10", "11" };
		int sum = 0;
		// The intervals are successive steps, so a running sum gives each note's distance from the
		// root. For example, intervals {0,4,3} give sums 0, 4, 7 and the text "1 3 5".
		sum = ctypes[i].intervals[0];
		String result = new String(intervalNames[sum]);

		for (int j = 1; j < ctypes[i].intervals.length; j++) {
			sum += ctypes[i].intervals[j];
			result += " " + intervalNames[sum];
		}

		return result;
	}

	final String getShortName(int i) {
		return new String(ctypes[i].shortName);
	}

	final String getAltNames(int i) {
		// The result is "none" when there are no alternative names; otherwise it is the names
		// joined with ", ".
		String s = "none";
		if (ctypes[i].altNames != null) {
			s = "";
			for (int j = 0; j < ctypes[i].altNames.length; j++) {
				s += ctypes[i].altNames[j];
				if (j + 1 < ctypes[i].altNames.length)
					s += ", ";
			}
		}
		return s;
	}

	final int[] getIntervals(int i) {
		return ctypes[i].intervals;
	}
}
