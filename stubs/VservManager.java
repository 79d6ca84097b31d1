/*
 * Stand-in for the ad library's VservManager, which no registry serves. It shows no ad and uses
 * no network; it only hands on to the hooks that the MIDlet keeps for the ad library.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager
{
	public static boolean startMainApp;
	JetPackJack_N240_320 midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = (JetPackJack_N240_320) midlet;
	}

	public void showAtStart()
	{
		startMainApp = true;
		midlet.constructorMainApp();
		midlet.startMainApp();
	}

	public void showAtEnd()
	{
		midlet.destroyMainApp(true);
		midlet.notifyDestroyed();
	}
}
