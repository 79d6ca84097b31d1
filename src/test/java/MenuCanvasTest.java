/*
 * Checks the menu screens through the live MIDlet that Host starts. Most tests set the state and
 * selection by hand, then press keys and read the state back or test pixels of an off-screen
 * paint. Name order matters: the first test needs the host's fresh start-up, and the last one ends
 * the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The jobs of the menu screens, through the MIDlet as the host starts it. Exit runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuCanvasTest
{
	static JetPackJack_N240_320 midlet;
	static MenuCanvas menu;

	@BeforeClass
	public static void startHost()
	{
		midlet = Host.start();
		menu = midlet.menuCanvas;
	}

	static void choose(int item)
	{
		menu.screenState = "menu";
		menu.selectedIndex = item;
		menu.keyPressed('5');
	}

	@Test
	public void aStartUpFillsTheLoadingBarThenPlaysTheIntroUntilFiveOpensTheMenu()
	{
		assertEquals("loading", menu.screenState);
		// Back waits for the loader thread, which loads the menu images.
		menu.keyPressed('#');
		assertEquals("loading", menu.screenState);
		Host.waitUntil(() -> menu.screenState.equals("intro"));
		assertTrue(menu.progress >= 165);
		assertNotNull(menu.menuImage);
		Host.waitUntil(() -> midlet.introPlayer.getState() == Player.STARTED);
		menu.keyPressed('5');
		assertEquals("menu", menu.screenState);
		Host.waitUntil(() -> midlet.introPlayer.getState() != Player.STARTED);
	}

	@Test
	public void mainMenuMovesAndWrapsAndRelabelsItemZero()
	{
		menu.screenState = "menu";
		menu.selectedIndex = 0;
		// The menu has six items: up from 0 wraps to 5, and down from 5 wraps to 0.
		menu.keyPressed(-1);
		assertEquals(5, menu.selectedIndex);
		menu.keyPressed('8');
		assertEquals(0, menu.selectedIndex);
		menu.keyPressed(-2);
		menu.keyPressed('2');
		assertEquals(0, menu.selectedIndex);
		// The selected item stands on its highlight bar, centred on the screen.
		menu.paint(Host.screen.getGraphics());
		// 0x0000ff is TextDrawer's highlight colour. The bar reaches 30 pixels either side of the
		// centre 120 only because the text plus its 4-pixel margin is that wide.
		assertEquals(0x0000ff, Host.pixel(120 - 30, 146));
		assertEquals(0x0000ff, Host.pixel(120 + 30, 146));
		assertEquals("Start Game", menu.mainMenuItems[0]);
		midlet.gameWorld.gameStarted = 1;
		menu.paint(Host.screen.getGraphics());
		assertEquals("Continue", menu.mainMenuItems[0]);
		midlet.gameWorld.gameOver = 1;
		menu.paint(Host.screen.getGraphics());
		assertEquals("Play Again", menu.mainMenuItems[0]);
		// Resets both flags so later tests see a game that has not begun.
		midlet.gameWorld.gameStarted = 0;
		midlet.gameWorld.gameOver = 0;
	}

	@Test
	public void instructionsShowTheirTextAndBackReturns()
	{
		choose(1);
		assertEquals("instruction", menu.screenState);
		menu.paint(Host.screen.getGraphics());
		boolean textDrawn = false;
		for (int x = 60; x < 180; x++)
			textDrawn |= Host.pixel(x, 165) != 0xe0e8f0;
		assertTrue(textDrawn);
		menu.keyPressed('#');
		assertEquals("menu", menu.screenState);
	}

	@Test
	public void aboutScrollsWithUpAndDownAndBlinksItsArrows()
	{
		choose(4);
		assertEquals("about", menu.screenState);
		menu.keyPressed('8');
		Host.waitUntil(() -> menu.scrollOffset <= -20);
		menu.keyReleased('8');
		int stopped = menu.scrollOffset;
		boolean shown = false, hidden = false;
		for (int i = 0; i < 16; i++)
		{
			menu.paint(Host.screen.getGraphics());
			// A black pixel here marks a shown arrow. Over 16 paints it must appear and vanish at
			// least once each.
			if (Host.pixel(120, 160) == 0)
				shown = true;
			else
				hidden = true;
		}
		assertTrue(shown && hidden);
		// Painting must not move the text once the key is let go.
		assertEquals(stopped, menu.scrollOffset);
		menu.keyPressed(-1);
		Host.waitUntil(() -> menu.scrollOffset == 0);
		menu.keyReleased(-1);
		menu.keyPressed(-7);
		assertEquals("menu", menu.screenState);
	}

	@Test
	public void soundItemFlipsItsLabelAndTheGameSoundSetting()
	{
		choose(2);
		assertEquals("Sound(off)", menu.mainMenuItems[2]);
		assertFalse(midlet.gameWorld.soundEnabled);
		// Choosing it twice puts the setting back, so later tests keep the sound on.
		choose(2);
		assertEquals("Sound(on)", menu.mainMenuItems[2]);
		assertTrue(midlet.gameWorld.soundEnabled);
	}

	@Test
	public void topScoreListsTheBestFiveStoredScores()
	{
		String initials[] = { "A", "B", "C", "D", "E", "F" };
		// The table is saved unsorted, and the paint is expected to leave it sorted from best to
		// worst.
		ScoreStore.saveScores(initials, new int[] { 10, 60, 30, 50, 20, 40 });
		choose(3);
		assertEquals("topscore", menu.screenState);
		menu.paint(Host.screen.getGraphics());
		assertArrayEquals(new int[] { 60, 50, 40, 30, 20, 10 }, ScoreStore.scores);
		for (int k = 0; k < 6; k++)
		{
			boolean rowDrawn = false;
			for (int x = 150; x < 175; x++)
				rowDrawn |= Host.pixel(x, 172 + k * 20) != 0xe0e8f0;
			// Rows sit 20 pixels apart from y 172. Only the first five hold drawn text, and the
			// sixth slot stays hidden.
			assertEquals(k < 5, rowDrawn);
		}
		menu.keyPressed('#');
		assertEquals("menu", menu.screenState);
	}

	@Test
	public void hostPauseAndResumeComeBackToTheMenuAtTheSamePace() throws Exception
	{
		Host.shows(menu);
		int before = framesPerSecond();
		midlet.display.setCurrent(midlet.gameWorld);
		Host.shows(midlet.gameWorld);
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		Host.shows(menu);
		int after = framesPerSecond();
		// A second loop started on resume would about double the rate. The bounds accept anything
		// between half and one and a half times the rate before the pause.
		assertTrue(before + " then " + after, after > before / 2 && after < before * 3 / 2);
	}

	static int framesPerSecond() throws InterruptedException
	{
		int start = menu.frameCounter;
		Thread.sleep(1000);
		return menu.frameCounter - start;
	}

	@Test
	public void zExitEndsTheMidlet()
	{
		choose(5);
		// After exit, the host no longer reports this MIDlet as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
