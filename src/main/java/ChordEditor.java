/*
 * Lets the user set the fret of each string of AppState.strings by hand. prepare() rebuilds the
 * string list from the current strings and must run before the form is shown; refresh() then
 * selects the chosen string's fret and lists the sounding notes. A fret pick writes the offset
 * back into AppState.strings, and restoreSettings puts saved choices back in place.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

//edits the shown fingering by hand, one string at a time
public final class ChordEditor extends Form implements CommandListener, ItemStateListener {

	ChoiceGroup stringChoice;
	// index 0 is muted, 1 open and i the fret i - 1, so the offset is the index - 1
	ChoiceGroup fretChoice;
	StringItem notesItem;
	// the chosen string, kept while the string choice is rebuilt
	int stringIndex = 0;
	Command playCommand = new Command("Play", Command.SCREEN, 2);

	public ChordEditor() {
		super("Chord editor");
		setCommandListener(this);
		setItemStateListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(playCommand);
		addCommand(new Command("Exit", Command.EXIT, 3));
		// Exclusive choices, since MicroEmulator reports no pick from a popup.
		stringChoice = new ChoiceGroup("String:", Choice.EXCLUSIVE);
		append(stringChoice);
		notesItem = new StringItem("Notes: ", "");
		append(notesItem);
		// Muted and Open come first, so fret 1 sits at index 2.
		fretChoice = new ChoiceGroup("Fret:", Choice.EXCLUSIVE, new String[] { "Muted", "Open" }, null);
		// Up to fret 28, the last a search reaches: start fret 23 with a span of 6.
		for (int i = 1; i <= 28; i++) {
			fretChoice.append(Integer.toString(i), null);
		}
		append(fretChoice);
	}

	// one string choice for each string of the current strings
	public final void prepare() {
		stringChoice.deleteAll();
		for (int i = 0; i < AppState.strings.getSize(); i++) {
			stringChoice.append((i + 1) + ": " + AppState.strings.getNote(i).labelWithOctave(), null);
		}
		// A kept index past the new count, such as 5 after a change to a four-string bass, falls
		// back to the first string.
		if (stringIndex >= stringChoice.size())
			stringIndex = 0;
		stringChoice.setSelectedIndex(stringIndex, true);
	}

	// shows the chosen string's fret and the notes the fingering sounds
	public final void refresh() {
		// Offset -1 selects Muted at index 0, and fret 3 selects index 4, labelled "3".
		fretChoice.setSelectedIndex(AppState.strings.getOffset(getStringIndex()) + 1, true);
		notesItem.setText(AppState.strings.toString());
	}

	public final int getStringIndex() {
		return stringIndex;
	}

	public final int getFretIndex() {
		return fretChoice.getSelectedIndex();
	}

	public final void restoreSettings(int stringIndex, int fretIndex) {
		this.stringIndex = stringIndex;
		fretChoice.setSelectedIndex(fretIndex, true);
	}

	public final void itemStateChanged(Item item) {
		if (item == stringChoice) {
			stringIndex = stringChoice.getSelectedIndex();
		}
		if (item == fretChoice) {
			AppState.strings.setOffset(getStringIndex(), getFretIndex() - 1, 0);
		}
		// Runs for either item, so a string pick shows that string's fret and a fret pick shows
		// the new notes.
		refresh();
	}

	public final void commandAction(Command c, Displayable d) {
		// Back and Exit are matched by type, Play by identity.
		if (c.getCommandType() == Command.EXIT) {
			AppState.stopMaestro();
		}
		if (c.getCommandType() == Command.BACK) {
			AppState.show(AppState.fretCanvas);
		}
		if (c == playCommand) {
			AppState.play(AppState.strings);
		}
	}
}
