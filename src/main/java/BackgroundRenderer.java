import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * The BackgroundRenderer class displays an image as the background of the level.
 */
public final class BackgroundRenderer {
	private BufferedImage	backgroundImage;

	/**
	 * Loads the background image.
	 */
	public BackgroundRenderer() {
		// If loading fails, the image stays null and render draws nothing.
		try {
			this.backgroundImage = ImageIO.read(this.getClass().getResource("images/gui-images/mainMenuBackground.png"));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method draws the background image stretched over the screen.
	 * @param g2 Grpahics2D object to render to.
	 * @param screen Screen surface to render to.
	 */
	public final void render(final Graphics2D g2, final BufferedImage screen) {
		if (this.backgroundImage != null) {
			// The image is stretched to the full screen size, whatever its aspect ratio.
			g2.drawImage(this.backgroundImage, 0, 0, screen.getWidth(), screen.getHeight(), null);
		}
	}
}
