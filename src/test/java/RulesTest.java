/*
 * Checks game rules by building GameScreen, GameWorld, ships, planets and enemies directly and
 * stepping them by hand with updateGame and render, rather than through the running MIDlet's
 * screens. The emulator is still started so the lcdui images and sprites these objects use can be
 * made. Private fields are read and set through Phone, and Phone.block gives a 10x10 sprite to
 * collide with.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Play and the rules it rests on, below the screens; no game runs in this JVM.
 */
public class RulesTest
{
	@BeforeClass
	public static void phone()
	{
		Phone.midlet();
	}

	@Test
	public void playKillsHitsTheShipAndThePlanet()
	{
		// A screen built here is never shown; state 1 and isRunning let its world play whenever
		// updateGame is called.
		GameScreen screen = new GameScreen();
		GameScreen.state = 1;
		GameWorld world = Phone.get(screen, "playField");
		world.isRunning = true;
		int w = GameWorld.screenWidth, cx = GameWorld.halfWidth, cy = GameWorld.halfHeight;
		Graphics g = Image.createImage(w, GameWorld.screenHeight).getGraphics();

		// Turned nine steps right (ten with 6, one back with 4), a shot goes right, not up.
		Enemy target = new Cruiser(w - 15, cy, cx, cy);
		Enemy[] enemies = { target, null, null, null };
		Phone.set(world, "enemies", enemies);
		turn(screen, world, Canvas.KEY_NUM6, 10);
		turn(screen, world, Canvas.KEY_NUM4, 1);
		screen.keyPressed(Canvas.KEY_NUM5);
		// Up to 40 frames, stopping once the kill has scored.
		for (int i = 0; i < 40 && world.score == 0; i++)
		{
			world.render(g);
			world.updateGame();
		}
		assertEquals("a cruiser's score", 300, world.score);
		assertNotSame(target, enemies[0]);
		assertTrue("the next in the schedule", enemies[0] instanceof Cruiser);

		// An enemy on the ship costs 250 and a shield point.
		PlayerShip ship = Phone.get(world, "ship");
		// A saucer on the ship at the centre: 300 - 250 leaves 50, and the shield drops from 4 to
		// 3.
		enemies[0] = new Saucer(cx, cy, cx, cy);
		world.updateGame();
		assertEquals(50, world.score);
		assertEquals(3, (int) Phone.get(ship, "shieldHealth"));

		// With the ship away, one on the planet takes a segment and adds a bonus.
		Phone.set(world, "ship", ship = new PlayerShip(-500, -500));
		enemies[0] = new Cruiser(cx - 5, cy - 5, cx, cy);
		world.updateGame();
		Planet planet = Phone.get(world, "planet");
		assertFalse(((Sprite) Phone.get(planet, "planetLeft")).isVisible());
		assertEquals(1, (int) Phone.get(ship, "bonusCount"));
		assertEquals(50, world.score);
	}

	@Test
	public void enemiesScoreOnlyOnTheLastHit()
	{
		Enemy battleship = new Battleship(0, 0, 0, 0);
		assertEquals(0, battleship.takeDamage(1));
		assertEquals(0, battleship.takeDamage(1));
		assertEquals(1000, battleship.takeDamage(1));
	}

	@Test
	public void bonusesTakeBulletSlotsThatReduceBonusGivesBack()
	{
		PlayerShip ship = new PlayerShip(50, 50);
		ship.addBonus();
		ship.addBonus();
		// Two bonuses leave only 2 of 4 shots in flight; after reduceBonus(5) clears them down to
		// zero, the count of 4 takes in every active slot, earlier bullets included.
		assertEquals(2, fired(ship, 4));
		ship.reduceBonus(5);
		assertEquals("never below no bonus", 4, fired(ship, 4));
	}

	@Test
	public void shieldRepairStopsAtFour()
	{
		PlayerShip ship = new PlayerShip(50, 50);
		// The block at 50,20 overlaps the ship at 50,50 and the one at 200,200 does not; repairing
		// 3 after one hit stops at 4, and then only the fourth of four more hits breaks the
		// shield.
		assertTrue(ship.checkShipHit(Phone.block(50, 20)));
		assertFalse(ship.checkShipHit(Phone.block(200, 200)));
		ship.repairShield(3);
		assertEquals(4, (int) Phone.get(ship, "shieldHealth"));
		assertEquals(0, ((Sprite) Phone.get(ship, "shield")).getFrame());
		for (int i = 0; i < 3; i++)
			ship.checkShipHit(Phone.block(50, 20));
		assertFalse(ship.shieldBroken);
		ship.checkShipHit(Phone.block(50, 20));
		assertTrue(ship.shieldBroken);
	}

	@Test
	public void planetSegmentsFallAndReturnInOrder()
	{
		Planet planet = new Planet(50, 50);
		String[] order = { "planetLeft", "planetRight", "planetTop", "planetBottom" };
		// A miss returns 0; each hit returns 1 and hides the next segment in the order left,
		// right, top, bottom, and restoring 2 brings back the first two.
		assertEquals(0, planet.absorbHit(Phone.block(200, 200)));
		for (int i = 0; i < order.length; i++)
		{
			assertEquals(1, planet.absorbHit(Phone.block(50, 50)));
			for (int j = 0; j < order.length; j++)
				assertEquals(order[j] + " after hit " + i, j > i, visible(planet, order[j]));
		}
		assertEquals("no segment left to take", 0, planet.absorbHit(Phone.block(50, 50)));
		planet.restoreShields(2);
		for (int j = 0; j < order.length; j++)
			assertEquals(order[j], j < 2, visible(planet, order[j]));
	}

	@Test
	public void pastTheScheduleAnEmptiedSlotStaysEmpty()
	{
		GameWorld world = new GameWorld(176, 220);
		world.isRunning = true;
		Phone.set(world, "spawnIndex", (short) 12);
		// At the centre of a 176x220 world the saucer is cleared in one update, and with
		// spawnIndex at 12, past the schedule, nothing takes its place.
		Enemy[] enemies = { new Saucer(88, 110, 88, 110), null, null, null };
		Phone.set(world, "enemies", enemies);
		world.updateGame();
		assertNull(enemies[0]);
	}

	@Test
	public void nextStateSwitchesBriefingAndPlay()
	{
		// Play goes to a briefing; briefing, death screen and end screen all go to play.
		int[] from = { 1, 2, 3, 4 };
		int[] to = { 2, 1, 1, 1 };
		for (int i = 0; i < from.length; i++)
		{
			GameScreen.state = from[i];
			GameScreen.nextState();
			assertEquals("from " + from[i], to[i], GameScreen.state);
		}
	}

	/** Holds a turning key for the given number of updates, then lets it go. */
	private static void turn(GameScreen screen, GameWorld world, int key, int updates)
	{
		// The key stays down for all the updates, so each one turns the ship.
		screen.keyPressed(key);
		for (int i = 0; i < updates; i++)
			world.updateGame();
		screen.keyReleased(key);
	}

	/** Fires the given number of times and counts the bullets in flight. */
	private static int fired(PlayerShip ship, int shots)
	{
		for (int i = 0; i < shots; i++)
			ship.fireBullet();
		int flying = 0;
		for (boolean active : (boolean[]) Phone.get(ship, "bulletActive"))
			flying += active ? 1 : 0;
		return flying;
	}

	private static boolean visible(Planet planet, String segment)
	{
		return ((Sprite) Phone.get(planet, segment)).isVisible();
	}
}
