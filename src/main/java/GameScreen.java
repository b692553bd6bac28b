import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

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
    public int maxItems = 10;
    public int originY = 5;
    public boolean running;
    public boolean ready;
    public Font largeFont;
    public Font font;
    public Image[] logoImages;
    public Image[] musicImages;
    public int animFrame;
    public boolean nextGame = false;
    public boolean confirmed;
    public boolean soundOn;
    public int cgIndex;
    public int route;
    public int menuTime;
    public MidiPlayer music = new MidiPlayer();
    public static boolean menuOpen;
    public boolean fastForward;
    public int fastForwardTimer;
    public TransitionEffect dialog;
    public int nextScreen;
    public MenuView helpScreen;
    public Image background;
    public int stage;
    public String[] lines;
    public String background2;
    public int lineIndex;
    public Image backImage;
    public Image bottomBar;
    public Image menuBackground;
    public Image cursorImage;
    public Image cgImage;
    public Image dialogBg;
    public Image backdrop;
    public Image extraImage;
    public int chapter;
    public int clothId;
    public Image[] frames;
    public int choiceOffset;
    public int favor;
    public String message;
    public Image cgImage2;
    public Image backImage2;
    public Image[] digitImages;
    public Image[] dayImages;
    public boolean[] cgUnlocked = new boolean[8];
    public Image homeBackground;
    public Image altBackground;
    public Image arrowImage;
    public Image[] mapTiles;
    public Image[] bubbleImages;
    public Image[] menuIcons;
    public Image[] buttonImages;
    public Image[] mcImages;
    public Image[] cgFrames;
    public Image[] cornerButtons;
    public boolean needsRedraw;
    public Image endImage;
    public Image endImage1;
    public Image endImage2;
    public int colorMode;
    public boolean ignoreKey;
    public Random random;
    public boolean hasLetter;
    public boolean choiceMode;
    public int choiceType;
    public int choiceCount;
    public String[] choiceTexts;
    public int choiceIndex;
    public int choiceHold;
    public boolean branching;
    public boolean autoSkipMode;
    public static StringBuffer inputBuffer;
    public static int charIndex;
    public static int inputPos;
    public boolean pendingInput;
    public boolean autoScroll = true;
    public int inputMode = 1;
    public int charsPerLine;
    public int charsPerLine2;

    static {
        new Preloader(140);
        inputBuffer = new StringBuffer();
    }

    public GameScreen(GameMain gameMain) {
        running = true;
        ready = true;
        // Face 64 is proportional and style 1 is bold; size 16 is large and size 8 is medium in
        // MIDP, so both fonts differ only in size.
        largeFont = Font.getFont(64, 1, 0x00000010);
        font = Font.getFont(64, 1, 8);
        Font.getFont(64, 1, 0);
        game = gameMain;
        // The worker thread starts before state, counter and the first stage's images are set, so
        // run() can see state 0 with ready still cleared by loadStage.
        thread = new Thread(this);
        thread.start();
        counter = 0;
        setFullScreenMode(true);
        random = new Random(System.currentTimeMillis());
        state = 0;
        loadStage();
        // Lines wrap by counting glyphs, not pixels: 200 pixels divided by one wide glyph's width.
        // A 16-pixel glyph gives 12 per line and 24 for two lines.
        charsPerLine = 200 / font.stringWidth("\u5149");
        charsPerLine2 = 2 * charsPerLine;
        SaveManager saveManager;
        // Saved data is applied after the logo stage has loaded, so loadGame can overwrite state,
        // flags and unlocked CGs set above.
        if ((saveManager = new SaveManager(this)).hasSavedRecord()) {
            saveManager.loadGame();
        }
    }

