/*
 * A form for two sound settings: a gauge from 0 to 10 for the gap between the strings' notes, and
 * a popup of eight instruments. getNoteDelay turns the gauge into ticks, getInstrument turns the
 * pick into a MIDI program, and setSettings puts saved values back; Back returns to the fretboard
 * canvas and Exit stops the program.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

//how a chord sounds: the gap between its strings' notes and the instrument that plays them
public final class PlaybackSettings extends Form implements CommandListener {

	Gauge durationGauge;
	ChoiceGroup instrumentChoice;
	// the MIDI program of each instrument choice
	int[] programs = { 24, 25, 26, 27, 32, 105, 46, 0 };

	public PlaybackSettings() {
		super("Sound");
		setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(new Command("Exit", Command.EXIT, 3));
		// The gap is in steps of 5 MIDI ticks; 1 is the sequence's own gap.
		durationGauge = new Gauge("Strum duration", true, 10, 1);
		append(durationGauge);
		instrumentChoice = new ChoiceGroup("Instrument:", Choice.POPUP, new String[] {
				"Nylon guitar", "Steel guitar", "Jazz guitar", "Clean guitar", "Bass",
				"Banjo", "Harp", "Piano" }, null);
		// Steel guitar is the sequence's own program.
		instrumentChoice.setSelectedIndex(1, true);
		append(instrumentChoice);
	}

	public final int getDuration() {
		return durationGauge.getValue();
	}

	//@return MIDI program
	public final int getInstrument() {
		return programs[instrumentChoice.getSelectedIndex()];
	}

	// A program with no choice leaves the instrument as it is.
	public final void setSettings(int duration, int instrument) {
		durationGauge.setValue(duration);
		for (int i = 0; i < programs.length; i++) {
			// Matching by value, a saved 46 selects Harp at index 6.
			if (programs[i] == instrument)
				instrumentChoice.setSelectedIndex(i, true);
		}
	}

	//@return ticks between the strings' note-ons
	public final int getNoteDelay() {
		// A gauge at 4 gives 20 ticks; at 0 the gap is 0.
		return getDuration() * 5;
	}

	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.EXIT) {
			AppState.stopMaestro();
		}
		if (c.getCommandType() == Command.BACK) {
			AppState.show(AppState.fretCanvas);
		}
	}
}
