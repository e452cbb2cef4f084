import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MenuCanvas extends Canvas {
    private final Swarm game;        
    public Sound sound;
    
    public MenuCanvas(Swarm g) {
        game = g;
    }
    
    public void paint(Graphics g) {
        g.drawImage(Swarm.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);   
    }
    
    public void showNotify() {
        // Play music appropriate for a title screen in an infinite loop.
    	
    	try {
            // The tone data is converted to bytes and played in the tone format. Any failure is
            // swallowed, leaving the title screen silent.
            String hex ="024a3a7938d8d13585c9a5bd4185c9d1e4c404005f1ccbeb2302702b02102cc2ac26d22c21051881081a62c8b08b14698b22d2702082302702b02102cc2ac26d22c21051881081a62c8b14720b26c22c208000";
            byte[] samples = Swarm.hexToBytes(hex);
            sound = new Sound(samples, Sound.FORMAT_TONE);
            sound.init(samples, Sound.FORMAT_TONE);
            sound.play(0);
               
        } catch (Exception e) {
         
        }
    }
    
    public void hideNotify() {
        // Stop the music when the player leaves the title screen.
    	if (sound != null) {
    		sound.stop();
    		sound.release();
    	}
    }
    
    public void keyPressed(int key) {
        int action = getGameAction(key);
        System.out.println("title"+action);
        // Only the fire action leaves the title screen, and every key's action code is printed
        // first.
        if (action == Canvas.FIRE) {
            // If the player presses fire on the title screen,
            // they get switched to the help screen.
            Swarm.getDisplay(game).setCurrent(Swarm.getHelpCanvas(game));
        }
    }
}