// ========================================
// 资源管理
// ========================================
    private void loadStage() {
        ready = false;
        releaseImages();
        end: {
            switch (state) {
                case 0: // logo
                    logoImages = new Image[2];
                    for (int i = 0; i < 2; i++)
                        logoImages[i] = loadImage(new StringBuffer("/title/log_").append(String.valueOf(i)).append(".png").toString());
                    break end;
                case 1:
                    musicImages = new Image[3];
                    for (int i = 0; i < 3; i++)
                        musicImages[i] = loadImage(new StringBuffer("/title/music_").append(String.valueOf(i)).append(".png").toString());
                    break end;
                case 2:
                    homeBackground = loadImage("/title/menuback.png");
                    menuIcons = new Image[8];
                    for (int i = 0; i < menuIcons.length; i++)
                        menuIcons[i] = loadImage(new StringBuffer("/title/menu").append(String.valueOf(i)).append(".png").toString());
                    buttonImages = new Image[2];
                    for (int i = 0; i < buttonImages.length; i++)
                        buttonImages[i] = loadImage(new StringBuffer("/title/A").append(String.valueOf(i)).append(".png").toString());
                    // With sound off the menu stops any track still playing from an earlier stage.
                    if (soundOn) playMusic(0);
                    else music.stop();
                    break end;
                case 3:
                    if (soundOn) {
                        // Track 1 plays normally; track 3 plays when needsRedraw is set.
                        if (!needsRedraw && soundOn) playMusic(1);
                        else playMusic(3);
                    }
                    cornerButtons = new Image[2];
                    for (int i = 0; i < 2; i++)
                        cornerButtons[i] = loadImage(new StringBuffer("/title/icon").append(String.valueOf(i)).append(".png").toString());
                    bottomBar = loadImage("/dia/r_back.png");
                    backImage = loadImage("/dia/n_back.png");
                    menuBackground = loadImage("/dia/r_back0.png");
                    cursorImage = loadImage("/title/A1.png");
                    loadScene();
                    cgFrames = new Image[4];
                    for (int i = 0; i < cgFrames.length; i++)
                        cgFrames[i] = loadImage(new StringBuffer("/CG/cg10").append(String.valueOf(i)).append(".png").toString());
                    digitImages = new Image[14];
                    for (int i = 0; i < digitImages.length; i++)
                        digitImages[i] = loadImage(new StringBuffer("/num/num0").append(String.valueOf(i)).append(".png").toString());
                    dayImages = new Image[8];
                    for (int i = 0; i < dayImages.length; i++)
                        dayImages[i] = loadImage(new StringBuffer("/day/day0").append(String.valueOf(i)).append(".png").toString());
                    break end;
                // Each listed stage unlocks one gallery slot: 5→0, 24→1, 10→2, 15→3, 20→4, 30→5,
                // 38→6, 42→7. Stages 5, 24, 30 and 38 use animated cgFrames (stage 30 has 11
                // frames), the others a single cgImage2. Other stages load only the digit and day
                // images.
                case 7:
                    digitImages = new Image[14];
                    for (int i = 0; i < digitImages.length; i++)
                        digitImages[i] = loadImage(new StringBuffer("/num/num0").append(String.valueOf(i)).append(".png").toString());
                    dayImages = new Image[8];
                    for (int i = 0; i < dayImages.length; i++)
                        dayImages[i] = loadImage(new StringBuffer("/day/day0").append(String.valueOf(i)).append(".png").toString());
                    if (stage == 5) {
                        cgFrames = new Image[4];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg10").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[0] = true;
                    } else if (stage == 24) {
                        cgFrames = new Image[4];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg50").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[1] = true;
                    } else if (stage == 10) {
                        cgImage2 = loadImage("/CG/cg200.png");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[2] = true;
                    } else if (stage == 15) {
                        cgImage2 = loadImage("/CG/cg300.png");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[3] = true;
                    } else if (stage == 20) {
                        cgImage2 = loadImage("/CG/cg400.png");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[4] = true;
                    } else if (stage == 30) {
                        cgFrames = new Image[11];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg60").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[5] = true;
                    } else if (stage == 38) {
                        cgFrames = new Image[4];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg70").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[6] = true;
                    } else if (stage == 42) {
                        cgImage2 = loadImage("/CG/cg800.png");
                        backImage2 = loadImage("/title/back.png");
                        cgUnlocked[7] = true;
                    }
                    break end;
                case 8: // ending
                    if (soundOn) playMusic(4);
                    endImage = loadImage("/title/end.png");
                    break end;
                case 9:
                    background = loadImage("/title/str.png");
                    break end;
                case 10:
                    buttonImages = new Image[2];
                    for (int i = 0; i < buttonImages.length; i++)
                        buttonImages[i] = loadImage(new StringBuffer("/title/r").append(String.valueOf(i)).append(".png").toString());
                    // Picks the first unlocked slot among 0 to 6; slot 7 is never chosen here. If
                    // none is unlocked, cgIndex keeps its previous value.
                    for (int i = 0; i < 7; i++) {
                        if (!cgUnlocked[i]) continue;
                        cgIndex = i;
                        break;
                    }
                    loadCg();
                    break end;
                case 11: // ending2
                    if (soundOn) playMusic(3);
                    endImage1 = loadImage("/title/end1.png");
                    endImage2 = loadImage("/title/end2.png");
                    break end;
                // There is no break, so this case runs on into case 502. The map state therefore
                // also gets dialogBg and loadScene, and reloads the shared dialog images a second
                // time.
                case 500: // map
                    System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                    altBackground = loadImage("/map/map.png");
                    arrowImage = loadImage("/map/jiantou.png");
                    cgImage = loadImage("/CG/cg100.png");
                    bubbleImages = new Image[7];
                    for (int i = 0; i < bubbleImages.length; i++)
                        bubbleImages[i] = loadImage(new StringBuffer("/map/n0").append(String.valueOf(i + 1)).append(".png").toString());
                    mapTiles = new Image[4];
                    for (int i = 0; i < mapTiles.length; i++)
                        mapTiles[i] = loadImage(new StringBuffer("/map/map0").append(String.valueOf(i + 1)).append(".png").toString());
                    digitImages = new Image[14];
                    for (int i = 0; i < digitImages.length; i++)
                        digitImages[i] = loadImage(new StringBuffer("/num/num0").append(String.valueOf(i)).append(".png").toString());
                    dayImages = new Image[8];
                    for (int i = 0; i < dayImages.length; i++)
                        dayImages[i] = loadImage(new StringBuffer("/day/day0").append(String.valueOf(i)).append(".png").toString());
                    cornerButtons = new Image[2];
                    for (int i = 0; i < 2; i++)
                        cornerButtons[i] = loadImage(new StringBuffer("/title/icon").append(String.valueOf(i)).append(".png").toString());
                    cgFrames = new Image[4];
                    for (int i = 0; i < cgFrames.length; i++)
                        cgFrames[i] = loadImage(new StringBuffer("/CG/cg10").append(String.valueOf(i)).append(".png").toString());
                    bottomBar = loadImage("/dia/r_back.png");
                    backImage = loadImage("/dia/n_back.png");
                    menuBackground = loadImage("/dia/r_back0.png");
                    cursorImage = loadImage("/title/A1.png");
                case 502:
                    cornerButtons = new Image[2];
                    for (int i = 0; i < 2; i++)
                        cornerButtons[i] = loadImage(new StringBuffer("/title/icon").append(String.valueOf(i)).append(".png").toString());
                    dialogBg = loadImage("/dia/bg0.png");
                    bottomBar = loadImage("/dia/r_back.png");
                    backImage = loadImage("/dia/n_back.png");
                    menuBackground = loadImage("/dia/r_back0.png");
                    cursorImage = loadImage("/title/A1.png");
                    loadScene();
                    cgFrames = new Image[4];
                    for (int i = 0; i < cgFrames.length; i++)
                        cgFrames[i] = loadImage(new StringBuffer("/CG/cg10").append(String.valueOf(i)).append(".png").toString());
                    digitImages = new Image[14];
                    for (int i = 0; i < digitImages.length; i++)
                        digitImages[i] = loadImage(new StringBuffer("/num/num0").append(String.valueOf(i)).append(".png").toString());
                    dayImages = new Image[8];
                    for (int i = 0; i < dayImages.length; i++)
                        dayImages[i] = loadImage(new StringBuffer("/day/day0").append(String.valueOf(i)).append(".png").toString());
                    break end;
                // An unknown state only releases images and then marks the screen ready.
                default:
                    break end;
                }
        }
        ready = true;
    }

    /**
     * Besides images, this resets the static text-input buffer and typing position, so pending
     * input never carries over into the next stage. mcImages are not touched; they have their own
     * release.
     */
    private void releaseImages() {
        digitImages = null;
        dayImages = null;
        endImage = null;
        endImage1 = null;
        endImage2 = null;
        cgImage2 = null;
        cgFrames = null;
        bubbleImages = null;
        backImage2 = null;
        cornerButtons = null;
        background = null;
        helpScreen = null;
        buttonImages = null;
        homeBackground = null;
        altBackground = null;
        arrowImage = null;
        mapTiles = null;
        menuIcons = null;
        logoImages = null;
        musicImages = null;
        bottomBar = null;
        backImage = null;
        menuBackground = null;
        cursorImage = null;
        cgImage = null;
        dialogBg = null;
        lines = null;
        background2 = null;
        backdrop = null;
        extraImage = null;
        frames = null;
        // inputBuffer is static, created once in the static block, and shared by all instances; it
        // is emptied, not replaced.
        inputBuffer.delete(0, inputBuffer.length());
        charIndex = 0;
        inputPos = 0;
        autoScroll = true;
        pendingInput = false;
        inputMode = 1;
        System.gc();
    }

    /**
     * The track file name is built from the index, e.g. index 4 gives "/music4.mid".
     */
    private void playMusic(int index) {
        music.load(new StringBuffer("/music").append(String.valueOf(index)).append(".mid").toString());
        music.play(true);
    }

    /**
     * Returns null when the resource cannot be created, and prints only the path. Callers store
     * the null as is, so drawing code must allow for missing entries.
     */
    private static Image loadImage(String s) {
        Image image = null;
        try {
            image = Image.createImage(s);
        } catch (Exception e) {
            System.out.println(new StringBuffer("name==").append(s).toString());
        }
        return image;
    }

    /**
     * Kept apart from releaseImages so these images outlive stage changes until released here.
     */
    private void releaseMcImages() {
        mcImages = null;
        System.gc();
    }

    /**
     * Loads mc0 to mc6; pair each call with releaseMcImages to free them.
     */
    private void loadMcImages() {
        mcImages = new Image[7];
        for (int i = 0; i < mcImages.length; i++)
            mcImages[i] = loadImage(new StringBuffer("/title/mc").append(String.valueOf(i)).append(".png").toString());
    }
}
