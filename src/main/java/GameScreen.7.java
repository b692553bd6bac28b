import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One Canvas both paints and runs a tick loop roughly every 50 ms. state selects what each tick
 * advances.
 */
public final class GameScreen extends Canvas implements Runnable {
    public GameMain game;
    public Thread thread;
    public int state;
    public int coins = 0;

    public int counter;
    public int frameCount;
    public int blinkOffset;
    public int cycle;

    public int counter2;
    public boolean running;
    public Font font;

    public boolean confirmed;

    public boolean soundOn;
    public int cgIndex;
    public MidiPlayer music = new MidiPlayer();
    public static boolean menuOpen;
    public boolean fastForward;

    public int fastForwardTimer;
    public TransitionEffect dialog;
    public int nextScreen;
    public int stage;
    public String background2;
    public int lineIndex;
    public Image backImage;
    public int favor;
    public Image[] cornerButtons;
    public boolean needsRedraw;
    public int colorMode;
    public boolean ignoreKey;
    public Random random;

    /**
     * Static, so the typed text, its index and inputPos are shared by every instance.
     */
    public static StringBuffer inputBuffer;
    public static int charIndex;
    public static int inputPos;
    public boolean pendingInput;
    public boolean autoScroll = true;
    public int inputMode = 1;
    public int charsPerLine2;

    /**
     * Draws the transition and, once it reports finished, maps nextScreen to the stage and state
     * to open next. stage does not always equal nextScreen: 4 goes to 5, 10 to 42, 35 to 37, 44–49
     * to 45–50, and 50 to 30.
     */
    private void renderDialog(Graphics graphics) {
        if (dialog != null) {
            dialog.drawFrame(graphics);
            if (dialog.finished) {
                // stage, state and the counters are set before loadStage() runs. ignoreKey is set
                // in most branches but not in 9, 10, 11, 15, 16, 25, 29, 30, 36, 40, 43, 45–49,
                // 51, 90, 300, 350 or 400.
                switch (nextScreen) {
                case 0:
                    needsRedraw = false;
                    stage = 0;
                    cgIndex = 0;
                    lineIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 1:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 1;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 2:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 2;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 3:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 3;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 4:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 5;
                    cgIndex = 0;
                    state = 3;
                    ignoreKey = true;
                    loadStage();
                    break;
                case 5:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 5;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 6:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 6;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 7:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 7;
                    cgIndex = 0;
                    state = 502;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 8:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 8;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    ignoreKey = true;
                    break;
                case 9:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 9;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 10:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 42;
                    cgIndex = 0;
                    state = 500;
                    loadStage();
                    break;
                case 11:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 11;
                    cgIndex = 0;
                    state = 500;
                    loadStage();
                    break;
                case 12:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 12;
                    cgIndex = 0;
                    state = 3;
                    ignoreKey = true;
                    loadStage();
                    break;
                case 13:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 13;
                    cgIndex = 0;
                    state = 3;
                    ignoreKey = true;
                    loadStage();
                    break;
                case 14:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 14;
                    cgIndex = 0;
                    state = 3;
                    ignoreKey = true;
                    loadStage();
                    break;
                case 15:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 15;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 16:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 16;
                    cgIndex = 0;
                    state = 502;
                    loadStage();
                    break;
                case 17:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 17;
                    cgIndex = 0;
                    ignoreKey = true;
                    // Cases 17 and 24 are the only ones that raise favor.
                    favor++;
                    state = 3;
                    loadStage();
                    break;
                case 18:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 18;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 19:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 19;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 20:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 20;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 21:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 21;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 22:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 22;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 23:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 23;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 24:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 24;
                    favor++;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 25:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 25;
                    cgIndex = 0;
                    state = 502;
                    loadStage();
                    break;
                case 26:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 26;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 27:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 27;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 28:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 28;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 29:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 29;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 30:
                    // Cases 30, 90 and 400 keep the current stage and lineIndex and only reset
                    // cgIndex. Case 300 keeps the stage but restarts at line 0.
                    cgIndex = 0;
                    state = 2;
                    loadStage();
                    break;
                case 31:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 31;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 32:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 32;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 8;
                    loadStage();
                    break;
                case 33:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 33;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 34:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 34;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 35:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 37;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 36:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 36;
                    cgIndex = 0;
                    state = 500;
                    loadStage();
                    break;
                case 37:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 37;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 38:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 38;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 39:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 39;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 40:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 40;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 41:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 41;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 43:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 42;
                // Case 43 has no break, so after setting stage 42 it also runs this branch and
                // ends in state 8. Case 350 on its own keeps the current stage and lineIndex.
                case 350:
                    cgIndex = 0;
                    state = 8;
                    loadStage();
                    break;
                case 44:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 45;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 45:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 46;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 46:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 47;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 47:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 48;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 48:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 49;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 49:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 50;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 50:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 30;
                    cgIndex = 0;
                    ignoreKey = true;
                    state = 3;
                    loadStage();
                    break;
                case 51:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 51;
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                case 90:
                    cgIndex = 0;
                    state = 500;
                    loadStage();
                    break;
                case 300:
                    lineIndex = 0;
                    cgIndex = 0;
                    state = 7;
                    loadStage();
                    break;
                case 400:
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                default:
                    break;
                }
                // The dialog is dropped for every nextScreen value, including ones with no case.
                // An unmatched value therefore leaves stage and state unchanged.
                dialog = null;
            }
        }
    }

