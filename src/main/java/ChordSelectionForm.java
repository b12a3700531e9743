import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

//An editor for chords
public final class ChordSelectionForm extends Form 
        implements CommandListener, ItemCommandListener, ItemStateListener {

	ChoiceGroup noteChoice;
	ChoiceGroup typeChoice;
	//The parent screen to return to on back
	Displayable returnDisplay;
	//A parent screen, which is notified when a choice is made
	ChordListener listener;
	StringItem toggleItem;
	StringItem chordNotesItem;
	StringItem chordFormulaItem;
	ChordCatalog chordTable = new ChordCatalog();
	//The screen used for chord abbreviations (not created on startup)
	AbbreviationList abbreviationScreen = null;
	//The currently selected note
	int noteIndex = 0;
	//The currently visibile type
	int typeIndex = 0;
	//Whether chord names are abbreviated when viewed
	int abbreviated = 0;
	//Whether the chord formula item is shown (hidden by default)
	boolean formulaVisible = false;
	
	Command toggleCommand = new Command("Toggle", Command.SCREEN, 3);
	Command abbreviationsCommand = new Command("Abbreviations", Command.SCREEN, 2);
	Command backCommand = new Command("Back", Command.BACK, 1);
	
	public ChordSelectionForm(Displayable pReturnDisplay, ChordListener pListener) {
		super("Chord selection");
		returnDisplay = pReturnDisplay;
		listener = pListener;
		setCommandListener(this);
		setItemStateListener(this);
		addCommand (toggleCommand);
		addCommand (backCommand);
		addCommand (abbreviationsCommand);
		addCommand (new Command ("Exit",Command.EXIT, 3));
		//Note choices
		noteChoice = new ChoiceGroup ("Note:", Choice.POPUP, Note.getFullNames(), null);
		noteChoice.setLayout(Item.LAYOUT_NEWLINE_AFTER);
		append (noteChoice);
		//The first chord needs to be set up, so that the others may be appended
		typeChoice = new ChoiceGroup ("Type:", Choice.POPUP, new String[]{chordTable.getName(0)}, null);
		typeChoice.setLayout(Item.LAYOUT_NEWLINE_AFTER);
		//Set up the remaining chords
		for (int i=1;i<chordTable.size();i++) {
			typeChoice.append (chordTable.getName(i),null);
		}
		append (typeChoice);
		//A selectible button item that toggles abbreviated chord names
		toggleItem = new StringItem (null, "Toggle length", Item.BUTTON);
		toggleItem.setDefaultCommand (new Command ("Toggle",Command.ITEM, 1));
		toggleItem.setItemCommandListener(this);
		toggleItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);
		append (toggleItem);
		//Chord notes item
		chordNotesItem = new StringItem ("Chord notes: ", buildChordNotes());
		chordNotesItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);
		append (chordNotesItem);
		//Chord formula item
		chordFormulaItem = new StringItem ("Chord formula: ", chordTable.getIntervalText(typeIndex));
		chordFormulaItem.setLayout(Item.LAYOUT_NEWLINE_BEFORE);
		// The formula item is still created when hidden, so later setText calls keep its text
		// current.
		if (formulaVisible == true) {
			append (chordFormulaItem);
		}
	}
	//Used to build the chord notes info screen component
	private String buildChordNotes () {
		Chord chord = new Chord(0);
		// Reads the choice groups' current selection, not the cached indices.
		chord.buildNotes (noteChoice.getSelectedIndex(),
		chordTable.getIntervals(typeChoice.getSelectedIndex()));
		return chord.toString();
	}
	//Used to swap in/out the abbreviated list
	private void refreshTypeChoices () {
		if (abbreviated == 0) {
			for (int i=0;i<chordTable.size();i++) {
				typeChoice.set(i, chordTable.getName(i), null);
			}
		} else {
			for (int i=0;i<chordTable.size();i++) {
				// Abbreviated labels start with the selected note's name, so they must be rebuilt
				// whenever the note changes.
				typeChoice.set(i, new Note(noteChoice.getSelectedIndex()).toString()
					+ chordTable.getShortName(i), null);
			}
		}
		try {
			// Type choice is assumed to be item 1 of the form, right after the note choice.
			// Removing and reinserting it swaps in the relabelled choices. Any failure is ignored
			// and the labels stay as set.
			delete(1);
			insert (1, typeChoice);
		} catch (Exception e) {
			//NOP
		}
		// Reinserting can lose the highlight, so the cached type index is selected again.
		typeChoice.setSelectedIndex (typeIndex, true);
	}
	//Publishes the current note/type selection as the current chord
	public final void publishSelection() {
		// Reads the cached indices, not the choice groups, so callers must update noteIndex and
		// typeIndex first.
		AppState.currentChord.buildNotes (noteIndex, chordTable.getIntervals(typeIndex));
		AppState.currentChord.setName (new Note(noteIndex).toString() + chordTable.getShortName(typeIndex));
	}

	//Restore the selection by applying the cache values in noteIndex/typeIndex
	public final void restoreSelection() {
		try {
			noteChoice.setSelectedIndex(noteIndex,true);
			typeChoice.setSelectedIndex(typeIndex,true);
		} catch (Exception e) {
			System.err.println ("Could not set all choices.");
		}
		if (chordNotesItem != null) {
			chordNotesItem.setText (buildChordNotes());
		}
		if (chordFormulaItem != null) {
			chordFormulaItem.setText (chordTable.getIntervalText(typeIndex));
		}
		// Runs last so the type choice ends with the cached type selected, in the current label
		// style.
		refreshTypeChoices();
	}

	/**
	 * Moves only the cached index and publishes it. The choice groups stay as they are until
	 * restoreSelection is called.
	 */
	public final void nextNote () {
		noteIndex++;
		// Wraps around, so the last semitone, getSemitonesPerOctave() - 1, is followed by 0.
		if (noteIndex >= Note.getSemitonesPerOctave()) {
			noteIndex = 0;
		}
		publishSelection();
	}

	public final void previousNote () {
		noteIndex--;
		if (noteIndex< 0) {
			noteIndex = Note.getSemitonesPerOctave() - 1;
		}
		publishSelection();
	}

	public final void nextType () {
		typeIndex++;
		if (typeIndex >= chordTable.size()) {
			typeIndex = 0;
		}
		publishSelection();
	}

	public final void previousType () {
		typeIndex--;
		if (typeIndex < 0) {
			typeIndex = chordTable.size()-1;
		}
		publishSelection();
	}
	//Command events
	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.EXIT) {
			AppState.stopMaestro();
		}
		if (c == backCommand) {
			//Cache changes
			noteIndex = noteChoice.getSelectedIndex();
			typeIndex = typeChoice.getSelectedIndex();
			publishSelection();
			AppState.createPlayback();
			AppState.startPlayback();
			//Notify the listener's callback of the selection
			listener.onResult(0);
			AppState.show (returnDisplay);
		}
		if (c == toggleCommand) {
			// Hands the toggle to the item handler, which checks only the item and not the
			// command.
			commandAction (c, toggleItem);
		}
		if (c == abbreviationsCommand) {
			if (abbreviationScreen == null) {
				// Created on first use and reused after that.
				abbreviationScreen = new AbbreviationList (this, chordTable);
			}
			abbreviationScreen.selectItem(typeIndex);
			AppState.show (abbreviationScreen);
		}
	}
	//Item command event (toggle)
	public final void commandAction(Command c, Item item) {
		if (item == toggleItem) {
			// Flips between 0 and 1.
			abbreviated = (abbreviated+1)%2;
			refreshTypeChoices();
		}
	}
	//Item state transitions (changes)
	public final void itemStateChanged(Item item) {
		//Cache changes
		noteIndex = noteChoice.getSelectedIndex();
		typeIndex = typeChoice.getSelectedIndex();
		publishSelection();
		//On note change take abbreviation into account
		if (item == noteChoice && abbreviated == 1) {
			refreshTypeChoices();
		}
		if (chordNotesItem != null) {
			chordNotesItem.setText (buildChordNotes());
		}
		if (chordFormulaItem != null) {
			chordFormulaItem.setText (chordTable.getIntervalText(typeIndex));
		}
	}
}
