/*
 * MIDlet entry point that starts in two phases. The first startApp call fills a config table,
 * hands it to VservManager and shows its start screen. Once VservManager.startMainApp is true,
 * startApp runs startMainApp instead: it loads the logo and intro images, builds the MIDI intro
 * player, reads the level store, starts gameCanvas and shows the menu canvas. constructorMainApp
 * must have run before startMainApp, which uses the display and canvases it creates. The static
 * isStartInstanceRunning flag keeps repeated startApp calls from opening a second start screen.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class JetPackJack_N240_320 extends MIDlet
{

	Display display;
	MenuCanvas menuCanvas;
	GameCanvas gameCanvas;
	GameWorld gameWorld;
	Hud hud;
	Player introPlayer;
	Image introImage, logoImage;
	static Hashtable configHashTable;
	static boolean isStartInstanceRunning;
	/**
	 * A failed image load is only logged, so logoImage or introImage can stay null; MenuCanvas
	 * draws both on its loading and intro screens.
	 */
	public final void startMainApp(){
		try
		{
			logoImage = Image.createImage("/intro/logo.png");
			introImage = Image.createImage("/intro/intro.png");
		}
		catch (Exception e)
		{
			System.out.println("Image Not Found" + e);
		}
		try
		{
			// Any failure here leaves introPlayer null, or closed on a resume; MenuCanvas wraps every
			// start and stop call in a catch for that reason.
			if (introPlayer != null)
				introPlayer.close();
			// The MIDI is read from the JAR root and prepared here so that MenuCanvas only has to
			// call start and stop on it.
			introPlayer = Manager.createPlayer(getClass().getResourceAsStream("/intros.mid"), "audio/midi");
			introPlayer.prefetch();
			introPlayer.realize();
		}
		catch (IOException e)
		{
			System.out.println("not created" + e);
		}
		catch (MediaException e)
		{
			System.out.println("not created" + e);
		}
		catch (Exception e)
		{
			System.out.println("created" + e);
		}
		ScoreStore.loadLevel();
		gameCanvas.start();
		display.setCurrent(menuCanvas);
	
	}
	public final void pauseMainApp() {}

	public final void destroyMainApp(boolean unconditional) {}
    
     
    /**
     * Until the start screen has finished, a pause returns at once; after that it calls
     * pauseMainApp, which is empty.
     */
    public final void pauseApp()
    { if(!VservManager.startMainApp){
		return;
		}
		pauseMainApp();
	}

    public final void destroyApp(boolean unconditional)
    {
        destroyMainApp(unconditional);
    }

    public void constructorMainApp(){
        display= Display.getDisplay(this);
        menuCanvas=new MenuCanvas(this);
        gameCanvas=new GameCanvas(this);
        gameWorld=new GameWorld(this);
        hud=new Hud();
        
    }
    
    protected void startApp()
    {
    	// Once startMainApp is set, every startApp call, including a resume after a pause, reruns
    	// startMainApp, which reloads the images and replaces the player.
    	if(VservManager.startMainApp){
		  	startMainApp();
			return;
		}	
		// This class never clears the flag, so later calls made before the start screen has
		// finished do nothing.
		if(isStartInstanceRunning)
		  return;
		 isStartInstanceRunning = true;
		 configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		VservManager vservInstance = new VservManager(this, configHashTable);
		vservInstance.showAtStart(); 
    }
}
