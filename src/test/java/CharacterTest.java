/*
 * Unit tests that drive Character and Enemy directly through setters, drift, reverseDirection and
 * update with elapsed milliseconds. They check how death stops and later removes a character,
 * which death animation follows the facing, when drift starts, and that cloning keeps the rules
 * but not the animations. Most cases build a bare walker from four fresh Animations, and one takes
 * its walker and player from a TileLibrary.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CharacterTest {

	/**
	 * Each of the four Animations is a separate object, so identity checks can tell a clone's
	 * animations from the original's.
	 */
	private static Enemy newWalker() {
		return new Enemy(new Animation(), new Animation(), new Animation(), new Animation(), "walker");
	}

	@Test
	public void deathStopsTheCharacterThatIsRemovedAfterItsDeathDuration() {
		final Character walker = newWalker();
		walker.setDx(-0.05f);
		walker.setDy(0.3f);
		// Setting DEAD zeroes both speeds at once, before any update has run.
		walker.setState(Character.DEAD);
		assertEquals(0, walker.getDx(), 0);
		assertEquals(0, walker.getDy(), 0);
		walker.update(600);
		// Dying again does not start the count over.
		walker.setState(Character.DEAD);
		// 600 plus 399 is 999 ms, one short of the 1000 ms death duration a clone reports, so the
		// walker is still DEAD; the next 1 ms reaches 1000 and turns it REMOVED.
		walker.update(399);
		assertEquals(Character.DEAD, walker.getState());
		walker.update(1);
		assertEquals(Character.REMOVED, walker.getState());
	}

	@Test
	public void aCharacterKilledWhileGoingLeftShowsTheLeftDeath() {
		final TileLibrary library = new TileLibrary();
		final Character walker = library.copyCreature("walker");
		// Drift gives the walker a negative dx, so the 16 ms update leaves it facing left before
		// it dies.
		walker.drift();
		walker.update(16);
		walker.setState(Character.DEAD);
		walker.update(16);
		assertSame(walker.deadLeft, walker.getAnimation());
		assertNotSame(walker.deadRight, walker.getAnimation());
		final Player player = library.getPlayer();
		// Sprinting while pressing left gives the player a leftward speed within one 16 ms update,
		// and that facing picks the death animation.
		player.setSprinting(true);
		player.setPressingLeft(true);
		player.update(16);
		player.setState(Character.DEAD);
		player.update(16);
		assertSame(player.deadLeft, player.getAnimation());
		assertNotSame(player.deadRight, player.getAnimation());
	}

	@Test
	public void onlyALivingStillCharacterStartsToDrift() {
		final Character walker = newWalker();
		walker.drift();
		assertEquals(-0.05f, walker.getDx(), 0);
		// After reverseDirection the next drift goes +0.05, so drift follows the facing rather
		// than always going left.
		walker.reverseDirection();
		walker.drift();
		assertEquals(0.05f, walker.getDx(), 0);
		final Character dead = newWalker();
		dead.setState(Character.DEAD);
		dead.drift();
		assertEquals(0, dead.getDx(), 0);
		final Animation still = new Animation();
		// A coin-named Character built with the longer constructor stays at dx 0 after drift,
		// though it is alive and still.
		final Character coin = new Character(still, still, still, still, "creatureCoin", 545, -0.7f);
		coin.drift();
		assertEquals(0, coin.getDx(), 0);
	}

	@Test
	public void anEnemyCloneHasItsOwnAnimationsAndTheSameRules() {
		final Enemy walker = newWalker();
		// The copy must hold new Animation objects yet keep the name, the 1000 ms death duration
		// and the 0.7 jump speed; drifting the copy leaves the original's dx at 0.
		final Enemy copy = (Enemy) walker.clone();
		assertNotSame(walker.standRight, copy.standRight);
		assertNotSame(walker.walkLeft, copy.walkLeft);
		assertNotSame(walker.deadLeft, copy.deadLeft);
		assertEquals("walker", copy.getName());
		assertEquals(1000, copy.getDeathDuration(), 0);
		assertEquals(0.7f, copy.getJumpSpeed(), 0);
		copy.drift();
		assertEquals(-0.05f, copy.getDx(), 0);
		assertEquals(0, walker.getDx(), 0);
	}
}
