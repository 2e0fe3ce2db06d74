/*
 * Drives the whole program: each test builds a TestProgram on the Swing event thread, acts on its
 * window, and disposes the window afterwards. Key, mouse and focus events are not posted to the
 * event queue. The helpers hand them straight to the listeners the window has registered, inside
 * invokeAndWait, so the listeners run on the event thread and their effects are in place when the
 * call returns. Assertions then read the window and the MyPanel fields those listeners change.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The program's jobs, through the frame that TestProgram builds and the listeners it registers.
 */
class TestProgramTest{
    /**
     * Set anew before each test by open and disposed by close.
     */
    TestProgram program;

    static{
	// Loads MouseEvent before any window opens: its first load takes the toolkit's lock, which the
	// toolkit already holds when it turns the pointer entering a new window into a MouseEvent.
	MouseEvent.getMouseModifiersText(0);
    }

    @BeforeEach
    void open() throws Exception{
	// Built on the event thread and awaited, so the window already shows when a test starts.
	SwingUtilities.invokeAndWait(() -> program = new TestProgram());
    }

    @AfterEach
    void close() throws Exception{
	SwingUtilities.invokeAndWait(() -> program.window.dispose());
    }

    void key(int id, int code) throws Exception{
	key(id, code, KeyEvent.KEY_LOCATION_UNKNOWN);
    }

    void key(int id, int code, int location) throws Exception{
	// location tells the left and right copies of a modifier key apart; the shorter overload
	// passes KEY_LOCATION_UNKNOWN.
	KeyEvent e = new KeyEvent(program.window, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED, location);
	SwingUtilities.invokeAndWait(() -> {
		for(KeyListener l : program.window.getKeyListeners()){
		    if(id == KeyEvent.KEY_PRESSED) l.keyPressed(e);
		    else l.keyReleased(e);
		}
	    });
    }

    void mouse(int id, int x, int y) throws Exception{
	MouseEvent e = new MouseEvent(program.window, id, 0, 0, x, y, 1, false);
	SwingUtilities.invokeAndWait(() -> {
		// Any id other than MOUSE_DRAGGED goes to mousePressed, so this helper can only press or
		// drag.
		if(id == MouseEvent.MOUSE_DRAGGED){
		    for(MouseMotionListener l : program.window.getMouseMotionListeners()) l.mouseDragged(e);
		}
		else{
		    for(MouseListener l : program.window.getMouseListeners()) l.mousePressed(e);
		}
	    });
    }

    @Test
    void startShowsTheUndecoratedWindowWithEveryPicture() throws Exception{
	assertTrue(program.window.isShowing());
	assertTrue(program.window.isUndecorated());
	assertEquals(780, program.window.getWidth());
	assertEquals(600, program.window.getHeight());
	assertSame(program.window, SwingUtilities.getWindowAncestor(program.myPanel));

	MediaTracker tracker = new MediaTracker(program.myPanel);
	int count = 0;
	// Collects every Image field of MyPanel that is set on this panel and waits for all of them to
	// load; exactly 29 must be found and none may fail.
	for(Field f : MyPanel.class.getDeclaredFields()){
	    if(f.getType() == Image.class && f.get(program.myPanel) != null){
		tracker.addImage((Image)f.get(program.myPanel), count++);
	    }
	}
	tracker.waitForAll();
	assertEquals(29, count);
	assertFalse(tracker.isErrorAny());
	assertEquals(MediaTracker.COMPLETE, tracker.statusAll(false));
    }

    @Test
    void heldControlsShowTheirPicturesAndNames() throws Exception{
	MyPanel panel = program.myPanel;
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
	assertSame(panel.p1UpLeft, panel.image[0]);
	// xy[0] holds the x and y that go with image[0].
	assertArrayEquals(new int[]{109, 121}, panel.xy[0]);

	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_1);
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_R);
	// Each held control takes the next image slot in press order: 1 shows player1But, A shows
	// pressedBut2 and R shows player two's stick, and the slot after the last one stays null.
	assertEquals(Arrays.asList(panel.p1UpLeft, panel.player1But, panel.p2Up, panel.pressedBut2, null),
		     Arrays.asList(panel.image).subList(0, 5));
	// s joins the held names in press order, each after three spaces.
	assertEquals("   Up   Left   1   A   R", panel.s);

	key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
	// Releasing Left rebuilds the pictures, so the stick falls back to plain Up and Left's name
	// goes.
	assertSame(panel.p1Up, panel.image[0]);
	assertEquals("   Up   1   A   R", panel.s);

	// Right Ctrl shows from the next rebuild on, and its release drops it again.
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_RIGHT);
	key(KeyEvent.KEY_RELEASED, KeyEvent.VK_R);
	// The rebuild caused by R's release counts Right Ctrl: Up, 1, A and Right Ctrl make 4.
	assertEquals(4, panel.seqCur);
	key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_RIGHT);
	assertEquals(3, panel.seqCur);
	assertEquals("   Up   1   A", panel.s);
    }

    @Test
    void losingFocusClearsHeldKeys() throws Exception{
	MyPanel panel = program.myPanel;
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X);
	FocusEvent lost = new FocusEvent(program.window, FocusEvent.FOCUS_LOST);
	// focusLost is handed to the window's own focus listeners, the same way the key helpers do it.
	SwingUtilities.invokeAndWait(() -> {
		for(FocusListener l : program.window.getFocusListeners()) l.focusLost(lost);
	    });
	assertFalse(panel.keysPressed.contains(KeyEvent.VK_X));
	assertEquals(0, panel.numKeysPressed);
	assertEquals("", panel.s);
	assertNull(panel.image[0]);

	// After the clear a new press counts again from one, so focus loss leaves nothing stale
	// behind.
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X);
	assertEquals(1, panel.numKeysPressed);
	assertSame(panel.pressedBut, panel.image[0]);
	assertEquals("   X", panel.s);
    }

    @Test
    void escapeClosesTheWindow() throws Exception{
	// Escape acts on release, and the window is then disposed, which isDisplayable reports.
	key(KeyEvent.KEY_RELEASED, KeyEvent.VK_ESCAPE);
	assertFalse(program.window.isDisplayable());
    }

    @Test
    void onlyTheXPictureClosesTheWindowOnPress() throws Exception{
	// Points 8 pixels left of, or 10 pixels below, the point that closes the window do not count
	// as hits.
	mouse(MouseEvent.MOUSE_PRESSED, 749, 20);
	mouse(MouseEvent.MOUSE_PRESSED, 757, 30);
	assertTrue(program.window.isDisplayable());
	mouse(MouseEvent.MOUSE_PRESSED, 757, 20);
	assertFalse(program.window.isDisplayable());
    }

    @Test
    void pressAndDragMoveTheWindow() throws Exception{
	Point start = program.window.getLocation();
	// A drag moves the window by the pointer's offset from the press: (130, 90) less (100, 100)
	// gives (+30, -10).
	mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
	mouse(MouseEvent.MOUSE_DRAGGED, 130, 90);
	assertEquals(new Point(start.x + 30, start.y - 10), program.window.getLocation());
    }
}
