/*
 * Launches the MetronomeMaestro MIDlet once in a headless MicroEmulator with an in-memory record
 * store. It then drives MainForm by calling commandAction and itemStateChanged directly, as key
 * presses would. All tests share that one MIDlet, so @Before resets the tempo and time signature
 * choices and @After stops any running clock. The running TempoThread and ClickEngine are read
 * from the MIDlet's fields.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The metronome's jobs, in the MIDlet MicroEmulator starts.
public class MetronomeMaestroTest {

	static MetronomeMaestro maestro;
	static MainForm form;
	static Command back;

	@BeforeClass
	public static void startHost() {
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MetronomeMaestro" });
		maestro = (MetronomeMaestro) org.microemu.MIDletBridge.getCurrentMIDlet();
		form = maestro.mainForm;
		back = new Command("Back", Command.BACK, 1);
	}

	// the form's first values: 100 BPM, no time signature
	@Before
	public void firstValues() {
		// Index 30 is 100 BPM, and 10 and 80 later give 60 and 200, so the choice steps by 2 from
		// 40. MIDP fires no item listener for setSelectedIndex called from code, hence the
		// explicit itemStateChanged calls below.
		form.bpmChoice.setSelectedIndex(30, true);
		form.timeSignatureChoice.setSelectedIndex(0, true);
	}

	@After
	public void stopClicks() {
		maestro.stop();
	}

	static void assertShown(Displayable screen) throws InterruptedException {
		Display display = Display.getDisplay(maestro);
		// A screen change may land after setCurrent returns, so this polls every 20 ms for up to 2
		// s before asserting.
		for (int i = 0; i < 100 && display.getCurrent() != screen; i++)
			Thread.sleep(20);
		assertSame(screen, display.getCurrent());
	}

	@Test
	public void startClicksAtTheChosenTempoAndStopEndsIt() throws Exception {
		assertShown(form);
		form.commandAction(form.startCommand, form);
		TempoThread clock = maestro.tempoThread;
		// The interval is 60000 / BPM in milliseconds: 100 BPM gives 600, and 60 BPM gives 1000.
		assertEquals(600L, clock.interval); // 100 BPM
		assertEquals(1, maestro.clickEngine.beatsPerBar);
		Thread.sleep(1500);
		assertTrue(clock.isAlive());
		form.commandAction(form.stopCommand, form);
		clock.join(2000);
		assertFalse(clock.isAlive());
	}

	@Test
	public void changingTempoOrTimeSignatureRestartsAtTheNewValues() throws Exception {
		form.commandAction(form.startCommand, form);
		TempoThread first = maestro.tempoThread;
		form.bpmChoice.setSelectedIndex(10, true);
		form.itemStateChanged(form.bpmChoice);
		form.timeSignatureChoice.setSelectedIndex(2, true);
		form.itemStateChanged(form.timeSignatureChoice);
		assertNotSame(first, maestro.tempoThread);
		assertEquals(1000L, maestro.tempoThread.interval); // 60 BPM
		assertEquals(3, maestro.clickEngine.beatsPerBar);
		first.join(2000);
		assertFalse(first.isAlive());
	}

	@Test
	public void aTempoRaisedWhileRunningShortensTheSleep() throws Exception {
		java.util.List<String> log = new java.util.ArrayList<String>();
		ClickEngine engine = new ClickEngine(maestro);
		engine.beatPlayer = ClickEngineTest.clip(log, "beat");
		engine.accentPlayer = ClickEngineTest.clip(log, "accent");
		TempoThread clock = new TempoThread(null, engine);
		clock.start(); // every 500 ms
		Thread.sleep(700);
		clock.setInterval(100);
		int before = log.size();
		Thread.sleep(1500);
		int clicks = log.size() - before;
		clock.halt();
		// Had the 500 ms sleep been kept, 1.5 s would hold about three clicks, while at 100 ms it
		// holds about fifteen, so seven or more shows the new interval took hold mid-run.
		assertTrue(clicks + " clicks in 1.5 s", clicks >= 7);
	}

	@Test
	public void volumeGaugeSetsTheEngineVolume() {
		form.volumeGauge.setValue(8);
		form.itemStateChanged(form.volumeGauge);
		// Gauge value 8 becomes volume 80, ten per step. A volume change starts no clock, so the
		// thread stays null after the @After stop.
		assertEquals(80, maestro.clickEngine.volume);
		assertNull(maestro.tempoThread);
	}

	@Test
	public void setupPicksTheOutputOnBack() throws Exception {
		form.commandAction(form.setupCommand, form);
		OutputSetupForm setup = form.setupForm;
		assertShown(setup);
		// Output index 4 is MIDI and leaves the engine muted after Back until Start clears it;
		// index 3 is Simple beeps.
		setup.outputChoice.setSelectedIndex(4, true);
		setup.commandAction(back, setup);
		assertShown(form);
		assertEquals("MIDI", maestro.clickEngine.getOutputName());
		assertTrue(maestro.clickEngine.muted);
		form.commandAction(form.startCommand, form);
		assertFalse(maestro.clickEngine.muted);

		form.commandAction(form.setupCommand, form);
		setup.outputChoice.setSelectedIndex(3, true);
		setup.commandAction(back, setup);
		assertEquals("Simple beeps", maestro.clickEngine.getOutputName());
	}

	@Test
	public void blinkShowsTheMeasuredTempo() throws Exception {
		form.commandAction(form.blinkCommand, form);
		assertShown(maestro.blinkScreen);
		form.bpmChoice.setSelectedIndex(80, true); // 200 BPM
		form.itemStateChanged(form.bpmChoice);
		// At 200 BPM a beat is 300 ms, so 1.2 s gives the blink screen a few beats to measure, and
		// the range allows for timer jitter.
		Thread.sleep(1200);
		int bpm = Integer.parseInt(maestro.blinkScreen.bpmText);
		assertTrue("measured " + bpm, bpm > 150 && bpm < 250);
		maestro.blinkScreen.commandAction(back, maestro.blinkScreen);
		assertShown(form);
	}

	@Test
	public void aboutShowsItsTextAndBackReturns() throws Exception {
		form.commandAction(form.aboutCommand, form);
		// A new AboutForm is shown each time, so it is found by type rather than by reference.
		for (int i = 0; i < 100 && !(Display.getDisplay(maestro).getCurrent() instanceof AboutForm); i++)
			Thread.sleep(20);
		AboutForm about = (AboutForm) Display.getDisplay(maestro).getCurrent();
		assertTrue(about.size() > 0);
		about.commandAction(back, about);
		assertShown(form);
	}
}
