/*
 * Holds the application's shared state as static fields: the screens, the current chord, the
 * string pattern, the fret settings and the active media player. The display and screens must be
 * assigned before any method here runs. Screen changes go through show, which readies the target
 * screen before displaying it. createPlayback builds a Playback from strings, currentChord,
 * startFret and baseNoteLowest, and startPlayback runs it. saveState packs the settings into one
 * record, and loadState restores them or falls back to the first catalog instrument's strings.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

//application state
final class AppState {
	 static Display display = null;

	// the various screens
	 static ChordSelectionForm mainForm;
	 static PlaybackSettings playbackSettings;
	 static ChordEditor chordEditor;
	 static ChordMaestro chordMaestro;
	 static ProgressionForm instrumentForm;
	 static FretboardForm fretboardForm;
	 static FretCanvas fretCanvas;

	// the current chord ("Am", "C", ...)
	static Chord currentChord;
	static Pattern strings;
	static Playback playback;
	static int startFret = 0;
	static boolean baseNoteLowest = false;
	static int fretSpan = 4;	
	static boolean showLabels = true;
	static LineImages lineImages;
	static Player player;
	
	/**
	 * Each branch readies its screen before it becomes current, so the screen never shows stale
	 * values.
	 */
	static void show(Displayable screen) {
		if (screen == mainForm) {
			mainForm.restoreSelection();
		}
		if (screen == chordEditor) {
			// The chord editor opens with any sound from an earlier preview silenced.
			stopPlayer();
			chordEditor.prepare();
			chordEditor.refresh();
		}
		if (screen == fretboardForm) {
			syncForms();
		}
		if (screen == instrumentForm) {
			showStrings();
		}

		display.setCurrent(screen);
	}

	public static void syncForms() {
		fretboardForm.startFretChoice.setSelectedIndex(startFret, true);
		// Choice index 0 means the base note must be the lowest.
		fretboardForm.baseNoteChoice.setSelectedIndex(baseNoteLowest ? 0 : 1, true);
		// The choice index is fretSpan - 3, so a span of 3 selects the first entry.
		fretboardForm.spanChoice.setSelectedIndex(fretSpan - 3, true);
	}

	private static void showStrings() {

		instrumentForm.patternView.setPattern(strings);

		instrumentForm.refresh();

	}

	// show this if showing something else broke
	static void showError(Exception e) {
		Alert alert = new Alert("Error", e.toString(), null, AlertType.ERROR);
		display.setCurrent(alert, display.getCurrent());
	}

	public static void createPlayback() {
		//set the fret span of the strings
		strings.setSpan(fretSpan);
		playback = new Playback(strings, currentChord, startFret,
				baseNoteLowest);
	}

	public static void startPlayback() {
		playback.start();
	}

	public static void stopMaestro() {
		chordMaestro.exit();
	}

	//plays pattern once or on loop
	private static void playSequence(Pattern ps, boolean loop) {
		// Any previous player is closed first, so only one player is ever kept in the player
		// field.
		stopPlayer();
		try {
			player = Manager.createPlayer(new MidiSequenceStream(playbackSettings.getNoteDelay(),
					playbackSettings.getInstrument(),ps), "audio/midi");
			player.addPlayerListener(new PlayerEventListener(loop));
			if (loop)
				player.setLoopCount(-1);
			player.start();

		} catch (Exception e) {
			showError(e);
		}
	}

	public static void play(Pattern ps) {
		playSequence(ps, false);
	}
	
	public static void stopPlayer(){
		try {
			if (player!=null)
				player.close();
		} catch (Exception e) {
			showError(e);
		}
		// player is cleared even if close failed, so the next playSequence starts from a fresh
		// player.
		player = null;
	}

	// save all state
	public static void saveState() {
		// Layout: bytes 0 to 10 hold the settings, with byte 8 as the saved flag; byte 50 is the
		// string count, and string i uses bytes 51+2i (pitch) and 52+2i (octave). In 100 bytes
		// that fits at most 24 strings, because i = 23 ends at byte 98. Each value is cast to a
		// byte.
		byte[] b = new byte[100];
		b[0] = (byte) mainForm.noteIndex;
		b[1] = (byte) mainForm.typeIndex;
		b[2] = (byte)startFret;
		b[3] = (byte) ((baseNoteLowest) ? 1 : 0);
		b[4] = (byte) fretSpan;
		b[5] = (byte) ((showLabels) ? 1:0);
		b[6] = (byte)playbackSettings.getDuration();
		b[7] = (byte)playbackSettings.getInstrument();
		b[8] = 1;
		//store chord editor settings
		b[9] = (byte)chordEditor.getStringIndex();
		b[10] = (byte)chordEditor.getFretIndex();
		b[50] = (byte)strings.getSize();
		//store the strings
		for (int i=0; i<strings.getSize(); i++){
			b[51+i*2] = (byte)strings.getNote(i).getPitch();
			b[51+i*2+1] = (byte)strings.getNote(i).getOctave();
		}
		StateStore.save("CMstate", b);
		System.out.println("SAVED!!");
	}

	// load from the record store
	public static void loadState() {
		boolean loaded = false;
		byte[] b = StateStore.load("CMstate");
		//did we find a saved state flag?
		if (b != null) {
			try {
				// Only a record whose byte 8 equals 1 is restored. An index past the record's end
				// throws, and the catch below handles it.
				if (b[8]==1) {
					mainForm.noteIndex = b[0];
					mainForm.typeIndex = b[1];
					startFret = b[2];
					baseNoteLowest = b[3] == 1;
					fretSpan = b[4];
					showLabels = b[5] == 1;
					//restore playback settings
					playbackSettings.setSettings(b[6], b[7]);
					//restore chord editor settings
					chordEditor.restoreSettings(b[9], b[10]);
					//strings
					strings.resize(b[50]);
					for (int i=0; i<strings.getSize(); i++){
						strings.setNote(i, new Note(b[51+i*2], b[51+i*2+1]));
					}
					loaded = true;
				}
			} catch (Exception e) {
				System.out.println(e);
				// After a failure, the fields restored before the exception keep their new values,
				// and only the strings get the fallback.
				loaded=false;
			}
		}
		if (!loaded) {
			// The fallback copies the open strings of instrument 0 from the catalog.
			strings.copyFrom(instrumentForm.instrumentList.catalog.getStrings(0));
		}
	}

	 

}
