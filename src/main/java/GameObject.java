import java.awt.image.BufferedImage;

/**
 * The GameObject class manages an Animation along with it's position and velocity.
 * <br><br>Knows: currentFrames/current'y' Images, x-position, y-position, velocity of x, velocity of y
 * <br>Does: update speeds and positions
 */
public class GameObject {
	/**
	 * With the public constructor, position and velocity all start at zero.
	 */
	private float		x, y, dx, dy;

	/**
	 * Animation used
	 */
	private Animation	animation;
	/**
	 * Indicates which way the player is strictly facing.
	 */
	protected float		facing;
	/**
	 * Name of the game object.
	 */
	private String		name;

	/**
	 * Gets a new Sprite with a specified position, speed (in pixels per
	 * millisecond), animation and name.
	 */
	private GameObject(final float x, final float y, final float dx, final float dy, final Animation animation, final String name) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.animation = animation;
		this.name = name;
	}

	/**
	 * Gets a new Sprite with a specified animation and name.
	 */
	public GameObject(final Animation animation, final String name) {
		this.animation = animation;
		this.name = name;
	}

	/**
	 * Gets this Sprite's x position in the background's coordinate system.
	 */
	public final float getX() {
		return this.x;
	}

	/**
	 * Gets this Sprite's y position in the background's coordinate system.
	 */
	public final float getY() {
		return this.y;
	}

	/**
	 * Gets this Sprite's velocity in the x direction in pixels per millisecond.
	 */
	public final float getDx() {
		return this.dx;
	}

	/**
	 * Gets this Sprite's velocity in the y direction in pixels per millisecond.
	 */
	public final float getDy() {
		return this.dy;
	}

	/**
	 * Sets this Sprite's x position in the background's coordinate system.
	 */
	public final void setX(final float x) {
		this.x = x;
	}

	/**
	 * Sets this Sprite's y position in the background's coordinate system.
	 */
	public void setY(final float y) {
		this.y = y;
	}

	/**
	 * Sets this Sprite's x velocity in pixels per millisecond. A non-zero
	 * velocity also updates the facing direction.
	 */
	public final void setDx(final float dx) {
		// Setting dx to zero keeps the previous facing, so a stopped object keeps its direction.
		// Only the sign of facing is meaningful.
		if (dx != 0) {
			this.facing = dx;
		}
		this.dx = dx;
	}

	/**
	 * Sets this Sprite's y velocity in pixels per millisecond.
	 */
	public void setDy(final float dy) {
		this.dy = dy;
	}

	/**
	 * Gets the currentFrames image for this sprite. This method will return null
	 * if the animation has no images.
	 */
	public final BufferedImage getImage() {
		if (this.animation == null) {
			System.out.println("anim is null");
		}
		return this.animation.getCurrentImage();
	}

	/**
	 * Clone method.
	 */
	public Object clone() {
		// Position, velocity and name are copied, and the animation is cloned so frames advance
		// independently. facing is not copied and starts at zero.
		return new GameObject(this.x, this.y, this.dx, this.dy, (Animation) this.animation.clone(), this.name);
	}

	/**
	 * Updates this Sprite's AnimationFrame. elapsedTime is in milliseconds.
	 */
	public void update(final long elapsedTime) {
		// Velocity is in pixels per millisecond. A dx of 0.3 over 16 ms moves 4.8 pixels.
		this.x += this.dx * elapsedTime;
		this.y += this.dy * elapsedTime;
		this.animation.update(elapsedTime);
	}

	/**
	 * Gets the animation for this sprite.
	 */
	public final Animation getAnimation() {
		return this.animation;
	}

	/**
	 * Sets the currentFrames animation.
	 */
	public final void setAnimation(final Animation animation) {
		this.animation = animation;
	}

	/**
	 * Gets the width of the Sprite's current Image.
	 */
	public final int getWidth() {
		// This depends on the current frame's image, so the value can change as the animation
		// advances.
		return this.getImage().getWidth();
	}
	
	/**
	 * Gets the height of the Sprite's current Image.
	 */
	public final int getHeight() {
		return this.getImage().getHeight();
	}

	/**
	 * Sets this object's name.
	 */
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets this object's name.
	 */
	public final String getName() {
		return this.name;
	}
	
	/**
	 * Sets the dx and dy back to 0
	 */
	public void reset() {
		// The setters are used so that overrides such as Player.setDy apply. setDx(0) leaves
		// facing unchanged.
		this.setDx(0.0f);
		this.setDy(0.0f);
	}
}
