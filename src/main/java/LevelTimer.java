import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * The LevelTimer class displays flip screen before the level starts and handles the amount of time till the level truly starts.
 * <br><br>Knows: image to display, how long to run the render for
 * <br>Does: display the image
 */
public final class LevelTimer {
	private boolean				running;
	/**
	 * The screen stays up until elapsed passes this value, counted in the units passed to update.
	 */
	private long				duration	= 2500;
	private long				elapsed;
	private BufferedImage	characterImage;
	private BufferedImage	mapImage;

	/**
	 * Loads the images to display.
	 * Initializes running and the elapsed time.
	 */
	public LevelTimer(final long timeLimit) {
		this.running = false;
		this.elapsed = 0;
		this.duration = timeLimit;
		// A failed load is only printed. The images stay null, and render skips them.
		try {
			this.characterImage = ImageIO.read(this.getClass().getResource("images/playerStandRight1.png"));
			this.mapImage = ImageIO.read(this.getClass().getResource("images/gui-images/map.png"));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method fills the screen with black and draws the image.
	 * @param g2 Grpahics2D object to render to.
	 * @param screen Screen surface to render to.
	 */
	public final void render(final Graphics2D g2, final BufferedImage screen, final Player player, final TileMap map) {
		g2.setColor(Color.black);
		g2.fillRect(0, 0, screen.getWidth(), screen.getHeight());
		if (this.mapImage != null) {
			g2.drawImage(this.mapImage, 0, 0, screen.getWidth(), screen.getHeight(), null);
		}
		g2.setColor(Color.white);
		// The text starts 10 pixels right of the character image drawn at x 100, using the
		// player's current width.
		g2.drawString("Level: " + map.getName(), 100 + player.getWidth() + 10, 105);
		if (this.characterImage != null) {
			g2.drawImage(this.characterImage, 100, 115, null);
		}
		g2.drawString("Lives: " + player.getLives(), 100 + player.getWidth() + 10, 125);
		g2.drawString("Coins: " + player.getCoins(), 100 + player.getWidth() + 10, 145);
		// These are video game sayings when you load a level.
		g2.drawString("Collect all the stage gems", 100 + player.getWidth() + 10, 185);
		g2.drawString("to procede to the next level!", 100 + player.getWidth() + 10, 205);
	}

	/**
	 * This method updates the elapsedTime time to the animation and sets running to false if it
	 * exceeds the animation duration time.
	 * @param elapsedTime How long since the last update.
	 */
	public final void update(final long elapsedTime) {
		// Time is added even when the timer is not running.
		this.elapsed += elapsedTime;
		// The duration must be strictly exceeded. Elapsed returns to 0, so the next start runs the
		// full duration again.
		if (this.elapsed > this.duration) {
			this.running = false;
			this.elapsed = 0;
		}
	}

	/**
	 * Checks if LevelTimer is running or not.
	 * @return True if level timer is running.
	 */
	public final boolean isRunning() {
		return this.running;
	}

	/**
	 * Starts running LevelTimer.
	 */
	public final void start(final boolean start) {
		// This always starts the timer, whatever value is passed.
		this.running = true;
	}
}
