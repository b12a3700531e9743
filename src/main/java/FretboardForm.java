import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Edits the fret settings kept in AppState: the start fret index, whether the base note must be
 * lowest, and the chord span.
 */
public final class FretboardForm extends Form implements CommandListener, ItemStateListener, ChordListener
{
    Displayable returnScreen;
    ChordListener listener;
    // Create available options
    Command backCommand;
    Command instrumentCommand;
    
    ChoiceGroup startFretChoice;
    ChoiceGroup baseNoteChoice;
    ChoiceGroup spanChoice;
    
    String[] fretNumbers;

    // Constructor
    public FretboardForm()
    {
        super("Fretboard");

        // Indices 0 to 22 are shown as frets 1 to 23, the same range FretCanvas clamps
        // startFret to.
        fretNumbers = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23" };
        startFretChoice = new ChoiceGroup("Start from fret number: ", Choice.POPUP, fretNumbers, null);
        baseNoteChoice = new ChoiceGroup("Chord's base note lowest note:", Choice.EXCLUSIVE);
        spanChoice = new ChoiceGroup("Chord fret span: ", Choice.POPUP);

        backCommand = new Command("Back", Command.BACK, 1);
        instrumentCommand = new Command("Instrument", Command.SCREEN, 2);
        this.addCommand(new Command("Exit", Command.EXIT, 3));
        this.addCommand(backCommand);
        this.addCommand(instrumentCommand);
        this.setCommandListener(this);
        this.setItemStateListener(this);

        // Widgets
        baseNoteChoice.append("Yes", null);
        baseNoteChoice.append("No", null);
        // Index 1 is "No", so the lowest-base-note option starts off.
        baseNoteChoice.setSelectedIndex(1,true);
        this.append(baseNoteChoice);
        this.append(startFretChoice);

        spanChoice.append("3", null);
        spanChoice.append("4", null);
        spanChoice.append("5", null);
        spanChoice.append("6", null);
        // Spans 3 to 6 sit at indices 0 to 3, e.g. fretSpan 4 selects index 1. Values outside
        // 3 to 6 make setSelectedIndex throw.
        spanChoice.setSelectedIndex(AppState.fretSpan-3, true);
        this.append(spanChoice);
    }

    // Handle commands
    public final void commandAction(Command aCommand, Displayable viewer)
    {
        // Rebuilds and restarts playback from the current settings before showing the player form.
        if (aCommand == backCommand) {
            // MicroEmulator reports no pick from a popup choice, so the choices are read again.
            itemStateChanged(startFretChoice);
            AppState.createPlayback();
            AppState.startPlayback();
            AppState.show(AppState.fretCanvas);
        }
        if (aCommand.getCommandType() == Command.EXIT)
            AppState.stopMaestro();
        if (aCommand == instrumentCommand) {
            AppState.show(AppState.instrumentForm);
        }
    }

    // onResult(), implements ChordListener
    public final void onResult(int aResult)
    {
    }

    // itemStateChanged
    public final void itemStateChanged(Item item)
    {
        System.out.println("CHANGED!!");
        // Any item change rewrites all three settings from the widgets. AppState.show sets the
        // widgets from the settings before the form is shown, so unchanged ones keep their value.
        AppState.startFret = startFretChoice.getSelectedIndex();
        AppState.baseNoteLowest = baseNoteChoice.getSelectedIndex() == 0;
        // Inverse of the mapping used in the constructor, e.g. index 2 stores 5.
        AppState.fretSpan = spanChoice.getSelectedIndex()+3;
    }

}
