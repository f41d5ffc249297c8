/*
 * Paints a static full-screen loading screen: a black background, two small white lines near the
 * bottom edge and a large centred "Loading" label.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas
{
	public LoadingCanvas()
	{
		// Full-screen mode makes getWidth and getHeight span the whole display, which every
		// coordinate in paint depends on.
		this.setFullScreenMode( true );
	}
	
	public final void paint(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect( 0, 0, this.getWidth(),  this.getHeight() );
		
		g.setColor( 255, 255, 255);
		g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );		
		// The baselines sit 20 and 5 pixels above the bottom, so the second line is drawn below
		// the first.
		g.drawString( "I'm in your base;", this.getWidth()/2, this.getHeight() - 20, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString( "blowing up your stuff", this.getWidth()/2, this.getHeight() - 5, Graphics.HCENTER | Graphics.BASELINE);
			
		g.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE ) );
		
		g.drawString( "Loading", this.getWidth()/2, this.getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
