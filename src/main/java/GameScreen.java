import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main loop and player controlled area for playing the game. It controls
 * the main drawing and repainting as well as a lot of interaction with the
 * user. This involves connecting it to the GameWorld class.
 */
public final class GameScreen extends Canvas implements Runnable
{
	/**
	 * The state. State changes the way that this class paints it self. 1, the
	 * game is active, 2 - the briefing screen, 3 - death screen, 4 - ending
	 * credits.
	 */
	public static int state = 2;
	/**
	 * Splash image over game field
	 */
	private Image pausedImage;
	/**
	 * Bottom image used on map
	 */
	private Image taskbarImage;
	/**
	 * Frame counter; the logic is updated every fifth tick
	 */
	private int tick = 0;
	// game
	/**
	 * Starts the gameworld. All entites and stuff are on here
	 */
	private GameWorld playField;
	/**
	 * "Centering" for sprites
	 */
	public int centerX = this.getWidth() / 2;
	/**
	 * "Centering" for sprites
	 */
	public int centerY = this.getHeight() / 2;
	/**
	 * Briefing screen, when the <strong>state</strong> is set to 2, this is what is shown
	 */
	public BriefingScreen briefingScreen;
	/**
	 * The "you have died" screen.
	 */
	private DeathScreen deathScreen;
	/**
	 * Credits screen for when the game is completed
	 */
	private CreditsCanvas endScreen;
	/**
	 * Toggled by the soft key; the game only advances while it is set
	 */
	private boolean paused = false;
	/**
	 * Set by {@link #startOnslaught()}; the briefing screens are skipped
	 */
	private boolean onslaught = false;
	/**
	 * Tells the main menu when the game has exited..
	 */
	public boolean finished = false;

