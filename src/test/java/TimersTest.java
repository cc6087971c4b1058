/*
 * Checks that both timers stay running through their whole duration and stop only once it is
 * exceeded.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimersTest {

	@Test
	public void theIntroRunsTwoAndAHalfSecondsEachTime() {
		final LevelTimer timer = new LevelTimer(2500);
		// The second pass checks that start(true) resets a timer that has already stopped.
		for (int i = 0; i < 2; i++) {
			timer.start(true);
			// Reaching exactly 2500 ms still counts as running; the extra 1 ms stops it.
			timer.update(2500);
			assertTrue(timer.isRunning());
			timer.update(1);
			assertFalse(timer.isRunning());
		}
	}

	@Test
	public void theEndScreenFinishesAfterSixSeconds() {
		final CountdownTimer timer = new CountdownTimer(6000, 0);
		timer.start(true);
		timer.update(6000);
		assertTrue(timer.isRunning());
		assertFalse(timer.isFinished());
		timer.update(1);
		assertFalse(timer.isRunning());
		assertTrue(timer.isFinished());
		final CountdownTimer shorter = new CountdownTimer(1000, 1);
		shorter.start(true);
		// One update of 1001 ms, past the 1000 ms duration, is enough to finish.
		shorter.update(1001);
		assertTrue(shorter.isFinished());
	}
}
