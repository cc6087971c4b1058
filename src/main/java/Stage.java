/**
 * The stage class has all the information for the stage including the stage map,
 * name of the stage and map size.
 */
public final class Stage {
	private int[][]	grid;
	private String	name;
	private int		coinTarget;
	private int		width, height;

	/**
	 * Gets a new stage with the specified stage map and name.
	 */
	public Stage(	final int grid[][], 
					final String name,
					final int layer1Target,
					final int layer2Target,
					final int layer3Target) {
		// The array is kept by reference. Changes made by the caller or through getGrid are seen
		// by this stage.
		this.grid = grid;
		this.name = name;
		this.coinTarget = 0;
		// The width and height are fixed at 5 and are not taken from the grid.
		this.width = 5;
		this.height = 5;

	}

	/**
	 * Returns target coin collection number.
	 * @return Target coins to collect in this stage.
	 */
	public final int getCoinTarget() {
		return this.coinTarget;
	}

	/**
	 * Returns the stage map.
	 * @return The grid of this stage map.
	 */
	public final int[][] getGrid() {
		// Returns the stored array itself, so callers can change the stage's map.
		return this.grid;
	}

	/**
	 * Returns the name of the stage.
	 * @return The name of this stage.
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Returns the width of the stage map.
	 */
	public final int getWidth() {
		return this.width;
	}
	
	/**
	 * Returns the height of the stage map.
	 */
	public final int getHeight() {
		return this.height;
	}
	
}
