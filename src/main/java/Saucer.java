/**
 * A 500-point enemy whose update steps toward its target, 0.3 across and 0.8 vertically, and adds
 * a cosine sway of up to 5 pixels.
 */
public final class Saucer extends Enemy
{

	public Saucer(int x, int y, int targetX, int targetY)
	{
		super(x, y, targetX, targetY, "ship1", 1);
		this.score = 500;
	}

	public final void update()
	{
		if (this.x < this.targetX)
			this.x += 0.3f;
		else
			this.x -= 0.3f;

		angle += 0.1f;

		if (this.y < this.targetY)
			this.y += 0.8f;
		else
			this.y -= 0.8f;

		this.x += Math.cos(this.angle) * 5;

		// Move the sprite
		sprite.setPosition((int)x, (int)y);
	}
}
