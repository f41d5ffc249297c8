/*
 * Drives the MIDlet end to end on the headless emulator: each test presses keys through
 * Phone.press on whatever canvas is current, waits with Phone.await for the screen or game state
 * it expects, and reads or sets private fields by reflection to check results or skip ahead.
 * GameScreen.state is read as 1 for play, 2 for a briefing, 3 for the death screen and 4 for the
 * end screen. All tests share one running MIDlet, so each starts by bringing it back to the main
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs a player does, through the MIDlet as the phone runs it.
 */
public class MidletTest
{
	/**
	 * Negative key codes for the navigation and soft keys, pressed alongside the Canvas number-key
	 * constants.
	 */
	private static final int UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private final Midlet midlet = Phone.midlet();

	@Before
	public void atMainMenu()
	{
		// A game left on screen by an earlier test is marked finished so the MIDlet goes back to
		// the menu before this test begins.
		if (midlet.gameScreen != null)
			midlet.gameScreen.finished = true;
		awaitMenu();
	}

	@Test
	public void menuSelectionMovesAndWraps()
	{
		// Starting at 0: down to 1, 8 to 2, down wraps to 0, 2 wraps back to 2, then up twice to 1
		// and 0, so 8 moves like down and 2 like up over three items.
		int[] keys = { DOWN, Canvas.KEY_NUM8, DOWN, Canvas.KEY_NUM2, UP, UP };
		int[] selected = { 1, 2, 0, 2, 1, 0 };
		for (int i = 0; i < keys.length; i++)
		{
			Phone.press(keys[i]);
			assertEquals("after key " + i, selected[i], (int) Phone.get(midlet.menuScreen, "selectedIndex"));
		}
	}

	@Test
	public void aboutShowsCreditsUntilAnyKey()
	{
		Phone.press(RIGHT_SOFT);
		Phone.await("the credits", () -> midlet.display.getCurrent() == midlet.creditsScreen);
		Phone.press(Canvas.KEY_NUM1);
		awaitMenu();
	}

	@Test
	public void campaignStartsWithTheBriefing()
	{
		start(0);
		assertEquals(2, GameScreen.state);
		walkBriefing(4);
		assertEquals(1, GameScreen.state);
	}

	@Test
	public void leftSoftKeyRunsAndHoldsPlay()
	{
		GameScreen game = start(1);
		assertTrue("held, with the banner", held(game));
		Phone.press(LEFT_SOFT);
		assertFalse("running", held(game));
		Phone.press(LEFT_SOFT);
		assertTrue("held again", held(game));
	}

	@Test
	public void wonLevelOpensTheNextBriefingWithItsData()
	{
		GameScreen game = start(0);
		walkBriefing(4);
		GameWorld world = Phone.get(game, "playField");
		PlayerShip ship = Phone.get(world, "ship");
		Planet planet = Phone.get(world, "planet");
		// One hit each costs the ship a shield point and the planet its left segment, so the
		// asserts below can see the next level's data put them back.
		ship.checkShipHit(Phone.block(GameWorld.halfWidth, GameWorld.halfHeight));
		planet.absorbHit(Phone.block(GameWorld.halfWidth, GameWorld.halfHeight));
		endLevel(world);

		// The loop marks play running again once the won level's update is over.
		Phone.await("the second briefing", () -> GameScreen.state == 2 && world.isRunning);
		assertEquals(1, (int) Phone.get(world, "levelNumber"));
		assertEquals(1, (short) Phone.get(game.briefingScreen, "sceneIndex"));
		assertEquals("1.txt repairs the shield", 4, (int) Phone.get(ship, "shieldHealth"));
		assertTrue("1.txt restores a planet segment", ((Sprite) Phone.get(planet, "planetLeft")).isVisible());
	}

	@Test
	public void deathRestartsTheMissionOrLeaves()
	{
		GameScreen game = start(0);
		walkBriefing(4);
		die(game);
		Phone.press(Canvas.KEY_NUM1);
		assertEquals("the mission's briefing again", 2, GameScreen.state);
		assertEquals(0, (short) Phone.get(game.briefingScreen, "sceneIndex"));
		walkBriefing(4);
		die(game);
		Phone.press(Canvas.KEY_POUND);
		awaitMenu();
	}

