/**
 * The Character class extends GameObject to provide a custom game object that can
 * be represented by different sprites within a single animation.
 * <br><br>Knows: list of animations for different actions (up, down, left, etc.)
 * <br>Does: change current animation to we want to display, change state (alive, dead)
 */
public class Character extends GameObject {
	// Animation's
	protected Animation	standRight, standLeft;
	protected Animation	walkRight, walkLeft;
	protected Animation	deadRight, deadLeft;
	protected Animation	skidRight, skidLeft;
	protected Animation	runRight, runLeft;
	protected Animation	jumpRight, jumpLeft;
	protected Animation	climbRight, climbLeft;
	protected Animation	swimRight, swimLeft;
	protected Animation	idleRight, idleLeft;
	
	// These values determine in which state the character is presently in.
	public static final int	ALIVE = 0, DEAD = 1, REMOVED = 2;
	protected int			state;
	/**
	 * The state is shared among multiple animations, so we manage the time here rather than with animation.update().
	 * This will preserve state between animations.
	 */
	protected long			elapsed;
	
	// Character related constants.
	private float			deathDuration, jumpSpeed;
	private boolean			boosting, jumping, sprinting;
	
	/**
	 * Constructor, initalizes all currentFrames, sets the default state to ALIVE,
	 * and sets the movement speed of the character.
	 */
	public Character(	final Animation standRight, final Animation standLeft,
			final Animation walkRight, final Animation walkLeft,
			final Animation deadRight, final Animation deadLeft,
			final Animation skidRight, final Animation skidLeft,
			final Animation runRight, final Animation runLeft,
			final Animation jumpRight, final Animation jumpLeft,
			final Animation climbRight, final Animation climbLeft,
			final Animation swimRight, final Animation swimLeft,
			final Animation idleRight, final Animation idleLeft,
			final String name,
			final float deathDuration, final float jumpSpeed) {
		// The walk-right animation is the starting animation.
		super(walkRight, name);
		this.standRight = standRight;
		this.standLeft = standLeft;
		this.walkRight = walkRight;
		this.walkLeft = walkLeft;
		this.deadRight = deadRight;
		this.deadLeft = deadLeft;
		this.skidRight = skidRight;
		this.skidLeft = skidLeft;
		this.runRight = runRight;
		this.runLeft = runLeft;
		this.jumpRight = jumpRight;
		this.jumpLeft = jumpLeft;
		this.climbRight = climbRight;
		this.climbLeft = climbLeft;
		this.swimRight = swimRight;
		this.swimLeft = swimLeft;
		this.idleRight = idleRight;
		this.idleLeft = idleLeft;
		this.state = Character.ALIVE;
		this.deathDuration = deathDuration;
		this.jumpSpeed = jumpSpeed;
		this.boosting = false;
		this.jumping = false;
		this.sprinting = false;
	}
	
	/**
	 * Constructor, initalizes all currentFrames, sets the default state to ALIVE,
	 * and sets the movement speed of the character.	
	 */
	public Character(	final Animation standRight, final Animation standLeft,
			final Animation deadRight, final Animation deadLeft,
		final String name, final float deathDuration, final float jumpSpeed) {
		// The stand-right animation is the starting animation. Every animation not passed in
		// reuses one of the two stand instances, so resetting or advancing one affects them all.
		super(standRight, name);
		// Animations that are not given fall back to the standing ones.
		this.standRight = standRight;
		this.standLeft = standLeft;
		this.walkRight = standRight;
		this.walkLeft = standLeft;
		this.deadRight = deadRight;
		this.deadLeft = deadLeft;
		this.skidRight = standRight;
		this.skidLeft = standLeft;
		this.runRight = standRight;
		this.runLeft = standLeft;
		this.jumpRight = standRight;
		this.jumpLeft = standLeft;
		this.climbRight = standRight;
		this.climbLeft = standLeft;
		this.swimRight = standRight;
		this.swimLeft = standLeft;
		this.idleRight = standRight;
		this.idleLeft = standLeft;
		this.state = Character.ALIVE;
		this.deathDuration = deathDuration;
		this.jumpSpeed = jumpSpeed;
		this.boosting = false;
		this.jumping = false;
		this.sprinting = false;
	}
	
	/**
	 * Clones the Character.
	 */
	public Object clone() {
		// Each animation is cloned so the copy's frame positions advance on their own. State,
		// elapsed time, flags and position are not carried over. The copy starts ALIVE at position
		// 0,0 with zero velocity. A null name becomes the text "null".
		return new Character(	(Animation)this.standRight.clone(), (Animation)this.standLeft.clone(),
								(Animation)this.walkRight.clone(), (Animation)this.walkLeft.clone(),
								(Animation)this.deadRight.clone(), (Animation)this.deadLeft.clone(),
								(Animation)this.skidRight.clone(), (Animation)this.skidLeft.clone(),
								(Animation)this.runRight.clone(), (Animation)this.runLeft.clone(),
								(Animation)this.jumpRight.clone(), (Animation)this.jumpLeft.clone(),
								(Animation)this.climbRight.clone(), (Animation)this.climbLeft.clone(),
								(Animation)this.swimRight.clone(), (Animation)this.swimLeft.clone(),
								(Animation)this.idleRight.clone(), (Animation)this.idleLeft.clone(),
								"" + this.getName(), this.deathDuration, this.jumpSpeed);
	}
	
	/**
	 * This should be overriden, but just in case.
	 */
	public float getDriftSpeed() {
		// With zero, drift() sets dx to zero, so a character only drifts when a subclass returns a
		// non-zero speed.
		return 0f;
	}
	
