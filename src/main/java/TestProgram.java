/*
 * Builds and shows an undecorated, screen-centred frame holding one MyPanel, and registers that
 * panel for the frame's key, mouse and focus events. Because there is no title bar, the frame's
 * own listeners move it by mouse drag and close it on Escape or on a press on the close picture;
 * the system close action does nothing.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

public class TestProgram implements KeyListener, FocusListener{
    Point point = new java.awt.Point();
    JFrame window;
    Container c;
    Graphics bufferedGraphics;
    Image offscreen;
    MyPanel myPanel;
    int width = 780;
    int height = 600;


    public TestProgram() throws NullPointerException
    {
	    myPanel = new MyPanel();
	    //Create the window
	    window = new JFrame("Controller Test Program");

	    //Find the center of the screen
	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    // Centres the frame: a 1920 by 1080 screen gives (570, 240).
	    int screenX = (d.width - width) / 2;
	    int screenY = (d.height - height) / 2;

	    //Initialize size and location of window
	    window.setBounds(screenX, screenY, width, height);

	    //Add an event listener to move the window
	    window.addMouseListener(new MouseAdapter() {
		    public void mousePressed(MouseEvent e) {
			//Remember the press point for dragging; close when the X button is clicked
			point.x = e.getX();
			point.y = e.getY();
			// The 15-pixel square at (750, 15) is where MyPanel draws its close picture.
			if(e.getX()>=750 && e.getY()>=15 && e.getX()<765 && e.getY()<30) {
			    window.dispose();
			}
		    }
		});

	    //Add an event listener to handle the motion
	    window.addMouseMotionListener(new MouseMotionAdapter() {
		    // Moves the frame by the pointer's offset from the press point; positions are
		    // frame-relative, so the grab point stays under the pointer. A press at (100, 50) and
		    // then a drag to (110, 55) moves it 10 right and 5 down.
		    public void mouseDragged(MouseEvent e) {
			Point windowPT = window.getLocation();
			window.setLocation(windowPT.x + e.getX() - point.x,
					   windowPT.y + e.getY() - point.y);
		    }
		});

	    //If user presses ESC then dispose the window
	    window.addKeyListener(new KeyAdapter() {
		    public void keyReleased(KeyEvent e) {
			int key = e.getKeyCode();
			if(key == KeyEvent.VK_ESCAPE) {
			    window.setVisible(false);
			    window.dispose();
			}
		    }
		});

	    window.setDefaultCloseOperation(window.DO_NOTHING_ON_CLOSE);
	    window.add(myPanel);
	    window.addFocusListener(this);
	    // Must run before pack and setVisible make the frame displayable, or it throws.
	    window.setUndecorated(true);
	    window.addKeyListener(myPanel);
	    window.addMouseListener(myPanel);
	    window.addFocusListener(myPanel);
	    window.getContentPane(); 
	    window.pack();
	    window.setVisible(true);
    }

    public void focusGained(FocusEvent e){
	// Each focus gain takes the panel out of the frame and adds it back.
	window.remove(myPanel);
	window.add(myPanel);
    } 
    public void focusLost(FocusEvent e){
    }
    public void keyTyped(KeyEvent e){
	if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
	    window.setVisible(false);
	    window.dispose();
	}
    }
    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){}

    public static void main(String args[]){
	new TestProgram();
    }
}
