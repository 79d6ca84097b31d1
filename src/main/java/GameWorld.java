import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * The game screen. GameCanvas's loop repaints it at a steady pace, and each paint moves the game
 * on by one frame.
 */
public final class GameWorld extends FullCanvas
{
	// Power-ups last this many frames, then their kind can be picked up again.
	static final int POWER_FRAMES = 200;
	static final int ENEMY_WIDTH = 24, ENEMY_HEIGHT = 16, SHOT_WIDTH = 8, SHOT_HEIGHT = 3;

	JetPackJack_N240_320 midlet;
	int width = 240, height = 320;
	boolean soundEnabled = true;
	int gameStarted, gameOver;
	int score, frame;
	boolean keyHeld;

	boolean weaponPowerCollected, shieldCollected, freezeCollected, firePowerCollected, balloonsCollected,
			rocketsCollected, invincibleCollected, doublePointsCollected;
	Image weaponPowerImage, shieldImage, freezeImage, firePowerImage, balloonsImage, rocketsImage,
			invincibleImage, doublePointsImage;
	Image itemImages[] = new Image[8];
	Image playerImage, enemyImage, shotImage;
	// Jack is drawn at playerX + playerOffsetX; he stands on baseY and flies no higher than 20.
	int playerX = 10, playerOffsetX = 20, playerY;
	int liftHeight, liftY, baseY = 270;
	// Frames left for each power-up in force, in ScrollingItem's order of kinds.
	int powerFrames[];
	ScrollingItem items[];
	int itemKinds[] = new int[3];
	/**
	 * A shot slot is free while its x is at or past width; with all 16 busy, a new shot is
	 * dropped.
	 */
	int shotX[] = new int[16], shotY[] = new int[16];
	/**
	 * An enemy slot is free while its x is at or left of -ENEMY_WIDTH.
	 */
	int enemyX[] = new int[6], enemyY[] = new int[6];
	Random random = new Random();

	GameWorld(JetPackJack_N240_320 mymidlet)
	{
		midlet = mymidlet;
		try
		{
			for (int k = 0; k < itemImages.length; k++)
				itemImages[k] = Image.createImage("/game/item" + k + ".png");
			playerImage = Image.createImage("/game/jack.png");
			enemyImage = Image.createImage("/game/enemy.png");
			shotImage = Image.createImage("/game/shot.png");
		}
		catch (Exception e)
		{
			// The first missing image ends loading; it and every image after it stay null.
			System.out.println("Image Not Found" + e);
		}
		weaponPowerImage = itemImages[0];
		shieldImage = itemImages[1];
		freezeImage = itemImages[2];
		firePowerImage = itemImages[3];
		balloonsImage = itemImages[4];
		rocketsImage = itemImages[5];
		invincibleImage = itemImages[6];
		doublePointsImage = itemImages[7];
		resetGame();
	}

	final void resetGame()
	{
		score = 0;
		frame = 0;
		keyHeld = false;
		playerY = baseY;
		setPowerUps(new boolean[8]);
		powerFrames = new int[8];
		items = new ScrollingItem[itemKinds.length];
		for (int i = 0; i < shotX.length; i++)
			shotX[i] = width;
		for (int i = 0; i < enemyX.length; i++)
			enemyX[i] = -ENEMY_WIDTH;
	}

	final boolean[] powerUps()
	{
		boolean powerUps[] =
		{
				weaponPowerCollected, shieldCollected, freezeCollected, firePowerCollected, balloonsCollected,
				rocketsCollected, invincibleCollected, doublePointsCollected
		};
		return powerUps;
	}

	final void setPowerUps(boolean powerUps[])
	{
		weaponPowerCollected = powerUps[0];
		shieldCollected = powerUps[1];
		freezeCollected = powerUps[2];
		firePowerCollected = powerUps[3];
		balloonsCollected = powerUps[4];
		rocketsCollected = powerUps[5];
		invincibleCollected = powerUps[6];
		doublePointsCollected = powerUps[7];
	}

