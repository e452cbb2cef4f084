/*
 * Runs a MIDlet shooting game: a formation of aliens wobbles side to side, single aliens dive at
 * the player along fixed step paths, and the player fires one bullet at a time. The constructor
 * loads images and highscores, and commands from the canvases call startGame, which resets state
 * and starts a thread whose run loop repaints and then calls updateGame every 75 ms. Most game
 * state sits in static fields that other canvases read and change through the static accessors
 * near the end. Highscores are stored as five decimal-text records in the record store named
 * swarm.
 */
import com.nokia.mid.sound.Sound;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Swarm extends MIDlet implements CommandListener, Runnable {

	private Display display;
	private Command exitCommand;
	private Command playCommand;
	private Command quitCommand;
	private Command againCommand;
	private Command continueCommand;
	private Command controlsCommand;
	private Command helpCommand;
	private Command aboutCommand;

	private GameCanvas gameCanvas;
	private MenuCanvas menuCanvas;
	private HelpCanvas helpCanvas;

	private Thread thread;
	private boolean running;
	private Random random = new Random();

	/**
	 * Static, so every Swarm instance shares this one game state.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private static int centerX;
	private static int centerY;
	private static int score;
	/**
	 * Six-digit, zero-padded form of score, refreshed through padScore after each change to score.
	 */
	private static String scoreText;
	private static int lives;
	private static boolean respawning;
	private static Image playerImage;
	private static int playerX;
	private static int playerY;
	private static int prevPlayerX;
	private static boolean moveLeft;
	private static boolean moveRight;
	private static int playerWidth;
	private static int playerHeight;
	private static int playerHalfWidth;
	private static int playerHalfHeight;
	private static int alienWidth;
	private static int alienHeight;
	private static int alienHalfWidth;
	private static int alienHalfHeight;
	private static int level;
	private static int diveRange;

	private static boolean bulletActive;
	private static int bulletX;
	private static int bulletY;
	private static Image[] explosionImages = new Image[3];
	private static int randomAlien;
	private static int deathTimer;
	private static int hitTimer;
	
	private static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static final Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	
	/**
	 * Start slots of the 16 aliens in three rows of 4, 6 and 6; alienCount is this array's length,
	 * so startYs must stay the same length.
	 */
	private static final int[] startXs = {16, 31, 45, 59, 4, 19, 33, 47, 61, 75, 4, 19, 33, 47, 61, 75};
	private static final int[] startYs = {14, 14, 14, 14, 26, 26, 26, 26, 26, 26, 38, 38, 38, 38, 38, 38};
	private static final int[] zeroOffsets = {0}; 
	/**
	 * Eight-step wobble: stepsOne moves one pixel right a tick while swayY bobs y by +1,+1 then
	 * -1,-1, netting zero over a cycle; the minus-one and inverted versions move left.
	 */
	private static final int[] stepsOne = {1,1,1,1,1,1,1,1}; 
	private static final int[] swayY = {0,0,1,1,0,0,-1,-1};
	private static final int[] stepsMinusOne = {-1,-1,-1,-1,-1,-1,-1,-1}; 
	private static final int[] swayYInverted = {0,0,-1,-1,0,0,1,1};
	/**
	 * Dive paths of 17 steps: a short loop up and back, then a descent whose steps grow to 6
	 * pixels a tick in each axis; pathX2 mirrors pathX1 in x.
	 */
	private static final int[] pathX1 = {1,1,1,0,-1,-1,-1,-1,-1,0,1,1,2,3,4,5,6}; 
	private static final int[] pathY1 = {0,-1,-1,-1,-1,-1,0,1,1,1,1,1,2,3,4,5,6};
	private static final int[] pathX2 = {-1,-1,-1,0,1,1,1,1,1,0,-1,-1,-2,-3,-4,-5,-6}; 
	private static final int[] pathY2 = {0,-1,-1,-1,-1,-1,0,1,1,1,1,1,2,3,4,5,6};
	
	private static final int alienCount = startXs.length;
	private static final int pathLength = pathX1.length;
	private static final int wobbleLength = stepsOne.length;
	private static Image[] alienImages = new Image[2];
	/**
	 * Per alien: 0 loops its pattern as part of the formation, 2 holds on the last step of a dive;
	 * no other value is set.
	 */
	private static int[] moveModes = new int[alienCount];
	private static int[] alienX = new int[alienCount];
	private static int[] alienY = new int[alienCount];
	/**
	 * These rows are replaced in resetAliens by the pattern arrays themselves, so each row's
	 * length is that of whichever pattern was last assigned.
	 */
	private static int[][] alienDx = new int[alienCount][pathLength];
	private static int[][] alienDy = new int[alienCount][pathLength];
	/**
	 * Separate x and y step indices, since setAlienDx and setAlienDy each reset only their own.
	 */
	private static int[] stepIndex = new int[alienCount];
	private static int[] dyStepIndex = new int[alienCount];
	private static int[] frames = new int[alienCount];
	private static boolean[] diving = new boolean[alienCount];
	private static boolean[] dead = new boolean[alienCount];
	private static boolean[] wasHit = new boolean[alienCount];

	/**
	 * Each alien's slot in the formation, moved by the wobble while the alien dives too, so a
	 * diver reaching the bottom rejoins where its row now is.
	 */
	private static int[] homeX = new int[alienCount];
	private static int[] homeY = new int[alienCount];
	private static int[] homeDx = new int[wobbleLength];
	private static int[] homeDy = new int[wobbleLength];

	/**
	 * One wobble index shared by all aliens into homeDx and homeDy; setHomePattern restarts it at
	 * 0.
	 */
	private static int wobbleIndex;
	/**
	 * Counts 0 to 3; animation frames flip only when it is 3, every fourth tick, and starting at 3
	 * makes the first tick flip.
	 */
	private static int frameCounter = 3;

	private static int highscoreIndex;
	private static boolean messageShown;
	private static boolean levelCleared;
	private static int messageTimer;
	private static String message;
	private static int killCount;
	private static boolean gameOver;
	private static boolean highscoresShown;

	// scoring and highscores
	private static RecordStore recordStore;
	/**
	 * Scratch values for padScore.
	 */
	private static String padding;
	private static int padLength;
	/**
	 * Five scores in descending order, index 0 the best.
	 */
	private static int[] highscores = new int[5];
	public static Sound sound;

	/**
	 * Zero during play; endGame sets it to 1 and run counts it up each tick, so the game stops
	 * after 25 more ticks.
	 */
	public int gameOverCount;

	public Swarm() {
		display = Display.getDisplay(this);
		gameCanvas = new GameCanvas(this);
		menuCanvas = new MenuCanvas(this);
		helpCanvas = new HelpCanvas(this);
		
		// Screen size and centre are read once from the game canvas, which is built first for that
		// reason.
		screenWidth = gameCanvas.getWidth();
		screenHeight = gameCanvas.getHeight();
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;

		exitCommand = new Command("Exit", Command.EXIT, 1);
		playCommand = new Command("Play", Command.SCREEN, 1);
		quitCommand = new Command("Quit", Command.SCREEN, 1);
		againCommand = new Command("Again", Command.SCREEN, 1);

		controlsCommand = new Command("Controls", Command.SCREEN, 2);
		helpCommand = new Command("Help", Command.SCREEN, 3);
		aboutCommand = new Command("About", Command.SCREEN, 4);
		continueCommand = new Command("Continue ", Command.SCREEN, 1);

		try {
			alienImages[0] = Image.createImage("/alien1.png");
			alienImages[1] = Image.createImage("/alien2.png");
			explosionImages[0] = Image.createImage("/explosion1.png");
			explosionImages[1] = Image.createImage("/explosion2.png");
			explosionImages[2] = Image.createImage("/explosion2.png");
			playerImage = Image.createImage("/player.png");
			splashImage = Image.createImage("/splash.png");
			backgroundImage = Image.createImage("/bg.png");
		} catch (IOException ex) {
			log("Couldn't get images!");
		}

		alienWidth = alienImages[0].getWidth();
		alienHeight = alienImages[0].getHeight();
		alienHalfWidth = alienWidth / 2;
		alienHalfHeight = alienHeight / 2;
		playerWidth = playerImage.getWidth();
		playerHeight = playerImage.getHeight();
		playerHalfWidth = playerWidth / 2;
		playerHalfHeight = playerHeight / 2;
		// Opens the record store, writes defaults on first run, and closes it before returning.
		highscores = loadHighscores();
	}

	public void run() {
		// A loop that stopGame let go ends here, even if play was pressed again meanwhile.
		while (running && thread == Thread.currentThread()) {
			// Each tick repaints first and updates after, so a frame shows the state from the
			// previous update.
			repaintGame();
			if (gameOverCount > 0) {
				gameOverCount++;
			}
			// Stopping here only clears the flags; the rest of this tick still runs before the
			// loop test fails.
			if (gameOverCount > 25) {
				System.out.println(gameOverCount + "gameOverCount");
				gameOverCount = 0;
				stopGame();
			}

			updateGame();

			try {
				// An interrupt ends the loop by clearing running.
				Thread.sleep(75);
			} catch (InterruptedException ex) {
				log("interrupted");
				running = false;
			}
			Thread.yield();
		}
	}

	/**
	 * Menu commands go on the menu and help canvases, pause commands on the game canvas; nothing
	 * is removed.
	 */
	public void startApp() throws MIDletStateChangeException {
		display.setCurrent(menuCanvas);
		addMenuCommands(menuCanvas, false);
		addMenuCommands(helpCanvas, false);
		addPauseCommands(gameCanvas, false);		
	}

	public void pauseApp() {
	}

	/**
	 * Clearing both fields makes the loop's test fail on its next pass.
	 */
	public void destroyApp(boolean unconditional) {
		running = false;
		thread = null;
	}

	private void repaintGame() {
		gameCanvas.repaint();
	}

	/**
	 * resetGame runs first; if a loop thread is still recorded it carries on with the reset state
	 * and no second thread starts.
	 */
	private void startGame() {
		resetGame();
		
		if (thread == null) {
			thread = new Thread(this);
			running = true;
			thread.start();
		}
	}

	private void resetGame() {
		playerX = centerX;
		// The player's centre sits one and a half player heights above the bottom: with height 128
		// and player height 8, y is 128 - 4 - 8 = 116.
		playerY = screenHeight - playerHalfHeight - playerHeight;
		wobbleIndex = 0;
		lives = 3;
		score = 0;
		scoreText = "000000";
		highscoreIndex = -1;
		// Each tick picks a number below diveRange, and only the 16 values below alienCount start
		// a dive, so about 16 in 400 at level 1.
		diveRange = 400;
		level = 1;
		resetAliens();
		gameOverCount = 0;
	}

	/**
	 * Puts every alien back at its start slot, walking right with swayY, alternate aliens on
	 * alternate animation frames, and clears the per-round flags and counters.
	 */
	private void resetAliens() {
		for (int i = 0; i < alienCount; i++) {
			frames[i] = i % 2;
			alienX[i] = homeX[i] = startXs[i];
			alienY[i] = homeY[i] = startYs[i];
			// Each row and homeDx refer to the pattern array itself, not a copy; patterns are only
			// read afterwards.
			alienDx[i] = homeDx = stepsOne;
			alienDy[i] = homeDy = swayY;
			stepIndex[i] = dyStepIndex[i] = 0;
			moveModes[i] = 0;
			diving[i] = false;
			dead[i] = false;
		}
		moveLeft = moveRight = bulletActive = respawning = highscoresShown = messageShown = gameOver = levelCleared = false;
		hitTimer = messageTimer = killCount = 0;
	}

	/**
	 * One tick: move the player, maybe start one dive, turn the formation at the edges, send
	 * divers home at the bottom, test hits, then step every live alien and advance the shared
	 * counters and the bullet. Hits use positions from before this tick's movement.
	 */
	private void updateGame() {
		// Move the player
		if (moveLeft) {
			// Two pixels a tick; left wins when both flags are set.
			movePlayer(-2);
		} else if (moveRight) {
			movePlayer(2);
		}

		// Start an alien diving, at random
		randomAlien = Math.abs(random.nextInt() % diveRange);
		
		// The remainder lies in -399..399, so abs gives 0..diveRange-1. Aliens already diving or
		// dead are skipped, and that tick simply starts no dive.
		if (randomAlien < alienCount && !diving[randomAlien] && !dead[randomAlien]) {
			// Aliens left of centre take pathX1, the rest the mirrored pathX2; mode 2 keeps them
			// on the last step once the path runs out.
			if (alienX[randomAlien] < centerX) {
				setAlienDx(randomAlien, pathX1, 2);
				setAlienDy(randomAlien, pathY1, 2);
			} else {
				setAlienDx(randomAlien, pathX2, 2);
				setAlienDy(randomAlien, pathY2, 2);
			}
			diving[randomAlien] = true;
		}

		// Adjust the position of diving aliens, check for collisions
		for (int i = 0; i < alienCount; i++) {
			if (!dead[i]) {
				if (!diving[i]) {
					// The test adds the alien's next x step: with screen width 96 and half width
					// 5, an alien at 91 stepping +1 gives 97 > 96. One alien crossing turns every
					// non-diving alien, since setHomePattern resets them all.
					if (alienX[i] + alienHalfWidth + alienDx[i][stepIndex[i]] > screenWidth) {
						// moving right, get the walkers to go left
						setHomePattern(stepsMinusOne, swayYInverted);
					}
					// The same test on the left edge turns the formation back to the right.
					if (alienX[i] - alienHalfWidth + alienDx[i][stepIndex[i]] < 0) {
						// moving left, get the walkers to go right
						setHomePattern(stepsOne, swayY);
					}
				} else { // diving, so check for collisions with the player
					// If the next y step would take the lower edge past the bottom, the diver
					// jumps to its home slot and restarts the formation's current pattern from
					// step 0.
					if (alienY[i] + alienHalfHeight + alienDy[i][dyStepIndex[i]] > screenHeight) {
						// reached the bottom
						alienX[i] = homeX[i];
						alienY[i] = homeY[i];
						diving[i] = false;
						setAlienDx(i, homeDx, 0);
						setAlienDy(i, homeDy, 0);
					}
					
					// The alien's centre is tested against the player's box; no hit counts while
					// respawning is set.
					if (!respawning && alienY[i] <= playerY + playerHalfHeight && alienY[i] >= playerY - playerHalfHeight
							&& alienX[i] <= playerX + playerHalfWidth && alienX[i] >= playerX - playerHalfWidth) {
						// hit eachother
						loseLife();
					}
				}
				// The bullet point inside the alien's box kills divers and formation aliens alike.
				if (bulletActive && bulletY <= alienY[i] + alienHalfHeight && bulletY >= alienY[i] - alienHalfHeight
						&& bulletX <= alienX[i] + alienHalfWidth && bulletX >= alienX[i] - alienHalfWidth) {
					killAlien(i);
				}
			}
		}

		// Second pass: also moves each live alien's home slot by the wobble, diving or not, so
		// slots stay in step with the formation.
		for (int i = 0; i < alienCount; i++) {
			// Update the animation frame
			if (!dead[i]) {
				if (frameCounter == 3) {
					// Alternates frames 0 and 1.
					frames[i] = (frames[i] + 1) < 2 ? frames[i] + 1 : 0;
				}

				// Move everyone
				alienX[i] += alienDx[i][stepIndex[i]];
				// Steps use the current indices, which are advanced just after, so step 0 is the
				// first taken after a pattern is set.
				alienY[i] += alienDy[i][dyStepIndex[i]];

				// Deal with the movement pattern index
				if (moveModes[i] == 0) { 
					// loop endlessly (walkers)
					stepIndex[i] = (stepIndex[i] + 1) < alienDx[i].length ? stepIndex[i] + 1 : 0;
					dyStepIndex[i] = (dyStepIndex[i] + 1) < alienDy[i].length ? dyStepIndex[i] + 1 : 0;
				} else if (moveModes[i] == 2) {
					// diving, stay on the last step of the path
					stepIndex[i] = (stepIndex[i] + 1) < alienDx[i].length ? stepIndex[i] + 1 : stepIndex[i];
					// Diving: the index stops at the last entry, so the final step of 6,6 repeats
					// until the bottom check sends the alien home.
					dyStepIndex[i] = (dyStepIndex[i] + 1) < alienDy[i].length ? dyStepIndex[i] + 1 : dyStepIndex[i];
				}

				// move the home position
				homeX[i] += homeDx[wobbleIndex];
				homeY[i] += homeDy[wobbleIndex];
			}
		}

		wobbleIndex = (wobbleIndex + 1) < wobbleLength ? wobbleIndex + 1 : 0;
		// Both counters wrap to 0 at their bound, 8 and 4.
		frameCounter = (frameCounter + 1) < 4 ? frameCounter + 1 : 0;

		if (bulletActive) {
			// The bullet climbs 6 pixels a tick and frees the slot once above the top.
			bulletY -= 6;
			if (bulletY < 0) {
				bulletActive = false;
			}
		}
	}

	/**
	 * Index -1 means every alien not diving, so divers keep their path. The mode is written here
	 * and again by setAlienDy, so paired calls must pass the same mode.
	 */
	private void setAlienDx(int index, int[] pattern, int mode) {
		if (index == -1) {
			for (int k = 0; k < alienCount; k++) {
				if (!diving[k]) {
					alienDx[k] = pattern;
					stepIndex[k] = 0;
					moveModes[k] = mode;
				}
			}
		} else {
			alienDx[index] = pattern;
			stepIndex[index] = 0;
			moveModes[index] = mode;
		}
	}

	private void setAlienDy(int index, int[] pattern, int mode) {
		if (index == -1) {
			for (int k = 0; k < alienCount; k++) {
				if (!diving[k]) {
					alienDy[k] = pattern;
					dyStepIndex[k] = 0;
					moveModes[k] = mode;
				}
			}
		} else {
			alienDy[index] = pattern;
			dyStepIndex[index] = 0;
			moveModes[index] = mode;
		}
	}

	/**
	 * Gives non-diving aliens the new pattern from step 0, records it for divers that return and
	 * for home slots, and restarts the wobble.
	 */
	private void setHomePattern(int[] dxPattern, int[] dyPattern) {
		setAlienDx(-1, dxPattern, 0);
		setAlienDy(-1, dyPattern, 0);
		homeDx = dxPattern;
		homeDy = dyPattern;
		wobbleIndex = 0;
	}

	private void movePlayer(int dx) {
		prevPlayerX = playerX;
		playerX += dx;
		// A move that would put either edge off screen is undone rather than clamped: with width
		// 96 and half width 4, from 92 a step of +2 gives 98 > 96, so x stays 92.
		if (playerX + playerHalfWidth > screenWidth || playerX - playerHalfWidth < 0) {
			// don't use it
			playerX = prevPlayerX;
		}
	}

	private void fireBullet() {
		// Only one bullet at a time; it starts at the player's centre.
		if (!bulletActive) {
			bulletActive = true;
			bulletX = playerX;
			bulletY = playerY;
		}
	}

	private void killAlien(int i) {
		// While respawning a hit is ignored and the bullet flies on.
		if (!respawning) {
			// The alien has been hit by the bullet.
			dead[i] = true;
			bulletActive = false;
			killCount++;
			
			// Diving aliens are worth more
			if (diving[i]) {
				// A diving kill scores 200, a formation kill 50.
				score += 200;
			} else {
				score += 50;
			}
			// Killing all 16 calls nextLevel; the score text is set afterwards, so it includes the
			// level bonus.
			if (killCount == alienCount) {
				nextLevel();
			}
			scoreText = padScore(score);
		}
	}

	private void loseLife() {
		respawning = true;
		// Respawn starts with both timers at zero; the third life lost ends the game in the same
		// tick.
		hitTimer = deathTimer = 0;
		lives--;
		if (lives == 0) {
			endGame();
		}
	}

	private void nextLevel() {
		levelCleared = true;
		// increase difficulty
		diveRange -= 100;
		// Dives grow likelier each level: 400, 300, 200, then 100 from level 4 on.
		if (diveRange < 100)
			diveRange = 100;
		message = "LEVEL " + (level + 1);
		messageTimer = 0;
		messageShown = true;
		level++;
		// The bonus is 1000 times the new level, 2000 on reaching level 2.
		score += 1000 * level;
		scoreText = padScore(score);
	}

	private void endGame() {
		gameOver = true;
		message = "GAME OVER";
		
		// New highscore?
		for (int i = 0; i < 5; i++) {
			// The score goes into the first slot it ties or beats and lower scores shift down,
			// dropping the last: 3500 into 5000,4000,3000,2000,1000 gives 5000,4000,3500,3000,2000
			// and highscoreIndex 2. With no slot, highscoreIndex stays -1.
			if (score >= highscores[i]) {
				// push the rest down
				for (int j = 4; j > i; j--) {
					highscores[j] = highscores[j - 1];
				}
				highscores[i] = score;
				highscoreIndex = i;
				break;
			}
		}
		// The list is saved at once, whether or not it changed.
		saveHighscores();
		messageShown = true;
		messageTimer = 0;
		// Game canvas commands become Again and Quit, and the gameOverCount countdown starts.
		addGameOverCommands(gameCanvas, true);
		gameOverCount++;
		System.out.println("game over");
	}

	/**
	 * Only signals; the loop thread finishes its current tick before noticing.
	 */
	public void stopGame() {
		running = false;
		thread = null;
	}

	private void addMenuCommands(Displayable displayable, boolean remove) {
		if (remove) {
			removeAllCommands();
		}
		displayable.addCommand(playCommand);
		displayable.addCommand(exitCommand);
		displayable.addCommand(controlsCommand);
		displayable.addCommand(helpCommand);
		displayable.addCommand(aboutCommand);
		displayable.setCommandListener(this);
	}

	private void addPauseCommands(Displayable displayable, boolean remove) {
		if (remove) {
			removeAllCommands();
		}
		displayable.addCommand(continueCommand);
		displayable.addCommand(quitCommand);
		displayable.setCommandListener(this);
	}

	private void addGameOverCommands(Displayable displayable, boolean remove) {
		if (remove) {
			removeAllCommands();
		}
		displayable.addCommand(againCommand);
		displayable.addCommand(quitCommand);
		displayable.setCommandListener(this);
	}

	/**
	 * Removes all eight commands from the displayable currently shown, not from the one passed to
	 * the add methods.
	 */
	private void removeAllCommands() {
		Displayable current = display.getCurrent();
		current.removeCommand(continueCommand);
		current.removeCommand(quitCommand);
		current.removeCommand(againCommand);
		current.removeCommand(playCommand);
		current.removeCommand(exitCommand);
		current.removeCommand(controlsCommand);
		current.removeCommand(helpCommand);
		current.removeCommand(aboutCommand);
	}

	public void showMenu() {
		display.setCurrent(menuCanvas);
		menuCanvas.repaint();
	}

	/**
	 * Command identity picks the action. Quit and Again put the pause commands back on the game
	 * canvas; Again then restarts through startGame.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command == playCommand) {
			startGame();
			display.setCurrent(gameCanvas);
			System.out.println("play");
		}
		if (command == controlsCommand) {
			InfoScreens.showAbout(this, display, InfoScreens.getControlsText());
		}
		if (command == helpCommand) {
			InfoScreens.showHelp(this, display, InfoScreens.getBackgroundText());
		}
		if (command == aboutCommand) {
			InfoScreens.showAbout(this, display, InfoScreens.getAboutText());
		}
		if (command == quitCommand) {
			stopGame();
			addPauseCommands(gameCanvas, true);
			display.setCurrent(menuCanvas);
		}
		if (command == againCommand) {
			addPauseCommands(gameCanvas, true);
			display.setCurrent(gameCanvas);
			startGame();
		}
		if (command == exitCommand) {
			destroyApp(false);
			notifyDestroyed();
		}
	}

	/**
	 * Defaults are 5000 down to 1000. On first run they are written as records 1 to 5 and
	 * returned.
	 */
	private int[] loadHighscores() {
		int[] h = new int[5];
		h[0] = 5000;
		h[1] = 4000;
		h[2] = 3000;
		h[3] = 2000;
		h[4] = 1000;
		byte[][] data = new byte[5][6];
		try {
			String digits = "";
			recordStore = RecordStore.openRecordStore("swarm", true);
			
			if (recordStore.getNumRecords() == 0) {
				// create highscore list when it doesn't exist
				for (int r = 0; r < 5; r++) { // create 5 records
					data[r] = Integer.toString(h[r]).getBytes();
					recordStore.addRecord(data[r], 0, data[r].length);
				}
			} else {
				for (int r = 0; r < 5; r++) {
					// Records are read by IDs 1 to 5, the IDs the record store gives the first
					// five records added, and each byte is taken as one character of a decimal
					// number.
					data[r] = recordStore.getRecord(r + 1);
					digits = "";
					for (int s = 0; s < data[r].length; s++) { // for alphnumeric						
						digits = digits + (char) data[r][s];
					}
					h[r] = Integer.parseInt(digits);
				}
			}
		} catch (RecordStoreException ex) {
			// After an error, the array holds the scores parsed so far and defaults for the rest.
			log("problem with initialising highscore data\n" + ex);
		} finally {
			closeRecordStore();
		}
		return h;
	}

	/**
	 * Overwrites records 1 to 5 with the decimal text of the current list, the form loadHighscores
	 * reads.
	 */
	private void saveHighscores() {
		byte[][] data = new byte[5][6];
		try {
			recordStore = RecordStore.openRecordStore("swarm", true);
			for (int r = 0; r < 5; r++) {
				data[r] = Integer.toString(highscores[r]).getBytes();
				recordStore.setRecord(r + 1, data[r], 0, data[r].length);
			}
		} catch (RecordStoreException ex) {
			log("problem with setting highscore data\n" + ex);
		} finally {
			closeRecordStore();
		}
	}

	/**
	 * The recordStore field is shared by load and save; close errors are ignored.
	 */
	private void closeRecordStore() {
		try {
			if (recordStore != null) {
				recordStore.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
		}
	}

	private String padScore(int score) {
		// Left-pads with zeros to six characters: 1250 gives "001250"; with seven or more digits
		// padLength is negative and nothing is added.
		padLength = 6 - String.valueOf(score).length();
		padding = "";
		
		for (int n = 0; n < padLength; n++)
			padding += "0";
		
		return padding + score;
	}

	public static void log(String s) {
		System.out.println(s);
	}
	
	// GET STUFF PRIVATE STUFF FOR OTHER CLASSES (ANNOYING)

	
	public static Font getSmallFont() {
		return smallFont;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getAlienCount() {
		return alienCount;
	}

	/**
	 * Returns the live array, not a copy, so callers see and can change game state directly.
	 */
	public static boolean[] getDeadFlags() {
		return dead;
	}

	public static Image[] getAlienImages() {
		return alienImages;
	}

	public static int[] getFrames() {
		return frames;
	}

	public static int[] getAlienX() {
		return alienX;
	}

	public static int[] getAlienY() {
		return alienY;
	}

	public static boolean isRespawning() {
		return respawning;
	}

	public static Image getPlayerImage() {
		return playerImage;
	}

	public static int getPlayerX() {
		return playerX;
	}

	public static int getPlayerY() {
		return playerY;
	}

	public static int getDeathTimer() {
		return deathTimer;
	}

	public static Image[] getExplosionImages() {
		return explosionImages;
	}

	/**
	 * Post-increment: returns the old value, 0 on the first call while deathTimer becomes 1.
	 */
	public static int incrementDeathTimer() {
		return deathTimer++;
	}

	public static boolean isGameOver() {
		return gameOver;
	}

	public static int incrementHitTimer() {
		return hitTimer++;
	}

	public static int getHitTimer() {
		return hitTimer;
	}

	/**
	 * Each setter returns the value it assigned.
	 */
	public static boolean setRespawning(boolean b) {
		return respawning = b;
	}

	public static int setHitTimer(int i) {
		return hitTimer = i;
	}

	public static int setPlayerX(int i) {
		return playerX = i;
	}

	public static int getCenterX() {
		return centerX;
	}

	public static String getScoreText() {
		return scoreText;
	}

	public static int getLives() {
		return lives;
	}

	public static boolean isBulletActive() {
		return bulletActive;
	}

	public static int getBulletX() {
		return bulletX;
	}

	public static int getBulletY() {
		return bulletY;
	}

	public static boolean isHighscoresShown() {
		return highscoresShown;
	}

	public static int getHighscoreIndex() {
		return highscoreIndex;
	}

	public static int[] getHighscores() {
		return highscores;
	}

	/**
	 * Reaches the private padScore for other classes.
	 */
	public static String formatScore(Swarm swarm, int score) {
		return swarm.padScore(score);
	}

	public static boolean isMessageShown() {
		return messageShown;
	}

	public static String getMessage() {
		return message;
	}

	public static int getCenterY() {
		return centerY;
	}

	public static int incrementMessageTimer() {
		return messageTimer++;
	}

	public static int getMessageTimer() {
		return messageTimer;
	}

	public static boolean setMessageShown(boolean b) {
		return messageShown = b;
	}

	public static int setMessageTimer(int i) {
		return messageTimer = i;
	}

	public static boolean setHighscoresShown(boolean b) {
		return highscoresShown = b;
	}

	public static boolean isLevelCleared() {
		return levelCleared;
	}

	public static void restartAliens(Swarm swarm) {
		swarm.resetAliens();
	}

	public static boolean setMoveLeft(boolean b) {
		return moveLeft = b;
	}

	public static boolean setMoveRight(boolean b) {
		return moveRight = b;
	}

	public static void fireBullet(Swarm swarm) {
		swarm.fireBullet();
	}

	public static HelpCanvas getHelpCanvas(Swarm swarm) {
		return swarm.helpCanvas;
	}

	public static Display getDisplay(Swarm swarm) {
		return swarm.display;
	}

	public static MenuCanvas getMenuCanvas(Swarm swarm) {
		return swarm.menuCanvas;
	}

	public static Image splashImage;
	public static Image backgroundImage;

	/**
	 * Parses two hex digits per byte: "0a" gives 10 and "ff" gives 255, cast to byte -1. An odd
	 * length, or a '-' leading a pair, which parseInt would otherwise accept as a sign, throws an
	 * Exception.
	 */
	public static byte[] hexToBytes(String hex) throws Exception {
		if (hex.length() % 2 != 0)
			throw new Exception("Must be an even no. Hex digit.");

		byte[] bytes = new byte[hex.length() / 2];

		for (int a = 0; a < bytes.length; a++) {
			String digits = hex.substring(a * 2, a * 2 + 2);
			
			if (digits.charAt(0) == '-') {
				throw new Exception("Invalid Hex Digit : -");
			}
			
			int value;
			try {
				value = Integer.parseInt(digits, 16);
			} catch (Exception e) {
				throw new Exception("Invalid Hex Digit : " + digits);
			}
			bytes[a] = (byte) value;
		}

		return bytes;
	}

	/**
	 * Each type builds a new Nokia Sound from a tone sequence, replacing the shared sound field,
	 * and plays it with a loop count of 1. Unknown types do nothing, and any exception is
	 * swallowed.
	 */
	public static void playSound(int type) {
		try {
			switch (type) {
				case 0: {
					byte[] data = hexToBytes("024a3a400400131cc413a249d0d514568000");
					sound = new Sound(data, Sound.FORMAT_TONE);
					sound.init(data, Sound.FORMAT_TONE);
					sound.play(1);
				}
					break;
				case 1: {
					byte[] data = hexToBytes("024a3a6d99b1a5b9d1cdd1bdb994c404003d1ec20cb86a16d4461689c2c1485b2b0350b45605216c9c2d1185949a858310b46a241800");
					sound = new Sound(data, Sound.FORMAT_TONE);
					sound.init(data, Sound.FORMAT_TONE);
					sound.play(1);
				}
					break;
				case 2: {
					byte[] data = hexToBytes("024a3a400400111ccb6b2ac2ec38821400");
					sound = new Sound(data, Sound.FORMAT_TONE);
					sound.init(data, Sound.FORMAT_TONE);
					sound.play(1);
				}
					break;
				case 3: {
					byte[] data = hexToBytes("024a3a51b1bdbdc00400771ccb2a2f0b06216d646161462175646165462160bc2c9885a330b26a17164616546a168dc2c1c85c59385a51c8592f0b06216d646161462175646165462000");
					sound = new Sound(data, Sound.FORMAT_TONE);
					sound.init(data, Sound.FORMAT_TONE);
					sound.play(1);
				}
					break;
				case 4: {
					byte[] data = hexToBytes("024a3a7938d8d13585c9a5bd4185c9d1e4c404005f1ccbeb2302702b02102cc2ac26d22c21051881081a62c8b08b14698b22d2702082302702b02102cc2ac26d22c21051881081a62c8b14720b26c22c208000");
					sound = new Sound(data, Sound.FORMAT_TONE);
					sound.init(data, Sound.FORMAT_TONE);
					sound.play(1);
				}
					break;
			}
		} catch (Exception ex) {
		}
	}
}
