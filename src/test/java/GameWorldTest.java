/*
 * Drives the game from outside its own loop. The @Before step shows the menu so GameCanvas's loop
 * leaves the game alone. Each test then paints frames into Host's off-screen image and sets
 * positions, items and keys by hand. A seeded Random makes enemy and item places repeat from run
 * to run.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's jobs, through the MIDlet as the host starts it. Off screen, the tests paint the
 * game's frames themselves; on screen, GameCanvas's loop does.
 */
public class GameWorldTest
{
	static JetPackJack_N240_320 midlet;
	static MenuCanvas menu;
	static GameWorld game;

	@BeforeClass
	public static void startHost()
	{
		midlet = Host.start();
		menu = midlet.menuCanvas;
		game = midlet.gameWorld;
		Host.waitUntil(() -> menu.screenState.equals("intro"));
	}

	@Before
	public void freshGameOffScreen()
	{
		// With the menu current, GameCanvas repaints only the menu, so the game moves only when a
		// test paints it.
		midlet.display.setCurrent(menu);
		Host.shows(menu);
		menu.screenState = "menu";
		game.resetGame();
		// resetGame leaves gameOver as it is, so a test that ended the game would otherwise leave
		// the next one over.
		game.gameOver = 0;
		game.random = new Random(1);
	}

	static void frames(int count)
	{
		for (int i = 0; i < count; i++)
			game.paint(Host.screen.getGraphics());
	}

	static void pickUp(int kind)
	{
		// Jack is drawn at x 30 and is 37 pixels wide, so an item at x 52 and 4 below his top sits
		// on him; the tests expect one frame to collect it.
		game.items[0] = new ScrollingItem(52, game.playerY + 4, game);
		game.itemKinds[0] = kind;
		frames(1);
	}

	/** Puts an enemy where it touches Jack on the next frame. */
	static void enemyAtJack()
	{
		// At 30 + 16 = 46 the enemy moves to 42 on the next frame. hits(42, playerY + 2, 25, 16,
		// 42, playerY) is then true on both axes.
		game.enemyX[0] = game.playerX + game.playerOffsetX + 16;
		game.enemyY[0] = game.playerY;
	}

	static int shotsInFlight()
	{
		int count = 0;
		// A slot at x width or beyond is free; resetGame parks every slot there and addShot reuses
		// them.
		for (int i = 0; i < game.shotX.length; i++)
			if (game.shotX[i] < game.width)
				count++;
		return count;
	}

	@Test
	public void startGameThenJackRisesWhileFiveIsHeldFallsWhenLetGoAndFires()
	{
		menu.selectedIndex = 0;
		menu.keyPressed('5');
		Host.shows(game);
		game.keyPressed('5');
		Host.waitUntil(() -> game.playerY < game.baseY - 20);
		game.keyReleased('5');
		// The test counts shots after Jack has landed, through the live loop rather than frames().
		Host.waitUntil(() -> game.playerY == game.baseY);
		assertTrue(shotsInFlight() > 0);
		// Leaves the game for the pause menu so the live loop stops moving it.
		game.keyPressed(-6);
	}

	@Test
	public void enemiesComeInFromTheRightAndAShotOneScores()
	{
		frames(30);
		assertTrue(game.enemyX[0] > 200 && game.enemyX[0] < game.width);
		// The shot fired on frame 24 reaches x 147 on frame 31 as the enemy moves to 146, so it
		// scores on the first of these frames.
		game.enemyX[0] = 150;
		game.enemyY[0] = game.playerY;
		frames(12);
		assertEquals(10, game.score);
		assertTrue(game.enemyX[0] <= -GameWorld.ENEMY_WIDTH);
	}

	@Test
	public void aHitIsTakenByTheShieldIgnoredWhileInvincibleAndElseEndsTheGame()
	{
		// The shield is only lost to the hit, so gameOver stays 0 for the next step.
		pickUp(1);
		enemyAtJack();
		frames(1);
		assertFalse(game.shieldCollected);
		pickUp(6);
		enemyAtJack();
		frames(1);
		assertTrue(game.invincibleCollected);
		assertEquals(0, game.gameOver);
		game.invincibleCollected = false;
		enemyAtJack();
		frames(1);
		assertEquals(1, game.gameOver);
		Host.shows(menu);
	}

