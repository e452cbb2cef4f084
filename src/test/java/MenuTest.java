/*
 * Checks the title menu's commands and screens, plus small Swarm helpers. Each info command opens
 * an InfoForm with a title and text from InfoScreens, and Back returns to the menu. FIRE on the
 * title opens HelpCanvas and FIRE there returns. Exit destroys the MIDlet, so Host.swarm() starts
 * a new one after it. The rest checks hexToBytes and its error messages, playSound against the
 * stub Sound, and formatScore.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	private final Swarm swarm = Host.swarm();

	@Test
	public void controlsHelpAndAboutShowTheirTextAndBackReturns() throws Exception {
		// Each row gives a command field name, the expected form title and the expected text.
		String[][] screens = {
				{"controlsCommand", "About", InfoScreens.getControlsText()},
				{"helpCommand", "Help", InfoScreens.getBackgroundText()},
				{"aboutCommand", "About", InfoScreens.getAboutText()}};
		for (String[] screen : screens) {
			// The menu is shown again for each row, so Back can be checked to return to it.
			swarm.showMenu();
			Host.await(swarm, MenuCanvas.class);
			Host.command(swarm, screen[0]);
			InfoForm form = (InfoForm) Host.await(swarm, InfoForm.class);
			assertEquals(screen[1], form.getTitle());
			assertEquals(screen[2], ((StringItem) form.get(0)).getText());
			assertArrayEquals(new String[] {"Back"}, Host.labels(form));
			// Back goes to the form's own commandAction, not to Swarm's.
			form.commandAction(form.backCommand, form);
			Host.await(swarm, MenuCanvas.class);
		}
	}

	@Test
	public void fireOnTheTitleShowsTheKeysAndFireThereReturns() throws Exception {
		swarm.showMenu();
		MenuCanvas menu = (MenuCanvas) Host.await(swarm, MenuCanvas.class);
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		HelpCanvas help = (HelpCanvas) Host.await(swarm, HelpCanvas.class);
		// the white screen is cleared, and the three lines of the keys text are drawn in white
		Image frame = Image.createImage(help.getWidth(), help.getHeight());
		help.paint(frame.getGraphics());
		int lineHeight = Swarm.getSmallFont().getHeight();
		int[] row = new int[frame.getWidth()];
		boolean[] lines = new boolean[4];
		for (int y = 0; y < frame.getHeight(); y++) {
			frame.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++) {
				lines[Math.min(y / lineHeight, 3)] |= (row[x] & 0xFFFFFF) == 0xFFFFFF;
			}
		}
		assertArrayEquals(new boolean[] {true, true, true, false}, lines);
		help.keyPressed(help.getKeyCode(Canvas.FIRE));
		Host.await(swarm, MenuCanvas.class);
	}

	@Test
	public void exitDestroysTheMidletAndClearsTheLoopFlag() throws Exception {
		swarm.showMenu();
		Host.await(swarm, MenuCanvas.class);
		// running is set true so that the test can see Exit clear it.
		Host.set(swarm, "running", true);
		Host.command(swarm, "exitCommand");
		assertFalse((Boolean) Host.get(swarm, "running"));
		// After Exit the bridge no longer holds this Swarm.
		assertNotSame(swarm, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void hexToBytes() throws Exception {
		// "ff" becomes -1 as a signed byte.
		assertArrayEquals(new byte[] {0x02, 0x4a, -1}, Swarm.hexToBytes("024aff"));
		// These are an odd length, a sign character and a non-hex digit; the messages must match
		// exactly.
		String[][] bad = {{"024", "Must be an even no. Hex digit."},
				{"-1", "Invalid Hex Digit : -"}, {"0g", "Invalid Hex Digit : 0g"}};
		for (String[] hex : bad) {
			try {
				Swarm.hexToBytes(hex[0]);
				fail(hex[0]);
			} catch (Exception e) {
				assertEquals(hex[1], e.getMessage());
			}
		}
	}

	@Test
	public void playSoundHandsEachToneToTheDevice() throws Exception {
		// Each type from 0 to 4 must create a new Sound that plays once, with tone data different
		// from every earlier type.
		byte[][] tones = new byte[5][];
		for (int type = 0; type < 5; type++) {
			Object before = Swarm.sound;
			Swarm.playSound(type);
			assertNotSame(before, Swarm.sound);
			assertEquals(true, Host.get(Swarm.sound, "playing"));
			assertEquals(1, Host.get(Swarm.sound, "loops"));
			tones[type] = (byte[]) Host.get(Swarm.sound, "data");
			for (int other = 0; other < type; other++) {
				assertFalse(java.util.Arrays.equals(tones[other], tones[type]));
			}
		}
		Object last = Swarm.sound;
		// Types 5 and -1 are out of range and leave the last sound in place.
		Swarm.playSound(5);
		Swarm.playSound(-1);
		assertSame(last, Swarm.sound);
	}

	@Test
	public void formatScorePadsToSixDigits() {
		assertEquals("000250", Swarm.formatScore(swarm, 250));
		// A score longer than six digits is not cut.
		assertEquals("1234567", Swarm.formatScore(swarm, 1234567));
	}
}
