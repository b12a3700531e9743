/*
 * Shows a fixed text about the metronome with one Back command; any command at all sends the
 * maestro back to the main form given at construction.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

//a few words about the metronome
public final class AboutForm extends Form implements CommandListener {

	MainForm mainForm;
	MetronomeMaestro maestro;

	public AboutForm(MainForm aMainForm, MetronomeMaestro aMaestro) {
		super("About");
		mainForm = aMainForm;
		maestro = aMaestro;
		append("A metronome. Start clicks at the chosen BPM, with the first beat of each bar "
				+ "accented; Stop ends it. Blink shows the measured tempo, and Setup picks the "
				+ "sound output.");
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		// The command is not checked, as Back is the only one added.
		maestro.show(mainForm);
	}
}
