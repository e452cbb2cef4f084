import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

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

	/** Sends the Swarm command with the given field name through Swarm.commandAction. */
	static void command(Swarm swarm, String name) throws Exception {
		swarm.commandAction((Command) get(swarm, name), current(swarm));
	}

	static Object get(Object target, String name) throws Exception {
		Class type = target instanceof Class ? (Class) target : target.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target instanceof Class ? null : target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		Class type = target instanceof Class ? (Class) target : target.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target instanceof Class ? null : target, value);
	}

	static Object call(Object target, Class type, String name) throws Exception {
		Method m = type.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}
}
