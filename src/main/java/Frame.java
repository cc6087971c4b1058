import java.awt.image.BufferedImage;

/**
 * The Frame class associates an image with the time in an animation up to
 * which it is displayed.
 */
final class Frame {
	/**
	 * Image to display for time duration.
	 */
	BufferedImage	image;
	/**
	 * Time that image is displayed during animation.
	 */
	long			time;

	/**
	 * Constructs a new Frame.
	 */
	public Frame(final Animation animation, final BufferedImage image, final long time) {
		this.image = image;
		// This is the cumulative time at which this frame ends, not this frame's own duration.
		this.time = time;
	}
}
