/*
 * Checks that StageCatalog lists three stages in play order by name, and that each stage's grid
 * holds 0 at the row and column given by getHeight and getWidth.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StageCatalogTest {

	@Test
	public void threeStagesInOrderEachWithAFreeStartCell() {
		final StageCatalog catalog = new StageCatalog();
		final String[] names = { "1. Nostalgia", "2. A Deep Depth", "3. Last Dungeon" };
		assertEquals(3, catalog.getStages().size());
		for (int i = 0; i < names.length; i++) {
			final Stage stage = catalog.getStage(i);
			assertEquals(names[i], stage.getName());
			// loadLevel puts the player at row getHeight(), column getWidth().
			assertEquals(0, stage.getGrid()[stage.getHeight()][stage.getWidth()]);
		}
	}
}
