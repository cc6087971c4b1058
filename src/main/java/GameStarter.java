/**
 * Builds the 512x448 window first, then the menus on it.
 */
final class GameStarter implements Runnable {

    private final TreasureHunterJoeFrame frame;

    // 스레드 생성자
    GameStarter(TreasureHunterJoeFrame f) {
        this.frame = f;
    }

    @Override
    public final void run() {
        // 게임 창 구성
        this.frame.initWindow(512, 448);
        // 메뉴 창 만들기
        this.frame.buildMenus();
    }

}
