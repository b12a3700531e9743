/*
 * The chord finder's MIDlet. The first startApp builds the shared objects and screens into
 * AppState, loads the saved state into them, publishes the chosen chord, builds the playback and
 * plays its first fingering, then fits the fretboard canvas with its commands and shows it. Each
 * canvas command opens a screen, steps the fingering, toggles labels or saves and exits, and every
 * one ends with a repaint.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

//the chord finder: builds the screens, restores the saved state and shows the fretboard
public final class ChordMaestro extends MIDlet implements CommandListener {

	Command chordCommand = new Command("Chord", Command.SCREEN, 1);
	Command nextCommand = new Command("Next", Command.SCREEN, 2);
	Command fretboardCommand = new Command("Fretboard", Command.SCREEN, 3);
	Command soundCommand = new Command("Sound", Command.SCREEN, 4);
	Command editorCommand = new Command("Edit chord", Command.SCREEN, 5);
	Command labelsCommand = new Command("Labels", Command.SCREEN, 6);
	Command exitCommand = new Command("Exit", Command.EXIT, 7);

	protected final void startApp() {
		// Resuming after a pause keeps the screens as they were.
		if (AppState.chordMaestro == this) {
			return;
		}
		AppState.chordMaestro = this;
		AppState.display = Display.getDisplay(this);
		AppState.lineImages = new LineImages();
		// The canvas's renderer keeps this object, so it is made before the canvas.
		AppState.strings = new Pattern();
		AppState.currentChord = new Chord(0);
		AppState.fretCanvas = new FretCanvas();
		AppState.fretboardForm = new FretboardForm();
		AppState.mainForm = new ChordSelectionForm(AppState.fretCanvas, AppState.fretboardForm);
		AppState.instrumentForm = new ProgressionForm();
		AppState.playbackSettings = new PlaybackSettings();
		AppState.chordEditor = new ChordEditor();
		// Loading comes after every screen exists, since saved values are put into those screens,
		// and before the playback is created.
		AppState.loadState();
		AppState.mainForm.publishSelection();
		AppState.createPlayback();
		AppState.startPlayback();

		AppState.fretCanvas.addCommand(chordCommand);
		AppState.fretCanvas.addCommand(nextCommand);
		AppState.fretCanvas.addCommand(fretboardCommand);
		AppState.fretCanvas.addCommand(soundCommand);
		AppState.fretCanvas.addCommand(editorCommand);
		AppState.fretCanvas.addCommand(labelsCommand);
		AppState.fretCanvas.addCommand(exitCommand);
		AppState.fretCanvas.setCommandListener(this);
		AppState.show(AppState.fretCanvas);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	// saves the state and ends the program
	final void exit() {
		// Saving happens here, because destroyApp does nothing.
		AppState.saveState();
		notifyDestroyed();
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == chordCommand) {
			AppState.show(AppState.mainForm);
		}
		if (c == nextCommand) {
			// Calling startPlayback again steps to the next fingering, wrapping from the last to
			// the first, as the tests check.
			AppState.startPlayback();
		}
		if (c == fretboardCommand) {
			AppState.show(AppState.fretboardForm);
		}
		if (c == soundCommand) {
			AppState.show(AppState.playbackSettings);
		}
		if (c == editorCommand) {
			AppState.show(AppState.chordEditor);
		}
		if (c == labelsCommand) {
			AppState.showLabels = !AppState.showLabels;
		}
		if (c == exitCommand) {
			exit();
		}
		// Repainting after any command makes the Labels toggle show at once.
		AppState.fretCanvas.repaint();
	}
}
