import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Selecting an item only sets a flag. The caller polls the flags and must call clearRequests to
 * reset them.
 */
public final class MainMenu extends Canvas implements Runnable
{	
	/**
	 * Whether or not the selected index is to quit.
	 */
	public boolean quitRequested = false;
	/**
	 * Whether or not the selected index is to start.
	 */
	public boolean startRequested = false;
	
	/**
	 * Set when the Onslaught item is selected.
	 */
	public boolean onslaughtRequested = false;
	
	/**
	 * Whether or not the right softkey (About) is down.
	 */
	public static boolean rightSoftKeyDown = false;
	
	private Image logoImage;
	private Image taskbarImage;
	
	/**
	 * Array of strings in the menu.
	 * 
	 * The items are drawn from a fixed offset of 90 pixels.
	 */
	private String[] menuItems = 
		{
			"Start Campaign",
			"Onslaught",
			"Quit"
			
		};
	
	/**
	 * Index of which menu item is selected.
	 */
	private int selectedIndex = 0;
	
	/**
	 * Constructor for the main menu class.
	 * Loads the logo and taskbar images.
	 */
	public MainMenu()
	{
		try
		{	
			// attempt to load the image
			logoImage = Image.createImage( "/img/menu/logo.png" );
			taskbarImage = Image.createImage( "/img/taskbar.png" );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		
		this.setFullScreenMode( true );
		
	}
	
	public final void run()
	{
	}

	/**
	 * Paints the menu, logo and background to the screen.
	 */	
	public final void paint( Graphics g )
	{
		// Draw background
		g.setColor( 0, 0, 0 );
		// Fill the entire screen with black
		g.fillRect( 0, 0, this.getWidth(), this.getHeight() );
				
		// Draw the logo
		g.drawImage( logoImage, this.getWidth()/2, 0, Graphics.HCENTER | Graphics.TOP );
		
		// Draw the menu background
		g.setColor( 100, 100, 150 );
		// Uses the same y formula as the item text, so both must change together. With a 16-pixel
		// font, index 2 gives y 123.
		g.fillRect( 0, 90 + ((selectedIndex * g.getFont().getHeight()) + 1), this.getWidth() - 1, g.getFont().getHeight() );	
		
		// Draw the border
		g.setColor( 150, 150, 200 );
		g.drawRect( 0, 90 + ((selectedIndex * g.getFont().getHeight()) + 1), this.getWidth() - 1, g.getFont().getHeight() );
		
		// White text
		g.setColor(255,255,255);
		
		// Draw menu items
		for( int i = 0; i < menuItems.length; i++ )
		{
			g.drawString(menuItems[i], this.getWidth()/2, 90 + ((g.getFont().getHeight() * i) + 1), Graphics.HCENTER | Graphics.TOP);
		}
		
		// Draw taskbar
		for( int i = 0; i < this.getWidth(); i += 60 )
		{
			// Tiles are drawn every 60 pixels from the left and anchored to the bottom edge.
			g.drawImage( taskbarImage, i, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM );			
		}
		
		// Text for softkeys
		g.setColor(0,0,0);
		g.drawString( "Select", 5, this.getHeight() - 4, Graphics.LEFT | Graphics.BASELINE );
		
		g.drawString( "About", this.getWidth() - 5, this.getHeight() - 4, Graphics.RIGHT | Graphics.BASELINE );
	}
	
	/**
	 * Keyboard input method
	 */
	public final void keyPressed(int keyCode)
	{
		// Ends up as -1, 0 or +1, so the wrap checks below only need equality.
		int position = 0;
		
		// Selecting the highlighted menu item
		if( keyCode == Canvas.KEY_NUM5 || keyCode == -6 || keyCode == -5 )
		{
			// selectedIndex is always 0 to 2, so a case matches and returns before the repaint.
			switch( selectedIndex )
			{
				case 0: // Start campaign
					startRequested = true;
					return;
				case 1: // Onslaught
					onslaughtRequested = true;
					return;
				case 2: // Quit
					quitRequested = true;
					return;
			}
		}
		else
		{
			// Allow selection toggling
			if(-1 == keyCode || Canvas.KEY_NUM2 == keyCode) {
				position-=1;
			}
			
			if(-2 == keyCode || Canvas.KEY_NUM8 == keyCode) {
				position+=1;
			}
			
			selectedIndex += position;
			
			// Returns the current selection to the top when they reach the bottom
			if ( selectedIndex == menuItems.length )
			{
				selectedIndex = 0;
			}
			// and to the bottom when they are at the top
			else if ( selectedIndex == -1 )
			{
				selectedIndex = menuItems.length - 1;
			}
		}
		
		// This is reached only from the else branch. It leaves the selection as it is.
		if( keyCode == -7 )
		{
			// This is a static field, so it is shared by every menu instance.
			rightSoftKeyDown = true;
		}
		
		this.repaint();
	}
	
	/**
	 * Clears the start and onslaught requests and the softkey flag.
	 */
	public final void clearRequests()
	{
		startRequested = false;
		onslaughtRequested = false;
		rightSoftKeyDown = false;
	}
}
