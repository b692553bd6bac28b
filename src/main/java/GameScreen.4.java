import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas for every game state; all drawing assumes a fixed 240x320 display.
 */
public final class GameScreen extends Canvas implements Runnable {
    public GameMain game;
    public Thread thread;
    public boolean ready;
    /**
     * Static, so the open-menu flag is shared by every instance of this screen.
     */
    public static boolean menuOpen;
    public boolean fastForward;
    public boolean ignoreKey;
    public int stage;
    public int state;
    public int counter;
    public int counter2;
    public int cycle;
    public int lineIndex;
    public int blinkOffset;
    public int nextScreen;
    public int cgIndex;
    public int favor;
    public int route;
    public Font font;
    public Font largeFont;
    public MenuView helpScreen;
    public String message;
    public TransitionEffect dialog;
    public boolean choiceMode;
    public boolean soundOn;
    public int animFrame;
    /**
     * Indexed by cgIndex in the gallery state, so cgIndex must stay within 0..7 there.
     */
    public boolean[] cgUnlocked = new boolean[8];

    public Image logoImages[];
    public Image musicImages[];
    public Image background;
    public Image homeBackground;
    public Image altBackground;
    public Image menuBackground;
    public Image dialogBg;
    public Image arrowImage;
    public Image mapTiles[];
    public Image bubbleImages[];
    public Image menuIcons[];
    public Image buttonImages[];
    public Image cgImage;
    public Image cgImage2;
    public Image cgFrames[];
    public Image mcImages[];
    public Image cornerButtons[];
    public Image backImage2;
    public Image endImage1;
    public Image endImage2;
    public Image endImage;
    /**
     * Shown in the state 503 result text.
     */
    public int coins = 0;

