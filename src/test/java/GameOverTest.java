/*
 * Plays a game down to its last life and checks what follows. The checks cover the message and the
 * commands, the ranking and saving of the score among the five high scores in the record store
 * "swarm", the drawn table, and the loop winding down. lastLife uses Host.play, so the test drives
 * ticks itself, and Host.hit to make alien 0 dive onto the ship. Both tests share one running
 * Swarm and its static state, so the stored records carry over from the first start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameOverTest {

	private final Swarm swarm = Host.swarm();

	/**
	 * With lives at 1, the single hit from Host.hit ends the game; the canvas is returned for
	 * label checks and painting.
	 */
	private GameCanvas lastLife(int score) throws Exception {
		GameCanvas canvas = Host.play(swarm);
		Host.set(Swarm.class, "score", score);
		Host.set(Swarm.class, "lives", 1);
		Host.hit(swarm, 0);
		assertTrue(Swarm.isGameOver());
		return canvas;
	}

	@Test
	public void gameOverRanksSavesAndDrawsTheScoreThenTheLoopStops() throws Exception {
		// the first start wrote the defaults as records 1..5
		RecordStore store = RecordStore.openRecordStore("swarm", false);
		for (int r = 1; r <= 5; r++) {
			// The defaults run 5000 for record 1 down to 1000 for record 5.
			assertEquals(String.valueOf(6000 - 1000 * r), new String(store.getRecord(r)));
		}
		// 3000 ties the third default, so the table becomes 5000, 4000, new 3000, old 3000, 2000,
		// and 1000 drops out.
		GameCanvas canvas = lastLife(3000);
		assertEquals("GAME OVER", Swarm.getMessage());
		assertArrayEquals(new String[] {"Again", "Quit"}, Host.labels(canvas));
		// a tie ranks above the older score
		assertArrayEquals(new int[] {5000, 4000, 3000, 3000, 2000}, Swarm.getHighscores());
		assertEquals(2, Swarm.getHighscoreIndex());
		// Record ids count from 1, so index 2 is record 3.
		assertEquals("3000", new String(RecordStore.openRecordStore("swarm", false).getRecord(3)));
		// Reloading through the private loadHighscores must give the same table, so what was saved
		// matches what is in memory.
		assertArrayEquals(Swarm.getHighscores(), (int[]) Host.call(swarm, Swarm.class, "loadHighscores"));

		// after the message's 21 frames the table is drawn, its new row in red
		for (int frame = 0; frame < 21; frame++) {
			Host.paint(canvas);
		}
		assertTrue(Swarm.isHighscoresShown());
		Image frame = Host.paint(canvas);
		int[] row = new int[frame.getWidth()];
		int firstRed = -1;
		// The scan stops after the first row holding a pure red pixel; the mask drops the alpha
		// byte.
		for (int y = 0; y < frame.getHeight() && firstRed < 0; y++) {
			frame.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++) {
				if ((row[x] & 0xFFFFFF) == 0xFF0000) {
					firstRed = y;
				}
			}
		}
		assertTrue(firstRed >= 40 && firstRed < 50);

		// the loop runs on for about 25 ticks, then stops
		Host.set(swarm, "running", true);
		Host.set(swarm, "thread", Thread.currentThread());
		long start = System.currentTimeMillis();
		swarm.run();
		// This allows a lower bound of 23 ticks of 75 ms, which is 1725 ms.
		assertTrue(System.currentTimeMillis() - start >= 23 * 75);
		assertEquals(0, swarm.gameOverCount);
	}

	@Test
	public void aScoreBelowTheFifthIsNotStored() throws Exception {
		// The copy keeps the old table even if the game changes the returned array in place.
		int[] before = (int[]) Swarm.getHighscores().clone();
		lastLife(before[4] - 1);
		assertArrayEquals(before, Swarm.getHighscores());
		assertEquals(-1, Swarm.getHighscoreIndex());
	}
}
