/*
 * Lets the user pick an instrument from a song catalog and reports the pick to a listener before
 * returning to the previous screen. For catalog entries that have defaults, it first shows a
 * yes/no prompt and acts as that prompt's listener. On a yes answer it copies the entry's default
 * span and base-note setting into AppState and syncs the forms. The string pattern is refreshed
 * from the current selection on each command.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// Instrument list
public final class InstrumentList extends List implements CommandListener, ChordListener
{
    Displayable returnScreen;
    Image bulletImage = null;
    ChordListener listener;
    SongCatalog catalog = new SongCatalog();
    /**
     * The prompt gets this list as its listener, so its answer arrives through onResult below.
     */
    ConfirmForm defaultsPrompt = new ConfirmForm(AppState.display, this,
            "Set inst. defaults?",
    "Shold the default settings for this instruments be used?");
    
    Pattern selectedPattern;
    
    public InstrumentList(Displayable backScreen, ChordListener aListener)
    {
        super("Select instrument", Choice.IMPLICIT);
        
        listener = aListener;
        returnScreen = backScreen;
        
        loadBullet();
        
        this.setFitPolicy(List.TEXT_WRAP_ON);
        
        for (int i = 0; i < catalog.size(); i++) {
            this.append(catalog.getTitle(i), bulletImage);
        }
        this.setCommandListener(this);
        this.addCommand(new Command("Cancel", Command.CANCEL, 2));
        this.addCommand(new Command("Exit", Command.EXIT, 3));
        
        selectedPattern = catalog.getStrings(getSelectedIndex());
    }
    
    private void loadBullet()
    {
        try {
            bulletImage = Image.createImage("/icons/bullet.png");
        }
        catch (Exception e) {
        }
    }
    
    public final void commandAction(Command aCommand, Displayable displayable)
    {
        // This runs before any branch, so Cancel and Exit also update selectedPattern.
        selectedPattern = catalog.getStrings(getSelectedIndex());
        if (aCommand == List.SELECT_COMMAND) {
            // Entries with defaults first ask whether to apply defaults, and the flow resumes in
            // onResult. Other entries report 1 and return at once.
            if (catalog.hasDefaults(getSelectedIndex())) {
                defaultsPrompt.show();
            } else {
                listener.onResult(1);
                AppState.show(returnScreen);
            }
        }
        if (aCommand.getCommandType() == Command.CANCEL) {
            AppState.show(returnScreen);
        }
        if (aCommand.getCommandType() == Command.EXIT) {
            AppState.stopMaestro();
        }
    }
    
    // Called with the answer of the defaults prompt
    public final void onResult(int aResult)
    {
        // Only answer 1 applies the defaults; any answer still reports 1 to the listener and
        // returns to the previous screen.
        if (aResult == 1) {
            saveDefaults();
            AppState.syncForms();
        }
        listener.onResult(1);
        AppState.show(returnScreen);
    }
    
    public final void saveDefaults()
    {
        AppState.fretSpan = this.catalog.getDefaultSpan(getSelectedIndex());
        // Start fret 0 is the first entry of the fretboard form's list, shown there as "1".
        AppState.startFret = 0; // default
        AppState.baseNoteLowest = this.catalog.isDefaultBaseNoteLowest(getSelectedIndex());
    }
    
}
