import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The ship stays at a fixed centre and rotates through 36 steps. It fires up to four independent
 * bullets in the direction it faces.
 */
public final class PlayerShip {

	//Position of ship on screen.
	public int shipX;
	public int shipY;

	/**
	 * All bullet arrays are parallel and indexed by the same slot.
	 */
	private boolean[] bulletActive = {false, false, false, false};

	//These arrays allow a bullet to be fired and complete
	//its path in an independent course. This allows the
	//player to keep firing.  A free free index is found for the bullet
	//and is used to access these arrays for velocity 
	//and current position.
	private float bulletX[] = new float[4];
	private float bulletY[] = new float[4];
	private float bulletDx[] = new float[4];
	private float bulletDy[] = new float[4];

	//Movement flag (0-none, 1-right, -1-left.)
	private int moveDirection = 0;

	//Slot of the bullet being fired.
	private short nextBulletIndex = 0;

	private Sprite bullets[] = new Sprite[4];
	private Sprite shield;

	/**
	 * Ranges up to 4; repairShield clamps it there, while hits can take it to 0 or below.
	 */
	private int shieldHealth = 4;

	//Rotation step of the ship (0-35).
	private int shotStep = 0;

	private Image shipImage;
	private Sprite shipSprite;

	//Amount of bonuses effecting the number of active bullets.
	private int bonusCount = 0;

	public boolean shieldBroken = false;

	//Constructor, initializes ship image and sets draw origins.
	public PlayerShip(int x, int y){
		shipX = x;
		shipY = y;

		try{
			shipImage = Image.createImage("/img/ship/fullShip.png");
			shipSprite = new Sprite(shipImage, 60, 60);	

			for(int i = 0; i < bullets.length; i++){
				bullets[i] = new Sprite(Image.createImage("/img/bulletSpriteBig.png"), 60, 60);
				// Parked far off screen so an unfired bullet cannot collide with anything.
				bullets[i].setPosition(-1000, -1000);
			}

			shield = new Sprite(Image.createImage("/img/ship/sheild.png"), 50, 20);
			shield.setPosition(10, 0);
		}catch(Exception e){
			System.out.println("OMG");
		}

		// Matches the rotation step 0 placement in updateShipPosition.
		shipSprite.setPosition(x - 15, y - 45);
	}

