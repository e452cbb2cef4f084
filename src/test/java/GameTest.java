/*
 * Tests play on the game screen through Host. Host.start leaves the game's own loop running;
 * Host.play stops it so that each tick is a direct call to updateGame. Host.roll sets the replaced
 * dice for one tick to make a chosen alien dive, and Host.hit lands a diver on the ship. The tests
 * cover the formation's walk, ship movement, bullets and scoring, dives, losing a life and
 * respawning, the level change, and the Continue, Quit, Play and Again commands. All tests share
 * the one running Swarm and its static state.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest {

	private final Swarm swarm = Host.swarm();

	/**
	 * Reads the private static array startXs by reflection.
	 */
	private static int[] startXs() throws Exception {
		return (int[]) Host.get(Swarm.class, "startXs");
	}

	/**
	 * Every alien must be alive and at its home slot. The last check requires each home x to sit
	 * the same distance from its start x as alien 0's does, so the slots moved as one.
	 */
	private static void assertAllHome() throws Exception {
		int[] homeX = (int[]) Host.get(Swarm.class, "homeX");
		int[] homeY = (int[]) Host.get(Swarm.class, "homeY");
		for (int i = 0; i < Swarm.getAlienCount(); i++) {
			assertFalse(Swarm.getDeadFlags()[i]);
			assertEquals(homeX[i], Swarm.getAlienX()[i]);
			assertEquals(homeY[i], Swarm.getAlienY()[i]);
			assertEquals(homeX[i] - startXs()[i], homeX[0] - startXs()[0]);
		}
	}

	@Test
	public void playStartsTheLoopAndTheFormationWalksAndTurns() throws Exception {
		// The loop is still running here, so alien 0 moves by itself during the sleep.
		GameCanvas canvas = Host.start(swarm);
		assertArrayEquals(new String[] {"Continue", "Quit"}, Host.labels(canvas));
		assertEquals(3, Swarm.getLives());
		assertEquals("000000", Swarm.getScoreText());
		assertEquals(16, Swarm.getAlienCount());
		assertAllHome();
		int x = Swarm.getAlienX()[0];
		Thread.sleep(500);
		assertTrue(Swarm.getAlienX()[0] > x);
		Host.stopLoop(swarm);

		// the formation walks right a pixel a tick, turns at the right edge, then at the left
		int turns = 0;
		// step holds the current direction, starting at +1 for right. A dx equal to -step is a
		// reversal: at the right edge dx becomes -1 and step follows, then at the left edge dx
		// becomes +1.
		int step = 1;
		for (int t = 0; t < 300; t++) {
			int before = Swarm.getAlienX()[0];
			Host.tick(swarm);
			int dx = Swarm.getAlienX()[0] - before;
			for (int i = 0; i < 16; i++) {
				// Each alien must stay at least 6 px from both screen edges.
				assertTrue(Swarm.getAlienX()[i] - 6 >= 0 && Swarm.getAlienX()[i] + 6 <= Swarm.getScreenWidth());
			}
			if (dx == -step) {
				turns++;
				step = dx;
			}
		}
		assertTrue(turns >= 2);
	}

	@Test
	public void heldKeyMovesTheShipUntilReleasedAndNotPastAnEdge() throws Exception {
		GameCanvas canvas = Host.play(swarm);
		int x = Swarm.getPlayerX();
		// A key press only marks the key as held; movement happens on ticks, 2 px per tick, so two
		// ticks give x + 4.
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		Host.tick(swarm);
		Host.tick(swarm);
		assertEquals(x + 4, Swarm.getPlayerX());
		canvas.keyReleased(canvas.getKeyCode(Canvas.RIGHT));
		Host.tick(swarm);
		assertEquals(x + 4, Swarm.getPlayerX());
		canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
		Host.tick(swarm);
		// One tick with LEFT held takes the ship back 2 px, to x + 2.
		assertEquals(x + 2, Swarm.getPlayerX());
		// A tick with LEFT held does not move the ship left of x = 8.
		Swarm.setPlayerX(8);
		Host.tick(swarm);
		assertEquals(8, Swarm.getPlayerX());
		// Releasing the key keeps the held state from carrying into the next test on the shared
		// Swarm.
		canvas.keyReleased(canvas.getKeyCode(Canvas.LEFT));
	}

	@Test
	public void oneBulletKillsOneAlienAndScores() throws Exception {
		GameCanvas canvas = Host.play(swarm);
		int fire = canvas.getKeyCode(Canvas.FIRE);
		// a walker is worth 50
		Swarm.setPlayerX(Swarm.getAlienX()[4]);
		canvas.keyPressed(fire);
		// The bullet starts at the ship's position.
		assertTrue(Swarm.isBulletActive());
		assertEquals(Swarm.getPlayerX(), Swarm.getBulletX());
		assertEquals(Swarm.getPlayerY(), Swarm.getBulletY());
		Host.tick(swarm);
		// A second FIRE while the bullet is in flight does not restart it; one tick has raised it
		// 6 px.
		canvas.keyPressed(fire);
		assertEquals(Swarm.getPlayerY() - 6, Swarm.getBulletY());
		// Moving the bullet to alien 4's row makes the next tick a hit. Alien 10 stays alive, so
		// one bullet kills only one alien.
		Host.set(Swarm.class, "bulletY", Swarm.getAlienY()[4]);
		Host.tick(swarm);
		assertTrue(Swarm.getDeadFlags()[4]);
		assertFalse(Swarm.getDeadFlags()[10]);
		assertFalse(Swarm.isBulletActive());
		assertEquals("000050", Swarm.getScoreText());
		// a diver is worth 200
		Host.roll(swarm, 0);
		Swarm.setPlayerX(Swarm.getAlienX()[0]);
		canvas.keyPressed(fire);
		Host.set(Swarm.class, "bulletY", Swarm.getAlienY()[0]);
		Host.tick(swarm);
		assertTrue(Swarm.getDeadFlags()[0]);
		assertEquals("000250", Swarm.getScoreText());
		// a miss is dropped past the top
		Swarm.setPlayerX(Swarm.getScreenWidth() - 10);
		canvas.keyPressed(fire);
		// The shot hits nothing and must leave within 60 ticks. It ends once its y is below 0, and
		// the score stays unchanged.
		for (int t = 0; Swarm.isBulletActive(); t++) {
			assertTrue(t < 60);
			Host.tick(swarm);
		}
		assertTrue(Swarm.getBulletY() < 0);
		assertEquals("000250", Swarm.getScoreText());
	}

	@Test
	public void divesFollowTheirHalfsPathAndReturnHome() throws Exception {
		Host.play(swarm);
		// alienDx holds each alien's movement array, and a dive swaps in a path array by
		// reference, which assertSame checks.
		int[][] dx = (int[][]) Host.get(Swarm.class, "alienDx");
		boolean[] diving = (boolean[]) Host.get(Swarm.class, "diving");
		Host.roll(swarm, 1);
		assertTrue(diving[1]);
		assertSame(Host.get(Swarm.class, "pathX1"), dx[1]);
		// a dead alien does not dive
		Swarm.getDeadFlags()[2] = true;
		Host.roll(swarm, 2);
		assertFalse(diving[2]);
		// Ticking until alien 15 is at or right of the centre gives its dive pathX2, where alien
		// 1's dive took pathX1.
		while (Swarm.getAlienX()[15] < Swarm.getCenterX()) {
			Host.tick(swarm);
		}
		Host.roll(swarm, 15);
		assertSame(Host.get(Swarm.class, "pathX2"), dx[15]);
		// Alien 1's dive must end within 100 ticks.
		for (int t = 0; diving[1]; t++) {
			assertTrue(t < 100);
			Host.tick(swarm);
		}
		int[] homeX = (int[]) Host.get(Swarm.class, "homeX");
		int[] homeY = (int[]) Host.get(Swarm.class, "homeY");
		// back in its slot, which moved with the formation, and walking its pattern
		assertEquals(homeX[0] - startXs()[0] + startXs()[1], homeX[1]);
		assertTrue(Math.abs(homeX[1] - Swarm.getAlienX()[1]) <= 1);
		assertTrue(Math.abs(homeY[1] - Swarm.getAlienY()[1]) <= 1);
		assertSame(Host.get(Swarm.class, "homeDx"), dx[1]);
	}

	@Test
	public void aDiverOnTheShipTakesOneLifeAndTheShipComesBack() throws Exception {
		GameCanvas canvas = Host.play(swarm);
		Swarm.setPlayerX(40);
		// two divers inside the ship's box in the same tick
		Host.roll(swarm, 3);
		Host.roll(swarm, 5);
		Swarm.getAlienX()[3] = 40 - 7;
		Swarm.getAlienY()[3] = Swarm.getPlayerY() + 8;
		Swarm.getAlienX()[5] = 40;
		Swarm.getAlienY()[5] = Swarm.getPlayerY();
		Host.tick(swarm);
		assertEquals(2, Swarm.getLives());
		assertTrue(Swarm.isRespawning());
		Object sound = Swarm.sound;
		// Each of the first three paints hands a new sound object over, and the death timer then
		// reads 3.
		for (int frame = 0; frame < 3; frame++) {
			Host.paint(canvas);
			assertTrue(Swarm.sound != sound);
			sound = Swarm.sound;
		}
		assertEquals(3, Swarm.getDeathTimer());
		// Paints 4 through 25 keep the ship respawning; the 26th ends it and puts the ship back at
		// the centre.
		for (int frame = 4; frame < 26; frame++) {
			Host.paint(canvas);
			assertTrue(Swarm.isRespawning());
		}
		Host.paint(canvas);
		assertFalse(Swarm.isRespawning());
		assertEquals(Swarm.getCenterX(), Swarm.getPlayerX());
	}

	@Test
	public void theSixteenthKillGoesToTheNextLevel() throws Exception {
		GameCanvas canvas = Host.play(swarm);
		// Each alien is killed in index order by firing under it and moving the bullet to its row;
		// no message shows until the last kill.
		for (int i = 0; i < 16; i++) {
			assertFalse(Swarm.isMessageShown());
			Swarm.setPlayerX(Swarm.getAlienX()[i]);
			Swarm.fireBullet(swarm);
			Host.set(Swarm.class, "bulletY", Swarm.getAlienY()[i]);
			Host.tick(swarm);
		}
		assertTrue(Swarm.isMessageShown());
		assertEquals("LEVEL 2", Swarm.getMessage());
		assertEquals("002800", Swarm.getScoreText());
		assertEquals(300, Host.get(Swarm.class, "diveRange"));
		// After 21 paints the message is gone and the formation is back at its start positions.
		for (int frame = 0; frame < 21; frame++) {
			Host.paint(canvas);
		}
		assertFalse(Swarm.isMessageShown());
		assertEquals(startXs()[0], Swarm.getAlienX()[0]);
		assertAllHome();
		// dives get likelier down to a floor of 100
		Host.set(Swarm.class, "diveRange", 150);
		// nextLevel is called directly by reflection: from a diveRange of 150 the result is 100.
		Host.call(swarm, Swarm.class, "nextLevel");
		assertEquals(100, Host.get(Swarm.class, "diveRange"));
		assertEquals("LEVEL 3", Swarm.getMessage());
	}

	@Test
	public void quitAgainAndContinue() throws Exception {
		GameCanvas canvas = Host.play(swarm);
		// Continue: no pause, the game runs on
		Host.command(swarm, "continueCommand");
		assertSame(canvas, Host.current(swarm));
		// Quit after game over
		Host.set(Swarm.class, "lives", 1);
		Host.hit(swarm, 0);
		assertArrayEquals(new String[] {"Again", "Quit"}, Host.labels(canvas));
		Host.command(swarm, "quitCommand");
		Host.await(swarm, MenuCanvas.class);
		// Quit from game over clears the thread field.
		assertEquals(null, Host.get(swarm, "thread"));
		// Play starts a new loop
		Host.command(swarm, "playCommand");
		Host.await(swarm, GameCanvas.class);
		Thread loop = (Thread) Host.get(swarm, "thread");
		assertTrue(loop.isAlive());
		// Again from game over: a fresh game and a new loop
		Host.stopLoop(swarm);
		Host.set(Swarm.class, "lives", 1);
		Host.hit(swarm, 0);
		Host.command(swarm, "againCommand");
		loop = (Thread) Host.get(swarm, "thread");
		assertTrue(loop.isAlive());
		assertFalse(Swarm.isGameOver());
		assertEquals(3, Swarm.getLives());
		assertArrayEquals(new String[] {"Continue", "Quit"}, Host.labels(canvas));
		// Quit during play stops the loop
		Host.command(swarm, "quitCommand");
		// Quit during play must end the loop thread within one second.
		loop.join(1000);
		assertFalse(loop.isAlive());
		Host.await(swarm, MenuCanvas.class);
	}
}
