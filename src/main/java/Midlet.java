/*
 * Switches the display between menu, credits and game by polling flags on a timer. The screens set
 * request flags, and every 500 ms the task reads them and acts according to the int state: 0 is
 * the menu, 1 is credits, 2 is a game in progress, and -1 quits once the credits screen asks to
 * exit. Starting a game shows the loading screen, builds a GameScreen, starts its loop and drops
 * the menu. When the game reports finished, a fresh MainMenu is built and shown.
 */
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet
{

	public GameScreen gameScreen;
	public MainMenu menuScreen = new MainMenu();
	public LoadingCanvas loadingScreen = new LoadingCanvas();
	public CreditsScreen creditsScreen = new CreditsScreen();

	private int state;

	public Timer timer = new Timer();
	public Display display;

	public Midlet()
	{
		new Midlet$1(this, null);
		state = 0;
	}

	public void startApp()
	{
		display = Display.getDisplay(this);
		display.setCurrent(menuScreen);

		Date begin = new Date();

		long timeBegin = begin.getTime();
		// Runs immediately and then every 500 ms. Each branch that switches screens returns at
		// once, so a run makes at most one transition.
		timer.schedule( new TimerTask()
		{

			public final void run()
			{
				try
				{
					if (getState(Midlet.this) == 0 && menuScreen != null)
					{
						if (menuScreen.quitRequested) notifyDestroyed();

						if (menuScreen.startRequested)
						{
							setState(Midlet.this, 2);
							menuScreen.startRequested = false;

							display.setCurrent(loadingScreen);

							gameScreen = new GameScreen();
							gameScreen.startLoop();
							display.setCurrent(gameScreen);

							// Clearing this reference is why a new MainMenu has to be built when
							// the game finishes.
							menuScreen = null;
							return;
						}
						else if (menuScreen.onslaughtRequested)
						{
							setState(Midlet.this, 2);
							display.setCurrent(loadingScreen);
							gameScreen = new GameScreen();
							gameScreen.startOnslaught();
							gameScreen.startLoop();
							display.setCurrent(gameScreen);

							menuScreen = null;
							return;
						}

						if (MainMenu.rightSoftKeyDown)
						{
							// The flag is static, so it is reset here; otherwise the next tick
							// back on the menu would open credits again.
							MainMenu.rightSoftKeyDown = false;
							setState(Midlet.this, 1);
							display.setCurrent(creditsScreen);
							return;
						}
					}
					else if (getState(Midlet.this) == 1)
					{
						if (creditsScreen.exitRequested)
						{
							// Reset before leaving so that a later visit to credits does not exit
							// at once.
							creditsScreen.exitRequested = false;
							setState(Midlet.this, 0);
							display.setCurrent(menuScreen);
							return;
						}

					}
					else if (getState(Midlet.this) == 2)
					{
						if (gameScreen != null && gameScreen.finished )
						{                        // Return to the main menu
							setState(Midlet.this, 0);
							display.setCurrent(loadingScreen);
							menuScreen = new MainMenu();
							menuScreen.clearRequests();
							display.setCurrent(menuScreen);

							gameScreen = null;
							return;
						}
					}
					else if (getState(Midlet.this) == -1)
					{
						if (Midlet.this.creditsScreen.exitRequested) notifyDestroyed();
					}
				}
				catch (Exception ex)
				{
					System.out.println(ex.toString());
				}
			}
		}
		, 0, 500);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	public static int getState(Midlet midlet)
	{
		return midlet.state;
	}

	public static int setState(Midlet midlet, int state)
	{
		return midlet.state = state;
	}
}
