/*
 * Draws a planet body with four shield segments stacked at one position. Hits against the body
 * strip the segments one at a time in a fixed order (left, right, top, bottom). restoreShields
 * brings segments back in the same order.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Planet
{
	private Sprite planetMain;
	
	private Sprite planetLeft;
	private Sprite planetTop;
	private Sprite planetRight;
	private Sprite planetBottom;
	
	public Planet( int x, int y )
	{
		try
		{
			this.planetMain = new Sprite( Image.createImage("/img/planetmain.png"));
			
			// Segment frames are 30x30, so the offset of 15 centres each one on (x, y).
			this.planetLeft = new Sprite( Image.createImage("/img/planetLeft.png"), 30, 30 );
			this.planetTop = new Sprite( Image.createImage("/img/planetTop.png"), 30, 30 );
			this.planetRight = new Sprite( Image.createImage("/img/planetRight.png"), 30, 30 );
			this.planetBottom = new Sprite( Image.createImage("/img/planetBottom.png"), 30, 30 );
			
			planetMain.setPosition( x - 15, y - 15 );
			
			planetLeft.setPosition( x - 15, y - 15 );
			planetTop.setPosition( x - 15, y - 15 );
			planetRight.setPosition( x - 15, y - 15 );
			planetBottom.setPosition( x - 15, y - 15 );
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}
	
	public final int absorbHit( Sprite enemy )
	{
		// Pixel-level test. collidesWith returns false if either sprite is invisible.
		if( enemy.collidesWith( planetMain, true ) )
		{
			// Something hit the planet's main body, destroy a shield segment
			if( planetLeft.isVisible() )
			{
				planetLeft.setVisible( false );				
				// Reports one absorbed hit, and only one segment is removed per call.
				return 1;
			}
			else if( planetRight.isVisible() )
			{
				planetRight.setVisible( false );				
				return 1;
			}
			else if( planetTop.isVisible() )
			{
				planetTop.setVisible( false );				
				return 1;
			}
			else if( planetBottom.isVisible() )
			{
				planetBottom.setVisible( false );				
				return 1;
			}
		}
		
		// Also reached when all four segments are already down: the body is hit, but 0 is returned
		// and nothing changes.
		return 0;
	}
	
	public final void restoreShields( int amount )
	{
		// Each pass restores at most one segment. For example, amount 3 with only the right
		// segment down restores right, and the other two passes do nothing.
		while( amount > 0 )
		{
			if( planetLeft.isVisible() == false )
			{
				planetLeft.setVisible(true);
			}
			else if( planetRight.isVisible() == false )
			{
				planetRight.setVisible(true);
			}
			else if( planetTop.isVisible() == false )
			{
				planetTop.setVisible(true);
			}
			else if( planetBottom.isVisible() == false )
			{
				planetBottom.setVisible(true);
			}
			
			amount--;
		}
	}
	
	public final void paint( Graphics g )
	{
		// Sprite.paint skips invisible sprites, so lost segments are not drawn.
		planetMain.paint( g );
		
		planetTop.paint( g );
		planetLeft.paint( g );
		planetRight.paint( g );
		planetBottom.paint( g );
	}
}
