import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//Actual gameplay scene.
public final class GameWorld{

	//Monitor dimensions.
	public static int screenWidth;
	/**
	 * Static so PlayerShip can read the screen bounds for bullet culling; each new GameWorld
	 * overwrites them.
	 */
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;

	/**
	 * Reset to 0 every 15 render calls, so the short never overflows.
	 */
	private short frameCounter = 0;

	//Animated background stars.
	private Sprite stars[] = new Sprite[2];

	//Spawn schedule object, allows for better flow of gameplay.
	private int spawnSchedule[][][];

	//Starfield placement.
	private int starX;
	private int starY;

	public boolean isRunning = false;

	//Current level.	
	private int levelNumber = 0;

	//Spawn schedule position in spawn schedule array.
	private short spawnIndex = 0;

	//Player Ship (used in update and render loops.)
	private PlayerShip ship;

	//Array of enemy ships.
	private Enemy enemies[] = new Enemy[4];

	//The obstacle
	private Planet planet;

	public int score;

	//Flag to enable random spawning, in which enemies spawn completely
	//randomly instead of following the spawn schedule.
	private boolean randomSpawning = false;

	//Constructor, setup initial state of game and starfield.
	public GameWorld(int width, int height){
		//Set monitor width/height.
		screenWidth = width;
		screenHeight = height;
		
		halfWidth = screenWidth / 2;
		halfHeight = screenHeight / 2;

		Random r = new Random();

		//Generate Random position of stars.
		starX = r.nextInt(screenWidth);
		starY = r.nextInt(screenHeight);

		try{
			//Giant starfield
			Image starImage = Image.createImage("/img/ship/star.png");

			stars[0] = new Sprite(starImage, 10, 10);
			stars[0].setPosition(starX, starY);

			//Generate slightly different starfield.
			starX = r.nextInt(screenWidth);
			starY = r.nextInt(screenHeight);
			stars[1] = new Sprite(starImage, 10, 10);
			stars[1].setPosition(starX, starY);

			//Player Fields
			ship = new PlayerShip(screenWidth/2, screenHeight/2);

			//Define level schedule and detials.
			spawnSchedule = new int[][][]{
				//Level 0
				{
					//Enemy 0
					{halfWidth, 30 ,2},

					//Enemy 1
					{screenWidth, screenHeight - 10, 2},
				
					//Enemy 2
					{0, screenHeight - 10, 2},
					
					//Enemy 3
					{halfWidth, screenHeight - 20, 2},
				
					//Enemy 4
					{screenWidth, screenHeight - 20, 2},
				
					//Enemy 5
					{0, screenHeight - 40, 2},
				
					//Enemy 6
					{screenWidth, -40, 1},
				
					//Enemy 7
					{40, -10, 2},

					//Enemy 8
					{halfWidth, screenHeight - 30, 2},

					//Enemy 9
					{screenWidth, screenHeight - 40, 1},
				
					//Enemy 10
					{0, screenHeight - 40, 1},
				
					//Enemy 11
					{-20, 50, 2},
				
					//Enemy 12
					{screenWidth, screenHeight - 10, 2}
				},
				//Level 1 **************************************************
				{
					//Enemy 0
					{halfWidth, -30 ,3},

					//Enemy 1
					{screenWidth, screenHeight - 10, 2},
				
					//Enemy 2
					{0, screenHeight - 10, 2},
					
					//Enemy 3
					{halfWidth, screenHeight - 20, 2},
				
					//Enemy 4
					{screenWidth, screenHeight - 20, 2},
				
					//Enemy 5
					{0, screenHeight - 40, 2},
				
					//Enemy 6
					{screenWidth, -40, 1},
				
					//Enemy 7
					{40, -10, 2},

					//Enemy 8
					{halfWidth, screenHeight, 3},

					//Enemy 9
					{screenWidth, screenHeight - 40, 1},
				
					//Enemy 10
					{0, screenHeight - 40, 1},
				
					//Enemy 11
					{-20, 50, 2},
				
					//Enemy 12
					{screenWidth, screenHeight - 10, 2}
				},
				//Level 2 **************************************************
				{
					//Enemy 0
					{halfWidth - 30, -30 ,1},

					//Enemy 1
					{screenWidth, screenHeight - 10, 2},
				
					//Enemy 2
					{10, screenHeight - 10, 2},
					
					//Enemy 3
					{halfWidth + 70, screenHeight - 20, 2},
				
					//Enemy 4
					{screenWidth, screenHeight - 20, 2},
				
					//Enemy 5
					{0, screenHeight - 40, 2},
				
					//Enemy 6
					{screenWidth, -40, 2},
				
					//Enemy 7
					{40, -10, 2},

					//Enemy 8
					{halfWidth, screenHeight, 3},

					//Enemy 9
					{screenWidth, screenHeight - 40, 1},
				
					//Enemy 10
					{0, screenHeight - 40, 1},
				
					//Enemy 11
					{-20, 50, 2},
				
					//Enemy 12
					{screenWidth, screenHeight - 10, 2}
				},
				//Level 3 **************************************************
				{
					//Enemy 0
					{halfWidth, -30 ,2},

					//Enemy 1
					{screenWidth, screenHeight - 10, 2},
				
					//Enemy 2
					{0, screenHeight - 10, 1},
					
					//Enemy 3
					{halfWidth, screenHeight - 20, 2},
				
					//Enemy 4
					{screenWidth, screenHeight - 20, 1},
				
					//Enemy 5
					{0, screenHeight - 40, 4},
				
					//Enemy 6
					{screenWidth, -40, 2},
				
					//Enemy 7
					{40, -10, 4},

					//Enemy 8
					{halfWidth, screenHeight, 3},

					//Enemy 9
					{screenWidth, screenHeight - 40, 1},
				
					//Enemy 10
					{0, screenHeight - 40, 4},
				
					//Enemy 11
					{-20, 50, 2},
				
					//Enemy 12
					{screenWidth, screenHeight - 10, 2}
				}

			};

			// The four enemy slots take schedule entries 0 to 3. spawnIndex is left at 3 because
			// each later spawn increments it first, so the next freed slot takes entry 4.
			spawnScheduledEnemy(0);
			spawnIndex++;

			spawnScheduledEnemy(1);
			spawnIndex++;

			spawnScheduledEnemy(2);
			spawnIndex++;

			spawnScheduledEnemy(3);
			
			planet = new Planet(halfWidth, halfHeight);

		}catch(IOException e){
			e.printStackTrace();
		}
	}

