import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Swarm in MicroEmulator's headless host, in the test JVM, the way the phone starts it, and
 * reaches the game's private members by name.
 */
class Host {

	/** The running Swarm; a new one is started when the last was exited. */
	static Swarm swarm() {
		if (!(MIDletBridge.getCurrentMIDlet() instanceof Swarm)) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Swarm"});
		}
		return (Swarm) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current(Swarm swarm) {
		return Display.getDisplay(swarm).getCurrent();
	}

	/** Waits for the host's event thread to show a screen of the given type, and returns it. */
	static Displayable await(Swarm swarm, Class type) throws Exception {
		for (int i = 0; i < 100 && !type.isInstance(current(swarm)); i++) {
			Thread.sleep(20);
		}
		assertTrue(type.isInstance(current(swarm)));
		return current(swarm);
	}

	static String[] labels(Displayable d) throws Exception {
		Vector commands = (Vector) call(d, Displayable.class, "getCommands");
		String[] labels = new String[commands.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = ((Command) commands.get(i)).getLabel().trim();
		}
		java.util.Arrays.sort(labels);
		return labels;
	}

	/** Replaces the game's dice: each roll gives value, so 399 starts no dive and i dives alien i. */
	static class Dice extends Random {
		int value = 399;

		public int nextInt() {
			return value;
		}
	}

	/** Play from the title with the dice replaced; the game's loop runs. */
	static GameCanvas start(Swarm swarm) throws Exception {
		set(swarm, "random", new Dice());
		swarm.showMenu();
		await(swarm, MenuCanvas.class);
		command(swarm, "playCommand");
		return (GameCanvas) await(swarm, GameCanvas.class);
	}

	/** Stops the game's loop and waits for its thread to end. */
	static void stopLoop(Swarm swarm) throws Exception {
		Thread loop = (Thread) get(swarm, "thread");
		swarm.stopGame();
		loop.join();
	}

	/** Play from the title, then the loop is stopped so that the test ticks the game itself. */
	static GameCanvas play(Swarm swarm) throws Exception {
		GameCanvas canvas = start(swarm);
		stopLoop(swarm);
		// lets the host's own paint after setCurrent go by
		Thread.sleep(100);
		return canvas;
	}

	static void tick(Swarm swarm) throws Exception {
		call(swarm, Swarm.class, "updateGame");
	}

	/** One roll of the dice (see Dice) and one tick. */
	static void roll(Swarm swarm, int value) throws Exception {
		Dice dice = (Dice) get(swarm, "random");
		dice.value = value;
		tick(swarm);
		dice.value = 399;
	}

	/** Alien i dives and is put on the ship's centre; the next tick takes a life. */
	static void hit(Swarm swarm, int i) throws Exception {
		roll(swarm, i);
		Swarm.getAlienX()[i] = Swarm.getPlayerX();
		Swarm.getAlienY()[i] = Swarm.getPlayerY();
		tick(swarm);
	}

	static Image paint(GameCanvas canvas) {
		Image frame = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(frame.getGraphics());
		return frame;
	}

	/** Sends the Swarm command with the given field name through Swarm.commandAction. */
	static void command(Swarm swarm, String name) throws Exception {
		swarm.commandAction((Command) get(swarm, name), current(swarm));
	}

	/** A field of the target object, or a static one where the target is a class. */
	private static Field field(Object target, String name) throws Exception {
		Class type = target instanceof Class ? (Class) target : target.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target instanceof Class ? null : target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target instanceof Class ? null : target, value);
	}

	static Object call(Object target, Class type, String name) throws Exception {
		Method m = type.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}
}
