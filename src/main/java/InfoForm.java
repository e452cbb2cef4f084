/*
 * A titled form that shows appended text with a Back command; any command reaching its listener,
 * whichever it is, hands control to Swarm.showMenu, which shows the menu canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class InfoForm extends Form implements CommandListener {

	public Swarm swarm;
	public Command backCommand;

	public InfoForm(Swarm swarm, String title) {
		super(title);
		this.swarm = swarm;
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void appendText(String text) {
		append(text);
	}

	public void commandAction(Command c, Displayable d) {
		swarm.showMenu();
	}
}
