import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * This class represents the bar at the top of the playing screen.
 */
public final class HudRenderer {
	private BufferedImage	coinImage;
	private BufferedImage	liveImage;
	private Font			font	= new Font("Courier", Font.BOLD, 14);

	/**
	 * Loads the HUD images.
	 */
	public HudRenderer() {
		try {
			this.liveImage = ImageIO.read(this.getClass().getResource("images/liveHud.png"));
			this.coinImage = ImageIO.read(this.getClass().getResource("images/coinHud.png"));
		} catch (final Exception e) {
			System.out.println("something bad happened");
			e.printStackTrace();
		}
	}

	/**
	 * How to use this:
	 * <br>g graphics to render to
	 * <br>playerName player's name text
	 * <br>lives number of lives player has
	 * <br>score player's score so far
	 * <br>coins number of coins 
	 * <br>stageName what stage player im
	 * <br>time how long till time runs out
	 * <br>gemsCollected number of stage gems player has
	 * <br>gemsTarget number of stage gems in this tage
	 * @param g
	 * @param playerName
	 * @param lives
	 * @param score
	 * @param coins
	 * @param stageName
	 * @param time
	 * @param gemsCollected
	 * @param gemsTarget
	 * @param screenWidth
	 */
	public final void render(	final Graphics2D g,
			final String playerName,
			final int lives, final int score,
			final int coins,
			final String stageName,
			final int time,	final int gemsCollected, final int gemsTarget, final int screenWidth) {
		g.setFont(this.font);
		g.setColor(Color.BLACK);
		// Each item is drawn twice, first in black one pixel lower and to the right, then in white
		// on top as a shadow. The black pass must come first.
		g.drawString(playerName, 48 + 1, 17);
		if (this.coinImage != null) {
			// The icon's right edge sits at the text x of 150 and its bottom at the text baseline.
			g.drawImage(this.liveImage, 150 + 1 - this.liveImage.getWidth(), 16 + 1 - this.liveImage.getHeight(), null);
		}
		g.drawString(lives + "", 150 + 1, 17);
		g.drawString("STAGE GEMS", 185 + 1, 17);
		g.drawString("STAGE", 300 + 1, 17);
		g.drawString("TIME", screenWidth - 48 - 32 + 1, 17);
		// Pads the score with leading zeros to six characters, so 42 becomes "000042". Longer
		// scores get no padding.
		int x = 6 - ("" + score).length();
		final StringBuilder sb = new StringBuilder();
		while (x > 0) {
			sb.append('0');
			x--;
		}
		g.drawString(sb.toString() + score, 48 + 1, 33);
		if (this.coinImage != null) {
			g.drawImage(this.coinImage, 150 + 1 - this.coinImage.getWidth(), 32 + 1 - this.coinImage.getHeight(), null);
		}
		g.drawString(coins + "", 150 + 1, 33);
		g.drawString(gemsCollected + "/" + gemsTarget, 185 + 1, 33);
		g.drawString(stageName, 300 + 1, 33);
		// Pads the time to three characters, so 7 becomes "007".
		x = 3 - ("" + time).length();
		final StringBuilder timeSb = new StringBuilder();
		while (x > 0) {
			timeSb.append('0');
			x--;
		}
		// The time text is placed screenWidth minus 80 pixels from the left, so it follows the
		// screen width.
		g.drawString(" " + timeSb.toString() + time, screenWidth - 48 - 32 + 1, 33);
		g.setColor(Color.WHITE);
		g.drawString(playerName, 48, 16);
		if (this.coinImage != null) {
			g.drawImage(this.liveImage, 150 - this.liveImage.getWidth(), 16 - this.liveImage.getHeight(), null);
		}
		g.drawString(lives + "", 150, 16);
		g.drawString("STAGE GEMS", 185, 16);
		g.drawString("STAGE", 300, 16);
		g.drawString("TIME", screenWidth - 48 - 32, 16);
		g.drawString(sb.toString() + score, 48, 32);
		if (this.coinImage != null) {
			g.drawImage(this.coinImage, 150 - this.coinImage.getWidth(), 32 - this.coinImage.getHeight(), null);
		}
		g.drawString(coins + "", 150, 32);
		g.drawString(gemsCollected + "/" + gemsTarget, 185, 32);
		g.drawString(stageName, 300, 32);
		g.drawString(" " + timeSb.toString() + time, screenWidth - 48 - 32, 32);
	}
}
