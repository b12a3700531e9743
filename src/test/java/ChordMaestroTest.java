/*
 * JUnit tests that drive the chord finder as a user would, in a headless MicroEmulator started
 * once for the class with records kept in memory. Before each test the saved record is deleted and
 * a new ChordMaestro starts with AppState's settings reset by hand, since those static fields keep
 * their values between starts. Tests call screens' command, item and key handlers directly, then
 * check AppState and the shown screen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The chord finder's jobs, each from a first start of the MIDlet in MicroEmulator.
public class ChordMaestroTest {

	// the screens that make their Back command inline match it by type or label
	static Command BACK;

	@BeforeClass
	public static void startHost() {
		// The system class loader makes the MIDlet use the same AppState class the tests read.
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ChordMaestro" });
		BACK = new Command("Back", Command.BACK, 1);
	}

	// a first start: no saved state
	@Before
	public void firstStart() throws Exception {
		try {
			// Deleting throws when no record exists, as before the first save; that is ignored.
			RecordStore.deleteRecordStore("CMstate");
		} catch (Exception none) {
		}
		start();
	}

	// a new start, with AppState's settings as a new VM has them
	static void start() {
		AppState.startFret = 0;
		AppState.baseNoteLowest = false;
		AppState.fretSpan = 4;
		AppState.showLabels = true;
		// A new instance differs from AppState.chordMaestro, so startApp builds everything afresh
		// instead of returning early.
		new ChordMaestro().startApp();
	}

	static void assertShown(Displayable screen) throws InterruptedException {
		// Polls up to 100 × 20 ms = 2 s, since the shown screen may change a little later.
		for (int i = 0; i < 100 && AppState.display.getCurrent() != screen; i++)
			Thread.sleep(20);
		assertSame(screen, AppState.display.getCurrent());
	}

	// the shown fingering, one fret a string, x for muted: "0-3-2-0-1-0"
	static String fingering() {
		return FingeringSearchTest.frets(AppState.strings);
	}

	static void command(Command c) {
		AppState.chordMaestro.commandAction(c, AppState.fretCanvas);
	}

	@Test
	public void startsOnTheCanvasWithTheFirstFingeringOfC() throws Exception {
		assertShown(AppState.fretCanvas);
		assertEquals("C", AppState.currentChord.getName());
		// C has ten fingerings in the default window, the first being open C.
		assertEquals("(1/10)", AppState.playback.getPositionText());
		assertEquals("0-3-2-0-1-0", fingering());
		assertNotNull(AppState.player);
		// Paints on a 176 × 208 off-screen image, passing when nothing throws.
		AppState.fretCanvas.paint(Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void chordFormPicksTheChordThatIsFoundOnBack() throws Exception {
		ChordSelectionForm form = AppState.mainForm;
		// A tap near the top-left corner opens the chord form.
		AppState.fretCanvas.pointerPressed(5, 5);
		assertShown(form);
		// Note 9 counting from C is A, and type 1 is Minor, so the form lists A C E.
		form.noteChoice.setSelectedIndex(9, true);
		form.itemStateChanged(form.noteChoice);
		form.typeChoice.setSelectedIndex(1, true);
		form.itemStateChanged(form.typeChoice);
		assertEquals("A C E", form.chordNotesItem.getText());
		// After the toggle the type list shows chord names, so Minor reads Am.
		form.commandAction(form.toggleCommand, form);
		assertEquals("Am", form.typeChoice.getString(1));

		form.commandAction(form.abbreviationsCommand, form);
		AbbreviationList abbreviations = form.abbreviationScreen;
		assertShown(abbreviations);
		assertEquals("Major: M, maj", abbreviations.getString(0));
		// Row 2 of the abbreviations, Seventh, sets the type, so Back finds A7.
		abbreviations.setSelectedIndex(2, true);
		abbreviations.commandAction(List.SELECT_COMMAND, abbreviations);
		assertShown(form);

		form.commandAction(form.backCommand, form);
		assertShown(AppState.fretCanvas);
		assertEquals("A7", AppState.currentChord.getName());
		assertTrue(AppState.playback.getMatchCount() > 0);
		// A7 has four notes, and each must sound in the fingering shown.
		for (int i = 0; i < 4; i++)
			assertTrue(AppState.strings.containsNote(AppState.currentChord.getNote(i)));
	}

	@Test
	public void canvasKeysChangeTheChordAndStartFretAndStepThroughFingerings() throws Exception {
		FretCanvas canvas = AppState.fretCanvas;
		// RIGHT and DOWN together turn C into C#m, and UP and LEFT turn it back.
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		assertEquals("C#m", AppState.currentChord.getName());
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
		assertEquals("C", AppState.currentChord.getName());
		canvas.keyPressed(canvas.getKeyCode(Canvas.GAME_B));
		assertEquals(1, AppState.playback.baseFret);
		// GAME_B raised the start fret to 1; two GAME_A presses leave it at 0, not -1.
		canvas.keyPressed(canvas.getKeyCode(Canvas.GAME_A));
		canvas.keyPressed(canvas.getKeyCode(Canvas.GAME_A));
		assertEquals(0, AppState.startFret);

		// Next moves to fingering 2, and FIRE leaves the fingering where it is.
		command(AppState.chordMaestro.nextCommand);
		assertEquals("(2/10)", AppState.playback.getPositionText());
		assertEquals("3-3-2-0-1-0", fingering());
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertEquals("3-3-2-0-1-0", fingering());
		for (int i = 2; i < 10; i++)
			command(AppState.chordMaestro.nextCommand);
		assertEquals("(10/10)", AppState.playback.getPositionText());
		// From (10/10) Next wraps to the first fingering.
		command(AppState.chordMaestro.nextCommand);
		assertEquals("0-3-2-0-1-0", fingering());

		command(AppState.chordMaestro.labelsCommand);
		assertFalse(AppState.showLabels);
	}

	@Test
	public void fretboardFormSetsBaseNoteLowestAndSpan() throws Exception {
		command(AppState.chordMaestro.fretboardCommand);
		FretboardForm form = AppState.fretboardForm;
		assertShown(form);
		// Choice 0 requires the root lowest, so the low E string of open C is muted.
		form.baseNoteChoice.setSelectedIndex(0, true);
		form.itemStateChanged(form.baseNoteChoice);
		form.spanChoice.setSelectedIndex(2, true); // a popup's pick, which MicroEmulator does not report
		// Back reads the span choice directly, so index 2 gives span 5 without an item event.
		form.commandAction(form.backCommand, form);
		assertShown(AppState.fretCanvas);
		assertEquals(5, AppState.strings.getSpan());
		assertEquals("x-3-2-0-1-0", fingering());
	}

	@Test
	public void instrumentFormPicksAnInstrumentAndRetunesAString() throws Exception {
		command(AppState.chordMaestro.fretboardCommand);
		AppState.fretboardForm.commandAction(AppState.fretboardForm.instrumentCommand, AppState.fretboardForm);
		ProgressionForm form = AppState.instrumentForm;
		assertShown(form);
		// The first start uses the standard six-string guitar, lowest string E2.
		assertEquals(6, form.patternView.size());
		assertEquals("E2", form.patternView.getString(0));

		form.commandAction(form.pickCommand, form);
		InstrumentList instruments = form.instrumentList;
		assertShown(instruments);
		instruments.setSelectedIndex(6, true); // the ukulele, which has defaults
		instruments.commandAction(List.SELECT_COMMAND, instruments);
		// An instrument with defaults asks first; yes applies the ukulele's span of 3.
		assertShown(instruments.defaultsPrompt.f);
		instruments.defaultsPrompt.commandAction(instruments.defaultsPrompt.yes, instruments.defaultsPrompt.f);
		assertShown(form);
		assertEquals("G4", form.patternView.getString(0));
		assertEquals(3, AppState.fretSpan);

		form.patternView.setSelectedIndex(0, true);
		form.commandAction(form.editCommand, form);
		assertShown(form.stringSetup);
		// Note 4 counting from C is E; the octave stays 4.
		form.stringSetup.noteChoice.setSelectedIndex(4, true);
		form.stringSetup.commandAction(BACK, form.stringSetup);
		assertShown(form);
		assertEquals("E4", form.patternView.getString(0));

		form.commandAction(BACK, form);
		AppState.fretboardForm.commandAction(AppState.fretboardForm.backCommand, AppState.fretboardForm);
		assertShown(AppState.fretCanvas);
		// Strings E4 C4 E4 A4 with span 3: fret 3 gives G4 and C5 on the outer strings, so G C E C
		// holds every note of C.
		assertEquals("3-0-0-3", fingering());
	}

	@Test
	public void answeringNoToTheDefaultsKeepsTheSettings() throws Exception {
		InstrumentList instruments = AppState.instrumentForm.instrumentList;
		// Answering no still loads the bass's four strings but leaves baseNoteLowest off.
		instruments.setSelectedIndex(4, true); // the bass, which has defaults
		instruments.commandAction(List.SELECT_COMMAND, instruments);
		instruments.defaultsPrompt.commandAction(instruments.defaultsPrompt.no, instruments.defaultsPrompt.f);
		assertEquals(4, AppState.strings.getSize());
		assertFalse(AppState.baseNoteLowest);
	}

	@Test
	public void soundSettingsGiveTheNoteGapAndProgram() throws Exception {
		command(AppState.chordMaestro.soundCommand);
		PlaybackSettings settings = AppState.playbackSettings;
		assertShown(settings);
		settings.durationGauge.setValue(4);
		// Gauge 4 and Banjo at index 5 give 20 ticks and program 105.
		settings.instrumentChoice.setSelectedIndex(5, true);
		settings.commandAction(BACK, settings);
		assertShown(AppState.fretCanvas);
		assertEquals(20, settings.getNoteDelay());
		assertEquals(105, settings.getInstrument());
	}

	@Test
	public void chordEditorSetsAStringsFretByHand() throws Exception {
		command(AppState.chordMaestro.editorCommand);
		ChordEditor editor = AppState.chordEditor;
		assertShown(editor);
		assertEquals(6, editor.stringChoice.size());
		// String 1 is the A string at fret 3 in open C; fret index 0 mutes it.
		editor.stringChoice.setSelectedIndex(1, true);
		editor.itemStateChanged(editor.stringChoice);
		assertEquals("3", editor.fretChoice.getString(editor.fretChoice.getSelectedIndex()));
		editor.fretChoice.setSelectedIndex(0, true);
		editor.itemStateChanged(editor.fretChoice);
		assertEquals("0-x-2-0-1-0", fingering());
		assertEquals("E2 X E3 G3 C4 E4", editor.notesItem.getText());
		// Clearing the player shows that Play makes a new one.
		AppState.player = null;
		editor.commandAction(editor.playCommand, editor);
		assertNotNull(AppState.player);
		editor.commandAction(BACK, editor);
		assertShown(AppState.fretCanvas);
	}

	@Test
	public void exitSavesAndTheNextStartRestores() throws Exception {
		// previousNote turns C into B and nextType turns Major into Minor, so the restored chord
		// is Bm.
		AppState.mainForm.previousNote();
		AppState.mainForm.nextType();
		AppState.startFret = 2;
		AppState.baseNoteLowest = true;
		AppState.fretSpan = 5;
		AppState.showLabels = false;
		AppState.playbackSettings.setSettings(7, 46);
		AppState.chordEditor.restoreSettings(3, 6);
		// Loads the bass's strings, entry 4 of the catalog, so a four-string set is saved.
		AppState.strings.copyFrom(AppState.instrumentForm.instrumentList.catalog.getStrings(4));
		AppState.chordMaestro.exit();

		byte[] saved = StateStore.load("CMstate");
		// Checks the record's first 11 bytes and bytes 50 to 58 against the values set above.
		assertArrayEquals(new byte[] { 11, 1, 2, 1, 5, 0, 7, 46, 1, 3, 6 }, java.util.Arrays.copyOf(saved, 11));
		assertArrayEquals(new byte[] { 4, 4, 1, 9, 1, 2, 2, 7, 2 }, java.util.Arrays.copyOfRange(saved, 50, 59));

		start();
		assertEquals("Bm", AppState.currentChord.getName());
		assertEquals(2, AppState.playback.baseFret);
		assertTrue(AppState.baseNoteLowest);
		assertEquals(5, AppState.strings.getSpan());
		assertFalse(AppState.showLabels);
		assertEquals(7, AppState.playbackSettings.getDuration());
		assertEquals(46, AppState.playbackSettings.getInstrument());
		assertEquals(3, AppState.chordEditor.getStringIndex());
		assertEquals(6, AppState.chordEditor.getFretIndex());
		assertEquals(4, AppState.strings.getSize());
		assertEquals("E1", AppState.strings.getNote(0).labelWithOctave());
	}

	@Test
	public void aRecordThatCannotBeReadFallsBackToTheFirstInstrument() throws Exception {
		// Such a record is ignored as a whole, so the first instrument's lowest string, E2, comes
		// back.
		byte[] record = new byte[100];
		record[4] = 4;
		StateStore.save("CMstate", record); // not marked valid
		start();
		assertEquals("E2", AppState.strings.getNote(0).labelWithOctave());

		// Once the record is read, its chord comes through as D, while the string count of 40
		// makes the strings fall back to the six-string guitar.
		record[8] = 1;
		record[0] = 2;
		record[50] = 40; // more strings than the record holds
		StateStore.save("CMstate", record);
		start();
		assertEquals(6, AppState.strings.getSize());
		assertEquals("D", AppState.currentChord.getName());
	}
}
