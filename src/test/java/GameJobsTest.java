/*
 * End-to-end tests that play the game GameHarness started once, pressing keys, clicking buttons
 * and polling private fields read by reflection until the expected state shows. One game instance
 * is shared by every test, so each begins with backToMenu or startStage to reach a known state.
 * World changes go through frozen or place so the game loop moves nothing mid-change. Screen
 * checks compare pixels of the back buffer with the top-left colour of the image files the game
 * draws, and tile positions are turned into pixels by multiplying by 32.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.junit.Test;

/**
 * One test a job of the game, each played through the running game.
 */
public class GameJobsTest extends GameHarness {

	/** The colour of a placeholder image, to tell on screen what was drawn. */
	private static int colourOf(final String image) throws Exception {
		// Loads the image from the class path under images/ and returns its pixel at 0,0, which
		// callers compare against back-buffer pixels.
		return ImageIO.read(GameJobsTest.class.getResource("images/" + image)).getRGB(0, 0);
	}

	private static int pixel(final int x, final int y) throws Exception {
		// Reads the private back buffer by reflection; callers poll through waitFor because the
		// wanted frame may not have been drawn yet.
		return ((BufferedImage) get("backBuffer")).getRGB(x, y);
	}

	/**
	 * Matches a walker by its exact x, which is its column times 32 only while it has not moved;
	 * it returns null once the walker has moved or left the entity list.
	 */
	private static Character walkerAt(final float x) throws Exception {
		for (final Object o : level().getEntities()) {
			if (((GameObject) o).getName().equals("walker") && ((GameObject) o).getX() == x) {
				return (Character) o;
			}
		}
		return null;
	}

