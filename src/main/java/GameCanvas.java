/*
 * Renders the game screen from state held in static members of Swarm and turns key events into
 * Swarm movement and fire calls. Each paint composes a whole frame off-screen (background, living
 * aliens, the ship or its explosion, score and lives, bullet, high scores, message) and then
 * copies it to the screen in one call. Paint also advances the recovery and message timers, so
 * those phases only progress while repaints happen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
    private final Swarm game;     
    private Image buffer;
    private Graphics bufferGraphics;
		
    public GameCanvas(Swarm g) {	
    	game = g;    	
        // Sized once from the canvas dimensions; every frame is drawn here first and copied to the
        // screen at the end of paint, so a partly drawn frame is never visible.
        buffer = Image.createImage(getWidth(), getHeight());    
       
        bufferGraphics = buffer.getGraphics();
        // Set once here, the small font serves every drawString in paint.
        bufferGraphics.setFont(Swarm.getSmallFont());                
    }
    
    public void paint(Graphics g) {
        // Drawing the background first, at the origin, overwrites the previous frame.
        bufferGraphics.drawImage(Swarm.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Draw the aliens
        for (int i = 0; i < Swarm.getAlienCount(); i++) {            
            // Dead aliens are skipped; getFrames gives the index of each alien's current image in
            // getAlienImages.
            if (!Swarm.getDeadFlags()[i]) {
                bufferGraphics.drawImage(Swarm.getAlienImages()[Swarm.getFrames()[i]], 
                        Swarm.getAlienX()[i], Swarm.getAlienY()[i], Graphics.TOP | Graphics.HCENTER);
            }
        }         
        
        // If the player is still in the process of recovering from a hit,
        // draw the player's explosion.
        if (Swarm.isRespawning()) {
            // The explosion shows images 0, 1 and 2, one per paint, each with a sound and a 25 ms
            // pause; once the timer reaches 3 nothing more is drawn.
            if (Swarm.getDeathTimer() < 3) {                                    	
                bufferGraphics.drawImage(Swarm.getExplosionImages()[Swarm.getDeathTimer()],
                        Swarm.getPlayerX(), Swarm.getPlayerY(),
                        Graphics.TOP | Graphics.HCENTER);
                Swarm.incrementDeathTimer();
                Swarm.playSound(2);
                try {
                    Thread.sleep(25);
                } catch (Exception e) { }
            }
            // After game over the hit timer stops, so the player stays respawning; otherwise, once
            // the hit timer reaches 50, respawning ends, the timer resets and the ship returns to
            // the horizontal centre.
            if (!Swarm.isGameOver()) {
                Swarm.incrementHitTimer();
                if (Swarm.getHitTimer() < 50) {
                    Swarm.incrementHitTimer();
                } else {
                    Swarm.setRespawning(false);                    
                    Swarm.setHitTimer(0);
                    Swarm.setPlayerX(Swarm.getCenterX());
                }                
            }
        } else {
            // If the player is not recovering, draw the player ship.
            bufferGraphics.drawImage(Swarm.getPlayerImage(), Swarm.getPlayerX(), Swarm.getPlayerY(),
                    Graphics.TOP | Graphics.HCENTER);        
        }
        // DRAW THE SCORE
        bufferGraphics.setColor(0xFFFFFF);        
        // Right-aligned at the screen width so the score sits in the top right corner; the player
        // image at the origin, with the life count at x=15, shows lives.
        bufferGraphics.drawString(Swarm.getScoreText(), Swarm.getScreenWidth(), 0, Graphics.TOP | Graphics.RIGHT);
        bufferGraphics.drawImage(Swarm.getPlayerImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
        bufferGraphics.drawString(Swarm.getLives() + "", 15, 0, Graphics.TOP | Graphics.LEFT);
                
        // Draw the player's bullet
        if (Swarm.isBulletActive()) {        	    
        	System.out.println("fire");
        	// The bullet is a vertical line running 4 pixels down from its position.
        	bufferGraphics.drawLine(Swarm.getBulletX(), Swarm.getBulletY(),
                    Swarm.getBulletX(), Swarm.getBulletY()+4);            
        }
        
        // Draw the current Highscores once the game is over
        if (Swarm.isHighscoresShown()) {
            for (int i = 0; i < 5; i++) {
                // The row at getHighscoreIndex is red and the others white; rows are 10 pixels
                // apart from y=20, so the third row (i=2) sits at y=40.
                if (i == Swarm.getHighscoreIndex()) {                    
                	bufferGraphics.setColor(0xFF0000); 
                } else {
                	bufferGraphics.setColor(0xFFFFFF); 
                }
                bufferGraphics.drawString((i + 1) +" .... "+ Swarm.formatScore(game, Swarm.getHighscores()[i]),
                		Swarm.getCenterX(), 20+i*10, Graphics.TOP | Graphics.HCENTER);
            }
        }     
        
        // Output a message to the user
        if (Swarm.isMessageShown()) {        
        	bufferGraphics.setColor(0xFF0000);       
        	bufferGraphics.drawString(Swarm.getMessage(), Swarm.getCenterX(), 
        			Swarm.getCenterY(), Graphics.TOP | Graphics.HCENTER);
            // The message stays for 21 paints, because it is hidden only once the timer exceeds
            // 20; after that the game shows high scores if it is over, or restarts the aliens if
            // the level is cleared.
            Swarm.incrementMessageTimer();            
            if (Swarm.getMessageTimer() > 20) {
                Swarm.setMessageShown(false);           
                Swarm.setMessageTimer(0);            
                if (Swarm.isGameOver()) {       
                    Swarm.setHighscoresShown(true);                   
                } else {
                    if (Swarm.isLevelCleared()) {                    
                    	Swarm.restartAliens(game);
                    }
                }
            }
        }
        
        // Draw the entire buffered image to the screen.
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);   
                
    }
    
    public void keyPressed(int key) {
        // getGameAction maps device key codes to game actions, so the handset's key layout doesn't
        // matter.
        int action = getGameAction(key);
        if (action == Canvas.LEFT) {
            Swarm.setMoveLeft(true);
        } else if (action == Canvas.RIGHT) {
            Swarm.setMoveRight(true);
        } else if (action == Canvas.FIRE) {
            Swarm.fireBullet(this.game);            
        }
    }
    
    public void keyReleased(int key) {
        // Only the movement flags change on release; FIRE acts once, on press.
        int action = getGameAction(key);
        if (action == Canvas.LEFT) {
            Swarm.setMoveLeft(false);  
        } else if (action == Canvas.RIGHT) {
            Swarm.setMoveRight(false);
        }
    }        
}// END of GameCanvas
