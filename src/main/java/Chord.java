//one chord
final class Chord {

	//all notes
	private Note[] notes;
	//name (e.g. "Am", "D#")
	private String name; 

	//builds the notes from a root and successive steps
	public final void buildNotes(int root, int[] pattern) {
		// Each step is added to the previous tone, and the first step to the root. For example,
		// root 0 with {0, 4, 3} gives 0, 4, 7. Notes get octave 4.
		notes = new Note[pattern.length];
		int pos = root;
		for (int i = 0; i < pattern.length; i++){
			pos += pattern[i];
			notes[i] = new Note(pos);
		}
	}
	
	//sets name of chord ("Am","G")
	public final void setName(String name){
		this.name = name;
	}
	
	public final String getName(){
		return new String(name);
	}
	
	public Chord(int root) {
		this (root,0);
		
	}

	private Chord(int root, int ignored) {
		// With steps 1, 3, 5, root 0 gives pitches 1, 4 and 9.
		buildNotes(root,new int[] { 1, 3, 5 });
	}

	//# of notes in chord
	public final int size() {
		if (notes == null)
			return 0;
		return notes.length;
	}

	//@return List of the notes (e.g. "C C# Bb")
	public final String toString() {
		// An empty step array gives "Empty chord".
		if (notes.length == 0)
			return "Empty chord";
		String string = new String(notes[0].toString());
		for (int i = 1; i < notes.length; i++) {
			string = string + " " + notes[i].toString();
		}
		return string;
	}
	
	 //@return note at index
	public final Note getNote(int index) {
		return notes[index];
	}

	//chord contains the note ?
	public final boolean contains(Note note) {
		if (note == null || notes == null)
			return false;
		boolean result = false;
		// Silence always counts as contained. Other notes match on pitch alone, ignoring octave.
		if (note != Note.SILENCE) {
			for (int i = 0; i < notes.length; i++) {
				if (note.getPitch() == notes[i].getPitch())
					result = true;
			}
		} else
			result = true;
		return result;
	}

	//@return root note
	public final Note getRoot() {
		// The first built note is the root plus the first step, so it equals root only when that
		// step is 0.
		return notes[0];
	}
}
