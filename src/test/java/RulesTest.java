/*
 * Checks, without any window, the panel's key bookkeeping and the list it uses. Key events go
 * straight into MyPanel's keyPressed and keyReleased, and each test then reads the fields those
 * handlers update (image, s, numKeysPressed, keysPressed). The panel is fresh for every test,
 * because JUnit Jupiter makes a new instance of the class per test method.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * The rules the held-key overlay rests on: the held-code list and the stick priorities.
 */
class RulesTest{
    MyPanel panel = new MyPanel();

    void key(int id, int code){
	// Only the key code varies between calls; id picks which of the two handlers gets the event.
	KeyEvent e = new KeyEvent(panel, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	if(id == KeyEvent.KEY_PRESSED) panel.keyPressed(e);
	else panel.keyReleased(e);
    }

    /** Holds the keys, answers the first overlay picture, then lets them all go. */
    Image stick(int... codes){
	for(int code : codes) key(KeyEvent.KEY_PRESSED, code);
	// image[0] is read while every key is still held; releasing them all afterwards leaves the
	// panel with nothing held for the next call.
	Image shown = panel.image[0];
	for(int code : codes) key(KeyEvent.KEY_RELEASED, code);
	return shown;
    }

    @Test
    void arrayListInsertsBeforeAnIndexAndRemovesEveryCopy(){
	// A new list of four already holds 0, so contains(0) is true before anything is added.
	arrayList list = new arrayList(4);
	assertTrue(list.contains(0));
	list.add(0, 5);
	list.add(1, 7);
	// Inserting 6 before index 1 shifts 7 right, so the list reads 5, 6, 7.
	list.add(1, 6);
	assertEquals(6, list.get(1));
	assertEquals(7, list.get(2));
	assertFalse(list.contains(9));
	// A fourth insert, at index 3, is refused with -1 and leaves 9 out.
	assertEquals(-1, list.add(3, 9));
	assertFalse(list.contains(9));

	list.add(0, 7);
	// With 7 added again at the front, remove drops every copy of 7 and answers 0; 5 and 6 close
	// up to the front and index 2 reads 0.
	assertEquals(0, list.remove(7));
	assertFalse(list.contains(7));
	assertEquals(5, list.get(0));
	assertEquals(6, list.get(1));
	assertEquals(0, list.get(2));
    }

    @Test
    void stickPrioritiesForBothPlayers(){
	// Up held with Down shows Up; of Left and Right the later pressed one wins, as Left after
	// Right and Right after Left show.
	assertSame(panel.p1Up, stick(KeyEvent.VK_UP, KeyEvent.VK_DOWN));
	assertSame(panel.p1UpLeft, stick(KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT));
	assertSame(panel.p1DownLeft, stick(KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT));
	assertSame(panel.p1Right, stick(KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT));
	// Numpad 8, 4, 2 and 6 drive the same player-one stick as the arrow keys.
	assertSame(panel.p1UpLeft, stick(KeyEvent.VK_NUMPAD8, KeyEvent.VK_NUMPAD4));
	assertSame(panel.p1DownRight, stick(KeyEvent.VK_NUMPAD2, KeyEvent.VK_NUMPAD6));

	// Player two's stick is R up, F down, D left and G right, with the same priorities.
	assertSame(panel.p2Up, stick(KeyEvent.VK_R, KeyEvent.VK_F));
	assertSame(panel.p2UpLeft, stick(KeyEvent.VK_R, KeyEvent.VK_G, KeyEvent.VK_D));
	assertSame(panel.p2DownLeft, stick(KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_D));
	assertSame(panel.p2Right, stick(KeyEvent.VK_D, KeyEvent.VK_G));
    }

    @Test
    void autoRepeatOfAHeldKeyAddsNothing(){
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X);
	// The second press stands for auto-repeat; the count stays 1 and the name appears once, after
	// three spaces.
	key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X);
	assertEquals(1, panel.numKeysPressed);
	assertEquals("   X", panel.s);
	key(KeyEvent.KEY_RELEASED, KeyEvent.VK_X);
	assertEquals(0, panel.numKeysPressed);
	assertFalse(panel.keysPressed.contains(KeyEvent.VK_X));
    }
}