	@Test
	public void lastLevelWonShowsTheEndThenTheMenu()
	{
		GameScreen game = start(0);
		walkBriefing(4);
		GameWorld world = Phone.get(game, "playField");
		// With levelNumber at 3 the won level is the last, so the end screen follows, and the menu
		// then returns without a key press.
		Phone.set(world, "levelNumber", 3);
		endLevel(world);
		Phone.await("the end screen", () -> GameScreen.state == 4);
		awaitMenu();
	}

	@Test
	public void onslaughtReplacesEachKillFromAnEdge()
	{
		GameScreen game = start(1);
		assertEquals("no briefing", 1, GameScreen.state);
		GameWorld world = Phone.get(game, "playField");
		// A lone cruiser straight above the centre, in line with the ship's first shot.
		Enemy[] enemies = { new Cruiser(GameWorld.halfWidth, 30, GameWorld.halfWidth, GameWorld.halfHeight), null, null, null };
		Phone.set(world, "enemies", enemies);
		// Past the schedule's end, as Onslaught goes on without one.
		Phone.set(world, "spawnIndex", (short) 100);
		Phone.await("play to take keys", () -> world.isRunning);
		Phone.press(LEFT_SOFT);
		Phone.press(Canvas.KEY_NUM5);
		Phone.await("the kill", () -> world.score == 300);
		// Holding play again keeps the replacement where it appeared for the checks below.
		Phone.press(LEFT_SOFT);

		assertTrue(enemies[0] instanceof Destroyer);
		float x = enemies[0].x, y = enemies[0].y;
		assertTrue("at an edge: " + x + "," + y, x < 0 || y < 0 || x > GameWorld.screenWidth || y > GameWorld.screenHeight);
		// Only slot 0 is refilled: one replacement per kill.
		assertNull(enemies[1]);

		die(game);
		Phone.press(Canvas.KEY_NUM1);
		// In Onslaught, 1 after a death skips any briefing, and * leaves where the mission test
		// uses #.
		assertEquals("straight back to play", 1, GameScreen.state);
		die(game);
		Phone.press(Canvas.KEY_STAR);
		awaitMenu();
	}

	private void awaitMenu()
	{
		Phone.await("the main menu", () -> midlet.display.getCurrent() instanceof MainMenu);
	}

	/** Selects menu item index and waits for the game. */
	private GameScreen start(int index)
	{
		for (int i = 0; i < index; i++)
			Phone.press(DOWN);
		Phone.press(Canvas.KEY_NUM5);
		Phone.await("the game", () -> midlet.display.getCurrent() instanceof GameScreen);
		return midlet.gameScreen;
	}

	private void walkBriefing(int messages)
	{
		for (int i = 0; i < messages; i++)
			Phone.press(Canvas.KEY_NUM5);
	}

	/** Empties the ship's shield and lets the game run to the death screen. */
	private void die(GameScreen game)
	{
		PlayerShip ship = Phone.get(Phone.get(game, "playField"), "ship");
		// Four hits use up a full shield of four points; the left soft key then runs play so the
		// game reaches the death screen.
		for (int i = 0; i < 4; i++)
			ship.checkShipHit(Phone.block(GameWorld.halfWidth, GameWorld.halfHeight));
		Phone.press(LEFT_SOFT);
		Phone.await("the death screen", () -> GameScreen.state == 3);
	}

	/** Uses up the level's schedule and its enemies, then lets the game run. */
	private void endLevel(GameWorld world)
	{
		Phone.set(world, "spawnIndex", (short) 100);
		Phone.set(world, "enemies", new Enemy[4]);
		Phone.press(LEFT_SOFT);
	}

	/** Whether play is held: the paused banner covers the centre and nothing moves. */
	private boolean held(GameScreen game)
	{
		// Needs an enemy in slot 0: its y must stay put across 300 ms exactly when the centre
		// pixel, alpha masked off, shows the banner colour.
		Enemy enemy = ((Enemy[]) Phone.get(Phone.get(game, "playField"), "enemies"))[0];
		float y = enemy.y;
		Phone.sleep(300);
		Image screen = Image.createImage(game.getWidth(), game.getHeight());
		game.paint(screen.getGraphics());
		int[] centre = new int[1];
		screen.getRGB(centre, 0, 1, game.centerX, game.centerY, 1, 1);
		boolean banner = (centre[0] & 0xFFFFFF) == 0xDCC83C;
		assertEquals("the banner shows just when nothing moves", banner, enemy.y == y);
		return banner;
	}
}
