/*
 * Main settings screen of the metronome: a BPM popup, a time signature popup and a volume gauge,
 * plus commands to start, stop, blink, open setup or about, and exit. Commands go to the maestro
 * midlet. Changing the volume gauge sets the click engine's volume at once, while any other item
 * change calls maestro.start. Opening setup mutes the click engine first.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;

public final class MainForm extends Form implements CommandListener, ItemCommandListener, ItemStateListener
{
    MetronomeMaestro maestro;
    
    // Setup form
    OutputSetupForm setupForm;

    // Main form items
    Gauge volumeGauge;
    ChoiceGroup bpmChoice;
    ChoiceGroup timeSignatureChoice;
    
    Command startCommand = new Command("Start", Command.SCREEN, 1);
    Command stopCommand = new Command("Stop", Command.SCREEN, 1);
    Command blinkCommand = new Command("Blink", Command.SCREEN, 2);
    Command setupCommand = new Command("Setup", Command.SCREEN, 3);
    Command aboutCommand = new Command("About", Command.SCREEN, 3);
    
    // BPM range
    int minBpm;
    
    // constructor
    public MainForm(MetronomeMaestro aMaestro)
    {
        // inherits from Form
        super("Metronome Maestro");
        maestro = aMaestro;
        // The setup form is built once with this form and the maestro and is reused each time
        // Setup is chosen.
        setupForm = new OutputSetupForm(this, aMaestro);
        // handle form and items immediately
        this.setCommandListener(this);
        this.setItemStateListener(this);
        // add our commands
        this.addCommand(startCommand);
        this.addCommand(stopCommand);
        this.addCommand(blinkCommand);
        this.addCommand(aboutCommand);
        this.addCommand(setupCommand);
        this.addCommand(new Command("Exit", Command.EXIT, 3));
        
        // create bpmChoice
        minBpm = 40;
        // 81 entries from minBpm in steps of 2, so index i means 40 + 2i BPM, covering 40 to 200.
        String[] bpms = new String[81];
        for (int i = 0; i < bpms.length; i++) {
            bpms[i] = Integer.toString(minBpm + 2*i);
        }
        bpmChoice = new ChoiceGroup("BPM:", Choice.POPUP, bpms, null);
        this.append(bpmChoice);
        // Index 30 preselects 40 + 60 = 100 BPM.
        bpmChoice.setSelectedIndex(30, true);
        
        // create timeSignatureChoice
        String[] aTimeSignatures = new String[]{"None", "1/2", "3/4", "4/4"};
        timeSignatureChoice = new ChoiceGroup("Time signature:", Choice.POPUP, aTimeSignatures, null);
        this.append(timeSignatureChoice);
        
        // create volumeGauge
        volumeGauge = new Gauge("Volume", true, 10, 5);
        this.append(volumeGauge);
    }
    
    // commandAction (implements CommandListener)
    public final void commandAction(Command command, Displayable s)
    {
        if (command.getCommandType() == Command.EXIT) {
            maestro.exit();
        }
        if (command == blinkCommand) {
            // Blink and About are shown through Display directly, while Setup goes through
            // maestro.show.
            Display.getDisplay(maestro).setCurrent(maestro.blinkScreen);
        }
        if (command == aboutCommand) {
            Display.getDisplay(maestro).setCurrent(new AboutForm(this, maestro));
        }
        if (command == setupCommand) {
            maestro.clickEngine.setMuted(true);
            maestro.show(setupForm);
        }
        if (command == startCommand) {
            maestro.start();
        }
        if (command == stopCommand) {
            maestro.stop();
        }
    }
    
    // commandAction for Items (implements ItemCommandListener)
    public final void commandAction(Command command, Item item)
    {
    }
    
    // itemStateChanged (implements ItemStateListener)
    public final void itemStateChanged(Item item)
    {
        if (item == volumeGauge && maestro.clickEngine != null) {
            applyVolume();
        }
        else {
            maestro.start();
        }
    }
    
    /**
     * Gauge steps become levels 0 to 100, e.g. 7 gives 70, the range VolumeControl and playTone
     * take.
     */
    public final void applyVolume()
    {
        // assign values while scaling
        maestro.clickEngine.setVolume(volumeGauge.getValue()*10);
    }
}
