import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen MIDP canvas. Its header drawing depends on the public layout fields and image arrays
 * below, which other code can reassign between repaints.
 */
public final class GameScreen extends Canvas implements Runnable{

	/**
	 * Despite its name, this value is the x coordinate of the header's left edge in paintStage.
	 * Every glyph there is placed at a fixed offset from it. Changing it moves the whole header
	 * sideways; it does not limit any item count in the code shown.
	 */
	public int maxItems = 10;
	/**
	 * Top edge of the header's first row. The second row sits 15 pixels below it, and one glyph in
	 * that row sits 17 below. With the default 5, the rows land at y = 5, y = 20 and y = 22.
	 */
	public int originY = 5;
	/**
	 * paintStage reads indices 0 through 12, so this array must hold at least 13 non-null images
	 * before the first header is painted. Indices 10 and 11 are the two alternatives for the
	 * second row's leading glyph. Index 12 is always drawn 2 pixels lower than its neighbours.
	 */
	public Image[] digitImages;
	/**
	 * paintStage reads indices 0 through 7, so this array needs at least 8 non-null images.
	 * Exactly one of these is drawn per header, always on the first row.
	 */
	public Image[] dayImages;

	/**
	 * Written only by paintStage, once per matched stage, so it holds the value for the last stage
	 * that was painted. Stages with no branch leave it untouched. Several pairs of stages share a
	 * value: 6 and 7, 16 and 17, 25 and 26, and 28 and 29. Stages 39, 40 and 41 all share one
	 * value.
	 */
	public int menuTime;

	public int coins = 0;
	public int counter;
	/**
	 * Selects the branch in paintStage. Only the exact values listed there have a header. Any
	 * other value, negative or not, draws nothing and keeps the previous menuTime.
	 */
	public int stage;

    // Draws the two-row header for the current stage from the digit and day images
    // and records the matching menuTime value.
    private void paintStage(Graphics g) {
        // The branches are matched by equality, not by range. Stages 4, 10, 11, 15, 21, 32 and 36
        // fall through every test, as do 42 to 44 and anything past 45, so no header appears for
        // them. Stage 45 is tested between 9 and 12, but since each test is an exact match, its
        // position in the chain does not change which branch runs.
        if (this.stage == 0) {
            // menuTime is assigned before any image is drawn. If a required image is null,
            // drawImage throws NullPointerException, but the new menuTime is already stored, even
            // though the header is left partly drawn.
            this.menuTime = 1;
            // Anchor 0 is treated by MIDP as TOP|LEFT, so every coordinate in this method is the
            // top-left corner of its image. With the defaults maxItems = 10 and originY = 5, this
            // glyph's corner is at (10, 5).
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            // First-row columns step by 10 pixels, so each glyph is assumed to be no wider than
            // 10. Wider images would overlap the next one.
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            // In the one-digit first-row form, the dayImages entry is placed at +40, leaving the
            // +30 column empty. Stages 0 through 9 and 45 use this form.
            g.drawImage(this.dayImages[7], this.maxItems + 40, this.originY, 0);
            // The second row starts 15 pixels below the first. With the defaults, this row's top
            // edge is at y = 20.
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            // The second-row columns at +20 and +30 always hold a pair of digitImages entries,
            // with +10 left empty after the leading glyph.
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY + 15, 0);
            // Index 12 is shifted 2 pixels lower and sits at +42 instead of +40. This is the only
            // glyph not on the 10-pixel grid. With the defaults, its corner is at (52, 22).
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            // The final pair at +50 and +60 varies between stages. This header uses 0 and 0, while
            // others use pairs such as 1 and 0, 3 and 0, or 1 and 5.
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 1) {
            this.menuTime = 2;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[7], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[4], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 2) {
            this.menuTime = 3;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 3) {
            this.menuTime = 4;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[2], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 5) {
            this.menuTime = 5;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[4], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[3], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 6) {
            this.menuTime = 6;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 7) {
            this.menuTime = 6;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 8) {
            this.menuTime = 7;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[9], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 9) {
            this.menuTime = 8;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[9], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 45) {
            this.menuTime = 9;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[9], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 40, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 12) {
            this.menuTime = 10;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            // This second first-row digit only exists in the two-digit form. It is placed at +30,
            // the column the one-digit form leaves empty.
            g.drawImage(this.digitImages[1], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[3], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 13) {
            this.menuTime = 11;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[5], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 14) {
            this.menuTime = 12;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[5], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 16) {
            this.menuTime = 13;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[4], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 17) {
            this.menuTime = 13;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[4], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 18) {
            this.menuTime = 14;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[6], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            // Stages 18 and 24 are the only ones that end the second row with the pair 1 and 5.
            // Every other stage ends it with 0 at +60.
            g.drawImage(this.digitImages[1], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 19) {
            this.menuTime = 15;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[2], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 20) {
            this.menuTime = 16;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[2], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 22) {
            this.menuTime = 17;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[3], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 23) {
            this.menuTime = 18;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[3], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 24) {
            this.menuTime = 19;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[9], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[4], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 25) {
            this.menuTime = 20;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 26) {
            // This branch is a line-for-line copy of stage 25, including menuTime 20. Changing one
            // stage without the other would make them differ.
            this.menuTime = 20;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 27) {
            this.menuTime = 21;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 28) {
            this.menuTime = 22;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[9], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 29) {
            // This branch shares its first row and its menuTime of 22 with stage 28. Only the
            // second-row digits at +20 and +30 differ.
            this.menuTime = 22;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 30) {
            this.menuTime = 23;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[6], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[4], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 31) {
            this.menuTime = 24;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[6], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[4], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 33) {
            this.menuTime = 25;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[6], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[4], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 34) {
            this.menuTime = 26;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[5], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 35) {
            this.menuTime = 26;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 37) {
            this.menuTime = 27;
            g.drawImage(this.digitImages[6], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[3], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 38) {
            this.menuTime = 28;
            // Stages 38 through 41 are the only ones whose first glyph is digitImages[7] instead
            // of digitImages[6]. Every other glyph keeps the same positions as in the other
            // headers.
            g.drawImage(this.digitImages[7], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[1], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[8], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 39) {
            this.menuTime = 29;
            g.drawImage(this.digitImages[7], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 40) {
            // Stages 39, 40 and 41 all set menuTime to 29. Stages 39 and 41 draw identical
            // headers, while stage 40 differs only in its second row.
            this.menuTime = 29;
            g.drawImage(this.digitImages[7], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[10], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[2], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        } else if (this.stage == 41) {
            this.menuTime = 29;
            g.drawImage(this.digitImages[7], this.maxItems, this.originY, 0);
            g.drawImage(this.dayImages[0], this.maxItems + 10, this.originY, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 20, this.originY, 0);
            g.drawImage(this.digitImages[5], this.maxItems + 30, this.originY, 0);
            g.drawImage(this.dayImages[6], this.maxItems + 50, this.originY, 0);
            g.drawImage(this.digitImages[11], this.maxItems, this.originY + 15, 0);
            g.drawImage(this.digitImages[1], this.maxItems + 20, this.originY + 15, 0);
            g.drawImage(this.digitImages[7], this.maxItems + 30, this.originY + 15, 0);
            g.drawImage(this.digitImages[12], this.maxItems + 42, this.originY + 17, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 50, this.originY + 15, 0);
            g.drawImage(this.digitImages[0], this.maxItems + 60, this.originY + 15, 0);
        }
    }

	
	
}