	/**
	 * Initiates a jump by setting dy to jumpSpeed if the jump flag is true.
	 * @param jumpRequested If the player is trying to jump to move.
	 */
	public void jump(final boolean jumpRequested) {
		// A false request changes nothing. The jumping flag and dy keep their current values.
		if (jumpRequested) {
			this.jumping = true;
			this.setDy(this.jumpSpeed);
		}
	}
	
	/**
	 * Initiates drifting by setting x speed to the inverse of the driftSpeed.
	 */
	public void drift() {
		// Drifting only starts when the character is alive and not already moving sideways, so an
		// existing dx is never replaced.
		if (this.state == Character.ALIVE && this.getDx() == 0) {
			this.setDx(-1 * this.getDriftSpeed());
		}
	}

	/**
	 * Returns the state the character is in at present.
	 * @return int representation of the state state (one of the constant numbers above) the character is in.
	 */
	public final int getState() {
		return this.state;
	}

	/**
	 * Set the state the character is in. If known, also stop it from moving.
	 * @param state The new state value to set to.
	 */
	public final void setState(final int state) {
		// Setting the current state again is ignored, so elapsed is not restarted. On a real
		// change elapsed restarts from 0, which makes the death duration count from the moment of
		// death.
		if (this.state != state) {
			this.state = state;
			this.elapsed = 0;
			// A dead character stops moving in both directions.
			if (state == Character.DEAD) {
				this.setDx(0);
				this.setDy(0);
			}
		}
	}

	/**
	 * Checks to see if character is alive.
	 * @return Boolean indicating whether character is alive.
	 */
	public final boolean isAlive() {
		return this.state == Character.ALIVE;
	}

	/**
	 * Reverses the direction of motion for this character.
	 */
	public void reverseDirection() {
		this.setDx(-this.getDx());
	}
	
	/**
	 * Sets jump and dy values.
	 */
	public void stopJumping() {
		this.setDy(0);
		this.jumping = false;
	}
	
	/**
	 * Returns jumping flag.
	 * @return Boolean representing whether the character is jumping.
	 */
	public final boolean isJumping() {
		return this.jumping;
	}
	
	/**
	 * Sets jumping flag.
	 * @param jumping Boolean representing whether character is jumping.
	 */
	public final void setJumping(final boolean jumping) {
		this.jumping = jumping;
	}
	
	/**
	 * Returns boosting state.
	 * @return Boolean representing whether character is boosting.
	 */
	public final boolean isBoosting() {
		return this.boosting;
	}
	
	/**
	 * Sets whether the character is boosting.
	 * @param boosting Boolean representing whether character is boosting.
	 */
	public final void setBoosting(final boolean boosting) {
		this.boosting = boosting;
	}
	
	/**
	 * Returns sprint state.
	 * @return Boolean representing whether character is sprinting.
	 */
	public final boolean isSprinting() {
		return this.sprinting;
	}
	
	/**
	 * Sets whether the character is sprinting.
	 * @param sprinting Boolean representing whether the character is sprinting.
	 */
	public final void setSprinting(final boolean sprinting) {
		this.sprinting = sprinting;
	}
	
	/**
	 * Updates this character's current animation, if neccesary.
	 * <br><br>When moving: jumping uses the jump animation, boosting the run animation,
	 * otherwise the walk animation.
	 * <br>When standing still: the stand animation.
	 * <br>When dead: the dead animation, removed after the death duration.
	 */
	public void update(final long elapsedTime) {
		Animation newAnim = this.getAnimation();
		if (this.getDx() < 0) {
			if (this.jumping) {
				newAnim = this.jumpLeft;
			} else if (this.boosting) {
				newAnim = this.runLeft;
			} else {
				newAnim = this.walkLeft;
			}
		} else if (this.getDx() > 0) {
			if (this.jumping) {
				newAnim = this.jumpRight;
			} else if (this.boosting) {
				newAnim = this.runRight;
			} else {
				newAnim = this.walkRight;
			}
		} else if (this.getDx() == 0) {
			// At zero dx the stand animation keeps the side the character last faced.
			newAnim = this.facing < 0 ? this.standLeft : this.standRight;
		}
		// When dead, the left death animation is used if the character last faced left. Every
		// other case uses the right death animation.
		if (this.state == Character.DEAD && this.facing < 0) {
			newAnim = this.deadLeft;
		} else if (this.state == Character.DEAD && newAnim == this.walkRight) {
			newAnim = this.deadRight;
		} else if (this.state == Character.DEAD) {
			newAnim = this.deadRight;
		}
		// A switched animation restarts at its first frame, and this tick's time is not applied to
		// it. Only an unchanged animation is advanced.
		if (this.getAnimation() != newAnim) {
			this.setAnimation(newAnim);
			this.getAnimation().reset();
		} else {
			this.getAnimation().update(elapsedTime);
		}
		// Elapsed grows in every state. Once DEAD has lasted deathDuration, setState moves the
		// character to REMOVED and clears elapsed.
		this.elapsed += elapsedTime;
		if (this.state == Character.DEAD && this.elapsed >= this.deathDuration) {
			this.setState(Character.REMOVED);
		}
	}
	
	/**
	 * Gets death duration of the character.
	 * @return How long the character remains on the screen before removal.
	 */
	public final float getDeathDuration() {
		return this.deathDuration;
	}
	
	/**
	 * Gets jump speed of this character.
	 * @return The character's jump speed.
	 */
	public final float getJumpSpeed() {
		return this.jumpSpeed;
	}
}
