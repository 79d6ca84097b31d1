import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one line of text centred on x, in the font the caller set. The selected style stands on
 * a highlight bar.
 */
public final class TextDrawer
{
	static final int normalStyle = 0;
	static final int selectedStyle = 1;

	static final void drawText(Graphics g, String text, int x, int y, int anchor, int color, int style)
	{
		Font font = g.getFont();
		int textWidth = font.stringWidth(text);
		if (style == selectedStyle)
		{
			g.setColor(0x0000ff);
			// The bar reaches 4 px past each end of the text: text 40 wide at x 120 spans 96 to
			// 143.
			g.fillRect(x - textWidth / 2 - 4, y - 1, textWidth + 8, font.getHeight() + 2);
			color = 0xffffff;
		}
		g.setColor(color);
		g.drawString(text, x - textWidth / 2, y, anchor);
	}
}
