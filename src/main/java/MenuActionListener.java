/*
 * Routes clicks on the frame's menu buttons to frame actions by comparing the event source with
 * each button field. The checks are independent ifs, so a source matching no button does nothing.
 * The size buttons resize to a multiple of the frame's base width and height, and About toggles an
 * about window centred on the frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuActionListener implements ActionListener {

    private TreasureHunterJoeFrame frame;

    MenuActionListener(TreasureHunterJoeFrame f) {
        this.frame = f;
    }

    // 이벤트 처리 메소드
    @Override
    public final void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == frame.startButton) {
            // inGame is flipped rather than set, so the same button toggles the state.
            frame.inGame = !frame.inGame;
            frame.hideMainMenu();
            frame.refreshSize();
        }
        if (ae.getSource() == frame.exitButton) {
            System.exit(0);
        }
        if (ae.getSource() == frame.unpauseButton) {
            frame.hidePauseMenu();
            // Hiding the menu and flipping dimRequested mirrors a second P press in the key
            // handler, keeping the flag and the menu in step.
            frame.dimRequested = !frame.dimRequested;
        }
        if (ae.getSource() == frame.quitButton) {
            System.exit(0);
        }
        if (ae.getSource() == frame.backToMenuButton) {
            frame.resetGame();
        }
        if (ae.getSource() == frame.halfSizeButton) {
            // The insets are added after scaling, so the drawable area gets the multiple, not the
            // outer window. With a width of 512, this asks for 256 plus the left and right insets.
            frame.resizeWindow(frame.width * 0.5F + frame.insets.right + frame.insets.left, frame.height * 0.5F + frame.insets.top + frame.insets.bottom);
        }
        if (ae.getSource() == frame.originalSizeButton) {
            frame.resizeWindow(frame.width + frame.insets.right + frame.insets.left, frame.height + frame.insets.top + frame.insets.bottom);
        }
        if (ae.getSource() == frame.sizeOneHalfButton) {
            frame.resizeWindow(frame.width * 1.5F + frame.insets.right + frame.insets.left, frame.height * 1.5F + frame.insets.top + frame.insets.bottom);
        }
        if (ae.getSource() == frame.doubleSizeButton) {
            frame.resizeWindow(frame.width * 2F + frame.insets.right + frame.insets.left, frame.height * 2F + frame.insets.top + frame.insets.bottom);
        }
        if (ae.getSource() == frame.mainOptionsButton) {
            frame.toggleScreenSizePanel(frame.mainSpacer);
        }
        if (ae.getSource() == frame.pauseOptionsButton) {
            frame.toggleScreenSizePanel(frame.pauseSpacer);
        }
        if (ae.getSource() == frame.aboutButton) {
            // The about window's x is the frame's x plus (frame width − about width) / 2. A
            // 600-wide frame at x 100 with a 200-wide about window puts it at x 300.
            frame.aboutFrame.setLocation((frame.getWidth() - frame.aboutFrame.getWidth()) / 2 + frame.getX(), (frame.getHeight() - frame.aboutFrame.getHeight()) / 2 + frame.getY());
            frame.aboutFrame.setVisible(!frame.aboutFrame.isVisible());
        }
        if (ae.getSource() == frame.closeAboutButton) {
            frame.aboutFrame.setVisible(false);
        }
    }

}
