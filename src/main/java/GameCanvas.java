import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * The frame loop. MenuCanvas and GameWorld move on each paint, so this repaints whichever of
 * them is current at a steady pace.
 */
public final class GameCanvas implements Runnable
{
	/**
	 * A 50 ms sleep per pass gives at most 20 frames a second.
	 */
	static final int FRAME_MILLIS = 50;
	JetPackJack_N240_320 midlet;
	Thread thread;

	GameCanvas(JetPackJack_N240_320 mymidlet)
	{
		midlet = mymidlet;
	}

	/**
	 * startMainApp calls this again on every resume after a host pause; the loop that already
	 * runs is kept, so the pace stays the same.
	 */
	public final void start()
	{
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
	}

	public final void run()
	{
		while (true)
		{
			Displayable current = midlet.display.getCurrent();
			if (current instanceof Canvas)
				((Canvas) current).repaint();
			try
			{
				Thread.sleep(FRAME_MILLIS);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the loop for good; start will not begin another, since thread
				// stays set.
				return;
			}
		}
	}
}
