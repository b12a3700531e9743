/*
 * Shows a titled yes/no Form on the given display and reports the choice to a ChordListener
 * through onResult: 1 for Yes and 0 for any other command. The caller must call show to display
 * it. The form never leaves the screen by itself, so the listener must switch screens.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

//"confirm" modal dialog
public final class ConfirmForm implements CommandListener {
	Form f;
	// display used to show the form
	Display d;
	ChordListener callback;
	StringItem messageItem;
	Command yes = new Command("Yes", Command.OK, 1);
	Command no = new Command("No", Command.CANCEL, 1);

	public ConfirmForm(Display d,ChordListener listener, String title, String message) {
		f = new Form(title);
		this.d = d;
		messageItem = new StringItem(null, message);
		callback = listener;
		f.append(messageItem);
		f.setCommandListener(this);
		f.addCommand(yes);
		f.addCommand(no);
	}

	public final void commandAction(Command c, Displayable d) {
		callback.onResult((c == yes)?1:0);
	
	}

	public final void show() {
		d.setCurrent(f);
		
	}
}
