/*
 * Turns held keyboard keys into pressed-state overlays. A new key press, or the release of a held
 * key, updates keysPressed and numKeysPressed and rebuilds the key-name line s. Except for a press
 * at a right-hand key location, it then calls getControllerKeys, which maps the held codes to
 * overlay pictures and positions in the parallel arrays image and xy. paintComponent draws the
 * fixed pictures, the name line and then those overlays. Losing focus clears all of this state.
 */
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;

import javax.swing.JPanel;

/**
 * Shows which arcade controls are held by drawing pressed-state images over the dual-stick
 * picture, plus a line of held key names. The frame forwards its key, mouse and focus events here.
 */
class MyPanel extends JPanel implements KeyListener, MouseListener, FocusListener{
    String keycode;
    /**
     * Names of the held keys in press order, each after three spaces; rebuilt from scratch on
     * every accepted press or release.
     */
    String s;
    String controllerOut;
    /**
     * Number of held keys: slots 0 to numKeysPressed-1 of keysPressed hold their codes in press
     * order, and it is the index where the next code is inserted.
     */
    int numKeysPressed;
    arrayList keysPressed;
    /**
     * Limits the held keys, since presses are ignored once numKeysPressed reaches it, and sizes
     * image and xy.
     */
    int MAXKEYS;
    Image dualstick;
    /**
     * Count of overlays queued by getControllerKeys; paintComponent draws none while it is 0.
     */
    int seqCur;

    Image pressedBut;
    Image pressedBut2;
    Image player1But;
    Image player2But;
    Image leftSelectBut;
    Image rightSelectBut;
    Image p1Up;
    Image p1UpLeft;
    Image p1UpRight;
    Image p1Right;
    Image p1Left;
    Image p1Down;
    Image p1DownLeft;
    Image p1DownRight;

    Image p2Up;
    Image p2UpLeft;
    Image p2UpRight;
    Image p2Right;
    Image p2Left;
    Image p2Down;
    Image p2DownLeft;
    Image p2DownRight;

    Image dArrow;
    Image rArrow;
    Image lArrow;

    Image buttonSeq[][];
    Image urArrow;
    Image drArrow;
    Image ulArrow;
    Image dlArrow;
    Image xbutton;

    StringBuffer arrowbutton;
    StringBuffer error;
    String mode;
    String modeIns;
    Font fontBig;
    Font fontSmall;
    /**
     * Overlay pictures packed from index 0, with each top-left corner at the same index of xy; the
     * first null entry ends the list.
     */
    Image image[];
    Image clickme;
    Image logo;
    Image xarcadelink;
    Image mode1;
    Image esc;
    int height=600;
    int width=780;

    int xy[][];
    /**
     * Set only by the null-pointer catch in paintComponent and the catch in getControllerKeys;
     * after that the whole error text, including any earlier Focus Lost entries, is drawn on each
     * paint.
     */
    boolean showErrorMessage=false;

