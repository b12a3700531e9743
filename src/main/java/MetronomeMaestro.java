/*
 * The metronome's MIDlet. The first startApp builds the main form, the click engine on output 0
 * and the tempo screen, then shows the form. start() replaces any running TempoThread with one
 * timed from the form's BPM and time signature; stop() halts it and is what destroyApp and exit
 * run.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

//the metronome: clicks at the chosen tempo until it is stopped
public final class MetronomeMaestro extends MIDlet {

	MainForm mainForm;
	ClickEngine clickEngine;
	TempoDisplay blinkScreen;
	// the running clock, or null
	TempoThread tempoThread;

	protected final void startApp() {
		// Resuming after a pause keeps the screens as they were.
		if (mainForm == null) {
			mainForm = new MainForm(this);
			clickEngine = new ClickEngine(this);
			clickEngine.setOutput(0);
			blinkScreen = new TempoDisplay(this, mainForm);
		}
		show(mainForm);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
		stop();
	}

	final void show(Displayable screen) {
		Display.getDisplay(this).setCurrent(screen);
	}

	// (re)starts the clock at the chosen tempo and time signature
	final void start() {
		// Stopping first makes start() a restart when a clock is running.
		stop();
		clickEngine.setMuted(false);
		// MicroEmulator reports no change of the gauge, so the volume is applied here too.
		mainForm.applyVolume();
		tempoThread = new TempoThread(blinkScreen, clickEngine);
		// Entry i of the BPM choice is minBpm + 2*i.
		tempoThread.setInterval(60000L / (mainForm.minBpm + 2 * mainForm.bpmChoice.getSelectedIndex()));
		// None, 1/2, 3/4 and 4/4 give 1, 2, 3 and 4 beats per bar.
		tempoThread.setBeatsPerBar(mainForm.timeSignatureChoice.getSelectedIndex() + 1);
		tempoThread.start();
	}

	final void stop() {
		if (tempoThread != null) {
			tempoThread.halt();
			tempoThread = null;
		}
	}

	final void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