	/**
	 * Scans the tile grid row by row and returns the first cell whose tile has the name, as column
	 * x and row y, or null when none is left.
	 */
	private static Point find(final String name) throws Exception {
		final TileMap map = level();
		for (int y = 0; y < map.getRows(); y++) {
			for (int x = 0; x < map.getColumns(); x++) {
				if (map.getTile(x, y) != null && map.getTile(x, y).getName().equals(name)) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	@Test
	public void startOpensTheWindowWithTheMainMenu() throws Exception {
		// backToMenu goes through the pause menu, so the checks below do not depend on where an
		// earlier test left the game.
		backToMenu();
		assertEquals("Treasure Hunter Joe | pixelworks.example | v1.0", game.getTitle());
		// Subtracting the insets leaves the drawing area, 512 by 448 at the original scale.
		assertEquals(512, game.getWidth() - game.insets.left - game.insets.right);
		assertEquals(448, game.getHeight() - game.insets.top - game.insets.bottom);
		assertFalse(game.inGame);
		assertSame(game.getContentPane(), ((Component) get("mainMenuPanel")).getParent());
		final String[] labels = { "Start game", "Options", "About the game", "Exit" };
		final JButton[] buttons = { game.startButton, game.mainOptionsButton, game.aboutButton, game.exitButton };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(labels[i], buttons[i].getText());
		}
		final int background = colourOf("gui-images/mainMenuBackground.png");
		// The pixel and fps checks poll, since the render loop fills the back buffer and counts
		// frames on its own thread.
		waitFor(() -> pixel(300, 200) == background, 2000);
		waitFor(() -> (Integer) get("fps") > 0, 3000);
	}

	@Test
	public void startGameShowsTheIntroThenTheStage() throws Exception {
		backToMenu();
		click(game.startButton);
		// Timing starts right after the click so the intro's length can be measured up to the
		// level timer stopping.
		final long started = System.currentTimeMillis();
		assertTrue(game.inGame);
		assertSame(null, ((Component) get("mainMenuPanel")).getParent());
		assertEquals("1. Nostalgia", level().getName());
		final int map = colourOf("gui-images/map.png");
		waitFor(() -> pixel(400, 400) == map, 2000);
		assertEquals(160, game.player.getX(), 0);
		assertEquals(160, game.player.getY(), 0);
		waitFor(() -> !((LevelTimer) get("levelTimer")).isRunning(), 4000);
		final long intro = System.currentTimeMillis() - started;
		// The intro is checked against a range rather than an exact time, because 5 ms polling and
		// the game loop's own steps add delay.
		assertTrue("intro took " + intro, intro > 2300 && intro < 3500);
		// The HUD's life icon stands left of the lives, at the top of the screen.
		final int live = colourOf("liveHud.png");
		waitFor(() -> pixel(140, 8) == live, 2000);
		// A fresh stage gives one life, no gems taken and a target of one gem to open the exit.
		assertEquals(1, game.player.getLives());
		assertEquals(0, level().getCoinCount());
		assertEquals(1, level().getCoinTarget());
		// The player drops from the start cell onto the ground of row 48.
		waitFor(() -> game.player.getY() == 47 * 32, 4000);
		// x is still 160 after the fall, so nothing pushes the player sideways while it drops or
		// lands.
		assertEquals(160, game.player.getX(), 0);
	}

	@Test
	public void arrowKeysMoveSkidAndStopAtWalls() throws Exception {
		startStage();
		key(KeyEvent.VK_LEFT, true);
		// The wait stops just short of the cap, then 40 ms more lets the speed settle at exactly
		// -0.3.
		waitFor(() -> game.player.getDx() <= -0.2999f, 2000);
		Thread.sleep(40);
		assertEquals(-0.3f, game.player.getDx(), 0.0001f);
		key(KeyEvent.VK_LEFT, false);
		// Pressing right while moving left shows skidLeft within 30 ms, and the speed has already
		// begun to rise from -0.3.
		key(KeyEvent.VK_RIGHT, true);
		Thread.sleep(30);
		assertSame(game.player.skidLeft, game.player.getAnimation());
		assertTrue(game.player.getDx() > -0.3f);
		// The ground step of column 6 stops the player, whose right edge then touches it. Pressing
		// on, it creeps under half a pixel past 160 before each snap back, so the test waits for
		// it to arrive rather than for the one frame in which it stands exactly at 160.
		waitFor(() -> game.player.getX() >= 159.5f, 3000);
		// The extra 100 ms checks that the player stays within a pixel of 160 while still pushing
		// into the step.
		Thread.sleep(100);
		assertEquals(160, game.player.getX(), 1);
		key(KeyEvent.VK_RIGHT, false);
	}

	@Test
	public void holdingARaisesTheSpeedAndTheJump() throws Exception {
		startStage();
		// Column 86 on row 47 is the ground row the player lands on at the start, far from the
		// column 6 step.
		place(86 * 32, 47 * 32);
		key(KeyEvent.VK_A, true);
		key(KeyEvent.VK_LEFT, true);
		waitFor(() -> game.player.getDx() <= -0.3999f, 2000);
		Thread.sleep(40);
		assertEquals(-0.4f, game.player.getDx(), 0.0001f);
		key(KeyEvent.VK_LEFT, false);
		key(KeyEvent.VK_SPACE, true);
		final float[] rise = { 0 };
		// rise keeps the most negative dy seen, and the wait ends once the player comes down
		// again, so rise holds the strongest upward speed the polling caught.
		waitFor(() -> (rise[0] = Math.min(rise[0], game.player.getDy())) < 0 && game.player.getDy() > 0, 3000);
		key(KeyEvent.VK_SPACE, false);
		key(KeyEvent.VK_A, false);
		// Without A the jump starts at -0.85; gravity has taken a little off by the time it is read.
		assertTrue("jump speed " + rise[0], rise[0] < -0.87f && rise[0] >= -0.95f);
	}

	/** The highest point of a jump whose Space is held for the given time. */
	private static float jumpPeak(final long hold) throws Exception {
		// ground is the y the player stands at before the jump, and top tracks the smallest y
		// seen, since y grows downwards.
		final float ground = game.player.getY();
		final float[] top = { ground };
		key(KeyEvent.VK_SPACE, true);
		final long end = System.currentTimeMillis() + hold;
		// The first wait holds Space for at least hold ms and until the player has left the
		// ground; with hold 0 it ends as soon as the player rises. The second wait lasts until the
		// player is back at ground, and the height is ground minus top.
		waitFor(() -> (top[0] = Math.min(top[0], game.player.getY())) < ground && System.currentTimeMillis() > end, 2000);
		key(KeyEvent.VK_SPACE, false);
		waitFor(() -> (top[0] = Math.min(top[0], game.player.getY())) < ground && game.player.getY() == ground, 3000);
		return ground - top[0];
	}

	@Test
	public void spaceJumpsFromTheGroundOnly() throws Exception {
		startStage();
		// Held for 500 ms the jump rises 120 to 150 pixels, while letting go at once gives 50 to
		// 100, so releasing early cuts the jump short.
		final float high = jumpPeak(500);
		final float low = jumpPeak(0);
		assertTrue("full jump " + high, high > 120 && high < 150);
		assertTrue("short hop " + low, low > 50 && low < 100);
		// Space pressed on the way down does nothing until the player lands.
		key(KeyEvent.VK_SPACE, true);
		waitFor(() -> game.player.getDy() < 0, 2000);
		key(KeyEvent.VK_SPACE, false);
		// Space is released early in the jump and pressed again once dy passes 0.1 on the way
		// down.
		waitFor(() -> game.player.getDy() > 0.1f, 2000);
		key(KeyEvent.VK_SPACE, true);
		// Held Space jumps again only once the player is back on the ground.
		waitFor(() -> game.player.getDy() <= 0, 2000);
		key(KeyEvent.VK_SPACE, false);
		// The new rise must start within 20 pixels of the ground at 47 * 32, so it began on
		// landing and not in mid-air.
		assertTrue("jumped at " + game.player.getY(), game.player.getY() > 47 * 32 - 20);
		// A long fall is capped at 1.2.
		place(160, 160);
		final float[] fastest = { 0 };
		// Dropped from 160, the player falls down to row 47; fastest keeps the largest dy seen
		// until it lands there.
		waitFor(() -> (fastest[0] = Math.max(fastest[0], game.player.getDy())) > 0 && game.player.getY() == 47 * 32, 4000);
		assertEquals(1.2f, fastest[0], 0.0001f);
	}

	@Test
	public void coinsAreTakenAndAHundredMakeALife() throws Exception {
		startStage();
		// The test relies on stage one having a coin at column 73, row 45.
		assertEquals("coin", level().getTile(73, 45).getName());
		place(73 * 32, 45 * 32);
		waitFor(() -> game.player.getCoins() == 1, 2000);
		assertNull(level().getTile(73, 45));
		// 98 coins are added while frozen, taking the count to 99, so the coin at column 79 makes
		// 100, which becomes a second life and resets coins to 0.
		frozen(() -> {
			for (int i = 0; i < 98; i++) {
				game.player.addCoin();
			}
			return null;
		});
		place(79 * 32, 45 * 32);
		waitFor(() -> game.player.getLives() == 2, 2000);
		assertEquals(0, game.player.getCoins());
		assertNull(level().getTile(79, 45));
	}

	@Test
	public void questionBlockHitFromBelowPaysOneCoin() throws Exception {
		startStage();
		assertEquals("questionBlock", level().getTile(76, 44).getName());
		// The player stands on row 47, below the block at row 44.
		place(76 * 32, 47 * 32);
		waitFor(() -> game.player.getDy() == 0, 2000);
		key(KeyEvent.VK_SPACE, true);
		final GameObject coin = waitFor(() -> {
			for (final Object o : level().getEntities()) {
				// The coin from the block is an entity named creatureCoin, found once its y is
				// under 43 * 32 - 5, more than a tile above the block.
				if (((GameObject) o).getName().equals("creatureCoin") && ((GameObject) o).getY() < 43 * 32 - 5) {
					return (GameObject) o;
				}
			}
			return null;
		}, 2000);
		key(KeyEvent.VK_SPACE, false);
		// The hit turns the block into a deadBlock and pays one coin, and the coin rises at the
		// block's x and then leaves the entity list.
		assertEquals("deadBlock", level().getTile(76, 44).getName());
		assertEquals(1, game.player.getCoins());
		assertEquals(76 * 32, coin.getX(), 0);
		waitFor(() -> !level().getEntities().contains(coin), 2000);
	}

	@Test
	public void takingEveryGemOpensTheExitToTheNextStage() throws Exception {
		startStage();
		// superCoin is the gem tile and offFinishBlock the closed exit; on stage one a single gem
		// opens it.
		final Point gem = find("superCoin");
		final Point exit = find("offFinishBlock");
		place(gem.x * 32, gem.y * 32);
		waitFor(() -> level().getCoinCount() == 1, 2000);
		assertNull(level().getTile(gem.x, gem.y));
		// Once the gem is taken the exit tile becomes finishBlock and no closed exit remains.
		waitFor(() -> "finishBlock".equals(level().getTile(exit.x, exit.y).getName()), 2000);
		assertNull(find("offFinishBlock"));
		// Walk into the open exit from its left, in mid-air.
		place(exit.x * 32 - 32, exit.y * 32);
		key(KeyEvent.VK_RIGHT, true);
		// Entering the open exit starts the next stage's intro timer; levelIndex 1 is the second
		// stage, and the player is back at 160, 160.
		waitFor(() -> ((LevelTimer) get("levelTimer")).isRunning(), 2000);
		key(KeyEvent.VK_RIGHT, false);
		assertEquals(1, (int) (Integer) get("levelIndex"));
		assertEquals("2. A Deep Depth", level().getName());
		assertEquals(160, game.player.getX(), 0);
		assertEquals(160, game.player.getY(), 0);
	}

	@Test
	public void walkersWalkOnScreenTurnAtWallsAndDieWhenStomped() throws Exception {
		startStage();
		// The walker at column 21 stands still and starts walking left at -0.05 only once the
		// player is placed near it at x 480.
		final Character walker = walkerAt(21 * 32);
		assertEquals(0, walker.getDx(), 0);
		place(480, 47 * 32);
		waitFor(() -> walker.getDx() == -0.05f, 2000);
		// The ground step that ends at x 288 turns it back.
		frozen(() -> {
			// Set at x 300 while frozen, just right of the step, the walker walks into the step
			// and turns to +0.05.
			walker.setX(300);
			return null;
		});
		waitFor(() -> walker.getDx() == 0.05f, 2000);
		// Dropping the player 40 pixels above the walker is a stomp: the walker dies, the player
		// lives, and the walker then leaves the entity list.
		frozen(() -> {
			game.player.reset();
			game.player.setX(walker.getX());
			game.player.setY(walker.getY() - 40);
			return null;
		});
		waitFor(() -> walker.getState() == Character.DEAD, 2000);
		assertTrue(game.player.isAlive());
		waitFor(() -> !level().getEntities().contains(walker), 2000);
		// Touching the next walker from the side kills the player.
		final Character other = walkerAt(53 * 32);
		// The walker at column 53 is touched from 30 pixels to its left at the same height.
		frozen(() -> {
			game.player.reset();
			game.player.setX(other.getX() - 30);
			game.player.setY(other.getY());
			return null;
		});
		waitFor(() -> game.player.getState() == Character.DEAD, 2000);
	}

	@Test
	public void dyingCostsALifeAndTheLastOneEndsTheGame() throws Exception {
		startStage();
		final Point lava = find("lava");
		// The player is dropped from 40 pixels above the first lava cell.
		place(lava.x * 32, lava.y * 32 - 40);
		waitFor(() -> game.player.getState() == Character.DEAD, 2000);
		// The death hop, then a fall through the floor.
		waitFor(() -> game.player.getDy() < 0, 1000);
		waitFor(() -> game.player.getY() > lava.y * 32, 2000);
		// After the player falls below the lava row the level restarts: the intro timer runs
		// again, lives go from 1 to 0 and the player is alive at y 160.
		waitFor(() -> ((LevelTimer) get("levelTimer")).isRunning(), 2500);
		assertEquals(0, game.player.getLives());
		assertTrue(game.player.isAlive());
		assertEquals(160, game.player.getY(), 0);
		waitFor(() -> !((LevelTimer) get("levelTimer")).isRunning(), 4000);
		// A second death with no lives left starts the game-over timer instead of a restart.
		place(lava.x * 32, lava.y * 32 - 40);
		waitFor(() -> ((CountdownTimer) get("gameOverTimer")).isRunning(), 3000);
		final long over = System.currentTimeMillis();
		// old is kept because going back to the menu makes a new Player; the fade must last over
		// 5.5 s and ends at the menu with 1 life and levelIndex 0.
		final Player old = game.player;
		waitFor(() -> !game.inGame && game.player != old, 8000);
		final long fade = System.currentTimeMillis() - over;
		assertTrue("game over took " + fade, fade > 5500);
		assertEquals(1, game.player.getLives());
		assertEquals(0, (int) (Integer) get("levelIndex"));
		assertSame(game.getContentPane(), ((Component) get("mainMenuPanel")).getParent());
	}

	@Test
	public void spikesHitFromBelowAndFallingOffTheMapKill() throws Exception {
		startStage();
		// On the ground at column 70 the player dies, and the test waits out the restart before
		// trying the spikes.
		place(70 * 32, 47 * 32);
		waitFor(() -> game.player.getState() == Character.DEAD, 2000);
		waitFor(() -> ((LevelTimer) get("levelTimer")).isRunning(), 2500);
		waitFor(() -> !((LevelTimer) get("levelTimer")).isRunning(), 4000);
		final Point spikes = find("spikes");
		// The cell under the spikes is empty, so the player can be put 40 pixels below them and
		// sent up at -0.6 to hit them from below.
		assertNull(level().getTile(spikes.x, spikes.y + 1));
		frozen(() -> {
			game.player.reset();
			game.player.setX(spikes.x * 32);
			game.player.setY(spikes.y * 32 + 40);
			game.player.setDy(-0.6f);
			return null;
		});
		waitFor(() -> game.player.getState() == Character.DEAD, 2000);
	}

	@Test
	public void throughTheLastExitTheGameIsCompleted() throws Exception {
		startStage();
		frozen(() -> {
			set("levelIndex", 2);
			final java.lang.reflect.Method load = TreasureHunterJoeFrame.class.getDeclaredMethod("loadLevel", int.class);
			load.setAccessible(true);
			load.invoke(game, 2);
			return null;
		});
		assertEquals("3. Last Dungeon", level().getName());
		waitFor(() -> !((LevelTimer) get("levelTimer")).isRunning(), 4000);
		final int gems = level().getCoinTarget();
		assertEquals(7, gems);
		// find runs again after each gem, so the loop ends when no superCoin tile is left; each
		// pass waits for the count to rise by one.
		for (Point gem = find("superCoin"); gem != null; gem = find("superCoin")) {
			final int taken = level().getCoinCount();
			place(gem.x * 32, gem.y * 32);
			waitFor(() -> level().getCoinCount() == taken + 1, 2000);
		}
		// The exit may open a frame after the last gem, so its position is polled.
		final Point exit = waitFor(() -> find("finishBlock"), 2000);
		place(exit.x * 32, exit.y * 32);
		// The last exit starts the completed timer with levelIndex 3, past the last stage, and the
		// game then returns to the menu with levelIndex 0.
		waitFor(() -> ((CountdownTimer) get("completedTimer")).isRunning(), 2000);
		assertEquals(3, (int) (Integer) get("levelIndex"));
		waitFor(() -> !game.inGame, 8000);
		assertEquals(0, (int) (Integer) get("levelIndex"));
	}

	@Test
	public void pFreezesTheGameUnderThePauseMenu() throws Exception {
		startStage();
		// Each P press toggles the pause, and the first one dims the game under the pause menu.
		key(KeyEvent.VK_P, true);
		waitFor(() -> get("dimmed"), 2000);
		assertSame(game.getContentPane(), ((Component) get("pauseMenuPanel")).getParent());
		key(KeyEvent.VK_LEFT, true);
		Thread.sleep(200);
		// Left held while paused does not move the player, which stays at 160.
		assertEquals(160, game.player.getX(), 0);
		key(KeyEvent.VK_P, true);
		// The second P resumes the game, and the Left still held carries the player below 150.
		waitFor(() -> game.player.getX() < 150, 2000);
		assertNull(((Component) get("pauseMenuPanel")).getParent());
		key(KeyEvent.VK_LEFT, false);
		key(KeyEvent.VK_P, true);
		waitFor(() -> get("dimmed"), 2000);
		// The unpause button also resumes, removing the pause menu.
		click(game.unpauseButton);
		waitFor(() -> !(Boolean) get("dimmed"), 2000);
		assertNull(((Component) get("pauseMenuPanel")).getParent());
		key(KeyEvent.VK_P, true);
		waitFor(() -> get("dimmed"), 2000);
		final Player old = game.player;
		click(game.backToMenuButton);
		assertFalse(game.inGame);
		// Back to menu replaces the Player object and resets levelIndex to 0, and the dim clears
		// afterwards.
		assertNotEquals(old, game.player);
		assertEquals(0, (int) (Integer) get("levelIndex"));
		assertSame(game.getContentPane(), ((Component) get("mainMenuPanel")).getParent());
		waitFor(() -> !(Boolean) get("dimmed"), 2000);
	}

	@Test
	public void optionsShowTheScreenSizesThatScaleTheGame() throws Exception {
		backToMenu();
		click(game.mainOptionsButton);
		// The options button toggles the screen-size panel, which sits under mainSpacer while
		// shown.
		assertSame(game.mainSpacer, game.screenSizePanel.getParent());
		click(game.mainOptionsButton);
		assertNull(game.screenSizePanel.getParent());
		final int w = game.insets.left + game.insets.right;
		final int h = game.insets.top + game.insets.bottom;
		final JButton[] sizes = { game.halfSizeButton, game.sizeOneHalfButton, game.doubleSizeButton, game.originalSizeButton };
		final float[] scales = { 0.5f, 1.5f, 2, 1 };
		for (int i = 0; i < sizes.length; i++) {
			click(sizes[i]);
			// Each size button sets the drawing area to 512 by 448 times its scale plus the
			// insets; 1.5 gives 768 by 672 and 0.5 gives 256 by 224.
			assertEquals(sizes[i].getText(), (int) (512 * scales[i]) + w, game.getWidth());
			assertEquals((int) (448 * scales[i]) + h, game.getHeight());
			if (scales[i] == 2) {
				// The background now reaches past the original 512 pixels.
				final Point at = game.getLocationOnScreen();
				// The alpha byte is masked off so only RGB is compared, and x 900 inside the
				// drawing area exists only at double size.
				final int background = colourOf("gui-images/mainMenuBackground.png") & 0xffffff;
				final Robot robot = new Robot();
				waitFor(() -> (robot.getPixelColor(at.x + game.insets.left + 900, at.y + game.insets.top + 100).getRGB() & 0xffffff) == background, 2000);
			}
		}
		startStage();
		key(KeyEvent.VK_P, true);
		// The same toggle works from the pause menu with pauseSpacer as the parent, and the last P
		// resumes the game.
		click(game.pauseOptionsButton);
		assertSame(game.pauseSpacer, game.screenSizePanel.getParent());
		click(game.pauseOptionsButton);
		assertNull(game.screenSizePanel.getParent());
		key(KeyEvent.VK_P, true);
	}

	@Test
	public void aboutOpensCentredAndCloses() throws Exception {
		backToMenu();
		click(game.aboutButton);
		assertTrue(game.aboutFrame.isVisible());
		// The about window is centred on the game window, using integer division of the size
		// difference.
		assertEquals(game.getX() + (game.getWidth() - game.aboutFrame.getWidth()) / 2, game.aboutFrame.getX());
		assertEquals(game.getY() + (game.getHeight() - game.aboutFrame.getHeight()) / 2, game.aboutFrame.getY());
		click(game.closeAboutButton);
		assertFalse(game.aboutFrame.isVisible());
		click(game.aboutButton);
		// A second click on About while it is open closes it, so the button toggles.
		click(game.aboutButton);
		assertFalse(game.aboutFrame.isVisible());
	}

	@Test
	public void lAddsALife() throws Exception {
		startStage();
		// L adds a life on press, taking the fresh stage's single life to 2.
		key(KeyEvent.VK_L, true);
		key(KeyEvent.VK_L, false);
		assertEquals(2, game.player.getLives());
	}
}