    private int randomInt(int bound) {
        int abs;
        // nextInt() % bound lies between -(bound-1) and bound-1, so the absolute value is in
        // 0..bound-1. For example, -7 % 5 = -2 gives 2. A bound of 0 throws ArithmeticException.
        return abs = Math.abs(this.random.nextInt() % bound);
    }

    public final void run() {
        // Object.wait needs the caller to hold the monitor of thread, or wait(50) throws
        // IllegalMonitorStateException. The lock is held for the whole loop and let go only during
        // each wait.
        synchronized (thread) {
            while (running) {
                // Any exception from a tick is swallowed, including an interrupted wait, and the
                // loop carries on until running is false.
                try {
                    switch (state) {
                    case 0:
                        // Stays in this state for 21 ticks (counter 0 to 20), then switches to
                        // state 1 and loads it.
                        if (counter < 20) {
                            counter++;
                        } else {
                            counter = 0;
                            state = 1;
                            loadStage();
                        }
                        break;
                    case 1:
                        // confirmed acts as a direction flag: counter climbs to 4, falls back to
                        // 0, and repeats.
                        if (confirmed) {
                            if (counter == 4) {
                                confirmed = false;
                            } else {
                                counter++;
                            }
                        } else if (counter == 0) {
                            confirmed = true;
                        } else {
                            counter--;
                        }
                        break;

                    case 4:
                        System.out.println("x = " + counter);
                        // Music is stopped only on the tick where counter is 1, so it happens once
                        // per pass through this state.
                        if (counter == 1 && soundOn) {
                            music.stop();
                        }
                        if (counter < 25) {
                            counter++;
                        } else {
                            // After 25 ticks the old images are released before the title icon and
                            // back image are loaded.
                            counter = 0;
                            state = 5;
                            releaseImages();
                            cornerButtons = new Image[1];
                            cornerButtons[0] = loadImage("/title/icon0.png");
                            backImage = loadImage("/dia/n_back.png");
                            if (soundOn) {
                                playMusic(2);
                            }
                        }
                        break;
                    case 10:
                        // counter2 runs 0..30 and cycle 0..101 before wrapping, giving periods of
                        // 31 and 102 ticks.
                        if (counter2 < 30) {
                            counter2++;
                        } else {
                            counter2 = 0;
                        }
                        if (cycle < 101) {
                            cycle++;
                        } else {
                            cycle = 0;
                        }
                        break;
                    case 11:
                        if (counter < 20) {
                            counter++;
                        } else {
                            counter = 0;
                        }
                        break;
                    case 7:
                        if (counter2 < 30) {
                            counter2++;
                        } else {
                            counter2 = 0;
                        }
                        if (cycle < 101) {
                            cycle++;
                        } else {
                            cycle = 0;
                        }
                        break;
                    case 2:
                        if (counter < 5) {
                            counter++;
                        } else {
                            counter = 0;
                        }
                        break;
                    case 3:
                        // Only at stage 12 line 5 and stage 3 line 7, blinkOffset flips between 1
                        // and -1 for 10 ticks, which jiggles the caption image sideways.
                        // frameCount is not reset here, so this plays once until something else
                        // clears it.
                        if ((stage == 12 && lineIndex == 5) || (stage == 3 && lineIndex == 7)) {
                            if (frameCount < 10) {
                                frameCount++;
                                if (this.blinkOffset != 1) {
                                    blinkOffset = 1;
                                } else {
                                    blinkOffset = -1;
                                }
                            }
                        }
                        // inputPos cycles 0, 1, 2 only while no menu, fast-forward or dialog is
                        // active. drawTypedText also steps it.
                        if (!menuOpen && !fastForward) {
                            if (dialog == null) {
                                if (inputPos < 2) {
                                    inputPos++;
                                } else {
                                    inputPos = 0;
                                }
                            }
                        } else {
                            if (fastForward) {
                                fastForwardTimer++;
                                // Fast-forward ends after 20 ticks, about one second, and the game
                                // is saved once at that point.
                                if (fastForwardTimer >= 20) {
                                    fastForwardTimer = 0;
                                    fastForward = false;
                                    new SaveManager(this).saveGame();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    repaint();
                    // Each pass waits about 50 ms, so the counters here count ticks at roughly 20
                    // per second.
                    thread.wait(50L);
                } catch (Exception exception) {
                }
            }
            return;
        }
    }

    public final void showNotify() {
    }

    public final void hideNotify() {
    }

    // Types the text out a character at a time and draws it wrapped, scrolling past two lines.
    private void drawTypedText(Graphics graphics, String text, int x, int y, int charsPerLine, int lineSpacing) {
        int scrollOffset = 0;
        if (!menuOpen && !fastForward) {
            // With autoScroll false, inputPos is forced to 0 here, so the check below never
            // appends. Text then only grows through the pendingInput branch.
            if (inputPos < 2 && autoScroll) {
                inputPos++;
            } else {
                inputPos = 0;
            }
            if (inputPos == 2 && inputBuffer.length() < text.length()) {
                // Indexing by charIndex relies on it being equal to inputBuffer.length(). Every
                // append here and below also increments it, and both are static, so they must be
                // reset together.
                inputBuffer.append(text.charAt(charIndex));
                charIndex++;
                // inputMode counts filled blocks of charsPerLine2 characters. With charsPerLine2 =
                // 20, it becomes 2 after the 20th character and 3 after the 40th.
                if (charIndex == charsPerLine2 * inputMode) {
                    inputMode++;
                }
            }
        }
        if (pendingInput && !autoScroll) {
            // When what is left of the text fits in one block, copy all of it and clear
            // pendingInput once the end is reached.
            if (charsPerLine2 >= text.length() - charIndex && charsPerLine2 * inputMode <= text.length() - charsPerLine) {
                for (int k = charIndex; k < text.length(); k++) {
                    if (inputBuffer.length() < text.length()) {
                        inputBuffer.append(text.charAt(k));
                        charIndex++;
                    }
                    if (charIndex == text.length()) {
                        pendingInput = false;
                    }
                }
            } else {
                // Otherwise copy only up to the end of the current block, then move inputMode on
                // to the next block. The length check stops appends past the end of text.
                for (int k = charIndex; k < charsPerLine2 * inputMode; k++) {
                    if (inputBuffer.length() < text.length()) {
                        inputBuffer.append(text.charAt(k));
                        charIndex++;
                    }
                }
                if (charIndex == charsPerLine2 * inputMode) {
                    pendingInput = false;
                    inputMode++;
                }
            }
        }
        String shown = new String(inputBuffer);
        // lineCount is the ceiling of length / charsPerLine: 45 characters at 20 per line give 3
        // lines. An empty buffer gives 0 lines and draws nothing. charsPerLine must not be 0.
        int lineCount = shown.length() / charsPerLine;
        if (shown.length() % charsPerLine != 0) {
            lineCount++;
        }
        // Only the newest two lines sit at y and y + lineSpacing. With 3 lines everything shifts
        // up by one lineSpacing, so the first line is drawn above y.
        if (lineCount > 2) {
            scrollOffset = lineSpacing * (lineCount - 2);
        }
        graphics.setFont(this.font);
        // Modes 1 and 2 draw black text; any other value draws red.
        if (this.colorMode == 1 || this.colorMode == 2) {
            graphics.setColor(0);
        } else {
            graphics.setColor(255, 0, 0);
        }
        // Anchor 0 is taken as TOP | LEFT, so x and y are the top-left corner of each line.
        for (int line = 0; line < lineCount; line++) {
            // The last line is cut at the buffer end because it may hold fewer than charsPerLine
            // characters.
            if (line == lineCount - 1) {
                graphics.drawString(shown.substring(line * charsPerLine, shown.length()), x, y + line * lineSpacing - scrollOffset, 0);
            } else {
                graphics.drawString(shown.substring(line * charsPerLine, line * charsPerLine + charsPerLine), x, y + line * lineSpacing - scrollOffset, 0);
            }
        }
    }

    /**
     * Draws the back image and its caption only when background2 is set; otherwise draws nothing.
     */
    private void drawCaption(Graphics graphics, int x, int y) {
        if (this.background2 != null) {
            // blinkOffset moves only the image, not the caption. backImage must be loaded whenever
            // background2 is non-null.
            graphics.drawImage(this.backImage, x + this.blinkOffset, y + 10, 0);
            graphics.setColor(0, 0, 0);
            // Anchor 17 is TOP | HCENTER, so the caption is centred on the middle of backImage.
            graphics.drawString(this.background2, x + this.backImage.getWidth() / 2, y + 15, 17);
        }
    }
}