	/**
	 * Only slots below 4 - bonusCount are usable. For example, bonusCount 1 allows slots 0 to 2,
	 * and 4 or more allows none. The loop keeps the highest free slot.
	 */
	public final void fireBullet(){
		nextBulletIndex = -1;
		
		//Find a free bullet index
		for(int i = 0; i < (bullets.length - bonusCount); i++){
			if(!bulletActive[i]){
				nextBulletIndex = (short)i;
			}
		}
		
		//No free bullet found.
		if(nextBulletIndex == -1)
			return;
		
		bullets[nextBulletIndex].setVisible(true);

		// Each quadrant covers 9 steps and uses a 90 degree sprite transform with its own origin
		// offset; the frame is shotStep minus the quadrant start. For example, step 20 gives
		// ROT180, frame 2 and origin (shipX - 45, shipY - 15).
		if(shotStep < 9){
			bullets[nextBulletIndex].setTransform(Sprite.TRANS_NONE);
			bulletX[nextBulletIndex] = shipX -15;
			bulletY[nextBulletIndex] = shipY - 45;
			bullets[nextBulletIndex].setPosition(shipX - 15, shipY - 45);
			
			//Animate firing.
			bullets[nextBulletIndex].setFrame(shotStep);
		}else if(shotStep < 18){
			bulletX[nextBulletIndex] = shipX - 15;
			bulletY[nextBulletIndex] = shipY - 15;

			bullets[nextBulletIndex].setTransform(Sprite.TRANS_ROT90);
			bullets[nextBulletIndex].setPosition(shipX - 15, shipY - 15);

			//Animate firing.
			bullets[nextBulletIndex].setFrame(shotStep - 9);
		}else if(shotStep < 27){
			bulletX[nextBulletIndex] = shipX - 45;
			bulletY[nextBulletIndex] = shipY - 15;
			bullets[nextBulletIndex].setTransform(Sprite.TRANS_ROT180);
			bullets[nextBulletIndex].setPosition(shipX - 45, shipY - 15);

			//Animate firing.
			bullets[nextBulletIndex].setFrame(shotStep - 18);
		}else{
			bulletX[nextBulletIndex] = shipX - 45;
			bulletY[nextBulletIndex] = shipY - 45;
			bullets[nextBulletIndex].setTransform(Sprite.TRANS_ROT270);
			bullets[nextBulletIndex].setPosition(shipX - 45, shipY - 45);

			//Animate firing.
			bullets[nextBulletIndex].setFrame(shotStep - 27);
		}

		// Velocity in pixels per render call. Step 0 moves straight up, 9 right, 18 down and 27
		// left.
		switch(shotStep){
			case 0:
				bulletDx[nextBulletIndex] = 0.0f;
				bulletDy[nextBulletIndex] = -2.0f;
				break;
			case 1: 
				bulletDx[nextBulletIndex] = 0.4f;
				bulletDy[nextBulletIndex] = -1.8f;
				break;
			case 2: 
				bulletDx[nextBulletIndex] = 0.6f;
				bulletDy[nextBulletIndex] = -1.6f;
				break;
			case 3: 
				bulletDx[nextBulletIndex] = 0.8f;
				bulletDy[nextBulletIndex] = -1.4f;
				break;
			case 4: 
				bulletDx[nextBulletIndex] = 1.0f;
				bulletDy[nextBulletIndex] = -1.2f;
				break;
			case 5: 
				bulletDx[nextBulletIndex] = 1.2f;
				bulletDy[nextBulletIndex] = -1.0f;
				break;
			case 6: 
				bulletDx[nextBulletIndex] = 1.4f;
				bulletDy[nextBulletIndex] = -0.8f;
				break;
			case 7: 
				bulletDx[nextBulletIndex] = 1.6f;
				bulletDy[nextBulletIndex] = -0.6f;
				break;
			case 8: 
				bulletDx[nextBulletIndex] = 1.8f;
				bulletDy[nextBulletIndex] = -0.4f;
				break;
			case 9: 
				bulletDx[nextBulletIndex] = 2.0f;
				bulletDy[nextBulletIndex] = -0.0f;
				break;
			case 10: 
				bulletDx[nextBulletIndex] = 1.8f;
				bulletDy[nextBulletIndex] = 0.2f;
				break;
			case 11: 
				bulletDx[nextBulletIndex] = 1.6f;
				bulletDy[nextBulletIndex] = 0.4f;
				break;
			case 12: 
				bulletDx[nextBulletIndex] = 1.4f;
				bulletDy[nextBulletIndex] = 0.6f;
				break;
			case 13: 
				bulletDx[nextBulletIndex] = 1.2f;
				bulletDy[nextBulletIndex] = 0.8f;
				break;
			case 14: 
				bulletDx[nextBulletIndex] = 1.0f;
				bulletDy[nextBulletIndex] = 1.0f;
				break;
			case 15: 
				bulletDx[nextBulletIndex] = 0.8f;
				bulletDy[nextBulletIndex] = 1.2f;
				break;
			case 16: 
				bulletDx[nextBulletIndex] = 0.6f;
				bulletDy[nextBulletIndex] = 1.4f;
				break;
			case 17: 
				bulletDx[nextBulletIndex] = 0.4f;
				bulletDy[nextBulletIndex] = 1.6f;
				break;
			case 18: 
				bulletDx[nextBulletIndex] = 0.0f;
				bulletDy[nextBulletIndex] = 2.0f;
				break;
			case 19: 
				bulletDx[nextBulletIndex] = 0.2f;
				bulletDy[nextBulletIndex] = 2.0f;
				break;
			case 20: 
				bulletDx[nextBulletIndex] = -0.4f;
				bulletDy[nextBulletIndex] = 1.8f;
				break;
			case 21: 
				bulletDx[nextBulletIndex] = -0.6f;
				bulletDy[nextBulletIndex] = 1.6f;
				break;
			case 22: 
				bulletDx[nextBulletIndex] = -0.8f;
				bulletDy[nextBulletIndex] = 1.4f;
				break;
			case 23: 
				bulletDx[nextBulletIndex] = -1.0f;
				bulletDy[nextBulletIndex] = 1.2f;
				break;
			case 24: 
				bulletDx[nextBulletIndex] = -1.2f;
				bulletDy[nextBulletIndex] = 1.0f;
				break;
			case 25: 
				bulletDx[nextBulletIndex] = -1.4f;
				bulletDy[nextBulletIndex] = 0.8f;
				break;
			case 26: 
				bulletDx[nextBulletIndex] = -1.6f;
				bulletDy[nextBulletIndex] = 0.6f;
				break;
			case 27: 
				bulletDx[nextBulletIndex] = -2.0f;
				bulletDy[nextBulletIndex] = -0.0f;
				break;
			case 28: 
				bulletDx[nextBulletIndex] = -1.8f;
				bulletDy[nextBulletIndex] = -0.2f;
				break;
			case 29: 
				bulletDx[nextBulletIndex] = -1.6f;
				bulletDy[nextBulletIndex] = -0.4f;
				break;
			case 30: 
				bulletDx[nextBulletIndex] = -1.4f;
				bulletDy[nextBulletIndex] = -0.6f;
				break;
			case 31: 
				bulletDx[nextBulletIndex] = -1.2f;
				bulletDy[nextBulletIndex] = -0.8f;
				break;
			case 32: 
				bulletDx[nextBulletIndex] = -1.0f;
				bulletDy[nextBulletIndex] = -1.0f;
				break;
			case 33: 
				bulletDx[nextBulletIndex] = -0.8f;
				bulletDy[nextBulletIndex] = -1.2f;
				break;
			case 34: 
				bulletDx[nextBulletIndex] = -0.6f;
				bulletDy[nextBulletIndex] = -1.4f;
				break;
			case 35: 
				bulletDx[nextBulletIndex] = -0.4f;
				bulletDy[nextBulletIndex] = -1.6f;
				break;
		}

		bulletActive[nextBulletIndex] = true;
		nextBulletIndex++;

		if(nextBulletIndex == bullets.length)
			nextBulletIndex = 0;
	}