    // Starts a transition and picks the screen that follows the current stage.
    private void updateStage() {
        // Stages not listed (52..99 and above 105) leave both dialog and nextScreen unchanged.
        switch (stage) {
            case 0:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 1;
                break;
            case 1:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 2;
                break;
            case 2:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 3;
                break;
            case 3:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 4;
                break;
            case 4:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 5;
                break;
            case 5:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 6:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 7;
                break;
            case 7:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 8;
                break;
            case 8:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 9;
                break;
            case 9:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 10;
                break;
            case 10:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 11:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 11;
                break;
            case 12:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 12;
                break;
            case 13:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 13;
                break;
            case 14:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 14;
                break;
            case 15:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 16:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 16;
                break;
            case 17:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 17;
                break;
            case 18:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 18;
                break;
            case 19:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 19;
                break;
            case 20:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 20;
                break;
            case 21:
                dialog = new TransitionEffect(randomInt(6));
                // Uses the same favor threshold as the stage 20 picture in paint, so above 4 the
                // picture is shown and the story moves on to screen 300.
                if (favor > 4) {
                    nextScreen = 300;
                } else {
                    nextScreen = 21;
                }
                break;
            case 22:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 22;
                break;
            case 23:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 23;
                break;
            case 24:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 25:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 25;
                break;
            case 26:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 26;
                break;
            case 27:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 27;
                break;
            case 28:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 28;
                break;
            case 29:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 29;
                break;
            case 30:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 31:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 31;
                break;
            case 32:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 32;
                break;
            case 33:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 33;
                break;
            case 34:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 34;
                break;
            case 35:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 35;
                break;
            case 36:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 36;
                break;
            case 37:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 37;
                break;
            case 38:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 39:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 39;
                break;
            case 40:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 40;
                break;
            case 41:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 41;
                break;
            case 42:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 43:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 43;
                break;
            case 44:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 44;
                break;
            case 45:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 44;
                break;
            case 46:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 45;
                break;
            case 47:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 46;
                break;
            case 48:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 47;
                break;
            case 49:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 48;
                break;
            case 50:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 49;
                break;
            case 51:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 51;
                break;
            // Stages 100 to 105 all lead to screen 30.
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                dialog = new TransitionEffect(randomInt(6));
                nextScreen = 30;
            // Falling into default here only reaches its break, so nothing else runs.
            default:
                break;
        }
    }

public final void keyReleased(int keyCode) {
        Math.abs(keyCode);
    }

public final void keyRepeated(int keyCode) {
        Math.abs(keyCode);
    }

public final void paint(Graphics gc) {
        // Until resources are ready, nothing is drawn at all, not even the black clear.
        if (!ready) {
            return;
        }
        // Clears the whole frame first, so each state draws onto black unless it paints its own
        // background.
        gc.setColor(0, 0, 0);
        gc.fillRect(0, 0, 240, 320);
        switch (state) {
            case 0:
                // The first logo shows for counter 0..8 and the second for 9..19; from 20 on the
                // frame stays black.
                if (counter < 9) {
                    gc.drawImage(logoImages[0], 0, 138, 0);
                } else if (counter < 20) {
                    gc.drawImage(logoImages[1], 0, 138, 0);
                }
                break;
            case 1:
                gc.setColor(255, 255, 255);
                gc.fillRect(0, 0, 240, 320);
                // This image slides down one pixel per counter step.
                gc.drawImage(musicImages[0], 11, 102 + counter, 0);
                gc.drawImage(musicImages[1], 133, 139, 0);
                // Steps 36 pixels per animation frame, e.g. animFrame 2 puts it at x = 211.
                gc.drawImage(musicImages[2], 139 + animFrame * 36, 162, 0);
                break;
            case 2:
                gc.drawImage(homeBackground, 0, 0, 0);
                // With sound off, the icon for index 2 is swapped for menuIcons[7].
                if (cgIndex != 2 || soundOn) {
                    gc.drawImage(menuIcons[cgIndex], 80, 270, 0);
                } else {
                    gc.drawImage(menuIcons[7], 80, 270, 0);
                }
                // The two buttons move apart as counter grows, one left and one right.
                gc.drawImage(buttonImages[0], 60 - counter, 274, 0);
                gc.drawImage(buttonImages[1], 168 + counter, 274, 0);
                break;
            case 3:
                paintStage(gc);
                if (ignoreKey) {
                    drawTitle(gc);
                } else {
                    gc.setFont(font);
                    if (cgImage != null) {
                        // Stage 5 draws its picture from the top edge; every other stage draws it
                        // 45 pixels lower. blinkOffset shifts it sideways.
                        if (stage == 5) {
                            gc.drawImage(cgImage, 0 + blinkOffset, 0, 0);
                            paintStage(gc);
                        } else {
                            gc.drawImage(cgImage, 0 + blinkOffset, 45, 0);
                            paintStage(gc);
                        }
                    }
                    if (!choiceMode) {
                        paintStage(gc);
                        drawScene(gc);
                    } else {
                        drawMenu(gc);
                    }
                    // The corner buttons are drawn only when no choice, menu, save box or
                    // transition is on screen.
                    if (!choiceMode && !menuOpen && !fastForward && dialog == null) {
                        gc.drawImage(cornerButtons[0], 0, 320 - cornerButtons[0].getHeight(), 0);
                        // The right corner button is hidden when nextScreen is 100, 101, 102, 104,
                        // 105 or 106.
                        if (nextScreen != 100 && nextScreen != 101 && nextScreen != 102 && nextScreen != 104 && nextScreen != 105 && nextScreen != 106) {
                            gc.drawImage(cornerButtons[1], 240 - cornerButtons[1].getWidth(), 320 - cornerButtons[1].getHeight(), 0);
                        }
                    }
                    if (menuOpen) {
                        // Every menu item is placed relative to the centred width of mcImages[0],
                        // so all items move together if that image changes.
                        gc.drawImage(mcImages[0], (240 - mcImages[0].getWidth()) / 2, 60, 0);
                        // The cursor is drawn at 96 + cgIndex * 30, so cgIndex 0..3 line up with
                        // the rows at 93, 123, 153 and 183.
                        gc.drawImage(mcImages[1], (240 - mcImages[0].getWidth()) / 2 + 13, 96 + cgIndex * 30, 0);
                        gc.drawImage(mcImages[2], (240 - mcImages[0].getWidth()) / 2 + 30, 93, 0);
                        gc.drawImage(mcImages[3], (240 - mcImages[0].getWidth()) / 2 + 30, 123, 0);
                        gc.drawImage(mcImages[5], (240 - mcImages[0].getWidth()) / 2 + 30, 153, 0);
                        gc.drawImage(mcImages[6], (240 - mcImages[0].getWidth()) / 2 + 30, 183, 0);
                        // With sound off, mcImages[4] is drawn on top of the second row.
                        if (!soundOn) {
                            gc.drawImage(mcImages[4], (240 - mcImages[0].getWidth()) / 2 + 30, 123, 0);
                        }
                        // The help screen paints a full background over the menu, so only the help
                        // view is visible while it exists.
                        if (helpScreen != null) {
                            gc.drawImage(background, 0, 0, 0);
                            helpScreen.draw(gc, true);
                        }
                    }
                    // The box is sized from the label. For a width of 60 and a height of 16, the
                    // white box is 74x26 at (83,147) and the black box is 72x24 at (84,148). That
                    // leaves a 1-pixel white border.
                    if (fastForward) {
                        gc.setFont(largeFont);
                        gc.setColor(255, 255, 255);
                        gc.fillRect((240 - (largeFont.stringWidth("储存中...") + 14)) / 2, (320 - (largeFont.getHeight() + 10)) / 2, largeFont.stringWidth("储存中...") + 14, largeFont.getHeight() + 10);
                        gc.setColor(0, 0, 0);
                        gc.fillRect((240 - (largeFont.stringWidth("储存中...") + 12)) / 2, (320 - (largeFont.getHeight() + 8)) / 2, largeFont.stringWidth("储存中...") + 12, largeFont.getHeight() + 8);
                        gc.setColor(155, 155, 155);
                        // The label is drawn twice: grey first, then white 1 pixel lower and to
                        // the right, which gives it a shadow.
                        gc.drawString("储存中...", (240 - largeFont.stringWidth("储存中...")) / 2, (320 - largeFont.getHeight()) / 2, 0);
                        gc.setColor(255, 255, 255);
                        gc.drawString("储存中...", (240 - largeFont.stringWidth("储存中...")) / 2 + 1, (320 - largeFont.getHeight()) / 2 + 1, 0);
                    }
                }
                break;
            case 4:
                gc.setFont(largeFont);
                gc.setColor(255, 255, 255);
                // Anchored to the lower right corner with a 20-pixel margin.
                gc.drawString("LOADING...", 240 - largeFont.stringWidth("LOADING...") - 20, 320 - largeFont.getHeight() - 20, 0);
                break;
            case 6:
                gc.setFont(largeFont);
                gc.setColor(255, 255, 255);
                // The message is centred both ways. It must be non-null here, because drawString
                // throws on a null string.
                gc.drawString(message, (240 - largeFont.stringWidth(message)) / 2, (320 - largeFont.getHeight()) / 2, 0);
                break;
            case 7:
                // Layers build up every 10 ticks of counter2, appearing after 10, 20 and 30.
                // Gallery entry 0 repeats this sequence and must stay in step with it.
                if (stage == 5) {
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    if (counter2 > 10) {
                        gc.drawImage(cgFrames[1], 0, 0, 0);
                    }
                    if (counter2 > 20) {
                        gc.drawImage(cgFrames[2], 0, 0, 0);
                    }
                    if (counter2 > 30) {
                        gc.drawImage(cgFrames[3], 0, 0, 0);
                    }
                } else if (stage == 20) {
                    // This is the same favor test as stage 21 in updateStage.
                    if (favor > 4) {
                        gc.drawImage(cgImage2, 0, 0, 0);
                    } else if (lineIndex == 29) {
                        nextScreen = 22;
                    }
                } else if (stage == 24) {
                    // The overlays are drawn at (25,58) instead of the origin. Gallery entry 4
                    // repeats this.
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    if (counter2 > 10) {
                        gc.drawImage(cgFrames[1], 25, 58, 0);
                    }
                    if (counter2 > 20) {
                        gc.drawImage(cgFrames[2], 25, 58, 0);
                    }
                    if (counter2 > 30) {
                        gc.drawImage(cgFrames[3], 25, 58, 0);
                    }
                } else if (stage == 30) {
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    // One frame is shown per 10 ticks of cycle, each at its own x offset. From 100
                    // on, only the base image remains. Gallery entry 5 repeats this.
                    if (cycle < 10) {
                        gc.drawImage(cgFrames[1], 68, 0, 0);
                    } else if (cycle < 20) {
                        gc.drawImage(cgFrames[2], 69, 0, 0);
                    } else if (cycle < 30) {
                        gc.drawImage(cgFrames[3], 69, 0, 0);
                    } else if (cycle < 40) {
                        gc.drawImage(cgFrames[4], 69, 0, 0);
                    } else if (cycle < 50) {
                        gc.drawImage(cgFrames[5], 69, 0, 0);
                    } else if (cycle < 60) {
                        gc.drawImage(cgFrames[6], 69, 0, 0);
                    } else if (cycle < 70) {
                        gc.drawImage(cgFrames[7], 69, 0, 0);
                    } else if (cycle < 80) {
                        gc.drawImage(cgFrames[8], 0, 0, 0);
                    } else if (cycle < 90) {
                        gc.drawImage(cgFrames[9], 9, 0, 0);
                    } else if (cycle < 100) {
                        gc.drawImage(cgFrames[10], 42, 0, 0);
                    }
                } else if (stage == 38) {
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    // From counter2 29 on, only the base image is drawn. Gallery entry 6 repeats
                    // this.
                    if (counter2 < 10) {
                        gc.drawImage(cgFrames[1], 82, 76, 0);
                    } else if (counter2 < 20) {
                        gc.drawImage(cgFrames[2], 57, 42, 0);
                    } else if (counter2 < 29) {
                        gc.drawImage(cgFrames[3], 57, 42, 0);
                    }
                } else if (stage != 20) {
                    gc.drawImage(cgImage2, 0, 0, 0);
                } else if (stage == 42) {
                    gc.drawImage(cgImage2, 0, 0, 0);
                }
                // The back button is anchored to the lower right corner using its own size.
                gc.drawImage(backImage2, 240 - backImage2.getWidth(), 320 - backImage2.getHeight(), 0);
                break;
            case 8:
                gc.drawImage(endImage, 0, 0, 0);
                break;
            case 9:
                gc.drawImage(background, 0, 0, 0);
                helpScreen.draw(gc, true);
                break;
            case 10:
                // CG gallery: unlocked pictures are shown, locked ones show a placeholder text
                if (cgUnlocked[cgIndex]) {
                    // Nothing is drawn for an unlocked entry until one of its image sources has
                    // been loaded.
                    if (cgImage2 != null || cgFrames != null) {
                        // Entries 0, 4, 5 and 6 replay the stage 5, 24, 30 and 38 animations with
                        // the same timings and offsets. Every other entry shows a single picture.
                        if (cgIndex == 0) {
                            gc.drawImage(cgFrames[0], 0, 0, 0);
                            if (counter2 > 10) {
                                gc.drawImage(cgFrames[1], 0, 0, 0);
                            }
                            if (counter2 > 20) {
                                gc.drawImage(cgFrames[2], 0, 0, 0);
                            }
                            if (counter2 > 30) {
                                gc.drawImage(cgFrames[3], 0, 0, 0);
                            }
                        } else if (cgIndex == 4) {
                            gc.drawImage(cgFrames[0], 0, 0, 0);
                            if (counter2 > 10) {
                                gc.drawImage(cgFrames[1], 25, 58, 0);
                            }
                            if (counter2 > 20) {
                                gc.drawImage(cgFrames[2], 25, 58, 0);
                            }
                            if (counter2 > 30) {
                                gc.drawImage(cgFrames[3], 25, 58, 0);
                            }
                        } else if (cgIndex == 5) {
                            gc.drawImage(cgFrames[0], 0, 0, 0);
                            if (cycle < 10) {
                                gc.drawImage(cgFrames[1], 68, 0, 0);
                            } else if (cycle < 20) {
                                gc.drawImage(cgFrames[2], 69, 0, 0);
                            } else if (cycle < 30) {
                                gc.drawImage(cgFrames[3], 69, 0, 0);
                            } else if (cycle < 40) {
                                gc.drawImage(cgFrames[4], 69, 0, 0);
                            } else if (cycle < 50) {
                                gc.drawImage(cgFrames[5], 69, 0, 0);
                            } else if (cycle < 60) {
                                gc.drawImage(cgFrames[6], 69, 0, 0);
                            } else if (cycle < 70) {
                                gc.drawImage(cgFrames[7], 69, 0, 0);
                            } else if (cycle < 80) {
                                gc.drawImage(cgFrames[8], 0, 0, 0);
                            } else if (cycle < 90) {
                                gc.drawImage(cgFrames[9], 9, 0, 0);
                            } else if (cycle < 100) {
                                gc.drawImage(cgFrames[10], 42, 0, 0);
                            }
                        } else if (cgIndex == 6) {
                            gc.drawImage(cgFrames[0], 0, 0, 0);
                            if (counter2 < 10) {
                                gc.drawImage(cgFrames[1], 82, 76, 0);
                            } else if (counter2 < 20) {
                                gc.drawImage(cgFrames[2], 57, 42, 0);
                            } else if (counter2 < 29) {
                                gc.drawImage(cgFrames[3], 57, 42, 0);
                            }
                        } else {
                            gc.drawImage(cgImage2, 0, 0, 0);
                        }
                        gc.drawImage(backImage2, 240 - backImage2.getWidth(), 320 - backImage2.getHeight(), 0);
                    }
                } else {
                    gc.setFont(largeFont);
                    gc.setColor(125, 125, 125);
                    // The same 1-pixel shadow as the save label: grey first, then white offset
                    // down and to the right.
                    gc.drawString("暂无图片", (240 - largeFont.stringWidth("暂无图片")) / 2, (320 - largeFont.getHeight()) / 2, 0);
                    gc.setColor(255, 255, 255);
                    gc.drawString("暂无图片", (240 - largeFont.stringWidth("暂无图片")) / 2 + 1, (320 - largeFont.getHeight()) / 2 + 1, 0);
                }
                // The browse buttons are drawn whether or not the entry is unlocked.
                gc.drawImage(buttonImages[0], 0, 200, 0);
                gc.drawImage(buttonImages[1], 240 - buttonImages[1].getWidth(), 200, 0);
                break;
            case 11:
                // endImage1 shows for counter 0..9 and endImage2 for 10..20; after that only the
                // cleared black frame remains. Both are centred horizontally at x = 120.
                if (counter < 10) {
                    gc.setColor(0);
                    gc.fillRect(0, 0, 240, 320);
                    gc.setColor(255, 255, 255);
                    gc.drawImage(endImage1, 120, 150, Graphics.HCENTER | Graphics.TOP);
                } else if (counter < 21) {
                    gc.setColor(0);
                    gc.fillRect(0, 0, 240, 320);
                    gc.setColor(255, 255, 255);
                    gc.drawImage(endImage2, 120, 150, Graphics.HCENTER | Graphics.TOP);
                }
                break;
            case 500:
                gc.drawImage(altBackground, 0, 0, 0);
                paintStage(gc);
                // Only routes 0, 1, 2 and 6 draw a marker; any other value shows the map alone.
                if (route == 0) {
                    gc.drawImage(bubbleImages[1], 85, 111, 0);
                    gc.drawImage(arrowImage, 100, 127, 0);
                } else if (route == 1) {
                    gc.drawImage(mapTiles[1], 10, 135, 0);
                    gc.drawImage(bubbleImages[4], 21, 114, 0);
                    gc.drawImage(arrowImage, 26, 130, 0);
                } else if (route == 2) {
                    gc.drawImage(bubbleImages[0], 2, 202, 0);
                    gc.drawImage(arrowImage, 6, 218, 0);
                } else if (route == 6) {
                    gc.drawImage(mapTiles[0], 142, 56, 0);
                    gc.drawImage(bubbleImages[3], 157, 48, 0);
                    gc.drawImage(arrowImage, 162, 64, 0);
                }
                break;
            case 501:
                // Sets the text colour for the strings drawn below.
                gc.setColor(255, 0, 0);
                gc.drawImage(dialogBg, 0, 45, 0);
                gc.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
                gc.drawString("这里什麽都有没有！", 120, 250, Graphics.HCENTER | Graphics.TOP);
                gc.drawString("跳过", 2, 320 - font.getHeight() - 5, 0);
                break;
            case 502:
                gc.setColor(255, 0, 0);
                gc.drawImage(dialogBg, 0, 45, 0);
                gc.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
                gc.drawString("是否要进行打工?", 120, 250, Graphics.HCENTER | Graphics.TOP);
                gc.drawString("确定", 2, 320 - font.getHeight() - 8, 0);
                gc.drawString("取消", 240 - font.stringWidth("返回") - 8, 320 - font.getHeight() - 8, 0);
                paintStage(gc);
                break;
            case 503:
                gc.setColor(255, 0, 0);
                gc.drawImage(dialogBg, 0, 45, 0);
                gc.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
                // Displays the current coins total.
                gc.drawString("打工成功：金币:" + coins, 120, 250, Graphics.HCENTER | Graphics.TOP);
                gc.drawString("返回", 240 - font.stringWidth("返回") - 8, 320 - font.getHeight() - 8, 0);
                break;
            default:
                break;
        }
        // Runs after every state, so the transition is always drawn on top of whatever the state
        // drew.
        renderDialog(gc);
    }
}
