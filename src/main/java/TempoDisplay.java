/*
 * A full-screen canvas painting the tempo centred in one colour on the other; the colours swap
 * each time a repaint finds new text, so the screen flashes once per beat. Back returns to the
 * screen given at construction.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

//shows the measured tempo, flashing on each beat
public final class TempoDisplay extends Canvas implements CommandListener {

	// set by TempoThread before each repaint
	public String bpmText = "";
	MetronomeMaestro maestro;
	Displayable returnScreen;
	// each beat swaps the colours
	boolean lit = false;
	// the text painted last: the thread sets a new one on each beat
	String paintedText;

	public TempoDisplay(MetronomeMaestro aMaestro, Displayable aReturnScreen) {
		maestro = aMaestro;
		returnScreen = aReturnScreen;
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	protected final void paint(Graphics g) {
		// Compares references, so each new string from the thread flashes even when its text is
		// unchanged, while other repaints keep the colours.
		if (bpmText != paintedText) {
			lit = !lit;
			paintedText = bpmText;
		}
		g.setColor(lit ? 0xFFFFFF : 0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(lit ? 0x000000 : 0xFFFFFF);
		g.drawString(bpmText + " BPM", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}

	public final void commandAction(Command c, Displayable d) {
		maestro.show(returnScreen);
	}
}