	//Enable random spawning
	public final void enableRandomSpawning(){
		randomSpawning = true;
	}

	/**
	 * levelNumber is incremented before spawning so that the first four entries come from the new
	 * level.
	 */
	private void loadLevel(){
		levelNumber++;
		spawnIndex = 0;

		spawnScheduledEnemy(0);
		spawnIndex++;

		spawnScheduledEnemy(1);
		spawnIndex++;

		spawnScheduledEnemy(2);
		spawnIndex++;

		spawnScheduledEnemy(3);

		try{
			// The level file holds two single-digit characters, for example "23". That file
			// repairs the shield by 2, and removes 3 bonuses while restoring 3 planet shields. A
			// non-digit character makes parseInt throw NumberFormatException, which this catch
			// does not handle.
			InputStream is = getClass().getResourceAsStream("/levelInfo/" + levelNumber + ".txt");

			ship.repairShield(Integer.parseInt("" + ((char)is.read())));

			int val = Integer.parseInt("" + ((char)is.read()));

			ship.reduceBonus(val);
			planet.restoreShields(val);
		}catch(IOException e){
			e.printStackTrace();
		}

		// Clears any broken state left from the level just finished.
		ship.shieldBroken = false;

	}

	public final boolean updateGame(){
		if(!isRunning)
			return false;

		//Check to see if level is completed
		if((!randomSpawning && enemies[0] == null && enemies[1] == null && enemies[2] == null &&
			enemies[3] == null)){
			
			// The level ends only when all four slots are empty under schedule spawning. Random
			// spawning always refills slots, so it never ends a level. Updates and input stop
			// until something sets isRunning again.
			isRunning = false;

			// With four levels the last index is 3. Finishing level 3 shows the end screen instead
			// of loading another level.
			if((spawnSchedule.length - 1) != levelNumber){
				GameScreen.nextState();
				loadLevel();
			}else{
				GameScreen.showEndScreen();
			}

			return false;
		}

		//Update ship.
		ship.update();

		int pointVal = 0;

		//Update each enemy logic and check for collisions points etc.
		for(int i = 0; i < enemies.length; i++){
			//Only update or spawn enemy if slot is active.
			if(enemies[i] != null){
				enemies[i].update();

				//Check for ship bullet/enemy collision, apply damage to enemy
				//and get score for kill if appropriate.
				if(ship.checkBulletHits(enemies[i].sprite) &&
					(pointVal = enemies[i].takeDamage(1)) != 0){
					//Enemy died, remove and increment score.
					enemies[i] = null;

					//Proceed in spawn schedule
					spawnIndex++;
					// Once the schedule is exhausted the slot stays null, which is what lets the
					// level end.
					spawnScheduledEnemy(i);

					score += pointVal;
				}else if(ship.checkShipHit(enemies[i].sprite)){
					//Ship was hit, reduce score and remove enemy.
					enemies[i] = null;

					//Proceed in spawn schedule
					spawnIndex++;
					spawnScheduledEnemy(i);

					// Each collision costs 250 points, so the score can go negative.
					score -= 250;
				}else{
					//Check a collision with obstacle.

					//Returns 0 if no collision; 1 also grants a pickup.
					pointVal = planet.absorbHit(enemies[i].sprite);

					if(pointVal != 0){
						//Enemy destroyed, remove it.
						enemies[i] = null;

						//Handle pickup drop
						if(pointVal == 1)
							ship.addBonus();

						//Proceed in spawn schedule
						spawnIndex++;
						spawnScheduledEnemy(i);

					}
				}
			}
		}

		//Ship was destroyed, remove it, free memory.
		if(ship.shieldBroken){
			ship.shieldBroken = false;
			// The ship stays null until resetShip runs. render and the key handlers call into it,
			// so resetShip must run before isRunning is set again.
			ship = null;

			GameScreen.showDeathScreen();
		}


		return true;
	}

