import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Exit, Quit playing and Esc end the program, so each is tried in a game of its own, in a
 * child JVM that must end by itself with code 0.
 */
public class LeavingTest {

	/** Starts the game as main does, then leaves it the way args[0] names. */
	public static void main(final String[] args) throws Exception {
		GameHarness.startGame();
		if (args[0].equals("exit")) {
			GameHarness.click(GameHarness.game.exitButton);
		} else if (args[0].equals("quit")) {
			GameHarness.click(GameHarness.game.startButton);
			GameHarness.key(KeyEvent.VK_P, true);
			GameHarness.click(GameHarness.game.quitButton);
		} else {
			GameHarness.key(KeyEvent.VK_ESCAPE, true);
			Thread.sleep(500);
			GameHarness.key(KeyEvent.VK_ESCAPE, false);
		}
		Thread.sleep(10000);
		System.exit(3);
	}

	@Test
	public void exitQuitAndEscEndTheProgram() throws Exception {
		final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		for (final String way : new String[] { "exit", "quit", "esc" }) {
			final Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "LeavingTest", way)
					.inheritIO().start();
			assertTrue(way + " did not end the game", p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(way, 0, p.exitValue());
		}
	}
}
