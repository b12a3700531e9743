import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

//what output method to use (Wave, MP3, Beep, MIDI)
public final class OutputSetupForm extends Form implements CommandListener {

	ChoiceGroup outputChoice;
	MetronomeMaestro maestro;
	Displayable prev;
	
	public OutputSetupForm(Displayable returnScreen,MetronomeMaestro maestro) {
		super("Setup");
		this.maestro = maestro;
		prev = returnScreen;
		setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(new Command("Exit", Command.EXIT, 3));
		// The order of these entries defines the mode numbers passed to setOutput: 0 is Auto and 4
		// is MIDI.
		String[] outputs = {"Auto", "Wave", "MP3", "Beep","MIDI"};
		outputChoice = new ChoiceGroup("Select an output:", ChoiceGroup.EXCLUSIVE, outputs, null);
		append(outputChoice);
	}

	public final void commandAction(Command command, Displayable d) {
		if (command.getCommandType() == Command.BACK) {
			// Back applies the chosen mode and disables output before returning to the previous
			// screen. Commands are matched by type, not label.
			maestro.clickEngine.setOutput(outputChoice.getSelectedIndex());
			maestro.clickEngine.setMuted(true);
			maestro.show(prev);
		}
		if (command.getCommandType() == Command.EXIT) {
			maestro.exit();
		}
	}

}
