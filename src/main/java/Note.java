/**
 * A note stores a pitch class and an octave, and -1 in both marks silence. The one-argument
 * constructor reduces the pitch modulo 12 and fixes the octave at 4, while the two-argument form
 * stores its values unchanged. isBefore places silent notes after every sounding note and
 * otherwise compares MIDI numbers. toString and labelWithOctave return "X" for any pitch outside 0
 * to 11.
 */
final class Note {
	private int pitch;
	private int octave;
	private static int semitonesPerOctave = 12;
	static final Note SILENCE = new Note(-1);

	public Note(int pitch) {
		//-1 is silence
		if (pitch!=-1){
			this.pitch = pitch%Note.semitonesPerOctave;
			octave = 4;
		}else{
			this.pitch = -1;
			octave = -1;
		}
	}

	public Note(int pitch, int octave) {
		this.pitch = pitch;
		this.octave = octave;
	}

	public Note(Note n) {
		pitch = n.pitch;
		octave = n.octave;
	}

	public Note(Note n, int transpose) {
		pitch = n.pitch;
		octave = n.octave;
		transpose(transpose);
	}

	public final void set(int pitch, int octave) {
		this.pitch = pitch;
		this.octave = octave;
	}

	private static final String[] sharpNames = { "C", "C#", "D", "Eb", "E", "F",
		"F#", "G", "G#", "A", "Bb", "B" };

	public static String[] getNames() {
		return sharpNames;
	}

	private static final String[] fullNames = { "C", "C# (Db)", "D",
			"Eb (D#)", "E", "F", "F# (Gb)", "G", "G# (Ab)", "A", "Bb (A#)", "B" };

	public static String[] getFullNames() {
		return fullNames;
	}

	//@return name
	public final String toString() {
		if (pitch < 0 || pitch >= Note.semitonesPerOctave)
			return new String("X");
		return new String(sharpNames[pitch]);
	}

	public final String labelWithOctave() {
		if (pitch < 0 || pitch >= Note.semitonesPerOctave)
			return new String("X");
		else
			return new String(sharpNames[pitch] + Integer.toString(octave));
	}

	public final int getPitch() {
		if (this==SILENCE)
			return -1;
		return pitch;
	}

	public final int getOctave() {
		return octave;
	}
	
	//C4 is 60
	public final int getMidiNote(){
		if (pitch!=-1)
			return (octave+1)*12+pitch;
		return 0;
	}

	public final boolean isBefore(Note n) {
		if (getPitch() == -1)
			return false;
		if (n.getPitch() == -1)
			return true;
		if (getMidiNote()<n.getMidiNote())
			return true;
		return false;
	}

	public final void transpose(int i) {
		// Semitones past B carry into the octave. For example, pitch 10 plus 5 is 15, so the
		// octave rises by 1 and the pitch becomes 3.
		octave += (pitch + i) / Note.semitonesPerOctave;
		pitch = (pitch + i) % Note.semitonesPerOctave;
	}

	public static int getSemitonesPerOctave() {
		return semitonesPerOctave;
	}

}
