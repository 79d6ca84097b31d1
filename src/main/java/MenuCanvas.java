/*
 * Full-screen menu canvas driven by the string screenState: paint draws the current screen and
 * advances timed state, while keyPressed and keyReleased change the state, the selection and the
 * scroll direction. In the loading state each paint grows a progress bar by 5 pixels and starts
 * the image-loading thread at 30. At 165 the state moves to intro, and the select key then opens
 * the menu. Menu choices switch the Display to the GameWorld, toggle the sound flag that GameWorld
 * holds, open text screens, or show the end ad. Layout assumes a fixed 240 by 320 screen.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas implements Runnable
{

	JetPackJack_N240_320 midlet;
	int width, height;
	/**
	 * paint handles loading, intro, submenu, menu, instruction, topscore and about. setcountry and
	 * wannacompete appear only in the key handlers.
	 */
	String screenState = "loading";
	int selectedIndex = 0;
	int progress = 0;
	/**
	 * scrollOffset is added to the y of text lines and stays at 0 or below. scrollDirection 0
	 * means still, 1 moves the offset toward 0 and 2 makes it more negative, applied once per
	 * paint on the about screen.
	 */
	int scrollOffset;

	int scrollDirection = 0;
	/**
	 * Counts paint calls; the about screen uses it to blink its arrows.
	 */
	int frameCounter = 0;
	Image arrowUpImage, arrowDownImage;
	Image menuImage;

	/**
	 * Entry 0 is renamed to Continue or Play Again, and entry 2 switches between Sound(on) and
	 * Sound(off). For this reason keyPressed chooses actions by index and reads the sound label
	 * itself.
	 */
	String mainMenuItems[] =
	{
			"Start Game", "Instructions", "Sound(on)", "Top Score", "About Bluefern", "Exit"
	};
	String submenuItems[] =
	{
			"Continue", "New Game", "Menu", "Exit"
	};
	public String aboutLines[] =
	{
			"Jet Pack Jack","Mobile","", " www.bluefern.example", " (c) 2008 Bluefern", "All Rights",
			"Reserved.","", "Bluefern Presents", "Jet Pack Jack", "", "In case of","technical problems,",
			"please contact", "Bluefern at", "support@bluefern.example"
	};
	public String instructionLines[] =
	{
			"Keep Joystick/5","pressed to move", "Jet Pack Jack", "higher.", "Jet Pack Jack", "shoots in auto-mode.",
			"Collect power ups","for more fire power."
	};
	/**
	 * Rebuilt on each showEndAd call.
	 */
	static Hashtable configHashTable;
	
	MenuCanvas(JetPackJack_N240_320 mymidlet)
	{
		midlet = mymidlet;
		// These values are fixed rather than read from the canvas, so every coordinate below
		// assumes a 240x320 screen.
		width = 240;
		height = 320;
	}

	/**
	 * Runs on the thread that paint starts during loading; any failure is only logged, leaving the
	 * menu and arrow images null.
	 */
	public final void run()
	{
		try
		{
			arrowUpImage = Image.createImage("/arrup.png");
			arrowDownImage = Image.createImage("/arrdown.png");
			menuImage = Image.createImage("/intro/menu.png");
			System.out.println("images loaded");
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
		}
	}

	public final void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		frameCounter++;

		if (screenState.equals("loading"))
		{
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, width, height);
			g.drawImage(midlet.logoImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
			// progress goes 0, 5, 10 and so on, so it equals 30 on exactly one paint, the seventh,
			// and only one loader thread is started. On the 33rd paint progress reaches 165 and
			// the state becomes intro.
			if (progress == 30)
			{
				(new Thread(this)).start();
			}
			g.setColor(0xffffff);
			g.fillRect(37, 250, 165, 4);
			g.setColor(0x0000ff);
			g.fillRect(37, 250, progress, 4);
			progress += 5;
			if (progress >= 165)
				screenState = "intro";		
		}
		else  if (screenState.equals("intro"))
		{
			// Only the loading screen draws the logo, so it is released once the intro starts.
			midlet.logoImage = null;
			progress++;	
			// start is called on every intro paint. On a player that is already started, MMAPI's
			// start returns without restarting, and the catch absorbs a null or failed player.
			if (midlet.gameWorld.soundEnabled)
			{
				try
				{
					midlet.introPlayer.start();
				}
				catch (Exception e)
				{
					System.out.println("exception caught");
				}
			}
			g.drawImage(midlet.introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else if (screenState.equals("submenu"))
		{
			try
			{
				// The submenu and menu states both stop the intro music on every paint, so it ends
				// whichever way the menu is reached.
				midlet.introPlayer.stop();
			}
			catch (Exception e)
			{
				System.out.println("Exception in Playing Intro Sound " + e);
			}
			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// Rows start at y 145 and step by 20, so the four items sit at 145, 165, 185 and 205.
			for (int k = 0; k < submenuItems.length; k++)
			{
				g.setColor(0, 0, 0);
				if (k == selectedIndex)
					TextDrawer.drawText(g, submenuItems[k], width / 2, 140 + k * 20 + 5, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
				else
					TextDrawer.drawText(g, submenuItems[k], width / 2, 140 + k * 20 + 5, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
				g.setClip(0, 0, width, height);
			}
			g.setClip(0, 0, width, height);

		}
		else if (screenState.equals("menu"))
		{
			// The intro image is released once the main menu is reached.
			midlet.introImage = null;
			try
			{
				midlet.introPlayer.stop();
			}
			catch (Exception e)
			{
				System.out.println("Exception in Playing Intro Sound " + e);
			}
			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			// GameWorld's gameStarted and gameOver are used as 0/1 flags. After a game has begun,
			// entry 0 reads Continue while it is running and Play Again after it is over.
			if (midlet.gameWorld.gameStarted == 1 && midlet.gameWorld.gameOver==0)
			{
				mainMenuItems[0] = "Continue";
			}else if (midlet.gameWorld.gameStarted == 1 && midlet.gameWorld.gameOver==1)
			{
				mainMenuItems[0] = "Play Again";
			}
			g.setClip(0, 0, width, height);
			// Main menu rows step by 18 from y 145, so the six items run from 145 to 235.
			for (int k = 0; k < mainMenuItems.length; k++)
			{
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.setColor(0, 0, 0);
				if (k == selectedIndex)
					TextDrawer.drawText(g, mainMenuItems[k], width / 2, 140 + k * 18 + 5, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
				else
					TextDrawer.drawText(g, mainMenuItems[k], width / 2, 140 + k * 18 + 5, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
				g.setClip(0, 0, width, height);
			}
			g.setClip(0, 0, width, height);

		}
		else if (screenState.equals("instruction"))
		{
			int startX = width / 2;
			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			TextDrawer.drawText(g, "Instructions", width / 2, 130, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
			// Lines are placed at 160 + 15*i plus scrollOffset with no window test. This screen
			// never changes scrollOffset, and entering it sets the offset to 0.
			for (int i = 0; i < instructionLines.length; i++)
			{
				{
					TextDrawer.drawText(g, instructionLines[i], startX, 155 + i * 15 + scrollOffset + 5, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
				}
			}
			g.setClip(0, 0, width, height);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			TextDrawer.drawText(g, "Back", width - 30, height - 30, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
			g.setClip(0, 0, width, height);
		}
		else if (screenState.equals("topscore"))
		{
			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			TextDrawer.drawText(g, "Top Score", width / 2, 130, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
			// Scores are reloaded from the record store on every paint. The loop stops one short
			// of the array length, so five of the six sorted entries are shown.
			ScoreStore.loadScores(ScoreStore.initials, ScoreStore.scores);
			{
				for (int k = 0; k < ScoreStore.scores.length - 1; k++)
				{
					TextDrawer.drawText(g, ScoreStore.initials[k], 75, k * 20 + 165, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
					TextDrawer.drawText(g, ScoreStore.scores[k] + "", 160, k * 20 + 165, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
					g.setClip(0, 0, width, height);
				}

			}

			TextDrawer.drawText(g, "Back", width - 30, height - 30, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
			g.setClip(0, 0, width, height);

		}
		else if (screenState.equals("about"))
		{
			int startX = width / 2;
			g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			TextDrawer.drawText(g, "About Bluefern", width / 2, 130, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
			for (int i = 0; i < aboutLines.length; i++)
			{
				if (175 + i * 15 + scrollOffset < height - 80 && 175 + i * 15 + scrollOffset > 165)
				{
					TextDrawer.drawText(g, aboutLines[i], startX, 175 + i * 15 + scrollOffset + 5, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.normalStyle);
				}
			}
			g.setClip(0, 0, width, height);
			// height-175+100 is 245. The 16 lines give 175+240 = 415, which exceeds it, so
			// scrolling is on. Scrolling down stops once 415+offset is no longer above 245, at
			// offset -170, and scrolling up stops at 0, in steps of 5 per paint.
			if (175 + aboutLines.length * 15 > height - 175 + 100)
			{
				if (scrollDirection == 1)
				{
					if (scrollOffset < 0)
						scrollOffset += 5;
				}
				else if (scrollDirection == 2)
				{
					if (175 + aboutLines.length * 15 + scrollOffset > height - 175 + 100)
						scrollOffset -= 5;
				}
			}
			if (175 + aboutLines.length * 15 > height - 175 + 100)
			{
				// An arrow is hidden on every paint where frameCounter is a multiple of 8, which
				// makes it blink. Each arrow shows only while there is more text in its direction.
				if (scrollOffset < 0 && (frameCounter % 8) != 0)
					g.drawImage(arrowUpImage, width / 2, 155, Graphics.TOP | Graphics.HCENTER);
				if (175 + aboutLines.length * 15 + scrollOffset > height - 175 + 100 && (frameCounter % 8) != 0)
					g.drawImage(arrowDownImage, width / 2, height - 50, Graphics.BOTTOM | Graphics.HCENTER);
			}
			TextDrawer.drawText(g, "Back", width - 30, height - 30, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.selectedStyle);
			g.setClip(0, 0, width, height);

		}

	}

	public final void keyPressed(int keyCode)
	{

		// Each case pairs a negative device key code with a keypad character that behaves the same
		// way.
		switch (keyCode)
		{
		case -2:
		case '8':
			// This key moves the selection forward, wrapping from the last item to 0. On text
			// screens it instead sets scrollDirection 2 until keyReleased clears it.
			if (screenState.equals("menu"))
			{
				selectedIndex++;
				if (selectedIndex > mainMenuItems.length - 1)
					selectedIndex = 0;
			}
			else if (screenState.equals("submenu"))
			{
				selectedIndex++;
				if (selectedIndex > submenuItems.length - 1)
					selectedIndex = 0;
			}
			if (screenState.equals("instruction") || screenState.equals("about") ||
					screenState.equals("setcountry") || screenState.equals("wannacompete"))
			{
				scrollDirection = 2;
			}
			break;
		case -1:
		case '2':
			// This key moves the selection back, wrapping from 0 to the last item; on text screens
			// it sets scrollDirection 1.
			if (screenState.equals("menu"))
			{
				selectedIndex--;
				if (selectedIndex < 0)
				{
					selectedIndex = mainMenuItems.length - 1;
				}
			}
			else if (screenState.equals("submenu"))
			{
				selectedIndex--;
				if (selectedIndex < 0)
				{
					selectedIndex = submenuItems.length - 1;
				}
			}
			if (screenState.equals("instruction") || screenState.equals("about") ||
					screenState.equals("setcountry") || screenState.equals("wannacompete"))
			{
				scrollDirection = 1;
			}
			break;

		case -5:
		case '5':
			if (screenState.equals("intro"))
			{

				screenState = "menu";

			}

			else if (screenState.equals("menu"))
			{
				// Entry 0 always marks the game as started, but resets the world only after a game
				// over. Otherwise it resumes the world in its current state.
				if (selectedIndex == 0)
				{
					
					midlet.gameWorld.gameStarted = 1;
					if(midlet.gameWorld.gameOver==1) {
						midlet.gameWorld.resetGame();
					    midlet.gameWorld.gameOver = 0;
					}
					midlet.display.setCurrent(midlet.gameWorld);
	}
				else if (selectedIndex == 1)
				{
					scrollOffset = 0;
					screenState = "instruction";
				}
				else if (selectedIndex == 2)
				{
					// The label and GameWorld.soundEnabled change together; paint checks
					// soundEnabled before starting the intro music.
					if (mainMenuItems[selectedIndex].equals("Sound(on)"))
					{
						mainMenuItems[selectedIndex] = "Sound(off)";
						midlet.gameWorld.soundEnabled = false;
					}
					else if (mainMenuItems[selectedIndex].equals("Sound(off)"))
					{
						mainMenuItems[selectedIndex] = "Sound(on)";
						midlet.gameWorld.soundEnabled = true;
					}
				}
				else if (selectedIndex == 3)
				{
					screenState = "topscore";
				}
				else if (selectedIndex == 4)
				{
					scrollOffset = 0;
					screenState = "about";
				}
				else if (selectedIndex == 5)
				{
					showEndAd();
				}

			}
			else if (screenState.equals("submenu"))
			{
				// Continue shows the world unchanged, New Game resets it and clears gameOver, and
				// Menu returns to the main menu with the first item selected.
				if (selectedIndex == 0)
				{
					
					midlet.display.setCurrent(midlet.gameWorld);
				}
				else if (selectedIndex == 1)
				{
					midlet.gameWorld.resetGame();
					midlet.gameWorld.gameOver = 0;
					midlet.display.setCurrent(midlet.gameWorld);
				}
				else if (selectedIndex == 2)
				{
					screenState = "menu";
					selectedIndex = 0;
				}
				else if (selectedIndex == 3)
				{
					showEndAd();
				}
			}
			break;
		case -7:
		case '#':
			// The back key returns to the menu from any screen after loading, whose thread loads
			// the menu images, but keeps selectedIndex as it was.
			if (!screenState.equals("loading"))
				screenState = "menu";
			break;

		default:
			break;
		}
	}

	/**
	 * Releasing either scroll key stops scrolling on text screens; releases on other screens leave
	 * scrollDirection as it is.
	 */
	public final void keyReleased(int keyCode)
	{
		if (keyCode == -2 || keyCode == '8')
		{

			if (screenState.equals("instruction") || screenState.equals("about") ||
					screenState.equals("setcountry") || screenState.equals("wannacompete"))
			{
				scrollDirection = 0;
			}
		}
		else if (keyCode == -1 || keyCode == '2')
		{

			if (screenState.equals("instruction") || screenState.equals("about") ||
					screenState.equals("setcountry") || screenState.equals("wannacompete"))
			{
				scrollDirection = 0;
			}
		}
	}
	
	/**
	 * Builds a new table like the one in startApp, but naming the end template, and asks a new
	 * VservManager to show its end screen.
	 */
	final void showEndAd(){
		 configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");
		VservManager vservInstance = new VservManager(midlet, configHashTable);
		vservInstance.showAtEnd();
	}
}
