/*
 * Unit tests for Player that build it from eighteen empty Animations and drive it with flag
 * setters and update calls. They check horizontal speed and its caps, braking, jumping and its
 * release, the fall cap, coins turning into lives, and the death hop and removal. The run helper
 * splits a span into 10 ms updates, so the expected values follow per-step arithmetic.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerTest {

	static Player newPlayer() {
		final Animation[] a = new Animation[18];
		for (int i = 0; i < a.length; i++) {
			a[i] = new Animation();
		}
		return new Player(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11], a[12], a[13],
				a[14], a[15], a[16], a[17], "player");
	}

	/**
	 * Runs one 10 ms update per started 10 ms, so 250 gives 25 steps and 1480 gives 148.
	 */
	private static void run(final Player player, final int ms) {
		for (int i = 0; i < ms; i += 10) {
			player.update(10);
		}
	}

	@Test
	public void speedIsCappedWhileSprintingAndHigherWhileBoosting() {
		final Player player = newPlayer();
		player.setSprinting(true);
		player.setPressingRight(true);
		run(player, 250);
		// 25 steps at 0.006 each give 0.15, and within the next second dx reaches the 0.3 cap;
		// boosting then lifts the cap to 0.4.
		assertEquals(0.15f, player.getDx(), 0.0001f);
		run(player, 1000);
		assertEquals(0.3f, player.getDx(), 0.0001f);
		player.setBoosting(true);
		run(player, 1000);
		assertEquals(0.4f, player.getDx(), 0.0001f);
		player.setPressingRight(false);
		player.setPressingLeft(true);
		run(player, 1500);
		// Switching to left while boosting turns dx from +0.4 to -0.4 within 1.5 s.
		assertEquals(-0.4f, player.getDx(), 0.0001f);
	}

	@Test
	public void releasingSlowsThePlayerToAStop() {
		final Player player = newPlayer();
		player.setSprinting(true);
		player.setPressingLeft(true);
		run(player, 1000);
		player.setSprinting(false);
		player.setPressingLeft(false);
		run(player, 100);
		// Released from -0.3, 100 ms leave -0.21, a loss of 0.09 per 100 ms; the next 300 ms reach
		// 0, and the last 100 ms show it stays at 0 without crossing over.
		assertEquals(-0.21f, player.getDx(), 0.0001f);
		run(player, 300);
		assertEquals(0, player.getDx(), 0);
		run(player, 100);
		assertEquals(0, player.getDx(), 0);
	}

	@Test
	public void aWallStopsThePlayerWithoutItsSpeedComingBack() {
		final Player player = newPlayer();
		player.setSprinting(true);
		player.setPressingRight(true);
		run(player, 1000);
		// reverseDirection on the player clears dx instead of flipping it, and the next 10 ms
		// update builds it up again from 0 by 0.006.
		player.reverseDirection();
		assertEquals(0, player.getDx(), 0);
		player.update(10);
		assertEquals(0.006f, player.getDx(), 0.0001f);
	}

	@Test
	public void fallingIsCappedAtOnePointTwo() {
		final Player player = newPlayer();
		// setDy caps a downward speed at 1.2 but keeps an upward speed as given.
		player.setDy(2f);
		assertEquals(1.2f, player.getDy(), 0);
		player.setDy(-2f);
		assertEquals(-2f, player.getDy(), 0);
	}

	@Test
	public void thePlayerJumpsOnlyAfterLanding() {
		final Player player = newPlayer();
		// A new player has not landed, so jump does nothing.
		player.jump(false);
		assertEquals(0, player.getDy(), 0);
		// Landing while falling gives the jump.
		player.setDy(0.3f);
		// stopJumping while dy is positive counts as landing and grants one jump of -0.85, or
		// -0.95 while boosting.
		player.stopJumping();
		player.jump(false);
		assertEquals(-0.85f, player.getDy(), 0);
		assertTrue(player.isJumping());
		// No second jump in mid-air, nor after bumping a ceiling on the way up.
		player.stopJumping();
		player.jump(false);
		assertEquals(0, player.getDy(), 0);
		// Walking off a ledge takes the jump away too.
		player.setDy(0.3f);
		player.stopJumping();
		player.setY(player.getY() + 2);
		player.jump(false);
		assertEquals(0, player.getDy(), 0);
		player.setDy(0.3f);
		player.stopJumping();
		player.setBoosting(true);
		player.jump(false);
		assertEquals(-0.95f, player.getDy(), 0);
	}

	@Test
	public void lettingGoEarlyEndsTheRiseAfterAHundredMs() {
		final Player player = newPlayer();
		// A jump let go at once keeps -0.85 through 100 ms of updates and is cut to 0 on the next
		// one.
		player.jump(true);
		player.releaseJump();
		run(player, 100);
		assertEquals(-0.85f, player.getDy(), 0);
		player.update(10);
		assertEquals(0, player.getDy(), 0);
		// A jump held on stays on its course.
		player.jump(true);
		run(player, 300);
		assertEquals(-0.85f, player.getDy(), 0);
	}

	@Test
	public void everyHundredCoinsBecomeALife() {
		final Player player = newPlayer();
		for (int i = 0; i < 250; i++) {
			player.addCoin();
		}
		// Each update turns only 100 coins into a life, so 250 coins leave 150 after the first
		// update and 50 after the second.
		player.update(10);
		assertEquals(1, player.getLives());
		assertEquals(150, player.getCoins());
		player.update(10);
		assertEquals(2, player.getLives());
		assertEquals(50, player.getCoins());
	}

	@Test
	public void aDeadPlayerHopsOnceAndIsRemovedAfterOneAndAHalfSeconds() {
		final Player player = newPlayer();
		player.setSprinting(true);
		player.setPressingRight(true);
		run(player, 200);
		player.setState(Character.DEAD);
		assertEquals(0, player.getDx(), 0);
		// Death zeroes dx, and the first update gives a -0.85 hop; after dy is set to 0.5 it stays
		// there, and 10 plus 1480 is 1490 ms, so the player is still DEAD until the next 10 ms
		// reaches 1500.
		player.update(10);
		assertEquals(-0.85f, player.getDy(), 0);
		assertEquals(0, player.getDx(), 0);
		player.setDy(0.5f);
		run(player, 1480);
		assertEquals(0.5f, player.getDy(), 0);
		assertFalse(player.isAlive());
		assertEquals(Character.DEAD, player.getState());
		player.update(10);
		assertEquals(Character.REMOVED, player.getState());
	}
}
