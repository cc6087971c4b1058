/**
 * Enemy reuses Character's animation fields and differs only in construction, copying and speed.
 */
public final class Enemy extends Character {

    private Enemy(Animation left, Animation leftStop, Animation leftJump, Animation leftHit,
                  Animation right, Animation rightStop, Animation rightJump, Animation rightHit,
                  Animation leftWalk, Animation leftRun, Animation rightWalk, Animation rightRun,
                  Animation superLeft, Animation superLeftStop, Animation superLeftJump, Animation superLeftHit,
                  Animation superRight, Animation superRightStop,
                  String name, float width, float height) {
        super(left, leftStop, leftJump, leftHit,
                right, rightStop, rightJump, rightHit,
                leftWalk, leftRun, rightWalk, rightRun,
                superLeft, superLeftStop, superLeftJump, superLeftHit,
                superRight, superRightStop,
                name, width, height);
    }

    public Enemy(Animation left, Animation right, Animation dyingLeft, Animation dyingRight, String name) {
        // Every enemy passes the same fixed 1000.0 and 0.7 to Character.
        super(left, right, dyingLeft, dyingRight, name, 1000.0F, 0.7F);
    }

    @Override
    public final Object clone() {
        // Clones every animation so the copy keeps its own frame state instead of sharing it with
        // the original; the name goes through a StringBuilder into a new String.
        return (Object) (new Enemy((Animation) standRight.clone(), (Animation) standLeft.clone(), (Animation) walkRight.clone(), (Animation) walkLeft.clone(),
                (Animation) deadRight.clone(), (Animation) deadLeft.clone(), (Animation) skidRight.clone(), (Animation) skidLeft.clone(),
                (Animation) jumpRight.clone(), (Animation) jumpLeft.clone(), (Animation) runRight.clone(), (Animation) runLeft.clone(),
                (Animation) jumpStandRight.clone(), (Animation) jumpStandLeft.clone(), (Animation) fallRight.clone(), (Animation) fallLeft.clone(),
                (Animation) climbRight.clone(), (Animation) climbLeft.clone(), (new StringBuilder()).append(getName()).toString(), getDeathDuration(), getJumpSpeed()));
    }

    @Override
    public final float getDriftSpeed() {
        // Speed is the constant 0.05 for every enemy.
        return 0.05F;
    }
    
}
