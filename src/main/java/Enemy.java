/*
 * Holds an enemy's float position, target point, angle, health and score, with a sprite loaded by
 * name from the enemy image folder. Subclasses override update to move it, while the base update
 * does nothing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Enemy
{
	/**
	 * Floats let small per-update steps accumulate before they are cast for the sprite.
	 */
	public float x, y;
	public float targetX, targetY;
	public float angle = 0.5f;
	public Sprite sprite;
	private int health = 0;
	public int score = 0;

	public Enemy(int x, int y, int targetX, int targetY, String imageName, int health)
	{
		try
		{
			this.health = health;
			this.x = x;
			this.y = y;
			this.targetX = targetX;
			this.targetY = targetY;

			sprite = new Sprite(Image.createImage("/img/enemy/" + imageName + ".png"));
			sprite.setPosition(x, y);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public Enemy(int x, int y, int targetX, int targetY, String imageName, int imgWidth, int imgHeight, int health)
	{
		try
		{
			this.health = health;
			this.x = x;
			this.y = y;
			this.targetX = targetX;
			this.targetY = targetY;

			sprite = new Sprite(Image.createImage("/img/enemy/" + imageName + ".png"), imgWidth, imgHeight);
			sprite.setPosition(x, y);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns score only when health lands exactly on zero: with health 1 and damage 1 it returns
	 * score, and any other result gives 0.
	 */
	public final int takeDamage(int damage)
	{
		health -= damage;
		System.out.println("Dammage Taken");
		return health == 0 ? score : 0;
	}

	public void update()
	{
	}

	public final void draw(Graphics g)
	{
		sprite.paint(g);
	}
}
