/*
 * Holds a level: a column-major grid of tiles, a list of free-moving entities, an optional
 * background and coin progress. render computes a camera offset that centres a given object,
 * clamped to the map edges. It then draws the background, the visible tile columns, every entity
 * and, last, the centre object, calling drift on characters that land on screen. Pixel and tile
 * coordinates convert by shifting with tileShift, while render also uses tileSize, so the two must
 * agree.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public final class TileMap {

    private GameObject[][] grid;           // 스프라이트 타일들
    private ArrayList entities;       // 엔터티들
    private BufferedImage background;       // 백그라운드
    private int screenWidth;              // 화면의 폭
    private int screenHeight;             // 화면의 높이
    private int tileSize;                 // 타일 사이즈
    private int tileShift;                // 타일 시프트
    private String name;                       // 맵 이름
    private int coinTarget;             // 코인 타겟량
    private int coinCount;              // 코인 카운터
    private boolean complete;           // 레벨 성공여부


    /**
     * width is the column count and height the row count; tileSize is the tile's pixel size and
     * tileShift its power of two (32 = 1 << 5).
     */
    public TileMap(int width, int height, int screenWidth, int screenHeight, int tileSize, int tileShift, BufferedImage background, String name) {
        this.grid = new GameObject[width][height];
        entities = new ArrayList();
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.tileSize = tileSize;
        this.tileShift = tileShift;
        this.background = background;
        this.name = name;
        this.coinTarget = 0;
        this.coinCount = 0;
        complete = false;
    }


    // 맵의 폭 리턴
    public final int getColumns() {
        // The first index is the column, so the outer length is the column count.
        return this.grid.length;
    }

    // 맵의 높이 리턴
    public final int getRows() {
        // The row count is read from column 0, so a map with zero columns throws here.
        return this.grid[0].length;
    }

    // 타일 사이즈 리턴
    public final int getTileSize() {
        return this.tileSize;
    }

    // 해당좌표 타일 리턴
    public final GameObject getTile(int x, int y) {
        // Out-of-range coordinates return null, the same as an empty cell, so render can scan
        // columns past the map edges without checks.
        if ((x < 0) || (x >= this.grid.length) || (y < 0) || (y >= this.grid[0].length)) {
            return null;
        }

        return this.grid[x][y];
    }

    // 해당 좌표에 타일 세팅
    public final void setTile(int x, int y, GameObject tile) {
        this.grid[y][x] = tile;
    }

    // 스프라이트 셋에 추가
    public final void addEntity(GameObject obj) {
        this.entities.add(obj);
    }

    // 스프라이트 셋에서 제거
    public final void removeEntity(GameObject obj) {
        this.entities.remove(obj);
    }

    // 스프라이트 리턴
    public final ArrayList getEntities() {
        return this.entities;
    }

    // 좌표값 리턴
    public final int toTileCoord(float f) {
        // Rounds and then shifts right, which floors toward negative infinity. With shift 5, 63.6
        // rounds to 64 and gives tile 2, while −1 gives tile −1.
        return Math.round(f) >> this.tileShift;
    }

    // 목표지점의 좌표값 리턴
    public final int toPixels(int t) {
        return t << this.tileShift;
    }


    // 맵과 스프라이트 렌더링
    public final void render(Graphics2D g, GameObject centerObject) {
        int widthInPixels = this.grid.length << this.tileShift;
        int heightInPixels = this.grid[0].length << this.tileShift;
        // The centre object is placed at half the screen minus one tile, then clamped to between
        // screenWidth − map width and 0. For example, with a 512 screen, a 3200 px map and the
        // object at x 1000: 256 − 1000 − 32 = −776, inside [−2688, 0].
        int offsetX = Math.max(Math.min(this.screenWidth / 2 - Math.round(centerObject.getX()) - this.tileSize, 0), this.screenWidth - widthInPixels);
        int offsetY;
        // Near the map's bottom, the camera pins the map's bottom edge to the screen bottom
        // instead of centring.
        if (centerObject.getY() + centerObject.getHeight() < this.grid[0].length * this.tileSize - this.screenHeight / 2) {
            offsetY = Math.max(Math.min(this.screenHeight / 2 - Math.round(centerObject.getY()) - this.tileSize, 0), this.screenHeight - heightInPixels);
        } else {
            offsetY = this.screenHeight - (this.grid[0].length << this.tileShift);
        }

        // Black fills the screen when there is no background or it is shorter than the screen, so
        // any area it leaves uncovered is black.
        if ((this.background == null) || (this.screenHeight > this.background.getHeight())) {
            g.setColor(Color.black);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        }
        if (this.background != null) {
            // Parallax: the background scrolls in proportion to the camera and reaches its right
            // edge when the map does. With screen 512, map 3200 and background 1024, offsetX −2688
            // gives −2688 × −512 / −2688 = −512.
            int bgOffsetX = offsetX * (this.screenWidth - this.background.getWidth()) / (this.screenWidth - widthInPixels);
            int bgOffsetY = this.screenHeight - this.background.getHeight(null);
            g.drawImage(this.background, bgOffsetX, bgOffsetY, null);
        }

        // Starts at the column under the screen's left edge. The +1 on the last column covers a
        // partly shown tile.
        int firstColumn = -offsetX >> this.tileShift;
        int lastColumn = firstColumn + (this.screenWidth >> this.tileShift) + 1;
        for (int column = firstColumn; column <= lastColumn; column++) {
            for (int row = 0; row < this.grid[0].length; row++) {
                if (getTile(column, row) != null) {
                    g.drawImage(getTile(column, row).getImage(), (int) getTile(column, row).getX() + offsetX, (int) getTile(column, row).getY() + offsetY, null);
                }
            }
        }

        // Every entity is drawn, but drift is called only for characters whose top-left corner
        // lies inside the screen.
        for (GameObject entity : (ArrayList<GameObject>) this.entities) {

            int screenX = Math.round(entity.getX()) + offsetX;
            int screenY = Math.round(entity.getY()) + offsetY;
            g.drawImage(entity.getImage(), screenX, screenY, null);

            // 화면 안에 들어온 캐릭터만 활성화
            if (entity instanceof Character) {
                if (screenX >= 0 && screenX < this.screenWidth && screenY >= 0 && screenY < this.screenHeight) {
                    ((Character) entity).drift();
                }
            }
        }
        // Drawn last, so it appears above the tiles and entities.
        g.drawImage(centerObject.getImage(), Math.round(centerObject.getX()) + offsetX, Math.round(centerObject.getY()) + offsetY, null);
    }

    public final String getName() {
        return this.name;
    }

    public final int getCoinTarget() {
        return this.coinTarget;
    }

    public final void setCoinTarget(int i) {
        this.coinTarget = i;
    }

    public final int getCoinCount() {
        return this.coinCount;
    }

    public final boolean isComplete() {
        return this.complete;
    }

    public final void collectCoin() {
        this.coinCount += 1;
        // With >=, a target of 0 (the initial value) completes on the first coin; nothing here
        // clears complete once set.
        if ((this.coinCount >= this.coinTarget)) {
            complete = true;
        }
    }

    public final int countSuperCoins() {
        int counter = 0;

        for (int i = 0; i < this.grid[0].length; ++i) {
            for (int j = 0; j < this.grid.length; ++j) {
                // Empty cells are skipped before getName is called; only tiles named superCoin
                // count.
                if (this.getTile(j, i) != null && this.getTile(j, i).getName().equals("superCoin")) {
                    ++counter;
                }

            }
        }

        return counter;
    }

}
