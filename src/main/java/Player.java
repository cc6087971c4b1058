/**
 * The Player class extends Character to provide player specific features such as
 * acceleration, control through user, lives and coins.
 */
public final class Player extends Character {
	private boolean	canJump;
	private float	airTime	= 0,	rightSpeed = 0, leftSpeed = 0;
	private boolean	jumpReleased = false, pressingRight = false, pressingLeft = false;
	private int		lives, coins;

	/**
	 * Constructor, calls Character constructor with a death duration of 1500
	 * and a jumpSpeed of -.95.
	 */
	public Player(	final Animation standRight, final Animation standLeft,
			final Animation walkRight, final Animation walkLeft,
			final Animation deadRight, final Animation deadLeft,
			final Animation skidRight, final Animation skidLeft,
			final Animation runRight, final Animation runLeft,
			final Animation jumpRight, final Animation jumpLeft,
			final Animation climbRight, final Animation climbLeft,
			final Animation swimRight, final Animation swimLeft,
			final Animation idleRight, final Animation idleLeft,
			final String name) {
		// 1500 is the death duration. A negative dy moves the player up, since update adds dy
		// times the elapsed time to y.
		super(standRight, standLeft,
				walkRight, walkLeft,
				deadRight, deadLeft,
				skidRight, skidLeft,
				runRight, runLeft,
				jumpRight, jumpLeft,
				climbRight, climbLeft,
				swimRight, swimLeft,
				idleRight, idleLeft,
				name,
			1500, -.95f);
		this.lives = 0;
		this.coins = 0;
	}
	
	/**
	 * Overrides the base setDY method in order to prevent the player from going faster than the maxfalling
	 * speed
	 * @param dy - The amount of distance to move
	 */
	public final void setDy(final float dy) {
		// Only the downward speed is capped, at 1.2 per millisecond. Upward, negative speeds pass
		// through unchanged.
		if (dy > 1.2f) {
			super.setDy(1.2f);
		} else {
			super.setDy(dy);
		}
	}

	
	/**
	 * Stops the horizontal motion of the player.
	 */
	public final void reverseDirection() {
		// Both stored speeds are cleared as well. Otherwise update would rebuild dx from them on
		// the next tick.
		this.setDx(0);
		this.rightSpeed = 0;
		this.leftSpeed = 0;
	}
	
	/**
	 * Sets jump and dy values. Landing while falling allows the next jump.
	 */
	public final void stopJumping() {
		// A jump is only regained when landing while moving down. Stopping against something while
		// rising leaves canJump unchanged.
		if (this.getDy() > 0) {
			this.canJump = true;
		}
		this.setDy(0);
		this.setJumping(false);
		this.jumpReleased = false;
		this.airTime = 0;
	}
	
	/**
	 * Overrides the base setY method; moving down disables jumping until the
	 * player lands again.
	 * @param y - Player projected position
	 */
	public final void setY(final float y) {
		// Rounded positions are compared so sub-pixel movement does not block a jump. Going from
		// 10.2 to 10.4 rounds to 10 both times.
		if (Math.round(y) > Math.round(this.getY())) {
			this.canJump = false;
		}
		super.setY(y);
	}

	/**
	 * The player does not drift; horizontal movement is controlled by the user only.
	 */
	public final void drift() {
	}

	/**
	 * Sets dy to the jump speed if the player can jump or the jump is forced.
	 */
	public final void jump(final boolean jumpRequested) {
		// A forced request jumps even without canJump. The death hop relies on this.
		if (this.canJump || jumpRequested) {
			this.canJump = false;
			this.setJumping(true);
			// If we are boosting, we use the higher jump.
			if (this.isBoosting()) {
				this.setDy(this.getJumpSpeed());
			} else {
				this.setDy(-.85f);
			}
			// The hold cutoff in update is measured from the start of this jump.
			this.airTime = 0;
			this.jumpReleased = false;
		}
	}
	
	/**
	 * Marks the jump key as released.
	 */
	public final void releaseJump() {
		this.jumpReleased = true;
	}
	
	/**
	 * Sets the pressingleft variable. Checks if left key is being pressed
	 * currently.
	 * @param pressingLeft If this key is currently pressed.
	 */
	public final void setPressingLeft(final boolean pressingLeft) {
		this.pressingLeft = pressingLeft;
	}

	/**
	 * Sets the pressingright variable. Checks if right key is being pressed
	 * currently.
	 * @param pressingRight If this key is currently pressed.
	 */
	public final void setPressingRight(final boolean pressingRight) {
		this.pressingRight = pressingRight;
	}
	
	/**
	 * Sets player lives.
	 * @param lives Number of lives this player has.
	 */
	public final void setLives(final int lives) {
		this.lives = lives;
	}

	/**
	 * Gets how many lives the player has.
	 * @return Lives the player has left.
	 */
	public final int getLives() {
		return this.lives;
	}

	/**
	 * Gets number of coins player has.
	 * @return How many coins the player has collected.
	 */
	public final int getCoins() {
		return this.coins;
	}

	/**
	 * Adds a coin.
	 */
	public final void addCoin() {
		this.coins++;
	}
	