	@Test
	public void gameOverSortsTheScoreIntoTheTableAndTheMenuOffersPlayAgain()
	{
		String initials[] = { "A", "B", "C", "D", "E", "F" };
		// The score 35 replaces the sixth value, 0, and the saved table comes back sorted.
		ScoreStore.saveScores(initials, new int[] { 50, 40, 30, 20, 10, 0 });
		game.score = 35;
		enemyAtJack();
		frames(1);
		int stored[] = new int[6];
		ScoreStore.loadScores(new String[6], stored);
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20, 10 }, stored);
		game.gameStarted = 1;
		menu.paint(Host.screen.getGraphics());
		assertEquals("Play Again", menu.mainMenuItems[0]);
		menu.keyPressed('5');
		assertEquals(0, game.gameOver);
		assertEquals(0, game.score);
		Host.shows(game);
		game.keyPressed(-6);
	}

	@Test
	public void eachPowerUpIsPickedUpOnTouchAndHasItsEffect()
	{
		for (int kind = 0; kind < 8; kind++)
		{
			game.resetGame();
			pickUp(kind);
			// After resetGame only this kind is in force, so the Hud draws its icon right-anchored
			// at x 236, y 4, and pixel 232, 8 falls inside it. itemColour reads the icon's
			// top-left pixel.
			assertTrue("kind " + kind, game.powerUps()[kind]);
			// The Hud shows it at the top right, in the item's own colour.
			assertEquals(itemColour(kind), Host.pixel(game.width - 8, 8));
		}
		game.resetGame();
		// Only frame 8 matches frame % 8 == 0, so exactly one shot flies.
		frames(8);
		assertEquals(1, shotsInFlight());
		game.resetGame();
		pickUp(0);
		frames(7);
		assertEquals("weapon power fires two shots side by side", 2, shotsInFlight());
		game.resetGame();
		pickUp(3);
		// With fire power the shots fire on frames 4, 8, 12 and 16. The oldest is at x 197 by
		// frame 16, still on screen.
		frames(15);
		assertEquals("fire power fires twice as often", 4, shotsInFlight());
		game.resetGame();
		pickUp(2);
		game.enemyX[0] = 200;
		frames(1);
		assertEquals("freeze halves the enemies' speed", 198, game.enemyX[0]);
		game.resetGame();
		pickUp(4);
		// Jack moves at most 4 pixels a frame toward his floor, so 80 pixels take 20 frames and 30
		// leave room to spare.
		frames(30);
		assertEquals("balloons hold Jack up", game.baseY - 80, game.playerY);
		game.resetGame();
		pickUp(5);
		game.keyPressed('5');
		frames(1);
		game.keyReleased('5');
		assertEquals("rockets rise twice as fast", game.baseY - 8, game.playerY);
		game.resetGame();
		pickUp(7);
		game.enemyX[0] = 150;
		game.enemyY[0] = game.playerY;
		frames(12);
		assertEquals("double points", 20, game.score);
	}

	static int itemColour(int kind)
	{
		int rgb[] = new int[1];
		game.itemImages[kind].getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void oneOfTheLastFiveClearsTheOthersAndEachEffectEndsAfterAWhile()
	{
		pickUp(0);
		pickUp(1);
		pickUp(3);
		pickUp(6);
		assertArrayEquals(new boolean[] { true, true, false, false, false, false, true, false }, game.powerUps());
		// Kind 6 gets 200 frames on its pickup frame and is counted down once a frame, so it ends
		// on exactly the 200th. The kinds picked up earlier end sooner.
		frames(GameWorld.POWER_FRAMES);
		assertArrayEquals(new boolean[8], game.powerUps());
		pickUp(3);
		assertTrue(game.firePowerCollected);
	}

	@Test
	public void softKeyOpensThePauseMenuWhoseItemsWork()
	{
		midlet.display.setCurrent(game);
		Host.shows(game);
		game.keyPressed(-6);
		assertEquals("submenu", menu.screenState);
		assertEquals(0, menu.selectedIndex);
		Host.shows(menu);
		menu.keyPressed('5');
		Host.shows(game);
		game.score = 30;
		game.keyPressed('#');
		menu.keyPressed('8');
		menu.keyPressed('5');
		assertEquals(0, game.score);
		Host.shows(game);
		game.keyPressed(-7);
		menu.keyPressed(-1);
		menu.keyPressed(-1);
		menu.keyPressed('5');
		assertEquals("menu", menu.screenState);
	}

	@Test
	public void tonesSoundOnPickupAndHitOnlyWhileSoundIsOn()
	{
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try
		{
			// Without a sound device, MicroEmulator prints each tone's missing audio line.
			game.soundEnabled = false;
			// Both the pickup and the hit would call playTone. The shield takes the hit, so the
			// game goes on for the next pickup.
			pickUp(1);
			enemyAtJack();
			frames(1);
			assertEquals("", printed.toString());
			game.soundEnabled = true;
			pickUp(2);
			assertTrue(printed.toString().contains("PCTone"));
		}
		finally
		{
			System.setErr(err);
		}
	}
}
