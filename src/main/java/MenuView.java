import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Paged text of the help and about screens. The text is cut at each separator into paragraphs,
 * the paragraphs into lines of a fixed number of glyphs (as GameScreen wraps its story text), and
 * the lines into pages, of which the current one is drawn.
 */
public final class MenuView {

    /** Page drawn now, counted from 1. */
    public int currentPage;

    /** Number of pages, at least 1. */
    public int pageCount;

    private String[] lines;
    private Font font;
    private int width;
    private int bottom;
    private int x;
    private int y;
    private int linesPerPage;
    private int firstLine;

    /**
     * Lays the text out and shows page 1.
     *
     * @param width        width of the text area; the page number is right-aligned to its edge
     * @param bottom       lowest y of the text area; the page number is drawn there
     * @param x            left edge of the text
     * @param y            top of the first line
     * @param linesPerPage lines on one page, spread evenly between y and bottom
     * @param charsPerLine glyphs on one line
     * @param separator    what ends a paragraph; an empty paragraph is a blank line
     */
    public void setText(String text, Font font, int width, int bottom, int x, int y, int linesPerPage,
            int charsPerLine, String separator) {
        this.font = font;
        this.width = width;
        this.bottom = bottom;
        this.x = x;
        this.y = y;
        this.linesPerPage = linesPerPage;
        // Assumes charsPerLine above 0 and a separator that is not empty; with either at 0 the
        // loop never advances. A separator at the very end adds no blank line, as the loop stops
        // at the end of the text. Example, separator "|" and 3 glyphs a line: "ab||cdefg" gives
        // "ab", "", "cde", "fg".
        Vector cut = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            if (end == start) {
                cut.addElement("");
            }
            for (int i = start; i < end; i += charsPerLine) {
                cut.addElement(text.substring(i, Math.min(i + charsPerLine, end)));
            }
            start = end + separator.length();
        }
        lines = new String[cut.size()];
        cut.copyInto(lines);
        // Rounds up, and empty text still counts as one page: 25 lines at 10 a page give (25 + 9)
        // / 10 = 3 pages.
        pageCount = Math.max(1, (lines.length + linesPerPage - 1) / linesPerPage);
        showPage(1);
    }

    /**
     * Makes the given page, counted from 1, the one that draw shows.
     */
    public void showPage(int page) {
        currentPage = page;
        // No range check here; a page past the last draws no lines.
        firstLine = (page - 1) * linesPerPage;
    }

    /**
     * Draws the lines of the current page in black, and its number as "page/pages" when asked.
     */
    public void draw(Graphics g, boolean showPageNumber) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        // Integer division: bottom 230, y 30 and 9 lines give a pitch of 22, leaving 2 pixels
        // unused.
        int pitch = (bottom - y) / linesPerPage;
        // Stops early on a short last page.
        for (int i = 0; i < linesPerPage && firstLine + i < lines.length; i++) {
            g.drawString(lines[firstLine + i], x, y + i * pitch, Graphics.TOP | Graphics.LEFT);
        }
        if (showPageNumber) {
            // The number's top edge sits at bottom, below the band the lines are spread over.
            g.drawString(new StringBuffer().append(currentPage).append('/').append(pageCount).toString(),
                    x + width, bottom, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
