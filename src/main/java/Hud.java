import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's heads-up display, drawn over each frame: the score and the power-ups in force.
 */
public final class Hud
{
	public final void draw(Graphics g, GameWorld game)
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		g.drawString("Score " + game.score, 4, 2, Graphics.TOP | Graphics.LEFT);
		boolean powerUps[] = game.powerUps();
		// Icons in force run leftward from x 236, 20 px apart: two of them sit at 236 and 216.
		for (int k = 0, x = game.width - 4; k < powerUps.length; k++)
		{
			if (powerUps[k])
			{
				g.drawImage(game.itemImages[k], x, 4, Graphics.TOP | Graphics.RIGHT);
				x -= 20;
			}
		}
	}
}
