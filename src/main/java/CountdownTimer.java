import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * The CountdownTimer class displays the end screen (game over or game completed)
 * and fades it to white over its duration.
 * <br><br>Knows: images to display, how long to run the render for
 * <br>Does: display the images
 */
public final class CountdownTimer {
	private boolean				running;
	/**
	 * The fade and the finish are measured against this, in the same units as the elapsedTime
	 * passed to update.
	 */
	private long				duration	= 6000;
	private long				elapsed;
	private BufferedImage		characterImage, gameOverImage;
	private int					mode;
	private boolean				finished;
	private BufferedImage		mapImage;

	/**
	 * Loads the images for the given mode (0 game over, 1 game completed).
	 * Initializes running and the elapsed time.
	 */
	public CountdownTimer(final long timeLimit, final int mode) {
		this.running = false;
		this.elapsed = 0;
		this.duration = timeLimit;
		this.mode = mode;
		this.finished = false;
		try {
			// Only modes 0 and 1 load images. With any other mode all images stay null and render
			// draws only the text.
			if (mode == 0) {
				this.characterImage = ImageIO.read(this.getClass().getResource("images/playerDeadRight1.png"));
				this.gameOverImage = ImageIO.read(this.getClass().getResource("images/gui-images/gameOver.png"));
				this.mapImage = ImageIO.read(this.getClass().getResource("images/gui-images/map.png"));
			} else if (mode == 1) {
				this.characterImage = ImageIO.read(this.getClass().getResource("images/playerStandRight1.png"));
				this.gameOverImage = ImageIO.read(this.getClass().getResource("images/gui-images/gameCompleted.png"));
				this.mapImage = ImageIO.read(this.getClass().getResource("images/gui-images/map.png"));
			}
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
		if (this.mode == 0) {
			// Mode 0 always shows no lives. Any other mode shows the player's count.
			g2.drawString("Lives: None", 100 + player.getWidth() + 10, 125);
		} else {
			g2.drawString("Lives: " + player.getLives(), 100 + player.getWidth() + 10, 125);
		}
		g2.drawString("Coins: " + player.getCoins(), 100 + player.getWidth() + 10, 145);
		// Fade to white over the duration.
		final float alpha = Math.min((float) this.elapsed / this.duration, 1);
		g2.setColor(new Color(255, 255, 255, (int) (alpha * 255)));
		g2.fillRect(0, 0, screen.getWidth(), screen.getHeight());
		if (this.gameOverImage != null) {
			// This image is drawn after the white overlay, so it stays fully visible while
			// everything behind it fades.
			g2.drawImage(this.gameOverImage, 56, 215, null);
		}
		g2.setColor(Color.black);
	}

	/**
	 * This method updates the elapsedTime time to the animation and sets running to false if it
	 * exceeds the animation duration time.
	 * @param elapsedTime How long since the last update.
	 */
	public final void update(final long elapsedTime) {
		// Time is added even when the timer is not running.
		this.elapsed += elapsedTime;
		// The duration must be strictly exceeded. Elapsed then returns to 0, but finished stays
		// true from then on.
		if (this.elapsed > this.duration) {
			this.running = false;
			this.elapsed = 0;
			this.finished = true;
		}
	}

	/**
	 * Checks if CountdownTimer is running or not.
	 * @return True if the timer is running.
	 */
	public final boolean isRunning() {
		return this.running;
	}

	/**
	 * Starts running CountdownTimer.
	 */
	public final void start(final boolean start) {
		this.running = true;
	}
	
	/**
	 * Checks if the countdown has run its full duration.
	 * @return True once the duration has passed.
	 */
	public final boolean isFinished() {
		return this.finished;
	}
}
