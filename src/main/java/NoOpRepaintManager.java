/*
 * A Swing repaint manager whose painting, dirty-region and invalid-component overrides all do
 * nothing. When installed, Swing's own repaint requests paint nothing. The constructor ignores its
 * argument.
 */
import javax.swing.JComponent;
import javax.swing.RepaintManager;

final class NoOpRepaintManager extends RepaintManager {

    NoOpRepaintManager(TreasureHunterJoeFrame f) {
    }

    @Override
    public final void paintDirtyRegions() {
    }

    @Override
    public final void addInvalidComponent(JComponent jc) {
    }

    @Override
    public final void addDirtyRegion(JComponent jc, int x, int y, int w, int h) {
    }

    @Override
    public final void markCompletelyDirty(JComponent jc) {
    }

}
