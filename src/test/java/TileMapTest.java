/*
 * Checks TileMap's conversion between pixel positions and tile indices, its bounds-checked tile
 * storage, and the count of super coins that decides when a stage is complete.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TileMapTest {
	/**
	 * JUnit makes a new test instance for each test method, so tiles set in one test never reach
	 * another.
	 */
	private final TileMap map = new TileMap(4, 3, 512, 448, 32, 5, null, "test");

	@Test
	public void pixelsAndTilesConvert() {
		// 63.6 gives tile 2 but 63.4 gives tile 1, so the split falls between them, and -1 stays
		// negative.
		assertEquals(2, this.map.toTileCoord(63.6f));
		assertEquals(1, this.map.toTileCoord(63.4f));
		assertEquals(-1, this.map.toTileCoord(-1f));
		assertEquals(96, this.map.toPixels(3));
	}

	@Test
	public void tilesAreSetByRowAndReadByColumnWithNothingOutside() {
		final GameObject tile = new GameObject(new Animation(), "brick");
		// Row 2, column 3 is written here, then read back as column 3, row 2.
		this.map.setTile(2, 3, tile);
		assertSame(tile, this.map.getTile(3, 2));
		assertNull(this.map.getTile(-1, 0));
		// Column 4 and row 3 are each one past the last index.
		assertNull(this.map.getTile(4, 0));
		assertNull(this.map.getTile(0, 3));
	}

	@Test
	public void theStageIsCompleteWhenEveryGemIsTaken() {
		this.map.setTile(0, 0, new GameObject(new Animation(), "superCoin"));
		this.map.setTile(2, 1, new GameObject(new Animation(), "superCoin"));
		this.map.setTile(1, 1, new GameObject(new Animation(), "coin"));
		// Only the two superCoin tiles count; the plain coin does not.
		assertEquals(2, this.map.countSuperCoins());
		this.map.setCoinTarget(2);
		this.map.collectCoin();
		assertFalse(this.map.isComplete());
		this.map.collectCoin();
		assertTrue(this.map.isComplete());
		assertEquals(2, this.map.getCoinCount());
	}
}
