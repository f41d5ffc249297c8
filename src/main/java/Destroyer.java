/**
 * Enemy worth 300 points that closes on its target by 0.8 per axis each update, holding still once
 * within 5.
 */
public final class Destroyer extends Enemy
{
	public Destroyer(int x,int y, int targetX,int targetY )
	{
		super(x,y,targetX,targetY, "ship1", 1);
		
		score = 300;
	}
	
	public final void update()
	{	
		if(x < targetX - 5)// 0.8 is the pixels per frame
		{
			x += 0.8f;
		}
		else if(x > targetX + 5)
		{
			x -= 0.8f;			
		}
		
						
		if(y < targetY - 5)
		{
			y += 0.8f;			
		}
		else if(y > targetY + 5)
		{
			y -= 0.8f;			
		}
		
		sprite.setPosition((int)x,(int)y);
	}
}
