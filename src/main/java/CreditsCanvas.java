/*
 * Plays a full-screen ending scene in which a bullet flies in from the left and strikes an enemy
 * ship entering from the right. The hit hides the bullet, plays an explosion at the impact point
 * and sets the two ship halves drifting apart. Each call to update advances the scene one step and
 * paint draws its current state. The credits text shows after 10 post-hit updates, the thanks text
 * after 100, and update reports the scene finished after 180. Key presses are ignored.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CreditsCanvas extends Canvas
{
	private String[] creditsLines = 
		{
			"Congratulations",
			"The H\u00c5KON fleet has been",
			"destroyed and we can begin",
			"planning an offensive",
			"strike on their homeworld",
			"",
			"I think you should take",
			"a well deserved break",
			"until we are ready"
		};
	
	private String[] thanksLines =
		{
			"Please Visit",
			"gamesite.example",
			"",
			"Where you will find the",
			"latest intel on the next",
			"campaign of this war",
			"",
			"Please contribute to the war",
			"funds if you enjoyed yourself",
			"THANKS,",
			"Sam"
		};
	
	/**
	 * The bullet fired at the enemy ship.
	 */
	private Sprite bulletSprite;
	
	/**
	 * Sprite representing the top part of the enemy ship.
	 */
	private Sprite enemyTopSprite;
	
	/**
	 * Sprite representing the bottom part of the enemy ship.
	 */
	private Sprite enemyBottomSprite;
	
	/**
	 * Sprite representing the explosion the bullet makes when it hits the ship.
	 */
	private Sprite explosionSprite;
	/**
	 * Flipped on every update while the explosion is visible. Starting true means the first flip
	 * gives false, so frames advance on every second update.
	 */
	private boolean animToggle = true;
	/**
	 * Counts updates only after the bullet is hidden, driving the text thresholds and the end
	 * signal.
	 */
	private int timer = 0;
	
	public CreditsCanvas()
	{
		try
		{
			this.setFullScreenMode(true);
			
			bulletSprite = new Sprite(Image.createImage("/img/end/bigBullet.png"));
			// Starts 10 pixels off the left edge, vertically centred.
			bulletSprite.setPosition( -10, this.getHeight()/2);
			
			enemyTopSprite = new Sprite(Image.createImage("/img/end/enemyTop.png"));
			enemyBottomSprite = new Sprite(Image.createImage("/img/end/enemyBottom.png"));
			
			// Cut into 38x34 frames and kept hidden until the bullet hits.
			explosionSprite = new Sprite(Image.createImage("/img/end/explosion.png"), 38, 34);
			explosionSprite.setVisible(false);
			
			// Both halves start 20 pixels past the right edge. The bullet moves +3 and the halves
			// move -3 per update, so the gap closes by 6 each update.
			enemyTopSprite.setPosition( this.getWidth() + 20, this.getHeight()/2);
			enemyBottomSprite.setPosition( this.getWidth() + 20, this.getHeight()/2);
			
		}
		catch( IOException error )
		{
			error.printStackTrace();
		}
	}
		
	public final void paint(Graphics g)
	{
		g.fillRect(0, 0, this.getWidth(), this.getHeight() );
		
		if( bulletSprite.isVisible() )
			bulletSprite.paint( g );
		
		enemyBottomSprite.paint( g );
		enemyTopSprite.paint( g );
		
		if( explosionSprite.isVisible() )
			explosionSprite.paint(g);
		
		// White text
		g.setColor(255,255,255);
		
		// Draw credits
		if( timer > 100)
		{
			for( int i = 0; i < thanksLines.length; i++ )
			{
				// Lines step 16 pixels down from y=10, so the eleventh thanks line sits at 170.
				g.drawString(thanksLines[i], this.getWidth()/2, 10 + (16 * i), Graphics.HCENTER | Graphics.TOP);
			}
		}
		else if( timer > 10 )
		{
			for( int i = 0; i < creditsLines.length; i++ )
			{
				g.drawString(creditsLines[i], this.getWidth()/2, 10 + (16 * i), Graphics.HCENTER | Graphics.TOP);
			}
		}
	}
	
	public final void keyPressed(int keyCode)
	{
	}
	
	public final boolean update()
	{
		if( bulletSprite.isVisible() )
			bulletSprite.setPosition( bulletSprite.getX() + 3, bulletSprite.getY());
		if( bulletSprite.isVisible() )
		{
			enemyBottomSprite.setPosition( enemyBottomSprite.getX() - 3, enemyBottomSprite.getY());
			enemyTopSprite.setPosition( enemyTopSprite.getX() - 3, enemyTopSprite.getY());
		}
		else
		{
			// Enemy parts drift apart
			enemyBottomSprite.setPosition( enemyBottomSprite.getX() - 1, enemyBottomSprite.getY() - 2);
			enemyTopSprite.setPosition( enemyTopSprite.getX() - 2, enemyTopSprite.getY() + 1);
			
			timer++;
		}
		
		// This is a bounding-box test, not pixel-level. It also returns false once the bullet is
		// invisible, so the hit branch runs only once.
		if( bulletSprite.collidesWith( enemyBottomSprite, false ) )
		{
			bulletSprite.setVisible(false);
			explosionSprite.setVisible(true);
			// Uses the bullet's position at the moment of the hit, placing the explosion's
			// top-left corner there.
			explosionSprite.setPosition( bulletSprite.getX(), bulletSprite.getY() );
		}
		
		if( explosionSprite.isVisible() )
		{
			// Advance the explosion only every other update
			animToggle = !animToggle;
			
			if( animToggle )
				explosionSprite.nextFrame();
		}
		
		// Hiding on the last frame stops further nextFrame calls, so the animation plays through
		// once.
		if( explosionSprite.getFrame() == explosionSprite.getRawFrameCount() - 1 )
		{
			explosionSprite.setVisible(false);
		}
		
		// Because timer only grows after the hit, this becomes true on the 181st update after the
		// bullet is hidden.
		return timer > 180;
	}
}
