import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * The Animation class manages a series of images (frames) and the amount of time
 * to display each frame.
 */
public final class Animation {
	/**
	 * Array of Frames, list of images and duration of each image.
	 */
	private ArrayList	frames;
	/**
	 * Index location of the current frame.
	 */
	private int			frameIndex;
	/**
	 * Time animation, incremented by update method.
	 */
	private long		elapsed;
	/**
	 * The total duration of all frames in this animation.
	 */
	private long		totalDuration;

	/**
	 * Constructs a new empty animation.
	 */
	public Animation() {
		// An empty list and zero total, so the animation has no image until addFrame is called.
		this(new ArrayList(), 0);
	}

	/**
	 * Private constructor for the clone() method. The totalDuration is passed in
	 * rather than recalculated.
	 */
	private Animation(final ArrayList frames, final long totalDuration) {
		this.frames = frames;
		this.totalDuration = totalDuration;
		// Every new animation, including clones, starts at the first frame with no elapsed time.
		reset();
	}

	/**
	 * Creates a duplicate of this animation, including its current position.
	 * The list of frames is copied while the frame images are shared, so each
	 * Animation can be animated independently.
	 */
	public final Object clone() {
		final Animation copy = new Animation(this.frames, this.totalDuration);
		// The constructor hands over the original list. A shallow copy replaces it so frames added
		// to either animation do not appear in the other.
		copy.frames = (ArrayList) this.frames.clone();
		copy.frameIndex = this.frameIndex;
		copy.totalDuration = this.totalDuration;
		copy.elapsed = this.elapsed;
		return copy;
	}

	/**
	 * Adds an image to the animation with the specified duration (time to
	 * display the image).
	 */
	public final synchronized void addFrame(final BufferedImage image, final long duration) {
		// The total is raised before the frame is built, so each frame stores its cumulative end
		// time. Durations 100 and 200 give times 100 and 300.
		this.totalDuration += duration;
		this.frames.add(new Frame(this, image, this.totalDuration));
	}

	/**
	 * Starts this animation over from the beginning.
	 */
	public final synchronized void reset() {
		this.elapsed = 0;
		this.frameIndex = 0;
	}

	/**
	 * Updates this animation's current image (frame), if neccesary.
	 */
	public final synchronized void update(final long elapsedTime) {
		// With zero or one frame there is nothing to advance, and elapsed is left untouched.
		if (this.frames.size() > 1) {
			this.elapsed += elapsedTime;
			if (this.elapsed >= this.totalDuration) {
				// Keeps the remainder so timing stays continuous across loops. With a total of
				// 300, elapsed 350 becomes 50 and the scan restarts from frame 0.
				this.elapsed = this.elapsed % this.totalDuration;
				this.frameIndex = 0;
			}
			// Moves to the first frame whose end time is at least elapsed. With end times 100 and
			// 300, elapsed 150 selects index 1.
			while (this.elapsed > this.getFrame(this.frameIndex).time) {
				this.frameIndex++;
			}
		}
	}

	/**
	 * Gets this Animation's current image. Returns null if this animation has no
	 * images.
	 */
	public final synchronized BufferedImage getCurrentImage() {
		if (this.frames.size() == 0)
			return null;
		return this.getFrame(this.frameIndex).image;
	}

	/**
	 * Gets the i'th frame in this animation.
	 */
	private Frame getFrame(final int i) {
		return (Frame) this.frames.get(i);
	}
}
