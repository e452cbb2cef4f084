/*
 * Draws the controls text from InfoScreens as white lines of the small font on a black screen, and
 * goes back to the menu canvas when the fire game action is pressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class HelpCanvas extends Canvas {

	private final Swarm swarm;

	public HelpCanvas(Swarm swarm) {
		this.swarm = swarm;
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.setFont(Swarm.getSmallFont());
		// The keys text, a line at each \n.
		String text = InfoScreens.getControlsText();
		int y = 0;
		int start = 0;
		// The <= bound lets a trailing empty line be drawn; start only passes text.length() after
		// the last segment, so the loop ends even for an empty string.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			g.drawString(text.substring(start, end), 0, y, Graphics.TOP | Graphics.LEFT);
			y += Swarm.getSmallFont().getHeight();
			start = end + 1;
		}
	}

	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == Canvas.FIRE) {
			Swarm.getDisplay(swarm).setCurrent(Swarm.getMenuCanvas(swarm));
		}
	}
}
