import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animated avatar on the briefing  screen.
 */
public final class PersonHead
{

	private Sprite sprite;
	private boolean animating = true;

	/**
	 * Delay between changing frames.
	 */
	private int delay = 0;

	public PersonHead(int x, int y, int person)
	{
		try
		{
			sprite = new Sprite(Image.createImage("/img/head/person" + person + ".png"), 40, 48);
			sprite.setPosition(x, y);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Animates the sprite
	 */
	public final void update()
	{
		if (delay != 0)
		{
			delay--;
			return;
		}

		if (animating)
		{

			Random rand = new Random();
			if (rand.nextInt(20) < 2)
			{
				// Occasionally show frame 5, which is skipped otherwise
				sprite.setFrame(5);
			}
			else
			{
				sprite.nextFrame();
				if (sprite.getFrame() == 5)
				{
					sprite.nextFrame();
				}
			}
			delay = rand.nextInt(2) + 2;
		}
	}

	/**
	 * Draw the sprite
	 * @param g <strong>Graphics</strong> object used in {@link BriefingScreen#drawScene}
	 */
	public final void draw(Graphics g)
	{
		sprite.paint(g);
	}
}
