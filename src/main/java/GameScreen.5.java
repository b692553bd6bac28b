import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that paints the menu, scene and chapter title screens, all laid out for a fixed 240x320
 * screen with hard-coded coordinates.
 */
public final class GameScreen extends Canvas implements Runnable {
    public GameMain midlet;
    public Thread t;
    public int State;
    public int gcount;
    public int count;
    public Font font;
    public int stage;
    public String[] ctext;
    public int jcount;
    public Image textBoxImage;
    public Image menuImage;
    public Image cursorImage;
    public Image characterImage;
    public Image faceImage;
    public int characterId;
    public int poseId;
    public Image[] characterParts;
    public int menuCount;
    public String[] menuItems;
    public int selectm;
    public int scrollOffset;
    public int textOffset;

    /**
     * Draws the menu bar and its entries. Each call also moves the selected entry's scroll
     * position, so the scroll speed follows how often the screen is painted.
     */
    private void drawMenu(Graphics g) {
        // The menu bar sits 2 px above the bottom edge, whatever height the image has.
        g.drawImage(menuImage, 0, 320 - menuImage.getHeight() - 2, 0);
        g.setColor(3215873);
        g.setFont(font);
        // Rows are font height + 3 apart. With a 12 px font, row 1 puts text at 217 + 15 + 10 =
        // 242 and clips from 239.
        for (int i = 0; i < menuCount; i++) {
            if (selectm == i) {
                // the selected entry scrolls sideways inside its clip box
                g.setClip(60, 217 + i * (font.getHeight() + 3) - 3 + 10, 135, font.getHeight() + 3);
                g.drawString(menuItems[i], 60 - scrollOffset, 217 + i * (font.getHeight() + 3) + 10, 0);
                // The full-screen clip is restored after every row, because the red frame and
                // cursor drawn below must not be cut to a row.
                g.setClip(0, 0, 240, 320);
                // One counter serves whichever entry is selected and moves it 2 px per paint.
                scrollOffset += 2;
                // Once the whole string has scrolled past the left side of the box, it restarts at
                // x = 60 + 130 = 190, inside the right end of the 135 px box (60..195), and
                // scrolls in again.
                if (scrollOffset >= font.stringWidth(menuItems[i])) {
                    scrollOffset = -130;
                }
            } else {
                g.setClip(60, 217 + i * (font.getHeight() + 3) - 3 + 10, 135, font.getHeight() + 3);
                g.drawString(menuItems[i], 60, 217 + i * (font.getHeight() + 3) + 10, 0);
                g.setClip(0, 0, 240, 320);
            }
        }
        // Drawn after the loop so the frame and cursor sit on top of the row text. They use the
        // same row formula as the clip boxes.
        g.setColor(255, 0, 0);
        g.drawRect(60, 217 + selectm * (font.getHeight() + 3) - 3 + 10, 135, font.getHeight() + 3);
        g.drawImage(cursorImage, 40, 217 + selectm * (font.getHeight() + 3) + 10, 0);
    }