    /**
     * createImage returns before the picture data is loaded; passing this as the observer to
     * drawImage makes the panel repaint as the data arrives.
     */
    MyPanel(){
	s="";
	numKeysPressed=0;
	MAXKEYS=35;
	seqCur=0;
	image=new Image[MAXKEYS];
	xy=new int[MAXKEYS][2];
	fontBig = new Font("Verdana", Font.BOLD, 20);
	fontSmall = new Font("Verdana", Font.PLAIN, 10);
	buttonSeq = new Image[100][10];
	arrowbutton=new StringBuffer("");
	error = new StringBuffer("");
	keysPressed = new arrayList(MAXKEYS);
	mode=new String("Mode 1");
	dualstick = getToolkit().createImage(getClass().getResource("images/dualstick.gif"));
	xarcadelink = getToolkit().createImage(getClass().getResource("images/xarcadelink.gif"));
	mode1 = getToolkit().createImage(getClass().getResource("images/mode1.gif"));

	pressedBut = getToolkit().createImage(getClass().getResource("images/buttonpushed2.gif"));
	pressedBut2 = getToolkit().createImage(getClass().getResource("images/buttonpushed1.gif"));
	player1But = getToolkit().createImage(getClass().getResource("images/player1button.gif"));
	player2But = getToolkit().createImage(getClass().getResource("images/player2button.gif"));
	leftSelectBut = getToolkit().createImage(getClass().getResource("images/leftselect.gif"));
	rightSelectBut = getToolkit().createImage(getClass().getResource("images/rightselect.gif"));

	p1Up = getToolkit().createImage(getClass().getResource("images/p1up.gif"));
	p1UpLeft = getToolkit().createImage(getClass().getResource("images/p1upleft.gif"));
	p1UpRight = getToolkit().createImage(getClass().getResource("images/p1upright.gif"));
	p1Right = getToolkit().createImage(getClass().getResource("images/p1right.gif"));
	p1Left = getToolkit().createImage(getClass().getResource("images/p1left.gif"));
	p1Down = getToolkit().createImage(getClass().getResource("images/p1down.gif"));
	p1DownLeft = getToolkit().createImage(getClass().getResource("images/p1downleft.gif"));
	p1DownRight = getToolkit().createImage(getClass().getResource("images/p1downright.gif"));

	p2Up = getToolkit().createImage(getClass().getResource("images/p2up.gif"));
	p2UpLeft = getToolkit().createImage(getClass().getResource("images/p2upleft.gif"));
	p2UpRight = getToolkit().createImage(getClass().getResource("images/p2upright.gif"));
	p2Right = getToolkit().createImage(getClass().getResource("images/p2right.gif"));
	p2Left = getToolkit().createImage(getClass().getResource("images/p2left.gif"));
	p2Down = getToolkit().createImage(getClass().getResource("images/p2down.gif"));
	p2DownLeft = getToolkit().createImage(getClass().getResource("images/p2downleft.gif"));
	p2DownRight = getToolkit().createImage(getClass().getResource("images/p2downright.gif"));

	clickme  = getToolkit().createImage(getClass().getResource("images/clickme2.gif"));
	logo = getToolkit().createImage(getClass().getResource("images/logo.gif"));
	esc  =getToolkit().createImage(getClass().getResource("images/pressesc.gif"));
	xbutton  =getToolkit().createImage(getClass().getResource("images/x.gif"));
	// The panel also gets the frame's focus events from TestProgram, so focusLost can run for
	// either source.
	addFocusListener(this);
    }

    public void focusGained(FocusEvent e){
	repaint();
    } 
    /**
     * Drops every held key and overlay so that keys let go while another window has focus cannot
     * stay marked; seqCur is left as is, but the all-null image array draws nothing.
     */
    public void focusLost(FocusEvent e){
	error.append("Focus Lost");
	s=new String();
	keysPressed = new arrayList(MAXKEYS);
	numKeysPressed=0;
	image=new Image[MAXKEYS];
	xy = new int[MAXKEYS][2];
	repaint();
    }

    /**
     * Draws in a fixed order so later items cover earlier ones, with the overlays drawn after the
     * pictures and the name line, on top of the dual-stick picture placed at (10, 110).
     */
    public void paintComponent(Graphics g){
	super.paintComponent(g);
	g.setColor( Color.white );
	g.fillRect(0, 0, width, height);
	g.setColor(Color.black);
	g.fillRoundRect(5, 450, width-20, 50,10,10);
	g.setColor(Color.red);
	g.setFont(fontSmall);
	g.setFont(fontBig);
	g.drawImage(mode1, width/2-164, 418, this);
	g.drawImage(logo, width/2-160, 10, this);
	// At width 780 this corner is (238, 550), the same one mouseClicked tests for the link.
	g.drawImage(xarcadelink, width/2-152, 550, this);
	g.drawImage(dualstick, 10, 110, this);

	// At (750, 15); TestProgram closes the frame on a press in the 15-pixel square starting there.
	g.drawImage(xbutton, width-30, 15,this);
	g.setColor(Color.white);
	g.drawString(s, 20, 480);
	g.setColor(Color.black);
	g.setFont(fontSmall);

	g.setColor( Color.black );
	g.setColor(Color.red);

	try
	    {
		if(seqCur > 0){
		    int i=0;
		    // Needs no index bound: getControllerKeys queues at most 22 overlays, 11 per player,
		    // into 35 slots, so a null always ends the loop.
		    while(image[i]!=null){
			g.drawImage(image[i],xy[i][0], xy[i][1],this);
			i++;
		    }
		}
	    }
	catch (NullPointerException e){error.append("There was a null pointer \n");showErrorMessage=true;}
	catch (ArrayIndexOutOfBoundsException e){error.append("Array Index out of bounds.");}

	if(showErrorMessage) g.drawString(error.toString(), 20, 550);
    }

