import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Quit ends the MIDlet, so it has a test JVM of its own. */
public class QuitTest
{
	@Test
	public void quitEndsTheMidlet()
	{
		Midlet midlet = Phone.midlet();
		// Up from the first item wraps to the last one, Quit, which 5 then selects.
		Phone.press(-1);
		Phone.press(Canvas.KEY_NUM5);
		Phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
