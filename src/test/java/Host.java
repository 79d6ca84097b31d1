import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet once per JVM, as MicroEmulator's headless host does, and paints off screen. */
final class Host
{
	static JetPackJack_N240_320 midlet;
	static Image screen;

	static JetPackJack_N240_320 start()
	{
		// Both test classes share one MIDlet, so the host starts only once.
		if (midlet == null)
		{
			// The system class loader lets the cast below succeed; memory record stores keep
			// scores out of later runs.
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "JetPackJack_N240_320" });
			midlet = (JetPackJack_N240_320) MIDletBridge.getCurrentMIDlet();
			waitUntil(() -> midlet.display != null);
			shows(midlet.menuCanvas);
			screen = Image.createImage(240, 320);
		}
		return midlet;
	}

	static void waitUntil(BooleanSupplier condition)
	{
		// Gives up after 10 seconds, polling every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the display to show the screen; MicroEmulator switches screens on its event thread. */
	static void shows(Displayable screen)
	{
		waitUntil(() -> midlet.display.getCurrent() == screen);
	}

	static int pixel(int x, int y)
	{
		int rgb[] = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
