import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Starts the game once, the way main does, and drives it as a player would: buttons are
 * clicked on the event thread and keys go through the frame's own KeyListener.
 */
public abstract class GameHarness {
	static TreasureHunterJoeFrame	game;
	static Throwable				loopFailure;

	@BeforeClass
	public static void startGame() throws Exception {
		if (game != null) {
			return;
		}
		final Thread loop = new Thread(() -> TreasureHunterJoeFrame.main(new String[0]), "game-loop");
		loop.setDaemon(true);
		loop.setUncaughtExceptionHandler((t, e) -> loopFailure = e);
		loop.start();
		game = waitFor(() -> {
			for (final java.awt.Frame f : java.awt.Frame.getFrames()) {
				if (f instanceof TreasureHunterJoeFrame && ((TreasureHunterJoeFrame) f).player != null) {
					return (TreasureHunterJoeFrame) f;
				}
			}
			return null;
		}, 20000);
		waitFor(() -> get("running"), 5000);
	}

	/** Polls until the condition gives something other than null or false. */
	static <T> T waitFor(final Callable<T> condition, final long timeout) throws Exception {
		final long end = System.currentTimeMillis() + timeout;
		while (true) {
			if (loopFailure != null) {
				throw new AssertionError("the game loop died", loopFailure);
			}
			final T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out after " + timeout + " ms");
			}
			Thread.sleep(5);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(final String name) throws Exception {
		final Field f = TreasureHunterJoeFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(game);
	}

	static void set(final String name, final Object value) throws Exception {
		final Field f = TreasureHunterJoeFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}

	static TileMap level() throws Exception {
		return get("level");
	}

	static void click(final JButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	static void key(final int code, final boolean press) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final KeyEvent e = new KeyEvent(game, press ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
			for (final KeyListener l : game.getKeyListeners()) {
				if (press) {
					l.keyPressed(e);
				} else {
					l.keyReleased(e);
				}
			}
		});
	}

	/** Runs the change while the pause holds the world still, then lets the game go on. */
	static void frozen(final Callable<?> change) throws Exception {
		game.dimRequested = true;
		waitFor(() -> get("dimmed"), 2000);
		change.call();
		game.dimRequested = false;
		waitFor(() -> !(Boolean) get("dimmed"), 2000);
	}

	/** Puts the player at rest at the given pixel position. */
	static void place(final float x, final float y) throws Exception {
		frozen(() -> {
			game.player.reset();
			game.player.setX(x);
			game.player.setY(y);
			return null;
		});
	}

	/** Back to a fresh main menu through the pause menu. */
	static void backToMenu() throws Exception {
		key(KeyEvent.VK_P, true);
		waitFor(() -> get("dimmed"), 2000);
		click(game.backToMenuButton);
	}

	/** From a fresh main menu, Start game and wait out the intro. */
	static void startStage() throws Exception {
		backToMenu();
		click(game.startButton);
		waitFor(() -> !((LevelTimer) get("levelTimer")).isRunning(), 5000);
		// The player has landed once the ground gives its jump back.
		waitFor(() -> game.player.getDy() == 0 && game.player.getY() > 1400, 5000);
	}
}
