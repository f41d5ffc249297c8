public final class StealthEnemy extends Enemy{

	private int phase = 0;

	//StealthEnemy constructor, set initial position and target position.
	public StealthEnemy(int x, int y, int targetX, int targetY){
		super(x, y, targetX, targetY, "stealth", 15, 15, 1);
		score = 400;
	}

	//Update entity logic.
	public final void update(){
		//Move towards, seek target.
		if(x < (targetX - 5))
			x += .4f;
		else if(x > (targetX + 5))
			x -= .4f;

		if(y < (targetY - 5))
			y += .8f;
		else if(y > (targetY + 5))
			y -= .8f;

		phase++;

		if(phase < 4){
			sprite.setFrame(phase);
		}else if(phase > 20 && phase < 25){
			sprite.setFrame(24 - phase);
		}else if(phase > 55){
			phase = 0;
		}

		//Update sprite position.
		sprite.setPosition((int)x, (int)y);
	}
}
