import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class HelpCanvas extends Canvas {

	private final Swarm swarm;

	public HelpCanvas(Swarm swarm) {
		this.swarm = swarm;
	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
	}

	/**
	 * Only the fire action is handled. It returns to the menu canvas, and all other keys are
	 * ignored.
	 */
	public void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == Canvas.FIRE) {
			Swarm.getDisplay(swarm).setCurrent(Swarm.getMenuCanvas(swarm));
		}
	}
}
