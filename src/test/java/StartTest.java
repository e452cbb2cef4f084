import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTitleWithMenuAndTune() throws Exception {
		Swarm swarm = Host.swarm();
		MenuCanvas menu = (MenuCanvas) Host.await(swarm, MenuCanvas.class);
		assertArrayEquals(new String[] {"About", "Controls", "Exit", "Help", "Play"}, Host.labels(menu));
		// showNotify handed the title tune to the sound device, looping.
		assertTrue(menu.sound != null);
		assertTrue(((byte[]) Host.get(menu.sound, "data")).length > 0);
		assertEquals(0, Host.get(menu.sound, "loops"));
		assertEquals(true, Host.get(menu.sound, "playing"));
		// a title screen hidden before any tune was set up stays quiet
		new MenuCanvas(swarm).hideNotify();
	}
}
