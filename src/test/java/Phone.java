import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone for the tests: MicroEmulator with no window, running the MIDlet
 * once per test JVM, with its keys and a bounded wait.
 */
final class Phone
{
	/**
	 * Set once and kept for the life of the JVM; later calls return the same MIDlet.
	 */
	private static Midlet midlet;

	static synchronized Midlet midlet()
	{
		if (midlet == null)
		{
			// The system class loader lets the MIDlet's classes be the test's own, so the cast and
			// the field reads below work.
			Headless.main(new String[] { "--usesystemclassloader", "Midlet" });
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
			await("the main menu", () -> midlet.display.getCurrent() instanceof MainMenu);
		}
		return midlet;
	}

	/** Presses a key on the canvas that is current. */
	static void press(int key)
	{
		Object canvas = midlet().display.getCurrent();
		try
		{
			// getMethod finds only public methods, so each canvas pressed here must override
			// keyPressed as public.
			canvas.getClass().getMethod("keyPressed", int.class).invoke(canvas, key);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static void await(String what, BooleanSupplier condition)
	{
		// The condition is checked before any sleep, so one that already holds costs nothing. The
		// wait fails after 30 s.
		for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); )
		{
			if (System.currentTimeMillis() > end)
				fail("waited in vain for " + what);
			sleep(10);
		}
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}

	/** A 10x10 opaque sprite at x, y: something that hits what is there. */
	static Sprite block(int x, int y)
	{
		// A new mutable image is all opaque white, so pixel-level collision treats the whole 10x10
		// square as solid.
		Sprite s = new Sprite(Image.createImage(10, 10));
		s.setPosition(x, y);
		return s;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name)
	{
		try
		{
			return (T) field(o, name).get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value)
	{
		try
		{
			field(o, name).set(o, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) throws NoSuchFieldException
	{
		// getDeclaredField sees only one class's own fields, so the search walks up to Object and
		// rethrows there.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}
}
