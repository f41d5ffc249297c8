/*
 * A command listener whose handler does nothing. The public constructor accepts a second argument
 * only to reach the private one.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class Midlet$1 implements CommandListener
{

	private Midlet$1(Midlet midlet)
	{
	}

	public Midlet$1(Midlet midlet, Midlet$3 access)
	{
		this(midlet);
	}

	public final void commandAction(Command c, Displayable d)
	{
	}

}
