import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class StringSetupForm extends Form implements CommandListener, ItemCommandListener, ItemStateListener {

	ChoiceGroup noteChoice;
	ChoiceGroup octaveChoice;
	// item that allows "playback" of the selected choice
	StringItem playItem;
	// array of string notes
	Pattern strings;
	/**
	 * Index of the string being edited.
	 */
	int selectedIndex;
	Displayable returnScreen;

	public StringSetupForm(Displayable returnScreen,ChordListener listener) {
		super("String setup");
		this.returnScreen = returnScreen;
		setCommandListener(this);
		setItemStateListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(new Command("Exit", Command.EXIT, 3));
		noteChoice = new ChoiceGroup("Note:", ChoiceGroup.POPUP, Note.getNames(),
				null);
		append(noteChoice);

		octaveChoice = new ChoiceGroup("Octave:", ChoiceGroup.POPUP,
				new String[] { "0", "1", "2", "3", "4 (middle)", "5", "6", "7",
						 }, null);
		append(octaveChoice);	
		playItem = new StringItem(null, "Play string", Item.HYPERLINK);
		playItem.setDefaultCommand(new Command("Play", Command.ITEM, 1));
		playItem.setItemCommandListener(this);
		append(playItem);
	}

	public final void showNote(Pattern ps, int index) {
		selectedIndex = index;
		strings = ps;
		// The note must have a pitch of 0 to 11 and an octave of 0 to 7, because these become
		// choice indices.
		noteChoice.setSelectedIndex(ps.getNote(index).getPitch(), true);
		octaveChoice.setSelectedIndex(ps.getNote(index).getOctave(), true);
	}

	public final void commandAction(Command command, Displayable d) {
		if (command.getCommandType() == Command.EXIT) {
			AppState.stopMaestro();
		}
		// Exit is matched by type and Back by label. Back writes the choices into the note, then
		// copies all the strings into AppState.strings before leaving.
		if (command.getLabel().equals("Back")) {
			strings.getNote(selectedIndex).set(
					noteChoice.getSelectedIndex(), octaveChoice.getSelectedIndex());
			AppState.strings.copyFrom(strings);
			AppState.show(returnScreen);
		}
	}

	public final void commandAction(Command command, Item item) {
		if (item == playItem){
			// Previews a one-note pattern without changing the strings.
			AppState.play(new Pattern(new int[]{noteChoice.getSelectedIndex()},new int[]{octaveChoice.getSelectedIndex()}));
		}
	}

	public final void itemStateChanged(Item item) {
	}

}