	//Methods to change movement flags.
	public final void moveRight(){
		moveDirection = 1;
	}
	public final void moveLeft(){
		moveDirection = -1;
	}
	public final void stopMoving(){
		moveDirection = 0;
	}

	//Increase bonus count, which lowers the number of usable bullets.
	public final void addBonus(){
		bonusCount++;
	}

	//Hitchecks for bullets.
	public final boolean checkBulletHits(Sprite target){

		//Iterate through all bullets.
		for(int i = 0; i < bullets.length; i++){
			
			//If this bullet intersects parameter sprite, remove it from the screen and return 
			//true. 
			if(target.collidesWith(bullets[i], true)){
				// Only the first colliding bullet is consumed, so one call reports at most one
				// hit.
				bulletActive[i] = false;
				bullets[i].setPosition(-1000, -1000);
				return true;
			}
		}
		
		//Bullets did not collide with object.
		return false;
	}

	//Block recharge method.
	public final void repairShield(int amount){
		shieldHealth += amount;

		if(shieldHealth > 4)
			shieldHealth = 4;

		// The frame counts back from the end by remaining health. For example, a 5-frame sheet at
		// health 4 shows frame 1.
		shield.setFrame(shield.getRawFrameCount() - shieldHealth);
	}

	//Reduce bonus count (max 0 min)
	public final void reduceBonus(int amount){
		bonusCount -= amount;

		if(bonusCount < 0)
			bonusCount = 0;
	}

	//Hitcheck for the ship against another sprite. Each hit
	//drains the shield; the ship is flagged broken when it is empty.
	public final boolean checkShipHit(Sprite target){
		//Check intersection of ship
		if(shipSprite.collidesWith(target, true)){
			//Reduce restaining health of block
			shieldHealth--;
			// Losing one health advances one frame, which keeps the frame equal to the count minus
			// the health.
			shield.nextFrame();

			shieldBroken = shieldHealth <= 0;
			return true;
		}

		return false;
	}

	//Update the ship movement.
	private void updateShipPosition(){
		//Loop rotation back around.
		if(shotStep == 36){
			shotStep = 0;
		}else if(shotStep == -1){
			shotStep = 35;
		}

		if(shotStep < 9){
			shipSprite.setTransform(Sprite.TRANS_NONE);
			//Set position of block so center is on origin,
			//flipping sprite as needed.
			shipSprite.setPosition(shipX - 15, shipY - 45);
		}else if(shotStep < 18){
			shipSprite.setTransform(Sprite.TRANS_ROT90);
			shipSprite.setPosition(shipX - 15, shipY - 15);
		}else if(shotStep < 27){
			shipSprite.setTransform(Sprite.TRANS_ROT180);
			shipSprite.setPosition(shipX - 45, shipY - 15);
		}else{
			shipSprite.setTransform(Sprite.TRANS_ROT270);
			shipSprite.setPosition(shipX - 45, shipY - 45);
		}
	}

	//Update loop of ship.
	public final void update(){
		if(moveDirection == 0){
			//Don't move.
			return;
		}else{
			//Increment or decrement shot step position (rotation position) based on motion direction.
			shotStep = shotStep + moveDirection;

			//Update sprite
			if(moveDirection == 1){
				// The sprite frame follows the rotation; nextFrame and prevFrame wrap at the
				// sequence ends.
				shipSprite.nextFrame();
			}else{
				shipSprite.prevFrame();
			}

			updateShipPosition();
		}
	}
	
	//Update and render loop for ship and its bullets.
	public final void render(Graphics g){

		//Loop through each bullet.
		for(int i = 0; i < bullets.length; i++){
			//Only update and draw an active bullet.
			if(bulletActive[i]){
				//Update its position with its current velocity.
				bulletX[i] += bulletDx[i];
				bulletY[i] += bulletDy[i];
				
				// Positions are truncated for drawing, while the float fields keep the fractional
				// movement.
				bullets[i].setPosition((int)bulletX[i], (int)bulletY[i]);

				//Remove from screen if it leaves monitor.
				if(bulletX[i] < -10 || bulletX[i] > GameWorld.screenWidth + 10 ||
					bulletY[i] < -10 || bulletY[i] > GameWorld.screenHeight + 10){
					bullets[i].setVisible(false);
					bulletActive[i] = false;
				}

				//Draw this bullet.
				bullets[i].paint(g);
			}
		}

		// Drawn after the bullets so the ship and shield appear on top.
		shipSprite.paint(g);
		shield.paint(g);
	}
}
