/*
 * Tests TileLibrary: buildLevel turns a grid of integer codes into a TileMap of named tiles at
 * pixel positions plus creature entities, and copyTile and copyCreature look up single tiles and
 * creatures by name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TileLibraryTest {
	private final TileLibrary library = new TileLibrary();

	private static void assertTile(final TileMap map, final int column, final int row, final String name, final float x, final float y) {
		assertEquals(name, map.getTile(column, row).getName());
		assertEquals(x, map.getTile(column, row).getX(), 0);
		assertEquals(y, map.getTile(column, row).getY(), 0);
	}

	@Test
	public void codesBecomeTilesAndWalkersBecomeEntities() {
		// Two rows of four codes give a 4 by 2 map; a walker code leaves its cell empty and adds
		// an Enemy at the cell's corner, so column 3 gives x 96.
		final int[][] grid = { { 1, 16, 23, 25 }, { 20, 99, 0, 26 } };
		final TileMap map = this.library.buildLevel(grid, "test", 512, 448, 0);
		assertEquals("test", map.getName());
		assertEquals(4, map.getColumns());
		assertEquals(2, map.getRows());
		assertTile(map, 0, 0, "brownGround", 0, 0);
		// A 20 pixel coin sits in the middle of its cell, a 24 pixel lava on the cell's bottom.
		assertTile(map, 1, 0, "coin", 38, 6);
		assertTile(map, 2, 0, "lava", 64, 8);
		assertNull(map.getTile(3, 0));
		assertEquals(1, map.getEntities().size());
		final GameObject walker = (GameObject) map.getEntities().get(0);
		assertTrue(walker instanceof Enemy);
		assertEquals(96, walker.getX(), 0);
		assertEquals(0, walker.getY(), 0);
		assertTile(map, 0, 1, "questionBlockSuperCoin", 0, 32);
		assertNull(map.getTile(1, 1));
		assertNull(map.getTile(2, 1));
		assertTile(map, 3, 1, "spikes", 96, 32);
	}

	@Test
	public void unknownNamesGiveNothing() {
		// Each lookup knows only its own kind, so an unknown name, or a tile name asked of
		// copyCreature, gives null.
		assertNull(this.library.copyTile("null"));
		assertNull(this.library.copyCreature("brick"));
		assertEquals("deadBlock", this.library.copyTile("deadBlock").getName());
		assertEquals("creatureCoin", this.library.copyCreature("creatureCoin").getName());
	}
}
