import javax.microedition.lcdui.Display;

/**
 * This utility class provides static methods and texts for use in
 * {@link javax.microedition.lcdui.Form}s.
 */
public class InfoScreens {

	/**
	 * Shows some help information on the given display.
	 * 
	 * @param display
	 */
	public static void showHelp(Swarm swarm, Display display, String msg) {
		// Replaces whatever is current on the display, and shows msg unchanged under the Help
		// title.
		final InfoForm form = new InfoForm(swarm, "Help");
		form.appendText(msg);
		display.setCurrent(form);
	}
	
	/**
	 * Shows some about information on the given display.
	 * 
	 * @param display
	 */
	public static void showAbout(Swarm swarm, Display display, String msg) {
		// Same as showHelp except for the About title.
		final InfoForm form = new InfoForm(swarm, "About");
		form.appendText(msg);
		display.setCurrent(form);
	}

	/**
	 * Embedded \n characters split the text into lines when it is shown.
	 */
	public static String getBackgroundText() {
		return " BACKGROUND:\nEarth has been discovered by one of the Hostile Alien communities in the universe and have been sending its Space Ships to attack our planet.\nIt is your mission to start on a Space journey and destroy as many Enemy troops as you can.\n The Object of the game :\nIs to destroy the incoming Alien Space troops.\nThe Enemy Attack becomes stronger as one goes higher up the levels.\nDestroy as many enemy ships and increase you contribution in saving our planet .";
	}

	/**
	 * Describes the keys handled by GameCanvas.keyPressed, so keep both in step.
	 */
	public static String getControlsText() {
		return "Left Key : move left \nRight Key : move right \n5 key : fire alien";
	}

	public static String getAboutText() {
		return "SPACE RAIDER\nVersion 1.1\nCopyright -\nNorthwind Studio 2003-2004\nAll Rights Reserved.";
	}
}