	public GameScreen()
	{
		try
		{
			// Full-screen mode changes the canvas size, so the centre is recomputed below from the
			// new dimensions.
			this.setFullScreenMode(true);

			// onslaught is still false here, so this always runs. state is static and may hold 3
			// or 4 from an earlier game, so it is reset to the briefing.
			if (onslaught == false)
			{
				GameScreen.state = 2;
			}

			centerX = this.getWidth() / 2;
			centerY = this.getHeight() / 2;

			// If any load below throws, the remaining fields stay null and the error is only
			// printed.
			pausedImage = Image.createImage("/img/background/paused.png");

			deathScreen = new DeathScreen();
			endScreen = new CreditsCanvas();

			playField = new GameWorld(this.getWidth(), this.getHeight());
			taskbarImage = Image.createImage("/img/taskbar.png");

			briefingScreen = new BriefingScreen();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
	}

	/**
	 * Starts play directly, without the briefing screens.
	 */
	public final void startOnslaught()
	{
		// Must run after the constructor, which sets state to 2. Setting 1 here skips the
		// briefing.
		onslaught = true;
		GameScreen.state = 1;
		playField.enableRandomSpawning();
	}

	public final void startLoop()
	{
		new Thread(this).start();
	}

	public final void run()
	{
		// The only exit is finished becoming true. Rendering runs every pass, about every 10 ms.
		// Logic runs every fifth pass, about every 50 ms or 20 updates a second.
		while (true)
		{
			tick = tick + 1;

			if (finished)
				break;
			// Catching here keeps one failed update from stopping the loop.
			try
			{
				if (tick % 5 == 0)
				{
					switch (state)
					{
						case 1:
							if (paused == true)
							{
								playField.updateGame();
							}

							playField.isRunning = true;
							break;

						case 2:
							briefingScreen.updateSpeaker();
							break;

						case 3:
							deathScreen.update();
							break;

						case 4:
							// When the credits report done, finished ends this loop on the next
							// pass and lets the Midlet return to the menu.
							if (endScreen.update())
							{
								finished = true;
							}
							break;
					}
					// Resetting keeps tick in the range 0..4 so it never overflows.
					tick = 0;
				}
			}
			catch (Exception e)
			{
				System.out.println(e.toString());
			}

			repaint();
			try
			{
				Thread.sleep(10L);
			}
			catch (Exception exception) {}

		}

	}

	/**
	 * Changes the state to the next game state, switching between the briefing
	 * and the game.
	 * @see 	{@link #state}
	 */
	public static void nextState()
	{
		GameScreen.state++;

		// This only toggles between 1 and 2. From 2 it goes to 3 and wraps to 1. From 3 or 4 it
		// also lands on 1, so it never yields the death or end screen.
		if (state >= 3)
		{
			state = 1;
		}
	}

	/**
	 * Switches the state to @see {@link DeathScreen}. This may be cancelled by the state changing it again.
	 * @see 	{@link #state}
	 */
	public static void showDeathScreen()
	{
		GameScreen.state = 3;
	}

	/**
	 * Displays the {@link CreditsCanvas}. Again this end state may be cancelled.
	 * @see 	{@link #state}
	 */
	public static void showEndScreen()
	{
		GameScreen.state = 4;
	}

	/**
	 * Restarts the level.. basicly resets the playefield object.
	 * @see	{@link GameWorld#resetShip}, {@link GameWorld#restartLevel}
	 */
	private void restartRound()
	{
		playField.resetShip();
		playField.restartLevel();

		if (onslaught == false)
			briefingScreen.goBack();

		state = onslaught == false ? 2 : 1;

		// A fresh DeathScreen so its update state starts over on the next death.
		deathScreen = new DeathScreen();

		paused = false;
	}

	/**
	 * Handles the keys being pressed. When in the game, this is when you fire or
	 * activate a power up.
	 *
	 * @param input
	 *            The key that was pressed
	 */
	public final void keyPressed(int input)
	{
		switch (state)
		{
			case 1:
				playField.handleKeyPressed(input);
				break;

			case 2:
				if (input == Canvas.KEY_NUM5)
					briefingScreen.nextMessage();
				break;

			case 3:
				// # or * leaves to the menu. Any other key, the soft key included, restarts the
				// round.
				if (input == Canvas.KEY_POUND || input == Canvas.KEY_STAR)
					finished = true;
				else
					restartRound();
				break;
		}

		// This runs in every state after the state handling. On the death screen, -6 restarts,
		// which clears paused, and then sets it back to true.
		switch (input)
		{
			case -6: // left soft key
				paused = !paused;
				break;
		}
	}

	/**
	 * Handles a key being held down.
	 *
	 * @param input
	 *            The key being held.
	 */
	public final void keyRepeated(int input)
	{
		switch (state)
		{
			case 1:
				playField.handleKeyReleased(input);
				break;
		}
	}

	/**
	 * Handles when the keys are released.
	 *
	 * @param input
	 *            The key that has been released.
	 */
	public final void keyReleased(int input)
	{
		switch (state)
		{
			case 1:
				playField.handleKeyHeld(input);
				break;
		}
	}


	/**
	 * Controls all what is displayed on the screen. This is usually based on the
	 * State of the game. Renders the briefing screen, credits and deathscreen.
	 */
	public final void paint(Graphics g)
	{
		// A failed scene render is only printed, so the overlay below is still drawn.
		try
		{
			switch (state)
			{
				case 1:
					playField.render(g);
					break;

				case 2:
					briefingScreen.drawScene(g);
					break;

				case 3:
					deathScreen.paint(g);
					break;

				case 4:
					endScreen.paint(g);
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (paused == false && state == 1)
			g.drawImage(pausedImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);

		// Draw the taskbar
		for (int i = 0; i < this.getWidth(); i += taskbarImage.getWidth())
		{
			g.drawImage(taskbarImage, i, this.getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT);
		}

		g.setColor(0x000000);

		if (state == 2)
			g.drawString("Press 5 to continue", centerX, this.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		else
			g.drawString((paused ? "Pause" : "Resume"), 5, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);

		g.setColor(0xFFFFFF);
		// The score is drawn in every state, including the briefing and the death screen.
		g.drawString(playField.score + "", this.getWidth(), 2, Graphics.TOP | Graphics.RIGHT);
	}
}
