/**
 * An enemy character built on Character. The public constructor takes one facing pair, a death
 * pair and a name, and fixes the death duration at 1000 and the jump speed at 0.7. The private
 * all-animation constructor is called only by clone, which rebuilds an independent copy from the
 * current name, death duration and jump speed. The drift speed is a fixed override.
 */
public final class Enemy extends Character {

    private Enemy(Animation standRight, Animation standLeft, Animation walkRight, Animation walkLeft,
                  Animation deadRight, Animation deadLeft, Animation skidRight, Animation skidLeft,
                  Animation runRight, Animation runLeft, Animation jumpRight, Animation jumpLeft,
                  Animation climbRight, Animation climbLeft, Animation swimRight, Animation swimLeft,
                  Animation idleRight, Animation idleLeft,
                  String name, float deathDuration, float jumpSpeed) {
        super(standRight, standLeft, walkRight, walkLeft,
                deadRight, deadLeft, skidRight, skidLeft,
                runRight, runLeft, jumpRight, jumpLeft,
                climbRight, climbLeft, swimRight, swimLeft,
                idleRight, idleLeft,
                name, deathDuration, jumpSpeed);
    }

    /**
     * Every enemy built this way gets the same death duration (1000.0) and jump speed (0.7); only
     * the animations and the name vary.
     */
    public Enemy(Animation right, Animation left, Animation deadRight, Animation deadLeft, String name) {
        super(right, left, deadRight, deadLeft, name, 1000.0F, 0.7F);
    }

    @Override
    public final Object clone() {
        // Clones every animation so the copy keeps its own frame state instead of sharing it with
        // the original; the name is copied into a new String.
        return new Enemy((Animation) standRight.clone(), (Animation) standLeft.clone(), (Animation) walkRight.clone(), (Animation) walkLeft.clone(),
                (Animation) deadRight.clone(), (Animation) deadLeft.clone(), (Animation) skidRight.clone(), (Animation) skidLeft.clone(),
                (Animation) runRight.clone(), (Animation) runLeft.clone(), (Animation) jumpRight.clone(), (Animation) jumpLeft.clone(),
                (Animation) climbRight.clone(), (Animation) climbLeft.clone(), (Animation) swimRight.clone(), (Animation) swimLeft.clone(),
                (Animation) idleRight.clone(), (Animation) idleLeft.clone(), "" + getName(), getDeathDuration(), getJumpSpeed());
    }

    @Override
    public final float getDriftSpeed() {
        // The same value for every enemy at every moment, whatever its state or facing.
        return 0.05F;
    }
    
}
