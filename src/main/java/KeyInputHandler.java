/*
 * Turns key presses and releases into fields and calls on the game frame. Arrow keys, Space and A
 * set a held flag on press and clear it on release, so each flag mirrors whether its key is down.
 * S pauses only while held. P toggles the pause menu on press, L adds a life, and Escape exits on
 * release.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyInputHandler extends KeyAdapter {

    private TreasureHunterJoeFrame frame;

    KeyInputHandler(TreasureHunterJoeFrame f) {
        this.frame = f;
    }

    // 키보드 조작용 이벤트 리스너
    @Override
    public final void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_A) {
            this.frame.boostHeld = true;
        }
        if (event.getKeyCode() == KeyEvent.VK_S) {
            this.frame.setPaused(true);
        }
        if (event.getKeyCode() == KeyEvent.VK_SPACE) {
            this.frame.jumpHeld = true;
        }
        if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
            this.frame.rightHeld = true;
        }
        if (event.getKeyCode() == KeyEvent.VK_LEFT) {
            this.frame.leftHeld = true;
        }
        if (event.getKeyCode() == KeyEvent.VK_DOWN) {
            this.frame.downHeld = true;
        }
        // The toggle happens on press only; the menu shown or hidden follows the new value of
        // dimRequested, so the flag and the visible menu stay in step.
        if (event.getKeyCode() == KeyEvent.VK_P) {
            this.frame.dimRequested = !this.frame.dimRequested;
            if (this.frame.dimRequested) {
                this.frame.showPauseMenu();
            } else {
                this.frame.hidePauseMenu();
            }
        }
        // The extra life is skipped while the frame has no player.
        if (event.getKeyCode() == KeyEvent.VK_L && this.frame.player != null) {
            this.frame.player.setLives(this.frame.player.getLives() + 1);
        }
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_A) {
            this.frame.boostHeld = false;
        }
        if (event.getKeyCode() == KeyEvent.VK_S) {
            this.frame.setPaused(false);
        }
        if (event.getKeyCode() == KeyEvent.VK_SPACE) {
            // The player is told the jump ended before the held flag is cleared.
            this.frame.player.releaseJump();
            this.frame.jumpHeld = false;
        }
        if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
            this.frame.rightHeld = false;
        }
        if (event.getKeyCode() == KeyEvent.VK_LEFT) {
            this.frame.leftHeld = false;
        }
        if (event.getKeyCode() == KeyEvent.VK_DOWN) {
            this.frame.downHeld = false;
        }
        // Escape acts on release, not press, and ends the whole process.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.exit(0);
        }
    }

}
