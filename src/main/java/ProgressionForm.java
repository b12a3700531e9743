/*
 * A form listing the instrument's strings, one row per string with its note, octave and a line
 * image. The rows show the list's own copy of the pattern, rebuilt by refresh(). Edit string
 * passes that copy and the selected row to the string setup form; Pick instrument opens the
 * instrument list, whose pick comes back through onResult into AppState.strings. Back returns to
 * the fretboard form.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

//the instrument: its strings, each of which can be tuned, or a whole instrument picked from the list
public final class ProgressionForm extends Form implements CommandListener, ChordListener {

	// the strings, one row each
	PatternView patternView = new PatternView();
	StringSetupForm stringSetup;
	InstrumentList instrumentList;
	Command editCommand = new Command("Edit string", Command.SCREEN, 1);
	Command pickCommand = new Command("Pick instrument", Command.SCREEN, 2);

	public ProgressionForm() {
		super("Instrument");
		stringSetup = new StringSetupForm(this, this);
		instrumentList = new InstrumentList(this, this);
		setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(editCommand);
		addCommand(pickCommand);
		addCommand(new Command("Exit", Command.EXIT, 3));
		append(patternView);
	}

	// one row for each string of the pattern view's copy
	public final void refresh() {
		patternView.deleteAll();
		// Reads the view's copy, not AppState.strings, so rows change only when that copy does.
		for (int i = 0; i < patternView.pattern.getSize(); i++) {
			Note note = patternView.pattern.getNote(i);
			patternView.append(note.labelWithOctave(), AppState.lineImages.pickLineImage(note));
		}
	}

	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.EXIT) {
			AppState.stopMaestro();
		}
		if (c.getCommandType() == Command.BACK) {
			AppState.show(AppState.fretboardForm);
		}
		if (c == editCommand) {
			// The form edits the copy, and copies it back into AppState.strings on Back.
			stringSetup.showNote(patternView.pattern, patternView.getSelectedIndex());
			AppState.show(stringSetup);
		}
		if (c == pickCommand) {
			AppState.show(instrumentList);
		}
	}

	// an instrument was picked
	public final void onResult(int result) {
		// The result code is not read; the pick is taken from the list's selectedPattern.
		AppState.strings.copyFrom(instrumentList.selectedPattern);
	}

	// a list of the strings that holds its own copy of the pattern
	static final class PatternView extends ChoiceGroup {
		Pattern pattern = new Pattern();

		PatternView() {
			super("Strings:", Choice.EXCLUSIVE);
		}

		final void setPattern(Pattern aPattern) {
			// Copies rather than keeping the given pattern, so edits stay out of the source until
			// copied back.
			pattern.copyFrom(aPattern);
		}
	}
}