    /**
     * pack in TestProgram sizes the frame from this, giving 780 by 600.
     */
    public Dimension getPreferredSize(){
	return new Dimension(width, height);
    }

    /**
     * Rebuilds the overlays from scratch: at most one direction picture per player, then one per
     * held button, each stored at seqCur with a fixed top-left position before seqCur advances.
     * Any exception is recorded in error and turns on the error line.
     */
    public void getControllerKeys(){
	// Controller 1
	seqCur=0;
	image=new Image[MAXKEYS];
	xy=new int[MAXKEYS][2];

	try{
	    // Up wins over down, left wins over right inside a vertical, and right wins over left when
	    // neither vertical is held; arrows and numpad 8, 2, 4 and 6 count the same. Example: with
	    // Up, Left and Right held, the result is p1UpLeft at (109, 121).
	    if(keysPressed.contains(KeyEvent.VK_UP) || keysPressed.contains(KeyEvent.VK_NUMPAD8))
		{
		    if(keysPressed.contains(KeyEvent.VK_LEFT) || keysPressed.contains(KeyEvent.VK_NUMPAD4))
			{
			    image[seqCur] = p1UpLeft;
			    xy[seqCur][0] = 109;
			    xy[seqCur][1] = 121;
			    seqCur++;
			}
		    else if(keysPressed.contains(KeyEvent.VK_RIGHT) || keysPressed.contains(KeyEvent.VK_NUMPAD6))
			{
			    image[seqCur] = p1UpRight;
			    xy[seqCur][0] = 128;
			    xy[seqCur][1] = 126;
			    seqCur++;
			}
		    else
			{
			    image[seqCur] = p1Up;
			    xy[seqCur][0] = 134;
			    xy[seqCur][1] = 126;
			    seqCur++;
			}
		}

	    else if(keysPressed.contains(KeyEvent.VK_DOWN) || keysPressed.contains(KeyEvent.VK_NUMPAD2))
		{
		    if(keysPressed.contains(KeyEvent.VK_LEFT) || keysPressed.contains(KeyEvent.VK_NUMPAD4))
			{
			    image[seqCur] = p1DownLeft;
			    xy[seqCur][0] = 119;
			    xy[seqCur][1] = 122;
			    seqCur++;
			}
		    else if(keysPressed.contains(KeyEvent.VK_RIGHT) || keysPressed.contains(KeyEvent.VK_NUMPAD6))
			{
			    image[seqCur] = p1DownRight;
			    xy[seqCur][0] = 130;
			    xy[seqCur][1] = 121;
			    seqCur++;
			}
		    else
			{
			    image[seqCur] = p1Down;
			    xy[seqCur][0] = 125;
			    xy[seqCur][1] = 125;
			    seqCur++;
			}
		}

	    else if(keysPressed.contains(KeyEvent.VK_RIGHT) || keysPressed.contains(KeyEvent.VK_NUMPAD6))
		{
		    image[seqCur] = p1Right;
		    xy[seqCur][0] = 131;
		    xy[seqCur][1] = 116;
		    seqCur++;
		}

	    else if(keysPressed.contains(KeyEvent.VK_LEFT) || keysPressed.contains(KeyEvent.VK_NUMPAD4))
		{
		    image[seqCur] = p1Left;
		    xy[seqCur][0] = 114;
		    xy[seqCur][1] = 118;
		    seqCur++;
		}

	    // Buttons are tested independently, so every held one adds an overlay; player 1 uses
	    // pressedBut and player 2 uses pressedBut2.
	    if(keysPressed.contains(KeyEvent.VK_1))
		{
		    image[seqCur] = player1But;
		    xy[seqCur][0] = 320;
		    xy[seqCur][1] = 158;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_3))
		{
		    image[seqCur] = leftSelectBut;
		    xy[seqCur][0] = 19;
		    xy[seqCur][1] = 323;
		    seqCur++;
		}

	    // VK_CONTROL, VK_ALT and VK_SHIFT each cover both sides of the keyboard, so either key
	    // lights the same button.
	    if(keysPressed.contains(KeyEvent.VK_CONTROL))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 224;
		    xy[seqCur][1] = 186;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_ALT))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 272;
		    xy[seqCur][1] = 186;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_SPACE))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 320;
		    xy[seqCur][1] = 187;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_SHIFT))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 222;
		    xy[seqCur][1] = 217;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_Z))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 271;
		    xy[seqCur][1] = 217;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_X))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 320;
		    xy[seqCur][1] = 217;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_C))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 197;
		    xy[seqCur][1] = 251;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_5))
		{
		    image[seqCur] = pressedBut;
		    xy[seqCur][0] = 246;
		    xy[seqCur][1] = 251;
		    seqCur++;
		}



	    // Controller 2
	    if(keysPressed.contains(KeyEvent.VK_R))
		{
		    // Player 2 steers with R up, F down, D left and G right, under the same precedence as
		    // player 1.
		    if(keysPressed.contains(KeyEvent.VK_D))
			{
			    image[seqCur] = p2UpLeft;
			    xy[seqCur][0] = 442;
			    xy[seqCur][1] = 119;
			    seqCur++;
			}
		    else if(keysPressed.contains(KeyEvent.VK_G))
			{
			    image[seqCur] = p2UpRight;
			    xy[seqCur][0] = 454;
			    xy[seqCur][1] = 122;
			    seqCur++;
			}
		    else
			{
			    image[seqCur] = p2Up;
			    xy[seqCur][0] = 445;
			    xy[seqCur][1] = 117;
			    seqCur++;
			}

		}
	    else if(keysPressed.contains(KeyEvent.VK_F))
		{
		    if(keysPressed.contains(KeyEvent.VK_D))
			{
			    image[seqCur] = p2DownLeft;
			    xy[seqCur][0] = 440;
			    xy[seqCur][1] = 124;
			    seqCur++;
			}
		    else if(keysPressed.contains(KeyEvent.VK_G))
			{
			    image[seqCur] = p2DownRight;
			    xy[seqCur][0] = 454;
			    xy[seqCur][1] = 124;
			    seqCur++;
			}
		    else
			{
			    image[seqCur] = p2Down;
			    xy[seqCur][0] = 456;
			    xy[seqCur][1] = 122;
			    seqCur++;
			}
		}
	    else if(keysPressed.contains(KeyEvent.VK_G))
		{
		    image[seqCur] = p2Right;
		    xy[seqCur][0] = 455;
		    xy[seqCur][1] = 119;
		    seqCur++;
		}

	    else if(keysPressed.contains(KeyEvent.VK_D))
		{
		    image[seqCur] = p2Left;
		    xy[seqCur][0] = 430;
		    xy[seqCur][1] = 121;
		    seqCur++;
		}


	    if(keysPressed.contains(KeyEvent.VK_2))
		{
		    image[seqCur] = player2But;
		    xy[seqCur][0] = 371;
		    xy[seqCur][1] = 158;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_4))
		{
		    image[seqCur] = rightSelectBut;
		    xy[seqCur][0] = 729;
		    xy[seqCur][1] = 322;
		    seqCur++;
		}

	    if(keysPressed.contains(KeyEvent.VK_A))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 537;
		    xy[seqCur][1] = 185;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_S))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 582;
		    xy[seqCur][1] = 185;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_Q))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 628;
		    xy[seqCur][1] = 185;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_W))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 543;
		    xy[seqCur][1] = 215;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_E))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 590;
		    xy[seqCur][1] = 215;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_OPEN_BRACKET))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 636;
		    xy[seqCur][1] = 215;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_CLOSE_BRACKET))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 526;
		    xy[seqCur][1] = 249;
		    seqCur++;
		}
	    if(keysPressed.contains(KeyEvent.VK_6))
		{
		    image[seqCur] = pressedBut2;
		    xy[seqCur][0] = 574;
		    xy[seqCur][1] = 249;
		    seqCur++;
		}


	}
	catch(Exception e){error.append("Error with buttons!\n");showErrorMessage=true;}
    }

    /**
     * Accepts a key only if it is not already held and numKeysPressed is below MAXKEYS;
     * auto-repeated presses of a held key and presses beyond the cap are left unconsumed.
     * Exceptions are swallowed.
     */
    public void keyPressed(KeyEvent e)
    {
	int key = e.getKeyCode();
	try
	    {
		if( (numKeysPressed < MAXKEYS)&& (!keysPressed.contains(key))  )
		    {
			s=new String();
			// Appending at index numKeysPressed keeps press order; a return of 0 means the code
			// was stored.
			if(keysPressed.add(numKeysPressed,key)==0)
			    {
				numKeysPressed++;
				// A key at the right-hand location, such as right Shift, is stored and named, but
				// the overlays keep their old state until a later press or release rebuilds them.
				if(e.getKeyLocation()!=KeyEvent.KEY_LOCATION_RIGHT) getControllerKeys();
				for(int i=0; i< numKeysPressed; i++)
				    {
					String keyText = e.getKeyText(keysPressed.get(i));
					// Slots rendered as unknown code 0 are left out of the name line.
					if(!keyText.equals("Unknown keyCode: 0x0"))
					    {
						s= s.concat("   "+keyText);
					    }
				    }
			    }
			else
			    {
				error.append("There was an error adding the keypress to the queue.");
			    }
			repaint();
			e.consume();
		    }
	    }
	catch(Exception f)
	    {
	    }
    }


    /**
     * Unlike keyPressed, rebuilds the overlays for any held key that is released, whatever its
     * location; releases of keys that are not held are left unconsumed.
     */
    public void keyReleased(KeyEvent e)
    {
	try
	    {
		int key = e.getKeyCode();
		if( (key >-1) && (keysPressed.contains(key)) )
		    {
			keycode=new String();
			s = new String();
			// remove shifts later codes down, so the held codes stay packed in press order: with
			// Up, Z and X held, releasing Z leaves Up, X and a count of 2.
			if(keysPressed.remove(key)==0)
			    {
				numKeysPressed--;
				getControllerKeys();
				for(int i=0; i< numKeysPressed; i++){
				    String keyText = e.getKeyText(keysPressed.get(i));
				    if(!keyText.equals("Unknown keyCode: 0x0"))
					{s= s.concat("   "+keyText);}
				}
			    }
			repaint();
			e.consume();
		    }
	    } 
	catch(Exception f){
	}
    }

    public void keyTyped(KeyEvent e){}
    
    public void mousePressed(MouseEvent me){}
    
    public void mouseEntered( MouseEvent event ){
    } 

    public void mouseExited( MouseEvent event ){
    } 

    public void mouseReleased( MouseEvent event ){
    } 

    public void mouseClicked( MouseEvent event )
    {
	// Open the website when the link image is clicked
	if(event.getX()>=width/2-152 && event.getY()>=550 && event.getX()<width/2+161 && event.getY()<639) {
	    // At width 780 the hit area is x 238 to 550 and y 550 to 638; without desktop support, or
	    // if browsing fails, the click does nothing.
	    Desktop desktop = null;
	    if (Desktop.isDesktopSupported()){
		desktop = Desktop.getDesktop();
		try {
		    desktop.browse(new URI("http://www.vendor.example"));
		} catch (Exception e) {

		}
	    }
	}
    }

}