    /**
     * Draws the character, then the overlay, text box and current line of text, in that order, so
     * each later layer covers the earlier ones.
     */
    private void drawScene(Graphics g) {
        // character body, part overlays and face are placed per character and pose
        if (characterImage != null) {
            // A character and pose pair not listed here draws no figure. Some poses read
            // characterParts[2], so those characters need at least three parts.
            if (characterId == 0) {
                if (poseId == 100) {
                    g.drawImage(characterImage, 85, 4, 0);
                    g.drawImage(characterParts[0], 96, 175, 0);
                    g.drawImage(characterParts[1], 95, 94, 0);
                    g.drawImage(faceImage, 136, 47, 0);
                } else if (poseId == 101) {
                    g.drawImage(characterImage, 85, 4, 0);
                    g.drawImage(faceImage, 136, 47, 0);
                }
            } else if (characterId == 1) {
                if (poseId == 200) {
                    g.drawImage(characterImage, 85, 16, 0);
                    g.drawImage(characterParts[0], 136, 82, 0);
                    g.drawImage(characterParts[2], 120, 158, 0);
                    g.drawImage(faceImage, 152, 44, 0);
                } else if (poseId == 201) {
                    g.drawImage(characterImage, 85, 16, 0);
                    g.drawImage(characterParts[1], 141, 110, 0);
                    g.drawImage(faceImage, 152, 44, 0);
                } else if (poseId == 202) {
                    g.drawImage(characterImage, 85, 16, 0);
                    g.drawImage(characterParts[0], 136, 82, 0);
                    g.drawImage(characterParts[1], 141, 110, 0);
                    g.drawImage(faceImage, 152, 44, 0);
                }
            } else if (characterId == 2) {
                if (poseId == 300) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(characterParts[0], 109, 95, 0);
                    g.drawImage(characterParts[2], 85, 175, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                } else if (poseId == 301) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(characterParts[0], 109, 95, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                } else if (poseId == 302) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(characterParts[0], 109, 95, 0);
                    g.drawImage(characterParts[1], 110, 97, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                } else if (poseId == 303) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(characterParts[1], 110, 97, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                }
            } else if (characterId == 3) {
                if (poseId == 400) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(characterParts[0], 112, 85, 0);
                    g.drawImage(characterParts[1], 93, 168, 0);
                    g.drawImage(faceImage, 130, 43, 0);
                } else if (poseId == 401) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(characterParts[2], 112, 111, 0);
                    g.drawImage(faceImage, 130, 43, 0);
                } else if (poseId == 402) {
                    // This pose moves the whole figure to the right, so its parts and face use
                    // their own offsets.
                    g.drawImage(characterImage, 119, 12, 0);
                    g.drawImage(characterParts[0], 161, 94, 0);
                    g.drawImage(characterParts[1], 149, 125, 0);
                    g.drawImage(faceImage, 175, 44, 0);
                }
            } else if (characterId == 4) {
                if (poseId == 500) {
                    g.drawImage(characterImage, 107, 21, 0);
                    g.drawImage(characterParts[0], 129, 120, 0);
                    g.drawImage(characterParts[1], 115, 82, 0);
                    // This part is drawn at the body's own origin, over the body and the two
                    // earlier parts.
                    g.drawImage(characterParts[2], 107, 21, 0);
                    g.drawImage(faceImage, 135, 39, 0);
                } else if (poseId == 501) {
                    g.drawImage(characterImage, 107, 21, 0);
                    g.drawImage(characterParts[0], 129, 120, 0);
                    g.drawImage(characterParts[1], 115, 82, 0);
                    g.drawImage(faceImage, 135, 39, 0);
                } else if (poseId == 502) {
                    g.drawImage(characterImage, 107, 21, 0);
                    g.drawImage(characterParts[0], 131, 100, 0);
                    g.drawImage(characterParts[1], 129, 120, 0);
                    g.drawImage(faceImage, 135, 39, 0);
                }
            }
        }
        drawOverlay(g, 0, 191);
        // The text box is anchored 20 px above the bottom edge, whatever height the image has.
        g.drawImage(textBoxImage, 0, 320 - textBoxImage.getHeight() - 20, 0);
        // Text is limited to the band y 240..312, so lines scrolled by textOffset are cut off at
        // its edges.
        g.setClip(0, 240, 240, 73);
        // jcount must be a valid index into ctext. When ctext is null, only the empty box is
        // shown.
        if (ctext != null) {
            // Lines are spaced font height + 3, the same pitch the menu rows use.
            drawText(g, ctext[jcount], 12, 240, textOffset, font.getHeight() + 3);
        }
        // Later painting expects the full-screen clip again.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Clears the whole screen to black and, for listed stage numbers, centres that stage's title
     * at x 120, half the 240 px width. Any other stage shows a plain black screen.
     */
    private void drawTitle(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        if (stage == 0) {
            g.setColor(255, 255, 255);
            g.drawString("\u521d\u9082\u9005\u840c\u6d77", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 1) {
            g.setColor(255, 255, 255);
            g.drawString("\u85cf\u65e5\u8bb01", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 2) {
            g.setColor(255, 255, 255);
            g.drawString("\u773c\u955c\u5c11\u5973", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 3) {
            g.setColor(255, 255, 255);
            g.drawString("\u5e78\u798f\u7684\u547c\u5524", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 5) {
            g.setColor(255, 255, 255);
            g.drawString("\u5915\u9633\u4e0e\u5c11\u5973", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 6) {
            g.setColor(255, 255, 255);
            g.drawString("\u6253\u5de5\u8d5a\u94b1", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 8) {
            g.setColor(255, 255, 255);
            g.drawString("\u85cf\u65e5\u8bb02", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 9) {
            g.setColor(255, 255, 255);
            g.drawString("\u6d88\u5931\u7684\u840c\u6d77", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 45) {
            g.setColor(255, 255, 255);
            g.drawString("\u5154\u5b50\u4e0e\u5c11\u5973", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 12) {
            g.setColor(255, 255, 255);
            g.drawString("\u731c\u6d4b", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 13) {
            g.setColor(255, 255, 255);
            g.drawString("\u85cf\u65e5\u8bb03", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 14) {
            g.setColor(255, 255, 255);
            g.drawString("\u5fc3\u8df3\u5b66\u56ed\u796d", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 17) {
            g.setColor(255, 255, 255);
            g.drawString("\u8bef\u4f1a", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 18) {
            g.setColor(255, 255, 255);
            g.drawString("\u8fc7\u53bb", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 19) {
            g.setColor(255, 255, 255);
            g.drawString("\u5b09\u620f", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 20) {
            g.setColor(255, 255, 255);
            g.drawString("\u5bdd\u5ba4\u7684\u6b7b\u6597", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 21) {
            g.setColor(255, 255, 255);
            g.drawString("\u56de\u5fc6", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 22) {
            g.setColor(255, 255, 255);
            g.drawString("\u4e03\u5e74\u5f8c", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 23) {
            g.setColor(255, 255, 255);
            g.drawString("\u91cd\u8981\u7684\u56de\u5fc6", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 24) {
            g.setColor(255, 255, 255);
            g.drawString("\u8ff7\u7cca\u840c\u6d77", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 26) {
            g.setColor(255, 255, 255);
            g.drawString("\u4e34\u65f6\u62b1\u4f5b\u811a", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 27) {
            g.setColor(255, 255, 255);
            g.drawString("\u6076\u610f\u4e2d\u4f24", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 28) {
            g.setColor(255, 255, 255);
            g.drawString("\u79d8\u5bc6\u4e0e\u773c\u6cea", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 30) {
            g.setColor(255, 255, 255);
            g.drawString("\u5206\u88c2", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 31) {
            g.setColor(255, 255, 255);
            g.drawString("\u60e0Ending", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 33) {
            g.setColor(255, 255, 255);
            g.drawString("\u8c03\u89e3", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 34) {
            g.setColor(255, 255, 255);
            g.drawString("\u70e6\u607c", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 37) {
            g.setColor(255, 255, 255);
            g.drawString("\u91cd\u65b0\u6765\u4e00\u6b21", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 38) {
            g.setColor(255, 255, 255);
            g.drawString("\u4f11\u5047\u524d\u5915", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 39) {
            g.setColor(255, 255, 255);
            g.drawString("\u5047\u671f\u5f00\u59cb", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 40) {
            g.setColor(255, 255, 255);
            g.drawString("\u79d8\u5bc6", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        } else if (stage == 41) {
            g.setColor(255, 255, 255);
            g.drawString("\u767d\u767e\u5408\u82b1\u6d77", 120, 150, Graphics.HCENTER | Graphics.TOP);
            g.setClip(0, 0, 240, 320);
        }
    }
}
