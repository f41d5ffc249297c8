/*
 * Plays a death animation timed by a frame counter that update advances once per call: the ship
 * alone, then an explosion sprite over it, then a grave and instructions. Paint only reads the
 * counter, so the timing follows how often update is called.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The screen shown after the player has died.
 */
public final class DeathScreen extends Canvas
{

	private Sprite explosion;
	private String[] messages =
	{
		"You have been killed",
		"Press # or * to exit",
		" ",
		"Press any other button",
		"to restart the round"
	};
	private Image shipImage, graveImage;
	private int frame = 0;

	/**
	 * Creates new DeathScreen
	 */
	public DeathScreen()
	{
		try
		{
			this.setFullScreenMode(true);

			// The sheet is cut into 69×70 frames, and the sprite's position is its top-left
			// corner, so subtracting half its size centres it.
			explosion = new Sprite(Image.createImage("/img/background/explosion.png"), 69, 70);
			explosion.setPosition((this.getWidth() / 2) - (explosion.getWidth() / 2),
					(this.getHeight() / 2) - (explosion.getHeight() / 2));

			shipImage = Image.createImage("/img/background/ship.png");
			graveImage = Image.createImage("/img/background/grave.png");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Paint the screen
	 * @param g the graphics object
	 */
	public final void paint(Graphics g)
	{
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		if (frame < 25)
			g.drawImage(shipImage, this.getWidth() / 2, this.getHeight() / 2,
						Graphics.VCENTER | Graphics.HCENTER);

		// Frames 21 to 28 show the explosion, which overlaps the ship through frame 24.
		if (frame > 20 && frame <= 28)
			explosion.paint(g);

		g.setColor(0xFFFFFF);

		if (frame > 29)
		{
			g.drawImage(graveImage, this.getWidth() / 2, this.getHeight() - 20,
						Graphics.BOTTOM | Graphics.HCENTER);

			for (int i = 0; i < messages.length; ++i)
				g.drawString(messages[i], this.getWidth() / 2, 30 + (i * 15),
							Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	/**
	 * Ignores key presses.
	 */
	public final void keyPressed(int keyCode)
	{
	}

	/**
	 * Increase frame
	 */
	public final void update()
	{
		frame++;

		if (frame < 20)
			return;

		// Frames 20 to 29 each advance the sprite one frame, and Sprite.nextFrame wraps to the
		// first frame after the last.
		if (frame <= 29)
			explosion.nextFrame();
	}
}
