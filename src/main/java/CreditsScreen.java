/*
 * Paints a full-screen credits page: centred white text on black, a larger line below, and a logo
 * anchored at the bottom centre. A key press only sets a public flag, and another public flag
 * reveals the last two lines in pink.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CreditsScreen extends Canvas
{
	public boolean exitRequested = false;
	public boolean expired = false;
	private String[] lines =
	{
		"JDefender © Sam Porter 2007",
		"This game is free to distribute",
		"All images are under free licences",
		"If you enjoyed this game",
		"Please donate at",
		"This game has expired. Please",
		"donate to continue playing"
	};
	private Image logo;

	public CreditsScreen()
	{

		this.setFullScreenMode(true);

		try
		{
			logo = Image.createImage("/img/menu/998.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void keyPressed(int keyCode)
	{
		exitRequested = true;
	}

	public final void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		g.setColor(0xFFFFFF);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// The last two lines are skipped here and drawn only when expired is set.
		for (int i = 0; i < lines.length - 2; ++i)
		{
			g.drawString(lines[i], this.getWidth() / 2, 20 + (i * 15), Graphics.BASELINE | Graphics.HCENTER);
		}

		if (expired)
		{
			g.setColor(0xFF9696);
			// The spacing continues from index 5, placing these lines at y 95 and 110.
			for (int i = lines.length - 2; i < lines.length; ++i)
			{
				g.drawString(lines[i], this.getWidth() / 2, 20 + (i * 15), Graphics.BASELINE | Graphics.HCENTER);
			}
		}

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

		// This sits one row past all seven lines (20 + 7 × 15 = 125), even when the last two are
		// hidden.
		g.drawString("sporter.example", this.getWidth() / 2, 20 + (lines.length * 15), Graphics.BASELINE | Graphics.HCENTER);
		g.drawImage(logo, this.getWidth() / 2, this.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
	}
}
