/*
 * Shows every entry of a chord catalog as an implicit list and hands the picked index back to the
 * owning chord selection form. Selecting a row writes its index into the owner's typeIndex and
 * shows the owner. Cancel returns to the owner without a change, and Exit stops the app.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class AbbreviationList extends List implements CommandListener
{
    ChordSelectionForm owner;
    ChordCatalog table;
    Image bulletImage = null;
    
    public AbbreviationList(ChordSelectionForm anOwner, ChordCatalog someTable)
    {
        super("Abbreviations", Choice.IMPLICIT);
        owner = anOwner;
        table = someTable;
        this.setFitPolicy(List.TEXT_WRAP_ON);
        loadBullet();
        // Rows are appended in catalog order, so a list index equals a catalog index, which
        // selectItem and typeIndex rely on.
        for (int i = 0; i < someTable.size(); i++) {
            this.append(formatItem(i), bulletImage);
        }
        this.setCommandListener(this);
        this.addCommand(new Command("Cancel", Command.CANCEL, 2));
        this.addCommand(new Command("Exit", Command.EXIT, 3));
    }
    
    public final void selectItem(int index)
    {
        this.setSelectedIndex(index, true);
    }
    
    private void loadBullet()
    {
        try {
            bulletImage = Image.createImage("/icons/bullet.png");
        }
        catch (Exception e) {
        }
    }
    
    private String formatItem(int index)
    {
        // An entry with an empty short name gets the label "Major", e.g. "Major: " followed by its
        // alternative names.
        if (table.getShortName(index).length() > 0) {
            return table.getShortName(index) + ": " + table.getAltNames(index);
        }
        else return "Major: " + table.getAltNames(index);
    }
    
    public final void commandAction(Command aCommand, Displayable returnScreen)
    {
        if (aCommand == List.SELECT_COMMAND) {
            // typeIndex is set before the owner is shown, so the owner already sees the new
            // choice.
            owner.typeIndex = this.getSelectedIndex();
            AppState.show(owner);
        }
        if (aCommand.getCommandType() == Command.CANCEL) {
            AppState.show(owner);
        }
        if (aCommand.getCommandType() == Command.EXIT) {
            AppState.stopMaestro();
        }
    }
    
}