	//Spawn a new ship.
	public final void resetShip(){
		//Replace player ship with a new one.
		ship = new PlayerShip(halfWidth, halfHeight);
	}

	//Rebuild the obstacle and restart the current level.
	public final void restartLevel(){
		planet = new Planet(halfWidth, halfHeight);

		// loadLevel increments levelNumber, so this decrement makes it reload the same level.
		levelNumber--;

		loadLevel();
	}

	/**
	 * Places a Destroyer 15 pixels beyond a random edge, aimed using the screen centre.
	 */
	private void spawnRandomEnemy(int slot){
		//Randomly pick a screen edge
		Random r = new Random();

		int spawnSide = r.nextInt(4);

		int x = 0;
		int y = 0;

		switch(spawnSide){
			case 0://Spawn from top
				x = r.nextInt(screenWidth);
				y = -15;
				break;
			case 1://Spawn from bottom
				x = r.nextInt(screenWidth);
				y = screenHeight + 15;
				break;
			case 2://Spawn from right
				x = screenWidth + 15;
				y = r.nextInt(screenHeight);
				break;
			case 3://spawm from left
				x = -15;
				y = r.nextInt(screenHeight);
				break;
		}

		enemies[slot] = new Destroyer(x, y, halfWidth, halfHeight);
	}

	//Bring a certain enemy into the game.
	private void spawnScheduledEnemy(int slot){
		//Spawn a random enemy on a random screen edge.
		if(randomSpawning){
			spawnRandomEnemy(slot);
			return;
		}

		//Stop when the schedule is exhausted.
		if(spawnIndex >= spawnSchedule[levelNumber].length)
			return;

		// Each entry is {x, y, type}. Type 1 is a Saucer, 2 a Cruiser, 3 a Battleship and 4 a
		// StealthEnemy. Any other type leaves the slot empty.
		if(spawnSchedule[levelNumber][spawnIndex][2] == 1){
			enemies[slot] = new Saucer(spawnSchedule[levelNumber][spawnIndex][0],
				spawnSchedule[levelNumber][spawnIndex][1], halfWidth, halfHeight);
		}else if(spawnSchedule[levelNumber][spawnIndex][2] == 2){
			enemies[slot] = new Cruiser(spawnSchedule[levelNumber][spawnIndex][0],
				spawnSchedule[levelNumber][spawnIndex][1], halfWidth, halfHeight);
		}else if(spawnSchedule[levelNumber][spawnIndex][2] == 3){
			enemies[slot] = new Battleship(spawnSchedule[levelNumber][spawnIndex][0],
				spawnSchedule[levelNumber][spawnIndex][1], halfWidth, halfHeight);
		}else if(spawnSchedule[levelNumber][spawnIndex][2] == 4){
			enemies[slot] = new StealthEnemy(spawnSchedule[levelNumber][spawnIndex][0],
				spawnSchedule[levelNumber][spawnIndex][1], halfWidth, halfHeight);
		}else{
			return;
		}
	}

	//Delegate control of ship to GameWorld
	public final void handleKeyPressed(int keyCode){
		
		//Ignore keyboard input
		if(!isRunning)
			return;
		
		//-3, -4 and -5 are the device key codes for left, right and fire.
		switch(keyCode){
			case -3:
			case Canvas.KEY_NUM4:
				ship.moveLeft();
				break;
			case -4:
			case Canvas.KEY_NUM6:
				ship.moveRight();
				break;
			case -5:
			case Canvas.KEY_NUM5:
				ship.fireBullet();
				break;
		}
	}
	/**
	 * Releasing key 5 fires a second shot, in addition to the one fired on press.
	 */
	public final void handleKeyReleased(int keyCode){
		if(!isRunning)
			return;

		switch(keyCode){
			case Canvas.KEY_NUM5:
				ship.fireBullet();
				break;
		}
	}
	public final void handleKeyHeld(int keyCode){
		if(!isRunning)
			return;
		
		// A held left or right key clears the movement flag, so rotation stops.
		switch(keyCode){
			case -3:
			case Canvas.KEY_NUM4:
			case -4:
			case Canvas.KEY_NUM6:
				ship.stopMoving();
				break;
		}
	}

	//Draw the game scene.
	public final void render(Graphics g){
		g.fillRect(0, 0, screenWidth, screenHeight);

		// The star animation advances one frame every 15 render calls.
		if(frameCounter % 15 == 0){
			stars[0].nextFrame();
			stars[1].nextFrame();

			frameCounter = 0;
		}
		
		frameCounter++;


		stars[0].paint(g);
		stars[1].paint(g);

		// Draw order sets layering: stars, then planet, ship and enemies, with later draws on top.
		planet.paint(g);

		//Delegate update and render of player ship and its bullets.
		ship.render(g);

		//Draw each active enemy.
		for(int i = 0; i < enemies.length; i++){
			if(enemies[i] != null){
				enemies[i].draw(g);
			}
		}
	}
}