	/**
	 * Updates player's current frame. Independent frames for different
	 * directions and state of the player. Moves the player on x-axis independently also. If coin
	 * count reaches 100, player gets a life.
	 */
	public final void update(final long elapsedTime) {
		// At most one life is awarded per update. With 250 coins, this update leaves 150, and the
		// next one awards another life.
		if (this.coins >= 100) {
			this.lives++;
			this.coins -= 100;
		}
		if (this.isAlive()) {
			// If the player hits the max jumping speed we want their momentum to halt before they continue into
			// their jump.  This will make gravity seem less drastic on the player
			this.airTime += elapsedTime;
			// Once the jump key is let go, a jump that has risen for over 100 ms and is still
			// rising ends: dy becomes zero.
			if (this.jumpReleased && this.airTime > 100 && this.getDy() < 0) {
				this.setDy(0f);
			}
			// Move on the x-axis.
			float dxTemp = 0f;
			if (this.pressingLeft) {
				// Speed grows 0.0006 per millisecond while the key is held and shrinks 0.0009 when
				// it is released. A 16 ms tick adds 0.0096.
				this.leftSpeed += 0.0006f * elapsedTime;
			} else {
				this.leftSpeed -= 0.0009f * elapsedTime;
			}
			if (this.pressingRight) {
				this.rightSpeed += 0.0006f * elapsedTime;
				
			} else {
				this.rightSpeed -= 0.0009f * elapsedTime;
			}
			// Make sure the boosting does not go over the limit or if sprintign and not boosting.
			// Make sure the player cannot go backwards.
			if (this.isBoosting() && this.isSprinting() && this.leftSpeed > 0.4f) {
				this.leftSpeed = 0.4f;
			} else if (!this.isBoosting() && this.isSprinting() && this.leftSpeed > 0.3f) {
				this.leftSpeed = 0.3f;
			} else if (this.leftSpeed < 0) {
				this.leftSpeed = 0;
			}
			if (this.isBoosting() && this.isSprinting() && this.rightSpeed > 0.4f) {
				this.rightSpeed = 0.4f;
			} else if (!this.isBoosting() && this.isSprinting() && this.rightSpeed > 0.3f) {
				this.rightSpeed = 0.3f;
			} else if (this.rightSpeed < 0) {
				this.rightSpeed = 0f;
			}
			// A side's speed is used while its key is held or while already moving that way. This
			// lets the player slide after release.
			if (this.pressingRight || this.getDx() > 0) {
				dxTemp += this.rightSpeed;
			}
			if (this.pressingLeft || this.getDx() < 0) {
				dxTemp -= this.leftSpeed;
			}
			this.setDx(dxTemp);
			// When both speeds cancel out, the player stops completely.
			if ((this.leftSpeed != 0 || this.rightSpeed != 0) && dxTemp == 0) {
				this.leftSpeed = 0;
				this.rightSpeed = 0;
			}
			// Moving one way clears the opposite speed, so a reversal builds up from zero.
			if (this.getDx() < 0) {
				this.rightSpeed = 0;
			}
			if (this.getDx() > 0) {
				this.leftSpeed = 0;
			}
		}
		boolean brakeLeft = false;
		boolean brakeRight = false;
		// Skid when only the key against the current direction of motion is pressed.
		if (!this.pressingLeft && this.getDx() < 0 && this.pressingRight) {
			brakeLeft = true;
		}
		if (!this.pressingRight && this.getDx() > 0 && this.pressingLeft) {
			brakeRight = true;
		}
		Animation newAnim = this.getAnimation();
		if (this.getDx() < 0) {
			if (this.isJumping()) {
				newAnim = this.jumpLeft;
			} else if (this.isBoosting()) {
				newAnim = this.runLeft;
			} else {
				newAnim = this.walkLeft;
			}
			if (brakeLeft) {
				newAnim = this.skidLeft;
			}
		} else if (this.getDx() > 0) {
			if (this.isJumping()) {
				newAnim = this.jumpRight;
			} else if (this.isBoosting()) {
				newAnim = this.runRight;
			} else {
				newAnim = this.walkRight;
			}
			if (brakeRight) {
				newAnim = this.skidRight;
			}
		} else if (this.getDx() == 0) {
			// Standing still: face the last direction of motion.
			if (this.facing > 0) {
				newAnim = this.standRight;
				if (this.isJumping()) {
					newAnim = this.jumpRight;
				}
			} else if (this.facing < 0) {
				newAnim = this.standLeft;
				if (this.isJumping()) {
					newAnim = this.jumpLeft;
				}
			}
			if (this.facing == 0) {
				newAnim = this.standRight;
				if (this.isJumping()) {
					newAnim = this.jumpRight;
				}
			}
		}
		// A dead player uses the left death animation if it last faced left.
		if (this.state == Character.DEAD && this.facing < 0) {
			newAnim = this.deadLeft;
		} else if (this.state == Character.DEAD && this.facing >= 0) {
			newAnim = this.deadRight;
		}
		if (this.getAnimation() != newAnim) {
			this.setAnimation(newAnim);
			this.getAnimation().reset();
		} else {
			this.getAnimation().update(elapsedTime);
		}
		// setState clears elapsed on death, so a previous value of 0 marks the first update after
		// dying.
		long previousElapsed = this.elapsed;
		this.elapsed += elapsedTime;
		if (this.state == Character.DEAD && this.elapsed >= this.getDeathDuration()) {
			this.setState(Character.REMOVED);
		}
		// A player that just died jumps once.
		if (this.state == Character.DEAD && previousElapsed == 0) {
			// The forced jump bypasses canJump and gives the death hop.
			this.jump(true);
		}
	}
	
	/**
	 * Clearing the stored speeds and airTime keeps update from restoring the old motion.
	 */
	public void reset() {
		super.reset();
		this.airTime = 0;
		this.rightSpeed = 0; 
		this.leftSpeed = 0;
	}
}