	public final void paint(Graphics g)
	{
		// The spawn and fire timers count paints, so the repaint pace sets the game's speed.
		frame++;
		g.setColor(0x87ceeb);
		g.fillRect(0, 0, width, height);
		g.setColor(0x228b22);
		g.fillRect(0, baseY + 20, width, height - baseY - 20);

		// Balloons hold Jack up at liftY instead of letting him fall back to the ground.
		int floorY = balloonsCollected ? liftY : baseY;
		if (keyHeld)
			playerY = Math.max(20, playerY - (rocketsCollected ? 8 : 4));
		else
			playerY += Math.max(-4, Math.min(4, floorY - playerY));
		int jackX = playerX + playerOffsetX;

		// Fires on every 8th frame, every 4th with fire power.
		if (frame % (firePowerCollected ? 4 : 8) == 0)
		{
			if (weaponPowerCollected)
			{
				addShot(jackX + 37, playerY + 5);
				addShot(jackX + 37, playerY + 13);
			}
			else
				addShot(jackX + 37, playerY + 9);
		}
		for (int i = 0; i < shotX.length; i++)
		{
			if (shotX[i] < width)
			{
				shotX[i] += 10;
				g.drawImage(shotImage, shotX[i], shotY[i], Graphics.TOP | Graphics.LEFT);
			}
		}

		// At most one new enemy per 30 frames, into the first free slot; none while all six fly.
		if (frame % 30 == 0)
		{
			for (int i = 0; i < enemyX.length; i++)
			{
				if (enemyX[i] <= -ENEMY_WIDTH)
				{
					enemyX[i] = width;
					enemyY[i] = 20 + random.nextInt(baseY - 20);
					break;
				}
			}
		}
		for (int i = 0; i < enemyX.length; i++)
		{
			if (enemyX[i] <= -ENEMY_WIDTH)
				continue;
			enemyX[i] -= freezeCollected ? 2 : 4;
			for (int s = 0; s < shotX.length; s++)
			{
				// Each shot and each enemy is spent on at most one hit.
				if (shotX[s] < width && hits(shotX[s], shotY[s], SHOT_WIDTH, SHOT_HEIGHT, enemyX[i], enemyY[i]))
				{
					shotX[s] = width;
					enemyX[i] = -ENEMY_WIDTH;
					score += doublePointsCollected ? 20 : 10;
					break;
				}
			}
			// Jack's box is 25 by 16 from (jackX + 12, playerY + 2); once gameOver is set, no
			// further hits count.
			if (gameOver == 0 && hits(jackX + 12, playerY + 2, 25, 16, enemyX[i], enemyY[i]))
			{
				enemyX[i] = -ENEMY_WIDTH;
				hitPlayer();
			}
			g.drawImage(enemyImage, enemyX[i], enemyY[i], Graphics.TOP | Graphics.LEFT);
		}

		if (frame % 100 == 0)
		{
			for (int i = 0; i < items.length; i++)
			{
				if (items[i] == null || items[i].x < -50)
				{
					// Every 100 frames one item enters, into a slot that is empty or has scrolled
					// past x -50.
					items[i] = new ScrollingItem(width, 20 + random.nextInt(baseY - 20), this);
					itemKinds[i] = random.nextInt(8);
					break;
				}
			}
		}
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null)
				items[i].drawItem(g, itemKinds[i]);
		}
		timePowerUps();

		g.drawImage(playerImage, jackX, playerY, Graphics.TOP | Graphics.LEFT);
		midlet.hud.draw(g, this);
	}

	final void addShot(int x, int y)
	{
		for (int i = 0; i < shotX.length; i++)
		{
			if (shotX[i] >= width)
			{
				shotX[i] = x;
				shotY[i] = y;
				return;
			}
		}
	}

	/** Whether the box at x, y, w, h overlaps the enemy at ex, ey. */
	static final boolean hits(int x, int y, int w, int h, int ex, int ey)
	{
		return x < ex + ENEMY_WIDTH && ex < x + w && y < ey + ENEMY_HEIGHT && ey < y + h;
	}

	/** Starts the time of a power-up just picked up, and ends those whose time is over. */
	final void timePowerUps()
	{
		boolean powerUps[] = powerUps();
		// A kind set on frame f gets 200 frames and ends on frame f + 200.
		for (int k = 0; k < powerUps.length; k++)
		{
			if (!powerUps[k])
				powerFrames[k] = 0;
			else if (powerFrames[k] == 0)
			{
				powerFrames[k] = POWER_FRAMES;
				playTone(84);
			}
			else if (--powerFrames[k] == 0)
				powerUps[k] = false;
		}
		setPowerUps(powerUps);
	}

	/** An enemy touched Jack: invincible takes no harm, the shield takes the hit, else it is over. */
	final void hitPlayer()
	{
		playTone(40);
		if (invincibleCollected)
			return;
		if (shieldCollected)
			shieldCollected = false;
		else
			endGame();
	}

	final void endGame()
	{
		gameOver = 1;
		// The new score goes in the sixth slot, which Top Score does not list; saveScores sorts
		// it into place.
		ScoreStore.loadScores(ScoreStore.initials, ScoreStore.scores);
		// The score overwrites the sixth slot, whatever it held.
		ScoreStore.scores[ScoreStore.scores.length - 1] = score;
		ScoreStore.saveScores(ScoreStore.initials, ScoreStore.scores);
		showMenu("menu");
	}

	final void showMenu(String screenState)
	{
		// A held key would keep Jack rising, since its release now goes to the menu.
		keyHeld = false;
		midlet.menuCanvas.screenState = screenState;
		midlet.menuCanvas.selectedIndex = 0;
		midlet.display.setCurrent(midlet.menuCanvas);
	}

	final void playTone(int note)
	{
		if (soundEnabled)
		{
			try
			{
				Manager.playTone(note, 100, 80);
			}
			catch (Exception e)
			{
				System.out.println("Exception caught " + e);
			}
		}
	}

	public final void keyPressed(int keyCode)
	{
		if (keyCode == '5' || keyCode == -5)
			keyHeld = true;
		// The soft keys and the menu's back key pause the game.
		else if (keyCode == -6 || keyCode == -7 || keyCode == '#')
			showMenu("submenu");
	}

	public final void keyReleased(int keyCode)
	{
		if (keyCode == '5' || keyCode == -5)
			keyHeld = false;
	}
}
