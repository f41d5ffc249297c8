/*
 * Moves a battleship enemy toward its target by adding 0.2 to x and y per update, holding an axis
 * still once within 5 of the target, then places its sprite at the truncated position.
 */
import javax.microedition.lcdui.game.Sprite;

public final class Battleship extends Enemy
{	
	public Battleship(int x,int y, int targetX,int targetY )
	{
		super(x,y,targetX,targetY,"battleship", 3);
		
		score = 1000;
		
		System.out.println("battleship created");
	}
	
	public final void update()
	{	
		if(x < targetX - 5)
		{
			x += 0.2f;
		}
		else if(x > targetX + 5)
		{
			x -= 0.2f;			
		}
						
		if(y < targetY - 5)
		{
			y += 0.2f;
			// The sprite is flipped vertically while descending and reset to its normal
			// orientation while rising.
			sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
		}
		else if(y > targetY + 5)
		{
			y -= 0.2f;
			sprite.setTransform(Sprite.TRANS_NONE);
		}
		
		sprite.setPosition((int)x,(int)y);
	}
}
