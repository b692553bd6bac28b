/*
 * Runs a story game on a single 240x320 Canvas. The constructor starts a thread whose run method
 * advances state-specific counters, calls repaint and waits about 50 ms. keyPressed changes state,
 * stage and lineIndex. Changing state usually goes through loadStage, which calls releaseImages
 * and then loads the images for the new state; a story state also calls loadScene to fill lines
 * and storyBackground for the current stage. Scene changes are deferred: updateStage or a key
 * handler sets transition and nextScreen, and renderDialog, called at the end of paint, applies
 * nextScreen once the effect reports finished. parseDialog strips the markers from
 * lines[lineIndex] and loads the speaker images, and drawTypedText types the rest out.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画面.
 * <p>
 * The game's single full-screen Canvas. keyPressed dispatches on state: 1 is the sound prompt, 2
 * the title menu, 3 the story, 9 help or about, 10 the CG gallery, and 500 to 503 the place
 * selection screens. The text display fields are static, so every instance shares them.
 * <p>
 * All drawing assumes a fixed 240x320 display with hard-coded coordinates. The same Canvas runs a
 * tick loop roughly every 50 ms; state selects what each tick advances.
 */
public final class GameScreen extends Canvas implements Runnable {
    /**
     * 本游戏的MIDlet主类.
     */
    public GameMain game;
    /**
     * 线程.
     */
    public Thread thread;
    /**
     * Selects what run advances each tick and what paint and keyPressed do. Most changes are
     * followed by loadStage, which clears the images and loads the set paint needs for the new
     * value. keyPressed moves among states 500 to 503, and from 502 or 503 back to 3, without
     * calling it, so those states reuse images already loaded.
     */
    public int state; //当前画面
    /**
     * Raised by 100 each time the work prompt of state 502 is accepted. A value above 100, which
     * takes two accepts, selects stage 24 over 27 at map stage 49. In the picture state it selects
     * nextScreen 24 over 25.
     */
    public int coins = 0;
    /**
     * General tick counter whose range depends on state: 0..20 on the logo and on ending two, 0..4
     * and back on the sound prompt, 0..5 on the title menu and 0..25 in state 4.
     */
    public int counter;
    /**
     * Counts shake ticks in state 3; run stops flipping shakeOffset once it reaches 10.
     */
    public int frameCount;
    /**
     * Sideways jiggle in pixels, 1 or -1 while shaking. It is added to the x of storyBackground in
     * paint and of namePlate in drawCaption.
     */
    public int shakeOffset;
    /**
     * Ticks 0..101 in states 7 and 10. It picks the overlay of the 11-frame picture, ten ticks per
     * frame, so frame 10 shows for ticks 90..99 and only the base image shows for 100 and 101.
     */
    public int cycle;
    /**
     * Ticks 0..30 in states 7 and 10 and drives the layered four-frame pictures, whose layers
     * appear or change at 10, 20 and 30.
     */
    public int cgCounter;
    /**
     * The x coordinate of the header's left edge in paintStage. Every glyph there is placed at a
     * fixed offset from it, so changing it moves the whole header sideways.
     */
    public int headerX = 10;
    /**
     * Top of the header's first row. The second row is drawn 15 pixels lower, and glyph 12 of that
     * row 17 pixels lower.
     */
    public int headerY = 5;
    /**
     * Loop condition of run; the tick thread leaves its loop when this is false.
     */
    public boolean running;
    /**
     * False while loadStage swaps images, so paint returns early instead of drawing fields that
     * releaseImages has just set to null.
     */
    public boolean ready;
    /**
     * Large bold font for the centred notices of states 3, 4, 6 and 10.
     */
    public Font largeFont;
    /**
     * Small bold font for dialog, names, options and prompts. The width of one glyph in it also
     * sets charsPerLine.
     */
    public Font font; //游戏字体
    /**
     * Two logo images that paint shows one after the other at y 138 in state 0.
     */
    public Image[] logoImages;
    /**
     * Images of the sound prompt: index 0 bobs with counter, index 1 stays fixed and index 2 moves
     * with soundChoice.
     */
    public Image[] musicImages;
    /**
     * Sound prompt cursor: 0 turns sound on and 1 turns it off when confirmed. Both key groups
     * wrap it within 0..1.
     */
    public int soundChoice; //开头的声音选项
    /**
     * Set when stage 12 finishes. At map stage 16 it sends place 2 to stage 17 instead of stage
     * 19.
     */
    public boolean nextGame = false;
    /**
     * Reset to false together with counter when the sound prompt is left, so the title menu
     * counter starts climbing from 0.
     */
    public boolean counterRising;
    /**
     * Decides whether music starts when a state loads. It is toggled from the title menu entry 2
     * and from the system menu entry 1.
     */
    public boolean soundOn;
    /**
     * CG鉴赏--当前CG索引.
     */
    public int cgIndex; //菜单光标
    /**
     * Map cursor. The direction keys move it among places 0, 1, 2 and 6, and paint highlights the
     * place it names.
     */
    public int placeIndex; //地点选项
    /**
     * Written by paintStage with a per-stage number and printed by keyPressed after each story
     * confirm. Stages without a header keep the last value written.
     */
    public int menuTime;
    /**
     * Track player used by playMusic. stop is called when sound is turned off and when state 4
     * reaches its first tick with sound on.
     */
    public MidiPlayer music = new MidiPlayer();
    /**
     * Static, so shared by every instance. While true, story keys drive the system menu instead of
     * the text, and run stops stepping the typing phase.
     */
    public static boolean menuOpen; //游戏中的系统菜单
    /**
     * Set by key 7 during plain reading. While it is true, paint shows the centred notice and
     * story keys are ignored until run saves and clears it.
     */
    public boolean fastForward;
    /**
     * Ticks since fastForward was set; run calls saveGame and clears the flag when it reaches 20,
     * about one second.
     */
    public int fastForwardTimer;
    /**
     * Non-null while a scene change plays. keyPressed drops every key while it is set, and
     * renderDialog draws it each frame and sets it to null once it reports finished.
     */
    public TransitionEffect transition;
    /**
     * Target that renderDialog applies when the transition finishes. Values 0 to 51 mostly map to
     * a scene, 30 returns to the title, 300 opens picture state 7 and 400 resumes a loaded save.
     * Values 100 to 106, except 103, also block fast forward.
     */
    public int nextScreen;
    /**
     * Paged text for help and about. Inside the system menu a non-null value means its help page
     * is open.
     */
    public MenuView helpScreen;
    /**
     * Backdrop drawn behind helpScreen in state 9 and in the system menu's help page.
     */
    public Image background;
    /**
     * 当前剧情阶段.
     * Selects the branch in paintStage. Only the exact values listed there have a header. Any
     * other value, negative or not, draws nothing and keeps the previous menuTime.
     */
    public int stage;
    /**
     * 游戏文字.
     */
    public String[] lines;
    /**
     * Name between { and } of the current line. null hides the name plate, and parseDialog resets
     * it before each line.
     */
    public String speakerName;
    /**
     * 游戏文字指标.
     */
    public int lineIndex;
    /**
     * Name-plate image; drawCaption draws it whenever speakerName is set.
     */
    public Image namePlate;
    /**
     * Text box image, drawn with its bottom 20 pixels above the screen's lower edge.
     */
    public Image bottomBar;
    /**
     * Backing image for the option list and for the prompts of states 501 to 503, drawn 2 pixels
     * above the bottom edge.
     */
    public Image menuBackground;
    /**
     * Option pointer, drawn 20 pixels left of the selected option row.
     */
    public Image cursorImage;
    /**
     * 剧情背景图片.
     */
    public Image storyBackground;
    /**
     * Backdrop for the prompts of states 501 to 503, drawn at y 45.
     */
    public Image dialogBg;
    /**
     * Body image of the speaker. drawScene skips the figure when it is null, and a confirm that
     * moves to the next entry sets it to null.
     */
    public Image characterImage;
    /**
     * Expression image named by the number between < and > of the line, drawn over characterImage
     * at a per-character offset.
     */
    public Image faceImage;
    /**
     * Character number 0..4 set by parseDialog from the speaker name or [tag]. drawScene and the
     * frames switch read it.
     */
    public int characterId;
    /**
     * Number between ( and ) of the line. Together with characterId it picks the overlay parts and
     * their positions. A value such as 1000 matches no pose, so no figure is drawn for that line.
     */
    public int clothId;
    /**
     * Overlay parts of the current pose, loaded by parseDialog from characterId and clothId.
     * drawScene reads up to three of them.
     */
    public Image[] frames;
    /**
     * Index of the option picked for choice types 1 and 6. The stage 0 skip uses 4 - lastChoice to
     * rejoin the script.
     */
    public int lastChoice;
    /**
     * Affinity score raised by some options and by the ends of stages 18 and 24. Entering stages
     * 17 and 24 through renderDialog also raises it. It picks the branches at stage 38 (7 or more)
     * and after picture 30 (5 or more), and whether picture 20 is shown (above 4).
     */
    public int favor; //好感度
    /**
     * Text drawn centred in large type in state 6.
     */
    public String message;
    /**
     * CG鉴赏--单张CG.
     */
    public Image cgPicture;
    /**
     * CG鉴赏--返回图片.
     */
    public Image backButton;
    /**
     * Fourteen header glyphs, loaded by states 3, 7, 500 and 502.
     */
    public Image[] digitImages;
    /**
     * Eight header glyphs drawn in the first header row.
     */
    public Image[] dayImages;
    /**
     * CG鉴赏--已解锁CG.
     * Indexed by cgIndex in the gallery state, so cgIndex must stay within 0..7 there.
     */
    public boolean[] cgUnlocked = new boolean[8];
    /**
     * Title menu backdrop.
     */
    public Image homeBackground;
    /**
     * Map backdrop drawn first in state 500.
     */
    public Image altBackground;
    /**
     * Pointer drawn over the highlighted map place.
     */
    public Image arrowImage;
    /**
     * Map highlight tiles: index 1 marks place 1 and index 0 marks place 6.
     */
    public Image[] mapTiles;
    /**
     * Map labels: paint uses labels 1, 4, 0 and 3 for places 0, 1, 2 and 6.
     */
    public Image[] bubbleImages;
    /**
     * Eight title-menu labels: 0..6 follow the cursor, and 7 replaces entry 2 while sound is off.
     */
    public Image[] menuIcons;
    /**
     * Two arrow images. The title menu loads them from A0 and A1, and the gallery loads them from
     * r0 and r1.
     */
    public Image[] buttonImages;
    /**
     * System-menu images, loaded when key 6 opens the menu and freed when it closes.
     */
    public Image[] mcImages;
    /**
     * CG鉴赏--CG动画帧.
     */
    public Image[] cgFrames;
    /**
     * Corner icons drawn at the bottom corners during plain reading.
     */
    public Image[] cornerButtons;
    /**
     * Reset to false by most scene changes. When it is false and sound is on, loading state 3
     * plays track 1; otherwise it plays track 3.
     */
    public boolean needsRedraw;
    /**
     * Image shown in ending state 8.
     */
    public Image endImage;
    /**
     * First image of ending state 11, shown while counter is below 10.
     */
    public Image endImage1;
    /**
     * Second image of ending state 11, shown while counter is 10..20.
     */
    public Image endImage2;
    /**
     * Set by parseDialog: 1 for the five listed characters, 2 for the two other listed speakers
     * and 3 for narration. drawTypedText draws black text for 1 and 2 and red text otherwise.
     */
    public int colorMode;
    /**
     * Set by most scene changes. State 3 then shows the drawTitle card, and the next key only
     * clears it.
     */
    public boolean ignoreKey;
    /**
     * Clock-seeded generator used by randomInt to pick transition kinds.
     */
    public Random random;
    /**
     * True when the last parsed line held a '^' marker.
     */
    public boolean hasLetter;
    /**
     * True while a question's options are shown. parseDialog sets it on a *type* marker, and
     * confirming an option clears it.
     */
    public boolean choiceMode; //选项栏打开
    /**
     * Number between the * markers of a question; keyPressed uses it to choose the favor rule.
     */
    public int choiceType;
    /**
     * Number between the # markers, which fixes the size of choiceTexts.
     */
    public int choiceCount; //选项个数
    /**
     * Option labels cut from the /…/ markers, in order.
     */
    public String[] choiceTexts;
    /**
     * Selected option, 0..choiceCount-1.
     */
    public int choiceIndex;
    /**
     * Sideways scroll of the selected option text in drawMenu, in pixels.
     */
    public int choiceHold;
    /**
     * True after an option is confirmed until the next confirm. That confirm jumps from the shown
     * reply past the other options' replies.
     */
    public boolean branching;
    /**
     * Set by that jump for stages whose replies are followed by a second block of per-option
     * lines. The confirm after it skips the rest of that block and clears the flag.
     */
    public boolean autoSkipMode;
    /**
     * inputBuffer, charIndex and inputPos are static, so the story text state is shared across
     * instances.
     */
    public static StringBuffer inputBuffer;
    /**
     * Next position of the current line to copy into inputBuffer; the line is finished when it
     * equals the line's length.
     */
    public static int charIndex;
    /**
     * Typing phase 0..2; drawTypedText appends a character only on a paint where it equals 2.
     */
    public static int inputPos;
    /**
     * Set by a confirm during typing; drawTypedText then fills the rest of the current two-row
     * block at once.
     */
    public boolean pendingInput;
    /**
     * While true, drawTypedText types normally. A confirm in mid-line clears it and sets
     * pendingInput, and the next confirm sets it back.
     */
    public boolean autoScroll = true;
    /**
     * Number of the two-row block being typed, starting at 1.
     */
    public int inputMode = 1;
    /**
     * Characters per row in drawTypedText, computed in the constructor from the font.
     */
    public int charsPerLine;
    /**
     * Two rows of characters, the height of the text box. Typing counts blocks of this size
     * through inputMode.
     */
    public int charsPerTwoLines;
    /**
     * SaveManager built in the constructor to restore a record at start. Saving and the title
     * menu's load build their own instances.
     */
    public SaveManager saveManager;

    static {
        new IntHolder(140);
        // inputBuffer must exist before any instance is built, because the constructor reaches
        // releaseImages through loadStage, and releaseImages clears it.
        inputBuffer = new StringBuffer();
    }

    /**
     * Sets fonts, starts the tick thread, enters full-screen mode, loads the logo state and, if a
     * saved record exists, loads it over the fresh fields.
     */
    public GameScreen(GameMain gameMain) {
        running = true;
        ready = true;
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        game = gameMain;
        thread = new Thread(this);
        // run starts ticking as soon as the thread starts. state is 0 by default, so the first
        // ticks count up the logo.
        thread.start();
        counter = 0;
        // Full-screen mode gives paint the whole display, which its fixed 240x320 coordinates
        // assume.
        setFullScreenMode(true);
        // Seeded from the clock so randomInt picks a different sequence of transition kinds on
        // each run.
        random = new Random(System.currentTimeMillis());
        state = 0;
        // state is 0 here, so this loads the two logo images.
        loadStage();
        // Counts how many copies of one fixed glyph fit in 200 pixels. With a 12-pixel glyph this
        // is 200 / 12 = 16 in integer division, so rows break after 16 characters.
        charsPerLine = 200 / font.stringWidth("\u5149");
        charsPerTwoLines = 2 * charsPerLine;
        // When a record exists, SaveManager.loadGame restores it into this instance; which fields
        // it sets is decided inside SaveManager.
        if ((saveManager = new SaveManager(this)).hasSavedRecord()) {
            saveManager.loadGame();
        }
    }

// ========================================
// 资源管理
// ========================================
    private void loadStage() {
        // ready stays false during the swap so paint draws nothing. It is set back to true after
        // the labelled block.
        ready = false;
        // Every image slot is cleared first, so each case must load everything paint needs for its
        // state.
        releaseImages();
        // The labelled block lets each case leave with break end and still reach the line that
        // sets ready back to true.
        end: {
            switch (state) {
                case 0: // logo
                    // Logo images log_0 and log_1 for state 0.
                    logoImages = new Image[2];
                    for (int i = 0; i < 2; i++)
                        logoImages[i] = loadImage(new StringBuffer("/title/log_").append(String.valueOf(i)).append(".png").toString());
                    break end;
                case 1:
                    // Three images of the sound prompt, music_0 to music_2.
                    musicImages = new Image[3];
                    for (int i = 0; i < 3; i++)
                        musicImages[i] = loadImage(new StringBuffer("/title/music_").append(String.valueOf(i)).append(".png").toString());
                    break end;
                case 2:
                    // Title menu: backdrop, eight labels and two arrows.
                    homeBackground = loadImage("/title/menuback.png");
                    menuIcons = new Image[8];
                    for (int i = 0; i < menuIcons.length; i++)
                        menuIcons[i] = loadImage(new StringBuffer("/title/menu").append(String.valueOf(i)).append(".png").toString());
                    buttonImages = new Image[2];
                    for (int i = 0; i < buttonImages.length; i++)
                        buttonImages[i] = loadImage(new StringBuffer("/title/A").append(String.valueOf(i)).append(".png").toString());
                    // Title music restarts on every return to the menu when sound is on; otherwise
                    // any track that is playing stops.
                    if (soundOn) playMusic(0);
                    else music.stop();
                    break end;
                case 3:
                    // Story state: track 1 or 3 depending on needsRedraw, then the dialog images,
                    // the scene script and the header glyphs.
                    if (soundOn) {
                        if (!needsRedraw && soundOn) playMusic(1);
                        else playMusic(3);
                    }
                    cornerButtons = new Image[2];
                    for (int i = 0; i < 2; i++)
                        cornerButtons[i] = loadImage(new StringBuffer("/title/icon").append(String.valueOf(i)).append(".png").toString());
                    bottomBar = loadImage("/dia/r_back.png");
                    namePlate = loadImage("/dia/n_back.png");
                    menuBackground = loadImage("/dia/r_back0.png");
                    cursorImage = loadImage("/title/A1.png");
                    // loadScene reads stage and lineIndex, so callers set both before choosing
                    // state 3; renderDialog sets lineIndex to 0 first.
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
                // Each listed stage unlocks one gallery slot: 5→0, 10→1, 15→2, 20→3, 24→4, 30→5,
                // 38→6, 42→7. Stages 5, 24, 30 and 38 use animated cgFrames (stage 30 has 11
                // frames), the others a single cgPicture. Other stages load only the digit and day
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
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[0] = true;
                    } else if (stage == 24) {
                        cgFrames = new Image[4];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg50").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[4] = true;
                    } else if (stage == 10) {
                        cgPicture = loadImage("/CG/cg200.png");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[1] = true;
                    } else if (stage == 15) {
                        cgPicture = loadImage("/CG/cg300.png");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[2] = true;
                    } else if (stage == 20) {
                        cgPicture = loadImage("/CG/cg400.png");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[3] = true;
                    } else if (stage == 30) {
                        cgFrames = new Image[11];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg60").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[5] = true;
                    } else if (stage == 38) {
                        cgFrames = new Image[4];
                        for (int i = 0; i < cgFrames.length; i++)
                            cgFrames[i] = loadImage(new StringBuffer("/CG/cg70").append(String.valueOf(i)).append(".png").toString());
                        System.out.println("gggggggggggggggggggggg");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[6] = true;
                    } else if (stage == 42) {
                        cgPicture = loadImage("/CG/cg800.png");
                        backButton = loadImage("/title/back.png");
                        cgUnlocked[7] = true;
                    }
                    break end;
                // Ending image for state 8, with track 4 when sound is on.
                case 8: // ending
                    if (soundOn) playMusic(4);
                    endImage = loadImage("/title/end.png");
                    break end;
                // Only the backdrop is loaded here. keyPressed creates helpScreen after this call,
                // because releaseImages has just set it to null.
                case 9:
                    background = loadImage("/title/str.png");
                    break end;
                // Gallery: the left and right arrows, then the images of the first unlocked entry.
                case 10:
                    buttonImages = new Image[2];
                    for (int i = 0; i < buttonImages.length; i++)
                        buttonImages[i] = loadImage(new StringBuffer("/title/r").append(String.valueOf(i)).append(".png").toString());
                    // Starts at the lowest unlocked entry among 0..6. If all of them are locked,
                    // cgIndex keeps the title-menu cursor value 3, because the gallery opens only
                    // from that entry.
                    for (int i = 0; i < 7; i++) {
                        if (!cgUnlocked[i]) continue;
                        cgIndex = i;
                        break;
                    }
                    // Loads the chosen entry's images so paint can draw it on the next frame.
                    loadCg();
                    break end;
                // Ending two: both images and track 3 when sound is on.
                case 11: // ending2
                    if (soundOn) playMusic(3);
                    endImage1 = loadImage("/title/end1.png");
                    endImage2 = loadImage("/title/end2.png");
                    break end;
                // Map: backdrop, pointer, labels, tiles, header glyphs and corner icons, plus the
                // dialog images that the prompts of states 501 to 503 draw.
                case 500: // map
                    System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                    altBackground = loadImage("/map/map.png");
                    arrowImage = loadImage("/map/jiantou.png");
                    storyBackground = loadImage("/CG/cg100.png");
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
                    namePlate = loadImage("/dia/n_back.png");
                    menuBackground = loadImage("/dia/r_back0.png");
                    cursorImage = loadImage("/title/A1.png");
                case 502:
                    cornerButtons = new Image[2];
                    for (int i = 0; i < 2; i++)
                        cornerButtons[i] = loadImage(new StringBuffer("/title/icon").append(String.valueOf(i)).append(".png").toString());
                    // dialogBg backs the prompts of states 501 to 503.
                    dialogBg = loadImage("/dia/bg0.png");
                    bottomBar = loadImage("/dia/r_back.png");
                    namePlate = loadImage("/dia/n_back.png");
                    menuBackground = loadImage("/dia/r_back0.png");
                    cursorImage = loadImage("/title/A1.png");
                    // Builds lines and storyBackground for the current stage, as state 3 does.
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
                // Other states load nothing here, so after releaseImages they keep no images.
                default:
                    break end;
                }
        }
        // Drawing resumes on the next paint with the new images in place.
        ready = true;
    }

    /**
     * Sets every image field to null, clears the scene text and resets the typing state, then asks
     * for garbage collection so memory is freed before the next state loads. mcImages, cgUnlocked,
     * favor, coins and stage are left as they are, so the open menu, the unlocked gallery entries
     * and the scores survive a state change.
     */
    private void releaseImages() {
        digitImages = null;
        dayImages = null;
        endImage = null;
        endImage1 = null;
        endImage2 = null;
        cgPicture = null;
        cgFrames = null;
        bubbleImages = null;
        backButton = null;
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
        namePlate = null;
        menuBackground = null;
        cursorImage = null;
        storyBackground = null;
        dialogBg = null;
        // lines goes too, so between loads drawScene finds it null and draws only the empty box.
        lines = null;
        speakerName = null;
        characterImage = null;
        faceImage = null;
        frames = null;
        // The typing fields are reset so the next text starts from its first character in block 1.
        inputBuffer.delete(0, inputBuffer.length());
        charIndex = 0;
        inputPos = 0;
        autoScroll = true;
        pendingInput = false;
        inputMode = 1;
        // Asks the VM to reclaim the dropped images before the next ones are created.
        System.gc();
    }

    /**
     * Builds the resource name /music<index>.mid, so index 2 gives /music2.mid, loads it and
     * passes true to play. Index 0 is used by the title menu, 1 or 3 by the story, 2 after state
     * 4, and 4 by the ending.
     */
    private void playMusic(int index) {
        music.load(new StringBuffer("/music").append(String.valueOf(index)).append(".mid").toString());
        music.play(true);
    }

    /**
     * Any exception from Image.createImage is caught here: the path is printed and null is
     * returned, so a missing file shows up later as a null image rather than at load time.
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
     * Frees the system-menu images when the menu closes; loadMcImages loads them again each time
     * it opens.
     */
    private void releaseMcImages() {
        mcImages = null;
        System.gc();
    }

    /**
     * Loads /title/mc0.png to mc6.png; paint draws indices 0 to 6 while menuOpen is true.
     */
    private void loadMcImages() {
        mcImages = new Image[7];
        for (int i = 0; i < mcImages.length; i++)
            mcImages[i] = loadImage(new StringBuffer("/title/mc").append(String.valueOf(i)).append(".png").toString());
    }

    /**
     * 加载游戏场景.
     */
    private void loadScene() {
        // 根据当前剧情阶段设定文字与背景
        switch (stage) {
        // Each case replaces both lines and storyBackground for one stage. After the switch, only
        // the entry at lineIndex is passed through parseDialog and written back, so lineIndex must
        // already be a valid index into the new array (0 to lines.length - 1) when this method
        // runs. A stage outside 0 to 51 falls to default and keeps the previous lines and
        // storyBackground.
        case 0:
            // Entry 41 of stage 0 is a type-1 question with four options, and entries 42 to 45
            // hold the replies in option order. Entries 46 to 49 hold a follow-up for each option,
            // and keyPressed's skip steps bring every option back to entry 50.
            lines = new String[] {
                    "百合花盛开在广场的四周。",
                    "每当这个季节到来，这所号称住宿制最优秀的女子学园，就会出现许多新面孔。而为了迎接新学期的到来，校方会让新生和部分的旧生提前到校，进行住宿的事宜。",
                    "留着短发的凛既俐落又俏丽，在一群长发女生中显得格外显眼。",
                    "{司仪}<5>(100)各位同学，欢迎来到圣百合女子学园。",
                    "在众人前方一个临时的小讲台上，一位背着红带子的眼镜少女精神奕奕地说。",
                    "{凛}<5>(100)哇…虽然在电视和简章上看过几次，但亲眼所见还是很壮观啊…",
                    "她是郊区初中毕业的候补生，对於这所名校的规模感到相当震撼。千代凛，个性单纯而容易相信人，因此多花了二十多分钟才到达集合的广场。",
                    "{凛}<2>(100)要在这里展开新生活了啊！真令人期待。",
                    "看着四周为数众多的女学生，凛感到十分兴奋。当中虽有些已打扮入时，但绝大部分仍保有初中生特有的稚嫩，相当清新。",
                    "{凛}<3>(100)呜咧！仔细一看，几乎都是美少女啊…！",
                    "由於校风自由，圣百合没有严格的服仪规定。创办人的理念是要学生自动自发地穿上制服，而非强硬的规定。",
                    "因此，到处可见各式各样造型妆扮的美少女。凛努力地压抑着流鼻血的冲动，享受着观赏美少女的乐趣。",
                    "{凛}<3>(100)爸爸、妈妈、还有过去的我，你们看着吧！我一定会在这里找到真爱的！",
                    "凛小时候因为肥胖而自卑，到了国中发现自己喜欢女生，因此努力减肥变成一名美女，并且拼死考上了女校第一学府--圣百合女子学园。",
                    "她深信，在女校找到真爱的机率，绝对比男女混校要高而且纯洁！", "{凛}<6>(100)呼哼！",
                    "{??}<1>(200)噗哧～", "正当凛信心满满地从鼻孔喷气时，身旁传来一个声音。", "{凛}<5>(100)呜咧！",
                    "{??}<1>(200)啊…抱歉抱歉。", "声音的主人开口时，凛整个人都呆住了…", "{??}<7>(200)因为你的表情太有趣了，忍不住就～",
                    "一位有着亚麻色长发的少女，眨着纯真无暇的双眼对凛微笑着。", "她用红色的发箍将丝绢般柔软的浏海束起，露出一张白皙的瓜子脸。",
                    "她的语调明显是在恶作剧，但配上她洋娃娃般的笑容，让人不仅无法发怒，甚至还被深深迷惑…。",
                    "{凛}<4>(100)…以上是我个人的观感！", "{??}<5>(200)咦？", "{凛}<1>(100)没什麽，纯粹只是我自言自语！",
                    "{??}<1>(200)呵呵，你真的很有趣耶！千代同学。", "{凛}<4>(100)常常有人这麽说…咦？你怎麽知道我的名字。",
                    "{??}<7>(200)这个。", "美少女指着凛的左胸口，上面挂着一个写着「千代」的小名牌。",
                    "{??}<7>(200)很简单的啊～", "{凛}<5>(100)啊…也是呀！我忘了大家都有…", "凛顺势望向美少女的左胸口，打算念出她的名字。",
                    "{凛}<5>(100)请多指教啊！…呜咧！「大象」？", "美少女左胸的名牌上，写着凛最讨厌的关键字----小学时期的凛，经常被同学取笑为大象。",
                    "{??}<5>(200)不是大象啦～这是开玩笑的…咦？你怎麽了？", "{凛}<5>(100)没…没什麽…",
                    "美少女抽出名牌那张写着大象的纸，露出底下的名字。", "{??}<2>(200)我是日比谷萌海，请多指教呢！千代同学～！",
                    "*1*#4#/A.好、好可爱…//B.那刚刚干嘛放大象啊！//C.呜咧！我、我…//D.嗯？我有说我想知道吗？/", "{凛}<1>(100)好、好可爱…",
                    "{凛}<6>(100)那刚刚干嘛放大象啊！", "{凛}<4>(100)呜咧！我、我…", "{凛}<3>(100)嗯？我有说我想知道吗？",
                    "{萌海}<7>(200)呵呵，千代同学的表情好有趣喔～",
                    "{萌海}<1>(200)抱歉抱歉嘛～", "{萌海}<7>(200)呵呵，千代同学的表情好有趣喔～", "{萌海}<1>(200)抱歉抱歉嘛～",
                    "{凛}<4>(100)我是千代凛，请多指教！", "{萌海}<5>(200)嗯？你脸怎麽这麽红呢？",
                    "{凛}<4>(100)因为我碰到了…没…没什麽啦！", "萌海愣了一下，然後微笑。",
                    "{司仪}<5>(100)接着宣布各位的寝室。请念到同寝的同学，互相确认後站在一起，谢谢。", "{萌海}<7>(200)要宣布寝室了耶！好紧张喔！",
                    "{凛}<5>(100)我才没有因为遇见美少女就…咦？寝室？", "{司仪}<5>(100)…寝室CK19，千代凛、日比谷萌海。",
                    "萌海轻轻的拍了一下手，看着凛。", "{萌海}<7>(200)太惊讶了，我们同寝室呢！千代同学！",
                    "{凛}<7>(100)…哈哈哈，真的是太好…", "{凛}<5>(100)…咦！？同寝室？", "看着笑逐颜开的萌海，凛内心有股不祥的预感…。" };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 1:
            // Entry 16 is a type-2 question with three options and replies at 17 to 19. The skip
            // adds 3 to reach 20, 21 or 22. Entries 20 and 21 end the scene, while 22 leads to 23,
            // the last entry, whose confirm opens ending state 11.
            lines = new String[] { "{萌海}<7>(200)到了，哇～好可爱的房间！",
                                   "{凛}<7>(100)嗯…19CK，真是好数字！",
                                   "{萌海}<5>(200)咦？什麽意思？", "{凛}<4>(100)念成19CK，在键盘上就是…啊！没什麽啦！",
                                   "{萌海}<5>(200)嗯嗯？",
                                   "萌海眨着单纯的双眼看着格外兴奋的凛。",
                                   "{萌海}<7>(200)我们先整理房间吧！对了，千代同学喜欢睡哪一边呢？",
                                   "{凛}<4>(100)哈哈…当然是睡在外侧…啊不…我都可以啦！",
                                   "{萌海}<1>(200)是吗？那我就睡左边的床好了，千代同学的行李比较多，靠近衣橱的位置给你，可以吗？", "{凛}<7>(100)嗯！可以啊！",
                                   "凛陶醉地看着清纯可爱的萌海，突然摸到背包里的…",
                                   "{凛}<5>(100)糟糕…这要藏在哪里！？",
                                   "当初没有想到合宿制度是两人同寝，凛把「那个东西」一如往常地随身携带…",
                                   "{凛}<6>(100)这个绝对不能被她看到…",
                                   "凛看着正轻哼着歌的萌海，准备把东西找个地方藏起来…。",
                                   "{凛}<3>(100)要藏在哪里呢？",
                                   "*2*#3#/A.床下//B.衣柜//C.书桌抽屉/",
                                   "{萌海}<7>(200)好啦…千代同学，我们去吃饭吧！",
                                   "{萌海}<7>(200)啊啦～千代同学衣服满多的呢！",
                                   "{凛}<5>(100)咦？欸！怎麽…",
                                   "{凛}<2>(100)呼…逃过一劫…好啊！走吧！",
                                   "{凛}<1>(100)是…是呀…呼…逃过一劫…",
                                   "{萌海}<5>(200)千代同学，抽屉都上锁了喔！我这里有钥匙…咦～你手上拿什麽？我看一下…",
                                   "{凛}<5>(100)这…我…！" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 2:
            // Entry 9 is a type-3 question whose replies sit at 10 to 13, followed by one
            // follow-up per option at 14 to 17. The skip steps join at entry 18.
            lines = new String[] { "凛在持续了无数次的鼻血风暴後，几近虚脱的来到教室。",
                                   "{萌海}<7>(200)千代同学！？",
                                   "{凛}<5>(100)日比谷同学？你也是这间教室吗？",
                                   "{萌海}<7>(200)是啊，太好了，是同班呢～！正在担心没有熟识的人，请多照顾罗，千代同学。",
                                   "{凛}<5>(100)照…照顾…？",
                                   "{凛}<4>(100)爸爸、妈妈、过去的我…想不到我的恋情这麽快就开花了…谢谢你们…！",
                                   "{萌海}<5>(200)千代同学？",
                                   "{凛}<4>(100)不…我也要请你多照顾啦…！",
                                   "{萌海}<7>(200)才没有那回事呢！千代同学看起来比我可靠多了！",
                                   "*3*#4#/A.哈哈，那多多依靠我吧！//B.一点都不可靠啦…！//C.真、真的吗？//D.哈哈，你可以过来靠在我身上呀！/",
                                   "{凛}<7>(100)哈哈，那多多依靠我吧！",
                                   "{凛}<4>(100)一点都不可靠啦…！",
                                   "{凛}<4>(100)真、真的吗？",
                                   "{凛}<3>(100)哈哈，你可以过来靠在我身上呀！",
                                   "{萌海}<10>(200)……",
                                   "{萌海}<7>(200)是啊～千代同学很帅气！",
                                   "{萌海}<7>(200)是啊～千代同学很帅气！",
                                   "{萌海}<10>(200)……",
                                   "{凛}<7>(100)能进这所学校真是太好了！",
                                   "{萌海}<5>(200)嗯？千代同学很容易脸红吗？",
                                   "{凛}<4>(100)咦？我又…",
                                   "萌海微笑着看着凛。", "{???}<1>(300)嗯～两位早安呀～",
                                   "凛转过头，一位戴着眼镜的少女正向两人微笑。",
                                   "大而明亮的圆眼镜没能遮掩她晶亮的眼眸，还有那彷佛什麽都能够理解的眼神。",
                                   "{???}<7>(300)是呀…日比谷同学和…千代同学，对吧？",
                                   "{凛}<5>(100)咦？怎麽…",
                                   "{萌海}<5>(200)好厉害～我们都还没有自我介绍耶！",
                                   "{???}<4>(300)不，一点也不厉害喔！我只记得几个人而已～",
                                   "{凛}<5>(100)换作是我就记不起来…",
                                   "{萌海}<5>(200)你是…村崎同学吗？",
                                   "{???}<2>(300)不是唷～我叫藤弓惠，请多指教。",
                                   "{萌海}<2>(200)嘻嘻嘻～请多指教呢！我是日比谷萌海！",
                                   "{凛}<5>(100)藤弓…怎麽觉得好像听过？",
                                   "凛还在思考，萌海指了指她手上的面包。",
                                   "{凛}<5>(100)啊！难道…你是…",
                                   "藤弓企业，是全国知名连锁便利商店的代名词。",
                                   "{凛}<5>(100)藤弓企业的千金…想不到这麽漂亮…",
                                   "{惠}<2>(300)呵呵～一般人是不会这麽说的喔！千代同学，这种话只能在心里想喔！",
                                   "惠丝毫不以为忤，大家闺秀特有的气质表露无遗。",
                                   "{惠}<4>(300)啊…还是先就座吧！", "{萌海}<2>(200)是呀～座位～座位～小萌海的座位～",
                                   "{凛}<7>(100)…", "凛望着活泼的萌海走进教室，回过头却不小心和盯着自己的惠四目相接。",
                                   "惠突然脸颊一红，立刻将目光别开。", "{凛}<5>(100)…" };
            storyBackground = loadImage("/dia/bg2.png");
            break;
        case 3:
            lines = new String[] { "晚上，在寝室里。",
                                   "{凛}<1>(100)日比谷同学，有件事想和你商量…",
                                   "{萌海}<7>(200)嗯～？什麽呢？（本游戏由 www.freeshare.example 免费分享！）",
                                   "{凛}<7>(100)啊…往後还要相处一段时间，不如直接叫我名字吧！",
                                   "{萌海}<7>(200)小凛吗？", "萌海甜笑。",
                                   "{凛}<5>(100)呜咧～！", "凛喷出鼻血。",
                                   "{萌海}<3>(200)小凛？你怎麽了？身体不舒服吗？",
                                   "{凛}<4>(100)不…我死而无憾了…！",
                                   "{萌海}<5>(200)咦？",
                                   "{凛}<2>(100)哈哈…哈哈…没什麽，我太开心了。",
                                   "{萌海}<1>(200)虽然不太懂，可是小凛好有趣喔！能跟你同寝我很开心喔！",
                                   "{萌海}<2>(200)这样好了，小凛也叫我名字吧？",
                                   "{凛}<5>(100)…咦？可以吗？", "{萌海}<2>(200)当然～！", "{凛}<4>(100)萌萌萌萌萌萌…萌海…",
                                   "{萌海}<2>(200)嗯～只有一个萌喔！",
                                   "凛喷出幸福的鼻血昏倒前，依稀看见萌海惊慌的表情…"
        };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 4:
            // A single entry: confirming it finishes the script and calls updateStage.
            lines = new String[] { "切到地图" };
            storyBackground = loadImage("/CG/cg100.png");
            break;
        case 5:
            lines = new String[] { "凛回到寝室，萌海正好拉开窗帘，夕阳余晖洒了进来。",
                                   "{萌海}<1>(1000)还是亮一点好呢～！小凛，需要帮忙吗？",
                                   "{凛}<1>(1000)呜咧！不用不用！谢谢，萌海好快呀！ ",
                                   "{萌海}<1>(1000)嗯，因为家里的缘故，对於搬家这件事我很拿手的喔！",
                                   "{凛}<1>(1000)对不起…我好像问了不该问的事情…",
                                   "{萌海}<1>(1000)怎麽会呢？是我自己要跟小凛说的嘛！小凛千万不要在意～！",
                                   "{凛}<1>(1000)啊…又体贴又温柔…多麽完美的女孩啊…" };
            storyBackground = loadImage("/CG/cg100.png");
            break;
        case 6:
            lines = new String[] { "凛在校园里闲逛，冷不防地被人从背後拍了一下。",
                                   "{凛}<5>(100)呜咧！",
                                   "{惠}<5>(300)啊！抱歉～我没想到你会这麽惊讶…",
                                   "{凛}<5>(100)藤弓同学！？",
                                   "{惠}<2>(300)太好了～千代同学还记得我！",
                                   "{凛}<7>(100)啊…当然记得啊！光是这个姓就很难忘记…",
                                   "{惠}<2>(300)嗯～是吗…不过能被千代同学记得也很让人高兴啊！",
                                   "凛总觉得藤弓惠和自己说话的时候总是格外高兴。",
                                   "{凛}<5>(100)呜咧！这麽说来…藤弓同学记得我的名字，而且还是报到当天就记住，我不也应该要高兴到不行吗？呜啊啊！我好失礼啊！",
                                   "{惠}<7>(300)没有这种事啦！我只是因为家里的关系，很习惯记人家的名字而已。",
                                   "{凛}<1>(100)是这样吗…对了！藤弓同学假日也待在学校吗？",
                                   "{惠}<7>(300)是的，家里不让我打工，刚刚是去向很照顾我的叔叔打个招呼，本以为可以偷偷在他店里打工的，不过被拒绝了～",
                                   "惠吐了吐舌头。",
                                   "{凛}<5>(100)打工？在校内也可以打工吗？",
                                   "{惠}<7>(300)嗯…理论上是禁止的，但校内有一种类似校园服务的名目，可以以支薪的方式让学生参与工作。",
                                   "{惠}<7>(300)而圣百合的贩售通路与店家都是由藤弓企业负责，所以便利商店的店长是我熟识的长辈。",
                                   "{凛}<1>(100)打工啊…嗯…似乎是不错的学校生活…我也可以去打工吗？",
                                   "{惠}<2>(300)呵呵…千代同学真有趣！是的，千代同学和其他人并没有什麽分别，只要是校内的学生，都可以去应徵的喔。",
                                   "{惠}<7>(300)如果你不介意的话，请告诉店长是我推荐的，我想是不需要特别面试的。",
                                   "{凛}<5>(100)啊！这样好吗？",
                                   "{惠}<1>(300)千代同学对自己没自信？",
                                   "{凛}<4>(100)不…也不是…",
                                   "{惠}<2>(300)那就好啦，不是吗？",
                                   "藤弓惠对着凛微微一笑。" };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 7:
            // Entry 21 is a type-4 question with two options, replies 22 and 23. The skip adds 2,
            // landing on 24 or 25, and confirming the last entry, 25, starts the next scene.
            lines = new String[] { "上午的课程结束後，萌海拉着刚填饱肚子的凛回到寝室。",
                                   "{萌海}<10>(200)哇啊！回到床就好想睡觉喔！",
                                   "{凛}<5>(100)什…什麽！进展这麽快好吗？",
                                   "{萌海}<1>(200)呜咧？小凛在说什麽？",
                                   "{凛}<5>(100)呜咧！没、没有啦…咦？我刚刚怎麽好像听到两次「呜咧」？",
                                   "{萌海}<7>(200)是我说的呀！因为小凛常常发出这个声音。",
                                   "{凛}<5>(100)好…好细心的女孩！",
                                   "凛的内心已经感动到无以复加了。", "{萌海}<7>(200)嗯？小凛不喜欢吗？",
                                   "{凛}<4>(100)没有啦！没想到萌海这麽细心…",
                                   "{萌海}<2>(200)女孩子要细心一点呀！这是妈妈教我的！",
                                   "正当萌海悠哉地躺在床上时，凛火速拿出「那个东西」…",
                                   "{凛}<3>(100)今天一定要写下来！",
                                   "那是本看来很普通的日记，但厚度比一般的日记本还要厚一点。",
                                   "{凛}<6>(100)我要快点写完…！",
                                   "这是一本对凛意义重大的日记，但内容一旦被人知道会很麻烦。因此凛一向很谨慎地带在身边。",
                                   "{凛}<7>(100)好了！",
                                   "接下来得把日记藏好。",
                                   "{凛}<6>(100)这个绝不能被她看到…",
                                   "凛看着正轻哼着歌躺在床上的萌海，准备把日记藏起来…",
                                   "{凛}<3>(100)要藏在哪里呢？",
                                   "*4*#2#/A.书桌抽屉//B.衣柜/",
                                   "{萌海}<7>(200)小凛还想看书啊？我想睡了呢！",
                                   "{萌海}<7>(200)咦？小凛手上拿的是…？",
                                   "{凛}<2>(100)呼…逃过一劫…",
                                   "{凛}<2>(100)咦！这…这是…" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 8:
            // The empty entry counts as finished at once, because charIndex 0 already equals its
            // length.
            lines = new String[] { "" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 9:
            lines = new String[] { "凛避开萌海将日记藏好。",
                                   "{凛}<7>(100)呼哈…总算藏好了！",
                                   "这本日记是凛对於自己，以及「那个人」的约定。所以无论如何，凛都想在约定实现以前，持续写着这本日记，等待与那个人重逢。",
                                   "{凛}<5>(100)可以出发罗！萌海…呜咧？人咧？",
                                   "这时凛才发现原本在房间里的萌海不见了。", "{凛}<5>(100)这麽说来我依稀记得…",
                                   "凛想起刚刚藏日记时，纯真的萌海说了…",
                                   "{萌海}<5>(200)啊！是兔子！我要先去跟兔子玩！",
                                   "接着人就不见了。",
                                   "{凛}<5>(100)她会跑去哪里呢？" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 10:
            lines = new String[] { "跑到校园中的凛，没多久就发现和兔子一起在树下睡着的萌海。",
                                   "…真是让人无法生气的表情呢。",
                                   "萌海毫无防备地睡在草地上。",
                                   "萌海毫无防备地睡在草地上。凛轻轻拍她。",
                                   "{凛}<1>(1000)萌海，回房间睡吧？",
                                   "{萌海}<5>(1000)咦？人家还没吃到棒棒糖耶…",
                                   "萌海睡眼惺忪地说着。", "…梦话？",
                                   "{萌海}<5>(1000)耶？兔子变成小凛了耶！好可爱喔！",
                                   "萌海摸凛的脸颊。",
                                   "还不行喔！萌海还没长大，还不能当兔子的新娘喔！",
                                   "凛倒在血泊之中…",
                                   "{凛}<4>(100)明知是梦话，可是鼻血就是停不住…",
                                   "{萌海}<5>(200)咦？小凛，这边不可以睡觉喔！要睡回寝室睡吧？",
                                   "恢复精神的萌海拍着凛。",
                                   "*6*#4#/A.你抢了我的台词…//B.你醒啦？//C.还不是你…//D.我不是在睡觉啦…/",
                                   "{凛}<1>(100)你抢了我的台词…",
                                   "{凛}<5>(100)你醒啦？",
                                   "{凛}<4>(100)还不是你…",
                                   "{凛}<4>(100)我不是在睡觉啦…",
                                   "{萌海}<1>(200)嗯～？",
                                   "{萌海}<7>(200)呵呵，小凛好有趣喔～",
                                   "{萌海}<1>(200)嗯～？",
                                   "{萌海}<7>(200)呵呵，小凛好有趣喔～",
                                   "{凛}<4>(100)好了，我们回去吧？",
                                   "凛撑起身体。",
                                   "{萌海}<7>(200)小凛是出来找我的吧？",
                                   "{凛}<4>(100)对、对啊…！",
                                   "萌海开心的笑着，抱住凛的手臂。",
                                   "{萌海}<7>(200)好高兴喔！谢谢你，小凛…咦？你怎麽了？",
                                   "凛又倒进了血泊中。" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 11:
            lines = new String[] { "选择地图" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 12:
            lines = new String[] { "凛昏昏沉沉地回到宿舍，由於碰到最不擅长的国文，硬是被老师留下来补习。",
                                   "{凛}<9>(100)啊…这样下去不是办法…来问问萌海如何让国文进步好了…",
                                   "{凛}<3>(100)…或许会有意想不到的收获喔！嗨！我回来罗～！",
                                   "凛愉悦地打开房门，映入眼帘的却是…",
                                   "{惠}<5>(301)咦？",
                                   "{凛}<5>(100)呜咧咧咧咧咧咧咧！",
                                   "正在换衣服的藤弓惠，睁大眼睛看着凛。",
                                   "{惠}<5>(301)千代同学？",
                                   "{凛}<4>(100)对杜搭堆对对对对不起！",
                                   "凛语无伦次的挥手。",
                                   "{惠}<2>(301)呵呵，跑错房间了唷！",
                                   "{凛}<4>(100)我、我不是故意的！",
                                   "{惠}<7>(301)我知道，被老师留下来恶补，辛苦了。没把房间锁上是我自己不对，千代同学不必自责。",
                                   "{凛}<4>(100)对…对不起！那…那我先离开了！",
                                   "{惠}<2>(301)是呀～虽然只差几间，但还是路上小心喔，千代同学。",
                                   "惠笑容可掬地目送凛关上房门。", "彷佛快窒息的凛在门外大口喘气。",
                                   "{凛}<4>(100)呼…什麽呀！原来是CK16…不过真出乎意料呢…",
                                   "凛突然想起…",
                                   "{凛}<1>(100)那个人…也很温柔呢！",
                                   "{凛}<5>(100)该不会…？",
                                   "瞬间，凛的脑中闪过了某个念头…" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 13:
            // Entry 19 is a type-7 question with replies 20 and 21. The skip moves to 22 or 23.
            // Entry 22 goes on to stage 14, while entry 23, the last, opens ending state 11.
            lines = new String[] { "适逢年度学园祭，今天只上半天课，凛与萌海有说有笑的回到寝室。",
                                   "{萌海}<7>(200)小凛都在忙些什麽啊？每次好像在房间都很忙碌…",
                                   "{凛}<7>(100)没有啦！我只是习惯把房间整理好。",
                                   "{萌海}<5>(200)洁癖？",
                                   "凛苦笑了一下，眼角瞥见没藏好的日记本竟冒出了一个角…",
                                   "{凛}<5>(100)呜咧！？",
                                   "{萌海}<7>(200)嗯？怎麽了？",
                                   "萌海看着狂冒冷汗的凛。",
                                   "{萌海}<7>(200)小凛，你要先洗澡吗？",
                                   "{凛}<4>(100)不、不用，晚上还要参加学园祭不是吗？",
                                   "{萌海}<1>(200)对呀，不过我想先洗个澡。",
                                   "{凛}<7>(100)嗯！可以啊…", "凛庆幸着。",
                                   "{凛}<3>(100)趁机把日记藏好…不，把刚刚看到的也写进去好了！",
                                   "萌海走进浴室，凛立刻翻开日记本振笔疾书。",
                                   "{萌海}<2>(201)洗香香～缺毛巾～！",
                                   "{凛}<5>(100)呜咧！",
                                   "看着从浴室跑出来找毛巾的萌海，凛暗自惊呼…",
                                   "{凛}<3>(100)要藏在哪里呢？",
                                   "*7*#2#/A.床下…//B.衣柜/",
                                   "{萌海}<2>(201)有毛巾～洗香香～！",
                                   "{萌海}<7>(201)咦？小凛手上拿的是…？",
                                   "{凛}<2>(100)呼…逃过一劫…",
                                   "{凛}<5>(100)咦！这…这是…" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 14:
            // A keyPressed hook passes over entry 10 and shows picture cg300 from entry 11.
            // Reaching the blank last entry, 18, moves to stage 15.
            lines = new String[] { "结束了有惊无险的藏日记大冒险，凛和萌海走在往庙会的路上。",
                                   "{萌海}<5>(200)小凛没有适合的服装吗？",
                                   "{凛}<4>(100)啊…对啊，一直跟这样的活动无缘…",
                                   "{萌海}<7>(200)嘻～正好我有多一件…",
                                   "萌海突然双手按住凛的胸前。",
                                   "{凛}<5>(100)呜咧！？",
                                   "{萌海}<5>(200)嗯…有点勉强呢…应该穿得下吧？",
                                   "凛的脑海一片空白。",
                                   "{凛}<7>(100)咦？我？我太…太胖吗？",
                                   "{萌海}<2>(200)才不是呀～因为小凛看起来很瘦，我还担心太大件，不过小凛身材很好，应该可以的！",
                                   "凛在的脑内不断交错许多不良画面，一边流着鼻血，一边被萌海拖回去换衣服",
                                   "{萌海}<2>(1000)太好了！刚刚好呢！",
                                   "{凛}<7>(1000)这是…萌海穿过的…",
                                   "{凛}<7>(1000)我此生无憾了…",
                                   "{萌海}<2>(1000)嗯？小凛说什麽？",
                                   "{凛}<7>(1000)没…没有啦！我们走吧！",
                                   "{萌海}<2>(1000)嗯～走吧！",
                                   "萌海再次拉着凛的手臂，往庙会的方向走去。",
                                   " " };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 15:
            // Stage 15 holds only a blank entry: its story is the picture screen.
            lines = new String[] { " " };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 16:
            lines = new String[] { "地图" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 17:
            lines = new String[] { "经过了昨晚无数次的大失血後，凛总算活到了隔日。回忆起学园祭中众多美女的特殊装扮，尽管身边已有超级美少女萌海，凛还是忍不住多看了她们几眼。",
                                   "{凛}<9>(100)啊…头还有一点晕…",
                                   "{惠}<5>(300)啊！千代同学？真是巧得令人惊讶呢！",
                                   "{凛}<5>(100)藤弓同学？好容易遇到你呢！",
                                   "{惠}<7>(300)呵呵～讲得好像我在跟踪你一样。",
                                   "{凛}<5>(100)咦咦咦，我、我没有那个意思…",
                                   "{惠}<2>(300)我开玩笑的，千代同学立刻就认真的个性真的很可爱呢～",
                                   "凛突然想起上次在脑海中闪过的念头。",
                                   "{凛}<4>(100)那个…藤弓同学，方便问你一个问题吗？",
                                   "{惠}<7>(300)当然了，这不需要确认的，千千～",
                                   "{凛}<4>(100)咦？千千…是说我吗？",
                                   "{惠}<7>(300)是呀！独处的时候，不想那麽客套嘛～千千也可以叫我别的称呼呀！",
                                   "例如：超萌麻花辫眼镜娘吗？",
                                   "{凛}<4>(100)咦？那…那…「惠惠」呢？",
                                   "藤弓惠轻轻地拍了一下手。",
                                   "{惠}<7>(300)很好听喔，千千～你想问我什麽问题？",
                                   "{凛}<4>(100)哈？咦…对了！我是要问…",
                                   "凛开门见山地发问。",
                                   "{惠}<5>(300)…我有没有写日记的习惯？真意外呢！千千也有吗？",
                                   "{凛}<5>(100)啊…是…咦？所以说是有罗？",
                                   "{惠}<1>(300)是呀～而且有一段时间了，这是因为一个小小的约定。",
                                   "{凛}<5>(100)约、约定？难道说…",
                                   "{惠}<7>(300)嗯，是因为…", "{？？}<1>(400)惠！",
                                   "一个沉稳、清晰的嗓音从一旁传来，是一位看来温顺清秀的黑发少女。",
                                   "{惠}<7>(300)小叶，抱歉～", "{凛}<7>(100)咦？",
                                   "那名黑发少女微微地向凛点头，让凛不知所措。",
                                   "{凛}<3>(100)呜咧…又一个美少女…",
                                   "{惠}<7>(300)千代同学，这是我的室友兼青梅竹马，喜多园。喜多园，这是我的同班同学，我跟你提过很有趣的千代同学。",
                                   "{？？}<7>(400)千代同学，我是喜多园初叶，初次见面，请多指教。",
                                   "喜多园初叶恭敬地向凛鞠躬。",
                                   "{凛}<5>(100)啊、我是千代凛，请多指教！",
                                   "{惠}<7>(300)千代同学，抱歉了～我和喜多园有约，改天一起聊吧！",
                                   "{凛}<5>(100)咦？啊…抱歉抱歉，打扰你们了！",
                                   "{初叶}<1>(400)千代同学，对不起，我们先告辞了。",
                                   "喜多园再次鞠躬。", "就在凛反应过来前，藤弓惠已经和喜多园初叶走远了…" };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 18:
            lines = new String[] { "中午时分，人缘特好的萌海被拉去协助社团招募，凛独自到广场吃午餐。",
                                   "{凛}<5>(100)恶…这三明治的酸菜是不是坏掉了啊？",
                                   "{惠}<2>(300)千千～",
                                   "{凛}<5>(100)惠、惠？怎麽会在这里？",
                                   "{惠}<1>(300)是呀～其实，我一直偷偷在跟踪你呀～",
                                   "{凛}<5>(100)呜、呜咧？跟踪？",
                                   "{惠}<2>(300)开玩笑的，千千真的很有趣啊！",
                                   "{凛}<9>(100)真是…我相信了耶…",
                                   "{惠}<7>(300)Sorry～咦？日比谷同学呢？",
                                   "{凛}<7>(100)啊，萌海她去协助社团招募了。",
                                   "{惠}<2>(300)是呀，日比谷同学一直都活力充沛呢！",
                                   "{惠}<1>(300)对了，千千上次问我的问题，还有别的想问的吗？",
                                   "{凛}<5>(100)对了！…", "凛犹豫了一下。",
                                   "{凛}<1>(100)惠惠…是为什麽开始写日记呢？你说是约定…",
                                   "{惠}<7>(300)啊，是呀！是和小学老师的约定。",
                                   "{凛}<5>(100)咦…欸？",
                                   "{惠}<2>(300)我很喜欢她呢，是她告诉我，写日记可以帮助回忆。",
                                   "{惠}<2>(300)所以我到现在还是有这个习惯喔～",
                                   "{凛}<1>(100)是吗…？我误会了…", "凛松了一口气。",
                                   "{凛}<2>(100)真是的，我像个笨蛋一样呢！怎麽可能这麽巧…",
                                   "{惠}<1>(300)嗯～我不太懂千千的意思耶～",
                                   "{凛}<4>(100)哈哈，没什麽啦…走吧，我们差不多该回去教室了。",
                                   "{惠}<2>(300)这句话由千千说出口，我这个班长真没面子呢！",
                                   "两人有说有笑的往教室的方向走去。" };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 19:
            // Entry 11 is a type-8 question with replies 12 to 15 and follow-ups 16 to 19, which
            // join at entry 20. Reaching the blank entry 23 moves to stage 20.
            lines = new String[] { "凛和萌海站在人来人往的广场中央。",
                                   "{萌海}<1>(200)你好，千代同学，请多指教。",
                                   "{凛}<3>(100)你好，日比谷同学，请多指教。",
                                   "两人对视了五秒後，开始哈哈大笑。",
                                   "{萌海}<7>(200)不行了…不行了，小凛的表情好好笑！",
                                   "{凛}<2>(100)真的吗？我对正经的表情很有自信耶！",
                                   "{萌海}<7>(200)那你再说一次～",
                                   "{凛}<3>(100)你好，日比谷同学，请多指教。",
                                   "{萌海}<7>(200)噗哧～哈哈哈！",
                                   "萌海拉着凛往前走去。",
                                   "{萌海}<7>(200)走吧～！",
                                   "*8*#4#/A.等等…//B.还没啦！//C.对了…//D.嗯？换你了喔！/",
                                   "{凛}<7>(100)等等…",
                                   "{凛}<6>(100)还没啦！",
                                   "{凛}<4>(100)对了…",
                                   "{凛}<3>(100)嗯？换你了喔！",
                                   "{萌海}<7>(200)嗯～？", "{萌海}<5>(200)咦～？",
                                   "{萌海}<7>(200)嗯～？", "{萌海}<5>(200)咦～？",
                                   "{凛}<4>(100)我是千代凛，请多指教！", "萌海愣了一下，然後微微一笑。",
                                   "{萌海}<7>(200)我是日比谷萌海，请多指教，千代同学～！", " "
        };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 20:
            lines = new String[] { "结束了下午的课，两人回到寝室。",
                                   "{萌海}<7>(200)哇啊！我又想睡觉了！",
                                   "{凛}<5>(100)咦？不是还早吗？",
                                   "{萌海}<7>(200)上课好累好想睡觉呀～昨晚玩太晚了！",
                                   "{凛}<7>(100)因为萌海坚持要捞到金鱼嘛…",
                                   "{萌海}<6>(200)小凛捞好多好多好多啊！害我好羡慕！",
                                   "{凛}<4>(100)哈哈…",
                                   "{萌海}<7>(200)先洗个澡再睡好了～",
                                   "突然凛的脑中闪过了一个念头。",
                                   "{凛}<3>(100)要写下来！",
                                   "趁着萌海不注意的时候，凛快速拿出日记。",
                                   "{凛}<7>(100)「昨晚的庙会上…」",
                                   "{萌海}<5>(201)嗯？小凛在做什麽呢？",
                                   "凛感到头脑一阵空白…",
                                   "{凛}<5>(100)糟…！",
                                   "转过头，是萌海纯真无邪的笑容。",
                                   "{凛}<6>(100)呜咧！！",
                                   "凛的肾上腺素已经冲到了最高值！",
                                   "眼看就要被发现日记了，一阵混乱中凛将日记往窗外用力一丢！",
                                   "{萌海}<10>(201)咦？刚刚什麽东西飞出去？",
                                   "{凛}<9>(100)没…没有啦！只是我的书上有蟑螂，我一时就…",
                                   "{萌海}<3>(201)蟑螂？好可怕喔！",
                                   "{萌海}<3>(1000)…可是凛的书怎麽办？",
                                   "{凛}<9>(1000)那个喔…啊…没关系啦…",
                                   "凛觉得十分沮丧。",
                                   "{凛}<9>(1000)果然没有两全其美的事啊…既想在合宿制的女校生活、又想维持着习惯…",
                                   "{萌海}<3>(1000)小凛？要陪你去找书吗？ ",
                                   "{凛}<9>(1000)没、没关系啦…",
                                   "看着萌海担心的表情，凛感觉又失落又幸福…",
                                   "{凛}<9>(1000)约定…", "凛看着窗外。", "" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 21:
            // Entry 4 is a type-9 question with replies 5 to 8. The skip lands every option on
            // entry 9, and reaching the blank entry 22 moves to stage 22.
            lines = new String[] {
                                   "小学时还很胖的凛，自暴自弃地用艾乐芬这个名字作为笔名，随意地寄给几个在网路上徵求笔友的人。",
                                   "{凛}<9>(1000)这样…应该更没有人要理我吧？哈…",
                                   "凛这样想着的时候，意外地收到一封署名罗贝特的来信。",
                                   "{罗贝特}<5>(100)你好啊，艾乐芬。",
                                   "*9*#4#/A.真的有人回？//B.对方真的知道艾乐芬是什麽吗？//C.罗贝特，好怪的名字。//D.还是回一下信吧？/",
                                   "{凛}<9>(1000)真的有人回？",
                                   "{凛}<9>(1000)对方真的知道艾乐芬是什麽吗？",
                                   "{凛}<9>(1000)罗贝特，好怪的名字。",
                                   "{凛}<9>(1000)还是回一下信吧？",
                                   "{凛}<9>(1000)你好，罗贝特。",
                                   "{罗贝特}<5>(100)艾乐芬，你的用词都很哀伤，有什麽原因吗？",
                                   "{凛}<9>(1000)嗯…没有。",
                                   "{罗贝特}<5>(100)但是，艾乐芬，外表是会改变的；但只有内在不会随着外表改变。艾乐芬的内在很棒，从你的文字中可以感觉出来。",
                                   "凛很惊讶，也很感动。就这样，凛用艾乐芬这个笔名和罗贝特这个笔友维持了好长一段时间的书信往来。这个人，纵使彼此从没见过面，却是唯一一个除了父母外，会鼓励自己的人。",
                                   "{罗贝特}<5>(100)我要搬家了，要到好远好远的地方，我不知道那里的地址，也许那边的信寄不到这里。",
                                   "原本凛深信会一直持续下去的，这唯一令她感到幸福的时光，就这样结束了。",
                                   "{凛}<9>(1000)我们没办法再通信了吗？",
                                   "凛满怀哀伤地寄出了这封信。接着，就是罗贝特给她的最後一封信。",
                                   "{罗贝特}<5>(100)我们来写日记吧，艾乐芬。这样，当我们重逢的时候，这些日记就是我们这段时间写给对方的信。我答应你，只要我回到这里，一定会再来找你的。",
                                   "凛和罗贝特做了约定。",
                                   "罗贝特纤细的心思，让凛深信对方是位温柔的女孩。",
                                   "在不知不觉中，凛发现自己喜欢的是女孩。她暗自下定决心，要变成一个和罗贝特重逢时，内外兼俱的人。",
                                   " "};
            storyBackground = loadImage("/dia/hei.png");
            break;
        case 22:
            lines = new String[] { " 老师下午请假，上了半天课後，学生就各自回房。",
                                   "萌海原本约凛去广大的圣百合校园逛逛，但凛无力的趴在床上。",
                                   "{萌海}<9>(200)那我出门罗…",
                                   "{凛}<9>(100)嗯…抱歉，路上小心喔。",
                                   "{萌海}<9>(200)嗯，凛要快点打起精神来喔！",
                                   "{凛}<9>(100)嗯，抱歉喔，萌海。",
                                   "{萌海}<1>(200)没关系…",
                                   "萌海静静的关上门。",
                                   "{凛}<9>(100)唉…对不起，罗贝特。",
                                   "凛沮丧地趴在床上。",
                                   "不知过了多久，房间的内线电话突然响了起来。",
                                   "{凛}<9>(100)是…这里是19CK…不，是CK19…",
                                   "{??}<9>(1000)请问…是千代同学吗？",
                                   "{凛}<5>(100)咦？啊…是，我是千代凛。",
                                   "{??}<9>(1000)太好了，千千，是我！",
                                   "{凛}<5>(100)嗯…啊！是惠惠，怎麽了吗？",
                                   "凛想起那个清新程度不输萌海的美少女…",
                                   "{??}<9>(1000)…是这样的，日比谷同学她…",
                                   "藤弓惠话才说到一半，凛就丢下电话飞奔出去…",
                                   " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 23:
            // At entry 33 a hook steps straight on to 34 with picture cg500, so entry 33 is passed
            // over. Reaching the blank entry 35 moves to stage 24.
            lines = new String[] { "萌海的身体卡在一棵巨大的树上，她不断地挥舞着双手，短裙几乎都要曝光了。",
                                   "{萌海}<6>(200)不行不行！我一定要拿给小凛！",
                                   "{凛}<5>(100)萌海！",
                                   "藤弓惠很快地发现了正往这里跑来的凛，并朝她挥手。",
                                   "{惠}<5>(300)千千！这边！",
                                   "{凛}<5>(100)惠惠！萌海她…",
                                   "{惠}<9>(300)日比谷同学被人家发现的时候已经卡在树上了，说什麽也不肯下来…",
                                   "{惠}<9>(300)她喊着千代同学的名字，我想请你过来或许会有帮助…。",
                                   "{凛}<9>(100)是吗？谢谢你，惠惠。",
                                   "{凛}<5>(100)萌海！",
                                   "{萌海}<5>(200)小凛！？太好了，我找到你的书了，就卡在那边！",
                                   "{凛}<5>(100)书没关系啦！你先下来吧！",
                                   "{萌海}<6>(200)不行！", "{凛}<5>(100)咦？",
                                   "萌海一脸正经的说着。",
                                   "{萌海}<6>(200)那对小凛很重要吧？既然很重要，怎麽可能会没有关系！",
                                   "{凛}<9>(100)萌海…", "{惠}<5>(300)小心！",
                                   "藤弓惠大喊的同时，树枝已支撑不住不断晃动的萌海，发出恐怖的断裂声…",
                                   "{萌海}<5>(200)咦！？", "{凛}<5>(100)萌海！",
                                   "{萌海}<5>(200)呀啊啊啊啊！",
                                   "凛冲上前去，一个漂亮的划步就到了树底下。",
                                   "一阵沙尘和巨响後，萌海一脸惊恐地摔在凛身上。",
                                   "{萌海}<9>(200)呜…", "{萌海}<5>(200)小凛！",
                                   "{凛}<9>(100)哈…没事吧？",
                                   "{萌海}<9>(200)小凛…你没事吧？",
                                   "{萌海}<7>(200)这个…",
                                   "萌海手里捧着的，是凛的日记。",
                                   "{萌海}<2>(200)终於拿回来了，太好了！",
                                   "{凛}<9>(100)太好了…",
                                   "萌海满身泥土，笑着将日记递给凛。",
                                   "{凛}<9>(1000)太好了…",
                                   "在人群中，凛将日记抱在胸口，忘情地大哭…。满身泥土的萌海也露出微笑。",
                                   " "                                   };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 24:
            lines = new String[] { "上课打瞌睡的凛醒来後，发现萌海不在座位上。",
                                   "{凛}<5>(100)咦？萌海呢？",
                                   "想着贪吃的她可能先去买午餐了，凛也慢慢走向福利社。出乎意料的是，竟在途中遇见低着头的萌海。",
                                   "{凛}<5>(100)萌海？",
                                   "萌海听到凛的声音，猛然抬头！",
                                   "{萌海}<9>(200)小凛…小凛我…",
                                   "{凛}<5>(100)咦？我…我做错什麽事情吗？",
                                   "{萌海}<9>(200)我忘记带钱了哇啊啊啊啊～",
                                   "萌海突然大哭了起来，立刻吸引周边的目光…",
                                   "{凛}<7>(100)没、没关系啦！我有带呀，我请萌海吃便当吧！",
                                   "{萌海}<5>(200)咦？真的吗？",
                                   "萌海立刻停止哭泣。",
                                   "{凛}<2>(100)当、当然，两份也可以喔！",
                                   "{萌海}<2>(200)太好了！小凛最棒了！",
                                   "萌海勾住凛的手臂，胸前柔软的触感传了过来…",
                                   "{凛}<4>(100)呜、呜咧！",
                                   "凛在萌海的惊呼声中倒入幸福的血泊中…",
                                   "" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 25:
            lines = new String[] { "2" };
            // Incrementing here means this call leaves stage at 26 while lines still holds stage
            // 25's one-entry script and storyBackground holds bg1.png. Unless stage is changed first,
            // the next call to loadScene builds stage 26.
            stage++;
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 26:
            // Entry 6 is a type-10 question with replies 7 to 10. Every option rejoins at entry
            // 11, and reaching entry 16 moves to stage 27.
            lines = new String[] { "快接近期末考了，无心念书的凛仍在校园闲逛。",
                                   "{凛}<9>(100)我看这次的考试也…",
                                   "{萌海}<2>(200)唷，这不是千代同学吗～！",
                                   "{凛}<5>(100)咦？萌海？",
                                   "凛被突然从後方出现的萌海吓了一跳！",
                                   "{萌海}<7>(200)NoNoNo～！我是第一位踏上北大陆的…咦？是谁呀？",
                                   "*10*#4#/A.在演戏？？//B.在练习功课？//C.历史…？//D.哈？/",
                                   "{凛}<5>(100)在演戏？",
                                   "{凛}<9>(100)在练习功课？",
                                   "{凛}<5>(100)历史…？", "{凛}<9>(100)哈？",
                                   "{萌海}<2>(200)是呀～我是在藉由动作来帮助记忆喔！千代同学要一起来吗？",
                                   "{凛}<5>(100)咦？不会打扰吗？",
                                   "{萌海}<7>(200)NoNoNo～！我觉得一起念书会有事半功倍的效果喔！",
                                   "凛笑了出来…",
                                   "{凛}<7>(100)那就麻烦你罗～第一位踏上北大陆的…咦？是谁呀？",
                                   "　"
                                   };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 27:
            // Entry 15 is a type-11 question with replies 16 to 19. Every option rejoins at entry
            // 20, and reaching entry 30 moves to stage 28.
            lines = new String[] { "凛因为绕路的关系，比萌海还要晚一点到教室。",
                                   "打开教室门映入眼帘的，是黑板上的…",
                                   "{凛}<5>(100)这…！", "{惠}<5>(300)千代同学？",
                                   "担任班长的藤弓惠手里拿着讲义，看见凛站在门口，好奇地顺着她的视线望出去。",
                                   "{惠}<5>(300)千代同学，这是…？",
                                   "凛一语不发地冲上讲台，拿起板擦开始疯狂地擦着黑板。",
                                   "她的脑海里不断闪过萌海和自己说过的话…",
                                   "{萌海}<2>(200)我是日比谷萌海，请多指教呢！千代同学～！",
                                   "{萌海}<7>(200)是吗？那我就睡左边的床好了，千代同学的行李比较多，靠近衣橱的位置给你，可以吗？",
                                   "{萌海}<7>(200)哇啊！我又想睡觉了！",
                                   "{萌海}<6>(200)因为小凛捞好多好多好多啊！害我好羡慕！",
                                   "{萌海}<6>(200)那对小凛很重要吧？既然很重要，怎麽可能会没有关系！",
                                   "{萌海}<2>(200)拿回来了，太好了！",
                                   "凛擦着黑板，视线逐渐模糊…",
                                   "*11*#4#/A.可恶，都是我…//B.希望她还没看见…//C.我到底在干嘛啊…？//D.她会不会已经看到了呢？/",
                                   "{凛}<6>(100)可恶，都是我…",
                                   "{凛}<9>(100)希望她还没看见…",
                                   "{凛}<9>(100)我到底在干嘛啊…？",
                                   "{凛}<9>(100)她会不会已经看到了呢？",
                                   "{凛}<4>(100)我是千代凛，请多指教！",
                                   "凛想起自己和她初次相遇…那个打从一开始，就用天真的笑容面对自己的女孩。",
                                   "{萌海}<5>(200)小凛？",
                                   "凛停止了动作，转头望向声音的主人…",
                                   "{萌海}<5>(200)我以为你还在寝室，想拿药给你…这是…？",
                                   "大部份的涂鸦都已经擦掉了，但是…",
                                   "{凛}<9>(100)这…这是…",
                                   "一个画着小雨伞，下面写着千代和日比谷的图还留着。",
                                   "{萌海}<5>(200)千代同学！",
                                   "留下愣在原地的萌海和惠，凛独自跑出教室。",
                                   "　"
                                   };
            storyBackground = loadImage("/dia/bg2.png");
            break;
        case 28:
            lines = new String[] { "凛沮回到房间，无力地扑倒在床上。",
                                   "{凛}<9>(100)这是…第一次翘课呢…",
                                   "想起萌海纯真的眼神，凛又难过了起来。",
                                   "{凛}<9>(100)念女校就能找到真爱？果然还是我自己想太多…",
                                   "{萌海}<5>(200)小凛！",
                                   "门突然被打开，萌海气喘吁吁的站在门口。",
                                   "{凛}<5>(100)萌…萌海？",
                                   "{萌海}<6>(200)小凛！你怎麽完全不听我说话啊！",
                                   "{凛}<9>(100)…那些人家乱写的东西，根本不用那麽在意啊！",
                                   "凛脑中一片空白。", "{凛}<4>(100)…",
                                   "{萌海}<7>(200)只要自己知道没有就好了，不是吗？走吧，回去上课了！",
                                   "望着激动的萌海，凛起身走到她面前。",
                                   "{凛}<5>(100)如果…有呢？",
                                   "{萌海}<5>(200)…咦？",
                                   "{凛}<9>(100)如果，我真的喜欢萌海，萌海打算怎麽做呢？",
                                   "{萌海}<5>(200)…欸？小凛…你…在说什…",
                                   "凛向前走了两步。",
                                   "{凛}<9>(100)我…对不起…",
                                   "{凛}<9>(100)离我…远一点。",
                                   "{萌海}<5>(200)小凛！",
                                   "凛从房间飞奔而出。", " "
                                   };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 29:
            lines = new String[] { "凛对於跑步相当有自信。高挑的她在运动上总有一定的优势。",
                                   "{凛}<9>(100)到这里就可以了吧？",
                                   "她不知不觉跑到当初发现萌海与兔子的树下。",
                                   "{凛}<9>(1000)我…",
                                   "凛倚着树干，想起先前对萌海说的话。",
                                   "{凛}<9>(1000)这样也好，至少…",
                                   "{凛}<9>(1000)只要我不待在她身边，就不会伤害到她了吧？",
                                   "小时候因肥胖被排挤，早已习惯孤独的自己，竟不觉得现下的情况有多难受。",
                                   "{凛}<9>(1000)是呀…只要不接近她，就不会伤害到她了吧？",
                                   "{凛}<9>(1000)只要像以前一样就好了。什麽喜欢和真爱的，是我想太多了…",
                                   "看着蓝天，凛下定了决心。",
                                   "{凛}<9>(1000)但是…",
                                   "{凛}<9>(1000)还是很难过啊…", " " };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 30:
            // Ends at the empty entry 28, where keyPressed sets stage 31.
            lines = new String[] { "凛回到寝室时，萌海在椅子上睡着了。",
                                   "凛把亮了一夜的桌灯关掉，盖了条毯子在萌海身上後，就背着书包到教室去了。",
                                   "{惠}<5>(300)千千？",
                                   "不知道睡了多久，藤弓惠的声音从耳边传来。",
                                   "{惠}<1>(300)…在这里睡觉会感冒喔！",
                                   "{凛}<5>(100)啊…是惠惠啊！",
                                   "{惠}<7>(300)是呀！千千这麽早来教室睡觉啊？",
                                   "{凛}<9>(100)啊…啊…是啊。",
                                   "{惠}<1>(300)是吗？我昨天跟老师说你们吃坏肚子请了早退，不要穿帮喔！",
                                   "{凛}<9>(100)谢谢…",
                                   "{惠}<1>(300)很在意吗？黑板上的事情。",
                                   "{凛}<5>(100)…！",
                                   "藤弓惠露出浅浅的笑容。",
                                   "{惠}<4>(300)千千…不讨厌女生吗？",
                                   "{凛}<4>(100)咦？当然不…",
                                   "凛愣了一下，看着惠。",
                                   "{惠}<4>(300)我是说…千千对女生的感情…真的是那样吗？",
                                   "凛想了一下…。", "{凛}<4>(100)嗯…",
                                   "{惠}<4>(300)是吗…", "{凛}<9>(100)…我…",
                                   "惠的语调突然变得更加温柔。",
                                   "{惠}<4>(300)我不讨厌喔。", "{凛}<5>(100)…咦？",
                                   "{惠}<4>(300)如果千千不讨厌的话，要不要和我一起住呢？",
                                   "{凛}<5>(100)…咦？可是我是…", "惠笑了。",
                                   "{惠}<2>(300)但是，我很喜欢你呀。", ""
                                   };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 31:
            lines = new String[] { "很快地，惠将凛调到了自己的寝室。",
                                   "{惠}<2>(300)千千？", "{惠}<1>(300)在想什麽呢？",
                                   "{凛}<9>(100)啊…没什麽，不知道谁换去我原本的房间了？",
                                   "{惠}<2>(300)千千？", "{惠}<2>(300)是我的青梅竹马小叶，放心吧，她很好相处的。",
                                   "{凛}<4>(100)是吗？那就好…惠惠…你知道我是…",
                                   "{惠}<7>(300)我也是啊，千千，我觉得没什麽好奇怪的喔。",
                                   "{凛}<4>(100)咦？可是我一直不提，就是…",
                                   "{惠}<7>(300)千千太认真了，你看，我们不是都好好的活着吗？",
                                   "{惠}<2>(300)我们既不做任何坏事，也不伤害任何人…",
                                   "{惠}<2>(300)那麽，我们都应该抬头挺胸做自己，不是吗？",
                                   "{凛}<4>(100)抬头挺…呜咧！",
                                   "惠不知何时褪下了制服，全身仅着内衣。",
                                   "凛喷出了鼻血，面对充满自信的惠，她也跟着笑了。",
                                   "{凛}<7>(100)谢谢你，惠惠。",
                                   "{惠}<2>(301)你说这什麽傻话呢…那麽，你要先洗澡吗？千千。",
                                   "惠温柔地笑着。",
                                   "{惠}<4>(301)还是…一起？",
                                   "{凛}<5>(100)…呜咧！",
                                   "凛幸福的迎接一片血红的到来…。",
                                   "  " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 32:
            // Stage 32 holds only a blank entry, as stage 15 does: a game kept after its ending
            // loads here and goes on to the ending again.
            lines = new String[] { " " };
            storyBackground = loadImage("/dia/bg2.png");
            break;
        case 33:
            // Entry 9 is a type-12 question with replies 10 to 13. Every option rejoins at entry
            // 14, and reaching entry 33 moves to stage 34.
            lines = new String[] { "凛回到寝室时，萌海在椅子上睡着了。",
                                   "凛把亮了一夜的桌灯关掉，盖了条毯子在萌海身上後，就背着书包到教室去了。",
                                   "{惠}<5>(300)千千？",
                                   "不知道睡了多久，藤弓惠的声音从耳边传来。",
                                   "{惠}<1>(300)…在这里睡觉会感冒喔！",
                                   "{凛}<5>(100)啊…是惠惠啊！",
                                   "{惠}<7>(300)是呀！千千这麽早来教室睡觉啊？",
                                   "{凛}<9>(100)啊…啊…是啊。",
                                   "{惠}<1>(300)是吗？对了，昨天日比谷同学去找你，後来也没回教室，你们还好吧？",
                                   "*12*#4#/A.嗯、没什麽…//B.这是我们的私事！//C.没事，谢谢你。//D.…/",
                                   "{凛}<9>(100)嗯、没什麽…",
                                   "{凛}<6>(100)这是我们的私事！",
                                   "{凛}<1>(100)没事，谢谢你。", "{凛}<9>(100)…",
                                   "{惠}<1>(300)是吗？我昨天跟老师说你们吃坏肚子请了早退，不要穿帮喔！",
                                   "{凛}<9>(100)谢谢…",
                                   "{惠}<1>(300)很在意吗？黑板上的事。",
                                   "{凛}<5>(100)…！",
                                   "藤弓惠露出浅浅的笑容。",
                                   "{惠}<2>(300)果然…千千和日比谷同学都是藏不住心事的人呢！",
                                   "{凛}<4>(100)嗯…果然是我害的…",
                                   "{惠}<5>(300)千千这样认为吗？",
                                   "{凛}<9>(100)嗯…",
                                   "{惠}<2>(300)日比谷同学呢？她有这麽说吗？",
                                   "{凛}<5>(100)当然没有！萌海她…她那麽善良…",
                                   "{惠}<6>(300)千千想得太多了。",
                                   "凛愣了一下，看着惠。",
                                   "{惠}<5>(300)既然日比谷同学没有这麽说，就表示她不这麽想吧？",
                                   "{凛}<9>(100)那是因为她…怕我受伤吧？",
                                   "{惠}<7>(300)日比谷同学不是这样的人吧？如果她真的讨厌你，昨天就不会跟着去追你了，对吧？",
                                   "{凛}<5>(100)…！",
                                   "惠说完後，拿着要影印的讲义离开了教室。",
                                   "{凛}<9>(100)…", " "
                                   };
            storyBackground = loadImage("/dia/bg2.png");
            break;
        case 34:
            lines = new String[] { "在教室时，凛和萌海没机会说上话。",
                                   "萌海一眼也没看过自己，就这样度过了一天",
                                   "两人一前一後地回到寝室。",
                                   "{萌海}<9>(200)…", "{凛}<9>(100)…",
                                   "{萌海}<9>(200)你要洗澡吗？",
                                   "{凛}<4>(100)不…你先吧…", "{萌海}<1>(200)嗯。",
                                   "萌海缓缓地走进浴室後，凛拿出了日记本。",
                                   "{凛}<9>(100)罗贝特…我该怎麽办？",
                                   "突然，萌海打开浴室的门。",
                                   "{萌海}<4>(201)忘了毛巾了…", "{凛}<5>(100)…！",
                                   "凛手忙脚乱地想藏起日记，但萌海只看了一眼就走回浴室中…。",
                                   "  " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 35:
            lines = new String[] { "切换地图" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 36:
            lines = new String[] { "切换地图" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 37:
            lines = new String[] { "两人来到教室，发现黑板上又出现了写着两人的涂鸦。",
                                   "{凛}<9>(100)……！",
                                   "凛一个箭步冲上讲台，拿起板擦就狂擦！",
                                   "{凛}<9>(100)为什麽…",
                                   "{凛}<9>(100)我明明就离开她了啊…",
                                   "突然，萌海的手抓住了她的。",
                                   "{凛}<5>(100)！", "{萌海}<9>(200)小凛…",
                                   "凛强忍泪水，将萌海的手甩开。",
                                   "{凛}6>(100)不要靠近我！",
                                   "{凛}<9>(100)这样就不会被误会！就不会害你受伤了啊！",
                                   "凛再也无法压抑…",
                                   "{凛}<9>(100)不要对我那麽温柔，我…我会害了你！",
                                   "{萌海}<6>(200)小凛这麽想吗？",
                                   "{凛}<5>(100)咦？", "{萌海}<6>(200)…",
                                   "萌海突然转身走到讲桌前。",
                                   "{萌海}<6>(1000)我喜欢小凛！不管大家怎麽看都无所谓！ ",
                                   "{萌海}<6>(1000)擦黑板是写这些字的人应该做的事！不是小凛！我最讨厌这种人！",
                                   "{凛}<5>(1000)萌海…？ ",
                                   "凛感觉眼泪停不下来…",
                                   "{萌海}<6>(1000)不是小凛的错，我一点都不在意！",
                                   "{萌海}<6>(1000)不过小凛完全不问我意见啊…令人生气！",
                                   "{凛}<5>(1000)咦…？ ",
                                   "{萌海}<6>(1000)什麽误会啊之类的，根本就不存在！",
                                   "凛惊讶的看着眼前的少女。",
                                   "我喜欢小凛，所以人家怎麽说都无所谓！",
                                   "凛一句话也说不出来，突然有人拍了她的肩膀。",
                                   "{惠}<7>(300)太好了呢！千代同学、日比谷同学。",
                                   "{惠}<2>(300)那麽…值日生，快把黑板擦一擦，准备上课罗！",
                                   "就这样，在藤弓惠的指示下，教室很快地恢复了平静。",
                                   "当然，恢复平静的还有两位正玩着传纸条游戏，合好如初的少女。",
                                   " " };
            storyBackground = loadImage("/dia/bg2.png");
            break;
        case 38:
            // Entry 8 is a type-13 question with replies 9 to 12 that rejoin at entry 13. Reaching
            // the empty entry 27 picks stage 39 or 40 from favor.
            lines = new String[] { "很快的，学期已进入尾声。",
                                   "大部分的学生都在收拾行李准备迎接长假。",
                                   "关於两人的流言也因为萌海的坦然而不攻自破，渐渐没人在意了。",
                                   "{萌海}<7>(200)早啊！小凛！",
                                   "萌海往凛的身上扑了过去！",
                                   "{凛}<5>(100)呜咧！早…早啊！萌海！",
                                   "今天的萌海感觉格外灿烂。",
                                   "{萌海}<7>(200)哼哼～",
                                   "*13*#4#/A.发生了什麽事吗？//B.你、你怎麽了？//C.…好可爱，有话要跟我说吗？//D.嗯嗯？在开心些什麽呢？/",
                                   "{凛}<1>(100)发生了什麽事吗？",
                                   "{凛}<5>(100)你、你怎麽了？",
                                   "{凛}<4>(100)…好可爱，有话要跟我说吗？",
                                   "{凛}<7>(100)嗯嗯？在开心些什麽呢？",
                                   "{萌海}<7>(200)嘻嘻，不告诉你～",
                                   "凛看着萌海可爱的笑容，心中小鹿再度猛烈乱撞。",
                                   "{萌海}<5>(200)小凛怎麽脸红了呢？",
                                   "{凛}<4>(100)呜咧…！没、没什麽啦！",
                                   "萌海愣了一下，笑了。",
                                   "{萌海}<2>(200)快要放假了呢！",
                                   "{凛}<7>(100)对啊，萌海要回家吗？",
                                   "{萌海}<7>(200)…应该会晚一点吧！小凛呢？",
                                   "{凛}<7>(100)我啊…其实也没什麽事情，跟萌海一起好了。",
                                   "{萌海}<2>(200)真的吗？好高兴喔！谢谢你！",
                                   "萌海紧紧抱住凛，凛感到血液瞬间往鼻子冲！",
                                   "{凛}<5>(100)呜咧…！",
                                   "{萌海}<7>(200)小凛？你怎麽了？",
                                   "凛闭上眼，迎接一片幸福的血红到来…",
                                   "" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 39:
            // Ends at the empty entry 21, where a confirm opens ending state 8.
            lines = new String[] { "大部分的学生都回家了，热闹的百合广场空无一人。",
                                   "为了迎接假期的到来，藤弓惠邀请两人一起进城里玩。",
                                   "{萌海}<2>(200)小凛，快点喔！",
                                   "{凛}<7>(100)嗯…好的！",
                                   "{萌海}<7>(200)对了，小凛，那个日记…",
                                   "{凛}<7>(100)啊！萌海还是看了吗？",
                                   "萌海摇摇头。",
                                   "{萌海}<7>(200)嗯嗯～後来还是没看。那毕竟是小凛的秘密啊！",
                                   "{凛}<7>(100)是吗？太好了…",
                                   "{萌海}<5>(200)咦？你越是这麽说我反而越想看了耶…真可惜！",
                                   "{凛}<5>(100)可是…萌海看了以後，也许会吓到喔…！",
                                   "{萌海}<3>(200)欸欸欸欸！？",
                                   "{萌海}<2>(200)像这样吗？",
                                   "{凛}<9>(100)但是，也许会对我完全改观喔…！",
                                   "凛认真的看着萌海。",
                                   "{萌海}<1>(200)但是…小凛还是小凛，不是吗？",
                                   "{凛}<5>(100)…嗯！",
                                   "{萌海}<2>(200)对我来说，这样就够了！",
                                   "萌海笑着向凛伸出手。",
                                   "{凛}<2>(100)嗯…嗯！",
                                   "凛笑着拉起萌海的手，走向在前方挥手的藤弓惠。",
                                   "" };
            storyBackground = loadImage("/dia/bg0.png");
            break;
        case 40:
            // Reaching the empty last entry, 48, moves to stage 41.
            lines = new String[] { "终於结束了本学期全部的课程，凛和萌海回到房间。",
                                   "{萌海}<7>(200)对了，小惠不知道要不要回家？",
                                   "{凛}<5>(100)小惠…喔，藤弓同学吗？",
                                   "{萌海}<2>(200)对啊，虽然是全住宿制的学校，但小惠的家好像就住在附近。",
                                   "{凛}<1>(100)是吗？我没听她说过呢…",
                                   "{萌海}<7>(200)嗯哼～是上次她陪我去找你的时候说的。",
                                   "{凛}<7>(100)那可以请她带我们去玩吗？坦白说我对这附近一无所知呢！",
                                   "{萌海}<2>(200)我已经跟她提过了！小惠对小凛的印象很好呢！",
                                   "{凛}<5>(100)咦？我吗？",
                                   "{萌海}<7>(200)对啊！她说「千代同学是个藏不住心事的人」！",
                                   "{凛}<9>(100)这算夸奖吗…？",
                                   "凛跪倒在地上。",
                                   "{萌海}<2>(200)哈哈～我要先去洗澡罗！",
                                   "萌海兴奋地将脱下的衣物乱抛，像个孩子一样跑进浴室。",
                                   "凛也脱下了制服，当作庆祝本学期的最後一天。",
                                   "{凛}<3>(101)最後一天了啊…我等等也先洗澡好了…对了！",
                                   "正当凛拿出日记的时候，萌海突然打开门！",
                                   "{凛}<5>(101)咦！",
                                   "萌海看着凛手中的日记。",
                                   "{萌海}<5>(201)在找什麽呢？",
                                   "{凛}<4>(101)啊…我…",
                                   "{萌海}<5>(201)是那本日记吗？小凛怎麽老是把日记藏起来？",
                                   "{凛}<4>(101)那是因为…",
                                   "凛的脑海中突然想起和萌海过去所发生的事情。",
                                   "{凛}<1>(101)萌海这麽相信我，我也应该相信萌海才对！",
                                   "{萌海}<5>(201)咦？什麽？",
                                   "{凛}<1>(101)你愿意的话，就拿去看吧。但是…希望你不要太吃惊！",
                                   "{萌海}<5>(201)咦？不就是日记吗？为何要吃惊？",
                                   "{凛}<4>(101)…我想你看了就会明白了。",
                                   "{萌海}<1>(201)真的可以吗？",
                                   "{凛}<4>(101)嗯…因为我不想再骗你了…",
                                   "萌海疑惑地接过日记，读了几篇，突然抬头看着凛。",
                                   "{萌海}<1>(201)小凛你…",
                                   "她突然转过头去，走向自己的床位。",
                                   "{凛}<4>(101)萌海…",
                                   "萌海怒气冲冲地往凛走来，手中多了一本相当厚的本子。",
                                   "{萌海}<6>(201)页数差太多了啦！我可是天天都在写耶！",
                                   "{凛}<5>(101)咦？",
                                   "萌海俏皮的吐了吐舌头。",
                                   "{萌海}<2>(201)骗你的啦～我有好多天没写喔！因为和小凛一起很开心就忘记写了…！",
                                   "{萌海}<5>(201)咦…不对！",
                                   "{萌海}<2>(201)是和「艾乐芬」在一起很开心喔！",
                                   "凛只觉得脑中轰然一响，混乱到无法思考。",
                                   "眼前的萌海却又笑得那麽灿烂…",
                                   "{凛}<5>(101)难道…",
                                   "{萌海}<2>(201)反应有点慢喔！",
                                   "萌海用话剧的手势按着自己的胸口。",
                                   "{萌海}<2>(201)我是罗贝特，初次见面，请多指教～艾乐芬～",
                                   "" };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 41:
            // Hooks swap the picture at entries 20, 22 and 27, and reaching the empty last entry,
            // 30, moves to stage 42.
            lines = new String[] { "大部分的学生都回家了，热闹的百合广场空无一人。",
                                   "为了迎接假期的到来，藤弓惠邀请两人一起进城里玩。",
                                   "{萌海}<2>(200)小凛，快点喔！",
                                   "{凛}<7>(100)嗯…好的！",
                                   "{萌海}<7>(200)对了，小凛，那个日记…",
                                   "{凛}<9>(100)啊！萌海看完了吗？",
                                   "{萌海}<7>(200)是啊！小凛的过去还满多采多姿的啊！",
                                   "{凛}<9>(100)那你应该知道我…你不会排斥吗？",
                                   "{萌海}<5>(200)咦？为什麽？",
                                   "{凛}<5>(100)咦？因为我…",
                                   "萌海认真的看着凛。",
                                   "{萌海}<1>(200)小凛还是小凛，不是吗？",
                                   "{凛}<1>(100)…嗯！是没错！",
                                   "{萌海}<2>(200)对我来说，这样就够了！",
                                   "凛突然觉得，萌海是她见过最完美的女孩。",
                                   "{凛}<2>(100)我好像…找到了！",
                                   "{萌海}<5>(200)嗯？找到什麽？",
                                   "萌海瞪着大眼疑惑地看着凛。",
                                   "{凛}<2>(100)嗯嗯，没什麽…",
                                   "广场旁盛开的百合花吸引了两人的目光。",
                                   "{萌海}<5>(1000)看～是百合花海耶！",
                                   "{凛}<2>(1000)…是呀…好漂亮",
                                   "此刻的凛，确实的有着幸福的感觉。",
                                   "{萌海}<6>(200)小凛一定没有看完我的日记对不对？",
                                   "{凛}<5>(100)咦！？啊…因为有点多…",
                                   "{萌海}<7>(200)嗯哼～所以你才会这样问～",
                                   "{凛}<5>(100)咦？什麽意思？",
                                   "{萌海}<5>(1000)啦啦～不告诉你～秘密～",
                                   "{凛}<2>(1000)咦～？",
                                   "萌海笑着拉起疑惑中的凛，走向在前方挥手的藤弓惠。",
                                   "" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 42:
            lines = new String[] { "44" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 43:
            lines = new String[] { "45" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 44:
            lines = new String[] { "46" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 45:
            // Same script as stage 10, with its type-6 question at entry 15. The follow-ups at 20
            // to 23 rejoin at entry 24, and hooks pass over entries 2 and 11 to change the
            // backdrop.
            lines = new String[] {
                    "跑到校园中的凛，没多久就发现和兔子一起在树下睡着的萌海。",
                    "…真是让人无法生气的表情呢。",
                    "萌海毫无防备地睡在草地上。",
                    "萌海毫无防备地睡在草地上。凛轻轻拍她。",
                    "{凛}<1>(1000)萌海，回房间睡吧？",
                    "{萌海}<5>(1000)咦？人家还没吃到棒棒糖耶…",
                    "萌海睡眼惺忪地说着。",
                    "…梦话？",
                    "{萌海}<5>(1000)耶？兔子变成小凛了耶！好可爱喔！",
                    "萌海摸凛的脸颊。",
                    "还不行喔！萌海还没长大，还不能当兔子的新娘喔！",
                    "凛倒在血泊之中…",
                    "{凛}<4>(100)明知是梦话，可是鼻血就是停不住…",
                    "{萌海}<5>(200)咦？小凛，这边不可以睡觉喔！要睡回寝室睡吧？",
                    "恢复精神的萌海拍着凛。",
                    "*6*#4#/A.你抢了我的台词…//B.你醒啦？//C.还不是你…//D.我不是在睡觉啦…/",
                    "{凛}<1>(100)你抢了我的台词…",
                    "{凛}<5>(100)你醒啦？",
                    "{凛}<4>(100)还不是你…",
                    "{凛}<4>(100)我不是在睡觉啦…",
                    "{萌海}<1>(200)嗯～？",
                    "{萌海}<7>(200)呵呵，小凛好有趣喔～",
                    "{萌海}<1>(200)嗯～？",
                    "{萌海}<7>(200)呵呵，小凛好有趣喔～",
                    "{凛}<4>(100)好了，我们回去吧？",
                    "凛撑起身体。",
                    "{萌海}<7>(200)小凛是出来找我的吧？",
                    "{凛}<4>(100)对、对啊…！",
                    "萌海开心的笑着，抱住凛的手臂。",
                    "{萌海}<7>(200)好高兴喔！谢谢你，小凛…咦？你怎麽了？",
                    "凛又倒进了血泊中。" };
            storyBackground = loadImage("/dia/bg3.png");
            break;
        case 46:
            // Stages 46 to 51 hold one line and a blank entry. Confirming the line steps onto
            // entry 1, whose keyPressed hook moves the story on at once.
            lines = new String[] { "{凛}<1>(100)呼～应该在这边吧？", " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 47:
            lines = new String[] { "{凛}<5>(100)呼…怎麽都找不到呢？", " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 48:
            lines = new String[] { "{凛}<5>(1000)该去哪边走走好呢？", " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 49:
            lines = new String[] { "{凛}<5>(1000)该去哪边走走好呢？", " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 50:
            lines = new String[] { "{凛}<5>(1000)该去哪边走走好呢？", " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        case 51:
            lines = new String[] { "{凛}<5>(100)呼…怎麽都找不到呢？", " " };
            storyBackground = loadImage("/dia/bg1.png");
            break;
        default:
            break;
        }

        // 解析当前显示的文字
        lines[lineIndex] = parseDialog(lines[lineIndex]);
    }

    /**
     * 载入CG浏览界面.
     */
    private void loadCg() {
        // Only an unlocked entry loads anything; a locked index leaves cgPicture, cgFrames and
        // backButton as they were. cgIndex must lie in 0 to 7 to match the eight slots of
        // cgUnlocked, because any other value throws ArrayIndexOutOfBoundsException on this read.
        if (cgUnlocked[cgIndex]) {
            // 已解锁, 加载相应资源
            if (cgIndex == 0) {
                // Entry 0 is an animation held in cgFrames. cgPicture is not touched here, so it
                // keeps whatever an earlier single-image index loaded.
                cgFrames = new Image[4];
                for (int i = 0; i < cgFrames.length; i++) {
                    cgFrames[i] = loadImage("/CG/cg10" + String.valueOf(i)
                            + ".png");
                }
                // Every unlocked branch reloads backButton from the same file, so it is set
                // whichever entry is shown.
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 1) {
                // Indices 1, 2, 3 and 7 are single images in cgPicture. cgFrames keeps the array
                // left by an earlier animated index.
                cgPicture = loadImage("/CG/cg200.png");
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 2) {
                cgPicture = loadImage("/CG/cg300.png");
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 3) {
                cgPicture = loadImage("/CG/cg400.png");
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 4) {
                // Entry 4 has four layers; paint draws layers 1 to 3 at (25, 58) as cgCounter
                // passes 10, 20 and 30.
                cgFrames = new Image[4];
                for (int i = 0; i < cgFrames.length; i++) {
                    cgFrames[i] = loadImage("/CG/cg50" + String.valueOf(i)
                            + ".png");
                }
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 5) {
                // Entry 5 needs all 11 frames, because paint picks overlays 1 to 10 from cycle and
                // draws frame 0 underneath.
                cgFrames = new Image[11];
                for (int i = 0; i < cgFrames.length; i++) {
                    cgFrames[i] = loadImage("/CG/cg60" + String.valueOf(i)
                            + ".png");
                }
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 6) {
                cgFrames = new Image[4];
                for (int i = 0; i < cgFrames.length; i++) {
                    cgFrames[i] = loadImage("/CG/cg70" + String.valueOf(i)
                            + ".png");
                }
                backButton = loadImage("/title/back.png");
            } else if (cgIndex == 7) {
                // Index 7 is the last slot of cgUnlocked. The entry is a single image, like
                // indices 1 to 3.
                cgPicture = loadImage("/CG/cg800.png");
                backButton = loadImage("/title/back.png");
            }
        }
    }

	/**
	 * Handles one key for the current state and returns. Most branches move a cursor, change state
	 * with loadStage, or start a scene change by setting transition and nextScreen for
	 * renderDialog. Codes 6 and 7 get their own meaning in each state that tests them, such as the
	 * menu and fast forward in the story, or accept and back at the work prompt.
	 */
	public final void keyPressed(int i) {
		// Negative device codes are folded onto positive ones. 1 and 3 move back like '2' and '4'.
		// 2 and 4 move forward like '8' and '6'. 5 confirms like '5'.
		i = Math.abs(i);

		// While a transition plays, every key is dropped, so nothing can change stage or state
		// until renderDialog finishes the change.
		if (transition != null) {
			return;
		}
		switch (state) {
		// 开头：是否开启声音
		case 1:
			// With only values 0 and 1, decrementing with wrap and incrementing with wrap both
			// flip the choice, so either key group toggles it.
			if (i == KEY_NUM2 || i == 1 || i == KEY_NUM4 || i == 3) {
				if (soundChoice > 0) {
					soundChoice--;
				} else {
					soundChoice = 1;
				}
				return;
			}
			if (i == KEY_NUM8 || i == 2 || i == KEY_NUM6 || i == 4) {
				if (soundChoice < 1) {
					soundChoice++;
				} else {
					soundChoice = 0;
				}
				return;
			}
			// KEY_NUM5 is 53, so 53, 5 and 6 all confirm here. Both options lead to the title menu
			// and reset counter, so the menu's arrow animation starts at 0.
			if (i == KEY_NUM5 || i == 5 || i == 6) {
				if (soundChoice == 0) {
					// soundOn is set before loadStage, because the title-menu case in loadStage
					// starts or stops the music from it.
					soundOn = true;
					state = 2;
					loadStage();
					soundChoice = 0;
					counterRising = false;
					counter = 0;
					return;
				}
				if (soundChoice == 1) {
					soundOn = false;
					state = 2;
					loadStage();
					soundChoice = 0;
					counterRising = false;
					counter = 0;
					return;
				}
			}
			break;

		// 主菜单
		case 2:
			// Seven entries, 0..6, wrap at both ends: moving back from 0 gives 6 and moving
			// forward from 6 gives 0.
			if (i == KEY_NUM2 || i == 1 || i == KEY_NUM4 || i == 3) {
				if (cgIndex != 0) {
					cgIndex--;
				} else {
					cgIndex = 6;
				}
				return;
			}
			if (i == KEY_NUM8 || i == 2 || i == KEY_NUM6 || i == 4) {
				if (cgIndex != 6) {
					cgIndex++;
				} else {
					cgIndex = 0;
				}
				return;
			}
			if (i == KEY_NUM5 || i == 5 || i == 6) {
				// Entry 0 starts a new game, 1 loads a record, 2 toggles sound, 3 opens the
				// gallery, 4 and 5 open state 9 with two different texts, and 6 exits.
				switch (cgIndex) {
				case 0:
					// renderDialog's case 0 later sets stage 0, lineIndex 0 and state 3 once the
					// transition ends.
					counter = 0;
					transition = new TransitionEffect(randomInt(6));
					nextScreen = 0;
					return;
				case 1: {
					SaveManager saveManager;
					// Nothing happens when no record exists. Otherwise the restored fields are
					// used by nextScreen 400, which reenters state 3 with whatever stage and
					// lineIndex the record set.
					if ((saveManager = new SaveManager(this)).hasSavedRecord()) {
						saveManager.loadGame();
						counter = 0;
						transition = new TransitionEffect(randomInt(6));
						nextScreen = 400;
					}
					return;
				}
				case 2:
					// Turning sound on restarts the title track; turning it off stops the player.
					soundOn = !soundOn;
					if (soundOn) {
						playMusic(0);
						return;
					}
					music.stop();
					return;
				case 3:
					state = 10;
					loadStage();
					return;
				case 4:
					// loadStage must come before new MenuView, because releaseImages inside it
					// sets helpScreen to null.
					counter = 0;
					state = 9;
					loadStage();
					helpScreen = new MenuView();
					// The same text is shown by the help entry of the in-game system menu.
					helpScreen.setText("\u6e38\u620f\u5e2e\u52a9\uff1a\n\u6e38\u620f\u7b80\u4ecb\uff1a\n\u56fd\u4e2d\u53d1\u73b0\u81ea\u5df1\u559c\u6b22\u5973\u751f\u7684\u81ea\u5351\u5c11\u5973\u5343\u4ee3\u51db\uff0c\u51cf\u80a5\u5f8c\u56e0\u6545\u8f6c\u5b66\u5230\u4e86\u6700\u4f18\u79c0\u7684\u5168\u4f4f\u5bbf\u5236\u5973\u5b50\u5b66\u6821--\u5723\u767e\u5408\u5973\u5b50\u5b66\u56ed\uff0c\u6ee1\u5fc3\u671f\u5f85\u5730\u51c6\u5907\u9762\u5bf9\u65b0\u7684\u4eba\u751f\uff0c\u90a3\u79cd\u5145\u6ee1\u767e\u5408\u82b1\u7684\u672a\u6765\uff1b\u610f\u5916\u5730\u9082\u9005\u4e86\u4e00\u540d\u8d85\u7ea7\u7f8e\u5c11\u5973\uff0c\u5bf9\u5979\u4e00\u89c1\u953a\u60c5\u3002\u4e4b\u5f8c\u5165\u4f4f\u5bbf\u820d\u53d1\u73b0\u548c\u7f8e\u5c11\u5973\u540c\u5bdd\u5ba4\uff0c\u4ee4\u5973\u4e3b\u89d2\u9677\u5165\u4e00\u79cd\u8be5\u4e0d\u8be5\u8ba9\u5bf9\u65b9\u77e5\u9053\u81ea\u5df1\u6027\u5411\u7684\u77db\u76fe\u4e0e\u65c1\u5fa8\uff1b\u53e6\u4e00\u65b9\u9762\u7f8e\u5c11\u5973\u4e0d\u4e3a\u4eba\u77e5\u7684\u4e00\u9762\uff0c\u8ba9\u6027\u683c\u56de\u5f02\u7684\u4e24\u4e2a\u4eba\uff0c\u6784\u7b51\u51fa\u4e00\u7bc7\u7206\u7b11\u53c8\u7eaf\u60c5\u7684\u604b\u7231\u6545\u4e8b\u3002\n\u6309\u952e\u8bbe\u7f6e\uff1a\n\u65b9\u5411\u952e\u4e0a\uff1a\u5149\u6807\u5411\u4e0a\u79fb\u52a8\n\u65b9\u5411\u952e\u4e0b\uff1a\u5149\u6807\u5411\u4e0b\u79fb\u52a8\n\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\uff0c\u7b54\u9898\n\u6570\u4f4d\u952e5/\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\n\u5de6\u529f\u80fd\u952e\uff1a\u8c03\u51fa\u7cfb\u7edf\u529f\u80fd\u8868/\u786e\u8ba4\u9009\u62e9\n",
							font, 200, 290, 20, 40, 9, 12, "\n");
					return;
				case 5:
					counter = 0;
					state = 9;
					loadStage();
					helpScreen = new MenuView();
					helpScreen.setText("=\u6e38\u620f\u540d\u79f0=\n\u5723\u767e\u5408\u5973\u5b50\u5b66\u56ed\n=\u6e38\u620f\u7248\u672c= \nV1.0\n\n=\u516c\u53f8\u8d44\u8baf=\nExample Studio\n\u5ba2\u670d\u4e13\u7ebf\uff1a\n00-0000-0000\n\u5ba2\u670d\u65f6\u95f4\uff1a\nAM10:00~PM:6:00(\u975e\u5047\u65e5)\nWEB&WAP\uff1a www.studio.example\n",
							font, 200, 290, 20, 40, 9, 12, "\n");
					return;
				case 6:
					game.exitGame();
					break;
				default:
					break;
				}
				return;
			}
			break;

		// 剧情
		case 3:
			// Plain story input applies only when no menu, save delay, option list or title card
			// is active; otherwise the blocks further down handle the key.
			if (!menuOpen && !fastForward && !choiceMode && !ignoreKey) {
				if (i == 7) {
					// 这些转场目标下不能快进
					if (nextScreen != 100 && nextScreen != 101 && nextScreen != 102
							&& nextScreen != 104 && nextScreen != 105 && nextScreen != 106) {
						// paint shows the centred notice while this is set, and run calls saveGame
						// after 20 ticks, about one second.
						fastForward = true;
						fastForwardTimer = 0;
						return;
					}
					break;
				}
				if (i == 6) {
					// The menu images are loaded before menuOpen is set, because paint draws
					// mcImages as soon as the flag is true.
					loadMcImages();
					menuOpen = true;
					return;
				}
				// Only 53 (KEY_NUM5) and 5 advance the text.
				if (i != 53 && i != 5) {
					break;
				}
				// A line counts as finished once every character has been typed into inputBuffer;
				// until then a confirm only changes how the rest appears.
				if (charIndex == lines[lineIndex].length()) {
					if (lineIndex < lines.length - 1) {
						// The figure is cleared before moving on, so a line without a speaker
						// draws no figure and the old images can be collected.
						speakerName = null;
						characterImage = null;
						faceImage = null;
						frames = null;
						System.gc();
						// With neither flag set, confirm steps to the next line and runs the scene
						// hooks. branching means the chosen reply was just shown. autoSkipMode
						// means one more skip is due before normal flow resumes.
						if (!branching && !autoSkipMode) {
							// lineIndex is moved first and the hooks below test the new value, so
							// a hook at N fires when the reader steps onto entry N. A hook either
							// swaps storyBackground, passes over an entry, or sets stage and calls
							// updateStage to start a scene change.
							lineIndex++;
							if (stage == 45 && lineIndex == 2) {
								// Entry 2 is passed over: the reader goes from 1 to 3 and the
								// backdrop changes to cg200.
								lineIndex++;
								storyBackground = loadImage("/CG/cg200.png");
							} else if (stage == 45 && lineIndex == 11) {
								lineIndex++;
								storyBackground = loadImage("/dia/bg3.png");
							} else if (stage == 12 && lineIndex == 21) {
								stage = 13;
								// nextGame is set before leaving, which changes where the map
								// sends place 2 at stage 16.
								nextGame = true;
								updateStage();
							} else if (stage == 14) {
								// Entry 10 is passed over for 11 with picture cg300. Entry 18, the
								// blank last one, hands over to stage 15, whose updateStage case
								// opens the picture state.
								if (lineIndex == 10) {
									lineIndex++;
									storyBackground = loadImage("/CG/cg300.png");
								} else if (lineIndex == 18) {
									stage++;
									updateStage();
								}
							} else if (stage == 17 && lineIndex == 36) {
								stage++;
								updateStage();
							} else if (stage == 18 && lineIndex == 25) {
								// Finishing stage 18 adds one favor point.
								favor++;
								stage++;
								updateStage();
							} else if (stage == 19) {
								// Stage 19 ends on its blank entry 23 and goes on to stage 20.
								if (lineIndex == 23) {
									stage++;
									updateStage();
								}
							} else if (stage == 21 && lineIndex == 22) {
								stage++;
								updateStage();
							} else if (stage == 23) {
								if (lineIndex == 33) {
									// Entry 33 is passed over for 34 and the backdrop becomes
									// cg500.
									lineIndex++;
									storyBackground = loadImage("/CG/cg500.png");
								} else if (lineIndex == 35) {
									stage++;
									updateStage();
								}
							} else if (stage == 20) {
								// At entry 22 the backdrop changes to cg400 without moving on. At
								// entry 31 the story goes on to stage 21.
								if (lineIndex == 22) {
									storyBackground = loadImage("/CG/cg400.png");
								} else if (lineIndex == 31) {
									stage++;
									updateStage();
								}
							} else if (stage == 21 && lineIndex == 22) {
								stage++;
								updateStage();
							} else if (stage == 22 && lineIndex == 19) {
								stage++;
								updateStage();
							} else if (stage == 23) {
								if (lineIndex == 35) {
									stage++;
									updateStage();
								}
							} else if (stage == 24) {
								if (lineIndex == 17) {
									// Finishing stage 24 adds one favor point.
									favor++;
									stage++;
									updateStage();
								}
							} else if (stage == 26) {
								if (lineIndex == 16) {
									stage++;
									updateStage();
								}
							} else if (stage == 27 && lineIndex == 30) {
								stage++;
								updateStage();
							} else if (stage == 28 && lineIndex == 22) {
								stage++;
								updateStage();
								System.out.println("2222222222222222222222222222222222");
							} else if (stage == 29 && lineIndex == 2) {
								// Entry 2 of stage 29 swaps in picture cg600 while the text
								// continues.
								storyBackground = loadImage("/CG/cg600.png");
							} else if (stage == 29 && lineIndex == 13) {
								stage++;
								updateStage();
							} else if (stage == 30 && lineIndex == 28) {
								// Stage 30 goes on to stage 31 and stage 31 to stage 32, each
								// through updateStage.
								stage = 31;
								updateStage();
							} else if (stage == 31 && lineIndex == 21) {
								stage = 32;
								updateStage();
							} else if (stage == 33 && lineIndex == 33) {
								stage++;
								updateStage();
							} else if (stage == 34 && lineIndex == 14) {
								// Stage 34 hands over to stage 35, whose updateStage case opens
								// stage 37.
								stage = 35;
								updateStage();
							} else if (stage == 37 && lineIndex == 16) {
								// Stage 37 shows picture cg700 from entry 16 and switches back to
								// bg2 at entry 27.
								storyBackground = loadImage("/CG/cg700.png");
							} else if (stage == 37 && lineIndex == 27) {
								storyBackground = loadImage("/dia/bg2.png");
							} else if (stage == 37 && lineIndex == 32) {
								stage++;
								updateStage();
							} else if (stage == 38 && lineIndex == 27) {
								// Favor below 7 leads to scene 39. Favor of 7 or more skips ahead
								// to scene 40. Favor rises from some options and at the ends of
								// scenes 18 and 24.
								if (favor < 7) {
									stage = 39;
									updateStage();
								} else if (favor >= 7) {
									stage += 2;
									updateStage();
								}
							} else if (stage == 40) {
								if (lineIndex == 48) {
									stage++;
									updateStage();
								}
							} else if (stage == 41 && lineIndex == 20) {
								// Stage 41 switches between picture cg800 and bg3 at entries 20,
								// 22 and 27 before leaving at entry 30.
								storyBackground = loadImage("/CG/cg800.png");
							} else if (stage == 41 && lineIndex == 22) {
								storyBackground = loadImage("/dia/bg3.png");
							} else if (stage == 41 && lineIndex == 27) {
								storyBackground = loadImage("/CG/cg800.png");
							} else if (stage == 41 && lineIndex == 30) {
								stage++;
								updateStage();
							} else if (stage == 8 && lineIndex == 24) {
								updateStage();
							} else if (stage == 45 && lineIndex == 30) {
								// Stage 45 goes back to stage 10 at its last entry; updateStage
								// with stage 10 opens the picture state.
								stage = 10;
								updateStage();
							} else if (stage == 46 && lineIndex == 1) {
								// Stage 46 sends the reader to the scene of stage 45, and stage 51
								// to stage 12.
								stage = 45;
								updateStage();
							} else if (stage == 51 && lineIndex == 1) {
								stage = 12;
								updateStage();
							} else if (stage == 48 && lineIndex == 1) {
								// Stages 48, 49 and 50 go back to the map at once, through
								// loadStage rather than a transition.
								state = 500;
								loadStage();
							} else if (stage == 49 && lineIndex == 1) {
								state = 500;
								loadStage();
							} else if (stage == 50 && lineIndex == 1) {
								state = 500;
								loadStage();
							}
						} else if (branching) {
							// 选完选项后跳过其余选项的对白
							if (stage == 0 || stage == 2) {
								// After option k of stage 0, shown at entry 42 + k, adding 4 lands
								// on its follow-up at 46 + k. For option 2 that is entry 44, then
								// 48.
								lineIndex += 4;
								branching = false;
								autoSkipMode = true;
							} else if (stage == 1) {
								// Stage 1 replies sit at 17 to 19, so adding 3 gives 20, 21 or 22.
								lineIndex += 3;
								branching = false;
								autoSkipMode = true;
							} else if (stage == 7) {
								// Stage 7 lands on 24 or 25 and clears autoSkipMode, so later
								// confirms step normally.
								lineIndex += 2;
								branching = false;
								autoSkipMode = false;
							} else if (stage == 8) {
								lineIndex += 2;
								branching = false;
								autoSkipMode = true;
							} else if (stage == 9) {
								if (lineIndex == 11) {
									stage += 2;
									updateStage();
									branching = false;
									autoSkipMode = false;
								} else if (lineIndex == 13) {
									lineIndex += 2;
									updateStage();
									branching = false;
									autoSkipMode = false;
								}
							} else if (stage == 45) {
								// Stage 45 replies at 16 to 19 move to their follow-ups at 20 to
								// 23.
								lineIndex += 4;
								branching = false;
								autoSkipMode = true;
							} else if (stage == 13) {
								// Stage 13 replies at 20 and 21 move to 22 and 23.
								lineIndex += 2;
								branching = false;
								autoSkipMode = true;
							} else if (stage == 19) {
								// Stage 19 replies at 12 to 15 move to their follow-ups at 16 to
								// 19.
								lineIndex += 4;
								branching = false;
								autoSkipMode = true;
							} else if (stage == 21) {
								// lineIndex is the reply that was shown, 5 to 8, and each case
								// lands on entry 9; for example 6 + 3 = 9.
								if (lineIndex == 5) {
									lineIndex += 4;
								} else if (lineIndex == 6) {
									lineIndex += 3;
								} else if (lineIndex == 7) {
									lineIndex += 2;
								} else if (lineIndex == 8) {
									lineIndex++;
								}
								branching = false;
								autoSkipMode = true;
							} else if (stage == 26) {
								// Replies 7 to 10 each land on entry 11.
								if (lineIndex == 7) {
									lineIndex += 4;
								} else if (lineIndex == 8) {
									lineIndex += 3;
								} else if (lineIndex == 9) {
									lineIndex += 2;
								} else if (lineIndex == 10) {
									lineIndex++;
								}
								branching = false;
								autoSkipMode = true;
							} else if (stage == 27) {
								// Replies 16 to 19 each land on entry 20.
								if (lineIndex == 16) {
									lineIndex += 4;
								} else if (lineIndex == 17) {
									lineIndex += 3;
								} else if (lineIndex == 18) {
									lineIndex += 2;
								} else if (lineIndex == 19) {
									lineIndex++;
								}
								branching = false;
								autoSkipMode = true;
							} else if (stage == 33) {
								// Replies 10 to 13 each land on entry 14.
								if (lineIndex == 10) {
									lineIndex += 4;
								} else if (lineIndex == 11) {
									lineIndex += 3;
								} else if (lineIndex == 12) {
									lineIndex += 2;
								} else if (lineIndex == 13) {
									lineIndex++;
								}
								branching = false;
								autoSkipMode = true;
							} else if (stage == 38) {
								// Replies 9 to 12 each land on entry 13.
								if (lineIndex == 9) {
									lineIndex += 4;
								} else if (lineIndex == 10) {
									lineIndex += 3;
								} else if (lineIndex == 11) {
									lineIndex += 2;
								} else if (lineIndex == 12) {
									lineIndex++;
								}
								branching = false;
								autoSkipMode = true;
							}
						} else if (autoSkipMode) {
							if (stage == 0) {
								// From follow-up 46 + k, adding 4 - k brings every option to entry
								// 50. Option 1, for example, goes 42 + 1 = 43, then 47, then 50.
								lineIndex += 4 - lastChoice;
							} else if (stage == 1) {
								// Entries 20 and 21 end stage 1 through updateStage. Entry 22
								// steps on to 23, whose confirm opens ending state 11.
								if (lineIndex == 20 || lineIndex == 21) {
									updateStage();
								} else if (lineIndex == 22) {
									lineIndex++;
								}
							} else if (stage == 2) {
								// Follow-ups 14 to 17 each land on entry 18; for example 15 + 3 =
								// 18.
								if (lineIndex == 14) {
									lineIndex += 4;
								} else if (lineIndex == 15) {
									lineIndex += 3;
								} else if (lineIndex == 16) {
									lineIndex += 2;
								} else if (lineIndex == 17) {
									lineIndex++;
								}
							} else if (stage == 8) {
								if (lineIndex == 24) {
									updateStage();
								} else if (stage == 7 && lineIndex == 24) {
									stage++;
									updateStage();
								}
							} else if (stage == 45) {
								// Follow-ups 20 to 23 each land on entry 24.
								if (lineIndex == 20) {
									lineIndex += 4;
								} else if (lineIndex == 21) {
									lineIndex += 3;
								} else if (lineIndex == 22) {
									lineIndex += 2;
								} else if (lineIndex == 23) {
									lineIndex++;
								}
							} else if (stage == 13) {
								// Entry 22 moves on to stage 14. Entry 23 stays put, and its next
								// confirm opens ending state 11.
								if (lineIndex == 22) {
									stage++;
									updateStage();
								}
							} else if (stage == 19) {
								// Follow-ups 16 to 19 each land on entry 20.
								if (lineIndex == 16) {
									lineIndex += 4;
								} else if (lineIndex == 17) {
									lineIndex += 3;
								} else if (lineIndex == 18) {
									lineIndex += 2;
								} else if (lineIndex == 19) {
									lineIndex++;
								}
							} else if (stage == 21) {
								// For stages 21, 26, 27, 33 and 38, branching already reached the
								// shared entry, so this confirm is a plain step of one.
								lineIndex++;
							} else if (stage == 26) {
								lineIndex++;
							} else if (stage == 27) {
								lineIndex++;
							} else if (stage == 33) {
								lineIndex++;
							} else if (stage == 38) {
								lineIndex++;
							}
							// The option cursor and the skip flag are reset so the next question
							// starts at its first option.
							choiceIndex = 0;
							autoSkipMode = false;
						}
						// The new entry is parsed and typing restarts only when no scene change
						// began. If updateStage set transition, renderDialog loads the next scene
						// and loadScene parses its first entry instead.
						if (transition == null) {
							// parseDialog's result replaces the raw line in lines, so later
							// reads see the formatted text.
							lines[lineIndex] = parseDialog(lines[lineIndex]);
							inputBuffer.delete(0, inputBuffer.length());
							charIndex = 0;
							inputPos = 0;
							autoScroll = true;
							pendingInput = false;
							inputMode = 1;
						}
					} else if (stage == 1) {
						state = 11;
						loadStage();
					} else if (stage == 8 && lineIndex == 25) {
						state = 11;
						loadStage();
					} else if (stage == 13 && lineIndex == 23) {
						state = 11;
						loadStage();
					} else if (stage == 39 && lineIndex == 21) {
						state = 8;
						loadStage();
					} else {
						// Any other finished script starts its scene change through updateStage.
						updateStage();
					}
				} else if (autoScroll) {
					pendingInput = true;
					autoScroll = false;
				} else {
					autoScroll = true;
					pendingInput = false;
				}
				System.out.println("dia_id == " + lineIndex);
				System.out.println("sc_id==" + stage);
				System.out.println("time_menu===" + menuTime);
				System.out.println("Nextgame====" + nextGame);
				System.out.println("Favor===" + favor);
				return;
			}
			// 选项栏
			if (choiceMode) {
				// The option cursor wraps over 0..choiceCount-1. choiceHold is reset so the newly
				// selected text starts scrolling from its left edge.
				if (i == KEY_NUM2 || i == 1 || i == KEY_NUM4 || i == 3) {
					if (choiceIndex != 0) {
						choiceIndex--;
					} else {
						choiceIndex = choiceCount - 1;
					}
					choiceHold = 0;
					return;
				}
				if (i == KEY_NUM8 || i == 2 || i == KEY_NUM6 || i == 4) {
					if (choiceIndex != choiceCount - 1) {
						choiceIndex++;
					} else {
						choiceIndex = 0;
					}
					choiceHold = 0;
					return;
				}
				if (i != 53 && i != 5) {
					break;
				}
				// 按选项跳到对应对白，部分选项加好感度
				switch (choiceType) {
				case 1:
					lastChoice = choiceIndex;
					// Option k's reply is stored k+1 lines after the question. Choosing index 2 at
					// lineIndex 10 shows line 13.
					lineIndex += lastChoice + 1;
					// Type 1 adds a favor point for options 0 and 2.
					if (choiceIndex == 0 || choiceIndex == 2) {
						favor++;
					}
					break;
				// Types 2 to 5 and 7 move to the reply without touching favor.
				case 2:
					lineIndex += choiceIndex + 1;
					break;
				case 3:
					lineIndex += choiceIndex + 1;
					break;
				case 4:
					lineIndex += choiceIndex + 1;
					break;
				case 5:
					lineIndex += choiceIndex + 1;
					break;
				case 6:
					lastChoice = choiceIndex;
					lineIndex += lastChoice + 1;
					// Type 6 adds a favor point for options 1 and 3 and records lastChoice.
					if (choiceIndex == 1 || choiceIndex == 3) {
						favor++;
					}
					break;
				case 7:
					lineIndex += choiceIndex + 1;
					break;
				// Types 8 to 13 each add a favor point for two of the four options, as listed per
				// case; for type 9 these are options 0 and 3.
				case 8:
					lineIndex += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 2) {
						favor++;
					}
					break;
				case 9:
					lineIndex += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 3) {
						favor++;
					}
					break;
				case 10:
					lineIndex += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 1) {
						favor++;
					}
					break;
				case 11:
					lineIndex += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 1) {
						favor++;
					}
					break;
				case 12:
					lineIndex += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 2) {
						favor++;
					}
					break;
				case 13:
					lineIndex += choiceIndex + 1;
					if (choiceIndex == 1 || choiceIndex == 3) {
						favor++;
					}
					break;
				default:
					break;
				}
				System.out.println("Favor = " + favor);
				// The reply is parsed here so its speaker images are loaded before it is drawn.
				lines[lineIndex] = parseDialog(lines[lineIndex]);
				inputBuffer.delete(0, inputBuffer.length());
				charIndex = 0;
				inputPos = 0;
				autoScroll = true;
				pendingInput = false;
				inputMode = 1;
				// Clearing choiceMode returns paint to drawScene, and choiceType 0 marks that no
				// question is pending.
				choiceMode = false;
				choiceType = 0;
				choiceCount = 0;
				choiceTexts = null;
				choiceHold = 0;
				// Setting branching sends the next confirm through the skip branch instead of a
				// plain step.
				branching = true;
				return;
			}
			// 游戏中的系统菜单
			if (menuOpen) {
				// Without helpScreen, the four-entry menu is active: entry 0 closes it, 1 toggles
				// sound, 2 opens help and 3 returns to the title.
				if (helpScreen == null) {
					if (i == KEY_NUM2 || i == 1 || i == KEY_NUM4 || i == 3) {
						cgIndex--;
						// Moving up from 0 wraps to 3. Other moves break out of the switch, which
						// ends keyPressed just as return would.
						if (cgIndex == -1) {
							cgIndex = 3;
							return;
						}
						break;
					}
					if (i == KEY_NUM8 || i == 2 || i == KEY_NUM6 || i == 4) {
						cgIndex++;
						if (cgIndex == 4) {
							cgIndex = 0;
							return;
						}
						break;
					}
					if (i == KEY_NUM5 || i == 5) {
						if (cgIndex == 0) {
							cgIndex = 0;
							menuOpen = false;
							releaseMcImages();
							return;
						}
						if (cgIndex == 1) {
							soundOn = !soundOn;
							if (soundOn) {
								// Turning sound back on in the story plays track 1, not the title
								// track.
								playMusic(1);
								return;
							}
							music.stop();
							return;
						}
						if (cgIndex == 2) {
							// The help page opens inside the menu and its backdrop is loaded here,
							// because loadStage is not called.
							background = loadImage("/title/str.png");
							helpScreen = new MenuView();
							helpScreen.setText("\u6e38\u620f\u5e2e\u52a9\uff1a\n\u6e38\u620f\u7b80\u4ecb\uff1a\n\u56fd\u4e2d\u53d1\u73b0\u81ea\u5df1\u559c\u6b22\u5973\u751f\u7684\u81ea\u5351\u5c11\u5973\u5343\u4ee3\u51db\uff0c\u51cf\u80a5\u5f8c\u56e0\u6545\u8f6c\u5b66\u5230\u4e86\u6700\u4f18\u79c0\u7684\u5168\u4f4f\u5bbf\u5236\u5973\u5b50\u5b66\u6821--\u5723\u767e\u5408\u5973\u5b50\u5b66\u56ed\uff0c\u6ee1\u5fc3\u671f\u5f85\u5730\u51c6\u5907\u9762\u5bf9\u65b0\u7684\u4eba\u751f\uff0c\u90a3\u79cd\u5145\u6ee1\u767e\u5408\u82b1\u7684\u672a\u6765\uff1b\u610f\u5916\u5730\u9082\u9005\u4e86\u4e00\u540d\u8d85\u7ea7\u7f8e\u5c11\u5973\uff0c\u5bf9\u5979\u4e00\u89c1\u953a\u60c5\u3002\u4e4b\u5f8c\u5165\u4f4f\u5bbf\u820d\u53d1\u73b0\u548c\u7f8e\u5c11\u5973\u540c\u5bdd\u5ba4\uff0c\u4ee4\u5973\u4e3b\u89d2\u9677\u5165\u4e00\u79cd\u8be5\u4e0d\u8be5\u8ba9\u5bf9\u65b9\u77e5\u9053\u81ea\u5df1\u6027\u5411\u7684\u77db\u76fe\u4e0e\u65c1\u5fa8\uff1b\u53e6\u4e00\u65b9\u9762\u7f8e\u5c11\u5973\u4e0d\u4e3a\u4eba\u77e5\u7684\u4e00\u9762\uff0c\u8ba9\u6027\u683c\u56de\u5f02\u7684\u4e24\u4e2a\u4eba\uff0c\u6784\u7b51\u51fa\u4e00\u7bc7\u7206\u7b11\u53c8\u7eaf\u60c5\u7684\u604b\u7231\u6545\u4e8b\u3002\n\u6309\u952e\u8bbe\u7f6e\uff1a\n\u65b9\u5411\u952e\u4e0a\uff1a\u5149\u6807\u5411\u4e0a\u79fb\u52a8\n\u65b9\u5411\u952e\u4e0b\uff1a\u5149\u6807\u5411\u4e0b\u79fb\u52a8\n\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\uff0c\u7b54\u9898\n\u6570\u4f4d\u952e5/\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\n\u5de6\u529f\u80fd\u952e\uff1a\u8c03\u51fa\u7cfb\u7edf\u529f\u80fd\u8868/\u786e\u8ba4\u9009\u62e9\n",
									font, 200, 290, 20, 40, 9, 12, "\n");
							return;
						}
						if (cgIndex == 3) {
							// Leaving for the title goes through loadStage, which frees the story
							// images. cgIndex is 0, so the title cursor starts at its first entry.
							cgIndex = 0;
							state = 2;
							loadStage();
							cgIndex = 0;
							menuOpen = false;
							releaseMcImages();
							return;
						}
						break;
					}
					if (i == 7) {
						// Key 7 closes the menu, like entry 0.
						cgIndex = 0;
						menuOpen = false;
						releaseMcImages();
						return;
					}
					break;
				}
				// 帮助画面翻页
				if (i == KEY_NUM2 || i == 1 || i == KEY_NUM4 || i == 3) {
					// Pages run from 1 to pageCount and wrap: moving back from page 1 shows
					// pageCount.
					helpScreen.currentPage--;
					if (helpScreen.currentPage == 0) {
						helpScreen.currentPage = helpScreen.pageCount;
					}
					helpScreen.showPage(helpScreen.currentPage);
					return;
				}
				if (i == KEY_NUM8 || i == 2 || i == KEY_NUM6 || i == 4) {
					helpScreen.currentPage++;
					if (helpScreen.currentPage == helpScreen.pageCount + 1) {
						helpScreen.currentPage = 1;
					}
					helpScreen.showPage(helpScreen.currentPage);
					return;
				}
				if (i == 7) {
					// Key 7 closes the help page only; the system menu stays open.
					helpScreen = null;
					background = null;
					System.gc();
					return;
				}
				break;
			}
			// Any other key only clears ignoreKey.
			if (ignoreKey) {
				ignoreKey = false;
				return;
			}
			break;

		case 6:
			if (i != 53) {
				return;
			}
			break;

		case 7:
			if (i == 7) {
				// Key 7 leaves the picture by starting a transition. nextScreen names the scene
				// after each picture, and for a stage with no entry here it keeps its earlier
				// value.
				transition = new TransitionEffect(randomInt(6));
				if (stage == 5) {
					nextScreen = 6;
					return;
				}
				if (stage == 10) {
					nextScreen = 12;
					return;
				}
				if (stage == 15) {
					nextScreen = 16;
					return;
				}
				if (stage == 20) {
					nextScreen = 20;
					return;
				}
				if (stage == 24) {
					// Stage 24's picture continues to nextScreen 24 with more than 100 coins and
					// to 25 otherwise.
					if (coins > 100) {
						nextScreen = 24;
						return;
					}
					nextScreen = 25;
					return;
				}
				if (stage == 30) {
					// Favor below 5 picks target 50, and 5 or more picks 33.
					if (favor < 5) {
						nextScreen = 50;
						return;
					}
					if (favor >= 5) {
						nextScreen = 33;
						return;
					}
					break;
				}
				if (stage == 38) {
					nextScreen = 38;
					return;
				}
				if (stage == 42) {
					nextScreen = 43;
				}
			}
			break;

		case 8:
			// Any key on the ending image returns to the title through nextScreen 30.
			transition = new TransitionEffect(randomInt(6));
			nextScreen = 30;
			return;

		// 帮助/关于画面
		case 9:
			// Same page wrapping as the help page inside the system menu.
			if (i == KEY_NUM2 || i == 1 || i == KEY_NUM4 || i == 3) {
				helpScreen.currentPage--;
				if (helpScreen.currentPage == 0) {
					helpScreen.currentPage = helpScreen.pageCount;
				}
				helpScreen.showPage(helpScreen.currentPage);
				return;
			}
			if (i == KEY_NUM8 || i == 2 || i == KEY_NUM6 || i == 4) {
				helpScreen.currentPage++;
				if (helpScreen.currentPage == helpScreen.pageCount + 1) {
					helpScreen.currentPage = 1;
				}
				helpScreen.showPage(helpScreen.currentPage);
				return;
			}
			if (i == 7) {
				// Key 7 returns to the title menu.
				state = 2;
				loadStage();
				return;
			}
			break;

		// CG鉴赏：只在已解锁的CG之间切换
		case 10: {
			// Left moves to the previous unlocked entry and wraps from the lowest to the highest.
			// With entries 0, 2 and 5 unlocked, left from 0 gives 5 and left from 5 gives 2.
			if (i == 3 || i == KEY_NUM4) {
				int first = 0;
				for (int k = 0; k < 8; k++) {
					if (cgUnlocked[k]) {
						first = k;
						break;
					}
				}
				if (cgIndex != first) {
					for (int k = cgIndex - 1; k > -1; k--) {
						if (cgUnlocked[k]) {
							cgIndex = k;
							break;
						}
					}
				} else {
					for (int k = 7; k > -1; k--) {
						if (cgUnlocked[k]) {
							cgIndex = k;
							break;
						}
					}
				}
				// loadCg then loads the images of the new entry.
				loadCg();
				return;
			}
			// Right mirrors left: with 0, 2 and 5 unlocked, right from 2 gives 5 and right from 5
			// wraps to 0.
			if (i == 4 || i == KEY_NUM6) {
				int last = 0;
				for (int k = 7; k > -1; k--) {
					if (cgUnlocked[k]) {
						last = k;
						break;
					}
				}
				if (cgIndex != last) {
					for (int k = cgIndex + 1; k < 8; k++) {
						if (cgUnlocked[k]) {
							cgIndex = k;
							System.out.println("num == " + k);
							break;
						}
					}
				} else {
					for (int k = 0; k < 8; k++) {
						if (cgUnlocked[k]) {
							cgIndex = k;
							System.out.println("num == " + k);
							break;
						}
					}
				}
				loadCg();
				return;
			}
			if (i == 7) {
				// Leaving sets the title cursor to 3, the gallery entry, so the menu reopens where
				// it was chosen.
				cgIndex = 3;
				state = 2;
				loadStage();
				return;
			}
			break;
		}

		case 11:
			// Any key on ending two returns to the title through nextScreen 30.
			transition = new TransitionEffect(randomInt(6));
			nextScreen = 30;
			return;

		// 地点选择
		case 500:
			// Each direction maps the four places 0, 1, 2 and 6 to a neighbour. A place with no
			// neighbour in that direction stays where it is; left from 2, for example, changes
			// nothing.
			if (i == KEY_NUM4 || i == 3) {
				if (placeIndex == 0) {
					placeIndex = 1;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 2;
					return;
				}
				if (placeIndex == 6) {
					placeIndex = 0;
					return;
				}
				break;
			}
			if (i == KEY_NUM6 || i == 4) {
				if (placeIndex == 0) {
					placeIndex = 6;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 0;
					return;
				}
				if (placeIndex == 2) {
					placeIndex = 1;
					return;
				}
				break;
			}
			if (i == KEY_NUM2 || i == 1) {
				if (placeIndex == 0) {
					placeIndex = 6;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 0;
					return;
				}
				if (placeIndex == 2) {
					placeIndex = 1;
					return;
				}
				break;
			}
			if (i == KEY_NUM8 || i == 2) {
				if (placeIndex == 0) {
					placeIndex = 2;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 2;
					return;
				}
				if (placeIndex == 6) {
					placeIndex = 0;
					return;
				}
				break;
			}
			if (i != 53 && i != 5) {
				break;
			}
			// Confirm tests place and stage pairs in order. The first match either sets stage and
			// starts a transition or switches to the work prompt.
			if (placeIndex == 6 && stage == 4) {
				stage = 4;
				updateStage();
				return;
			}
			if (placeIndex == 2 && stage == 42) {
				stage = 46;
				updateStage();
				return;
			}
			if (placeIndex == 0 && stage == 42) {
				stage = 51;
				updateStage();
				return;
			}
			if (placeIndex == 1 && stage == 11) {
				stage = 12;
				updateStage();
				return;
			}
			if (placeIndex == 5 && stage == 16) {
				state = 502;
				return;
			}
			if (placeIndex == 2 && stage == 16) {
				// Place 2 at stage 16 opens stage 17 once stage 12 has set nextGame, and stage 19
				// otherwise.
				if (nextGame) {
					stage++;
					updateStage();
					return;
				}
				stage += 3;
				updateStage();
				return;
			}
			if (placeIndex == 0 && stage == 26) {
				updateStage();
				return;
			}
			if (placeIndex == 5 && stage == 26) {
				state = 502;
				return;
			}
			if (placeIndex == 5 && stage == 35) {
				state = 502;
				return;
			}
			if (placeIndex == 6 && stage == 35) {
				stage = 37;
				updateStage();
				return;
			}
			if (placeIndex == 2 && stage == 48) {
				stage = 17;
				updateStage();
				return;
			}
			if (placeIndex == 2 && stage == 49) {
				// More than 100 coins sends place 2 at stage 49 to stage 24; otherwise it goes to
				// stage 27.
				if (coins > 100) {
					stage = 24;
					updateStage();
					return;
				}
				stage = 27;
				updateStage();
				return;
			}
			if (placeIndex == 0 && stage == 49) {
				stage = 26;
				updateStage();
				return;
			}
			if (placeIndex == 6 && stage == 49) {
				stage = 27;
				updateStage();
				return;
			}
			if (placeIndex == 6 && stage == 50) {
				stage = 37;
				updateStage();
				return;
			}
			// No pair matched, so state 501's notice is shown and stage is kept.
			state = 501;
			System.out.println("\u8fd9\u91cc\u4ec0\u4e48\u90fd\u6ca1\u6709");
			return;

		case 501:
			// Key 6 leaves the notice and moves the story on by stage. The listed stages jump to
			// fixed scenes, and any other stage goes to the next one.
			if (i == 6) {
				if (stage == 4) {
					stage += 2;
					updateStage();
					return;
				}
				if (stage == 11) {
					stage += 2;
					updateStage();
					return;
				}
				if (stage == 16) {
					if (nextGame) {
						stage += 3;
						updateStage();
						return;
					}
					stage += 3;
					updateStage();
					return;
				}
				if (stage == 26) {
					stage++;
					updateStage();
					return;
				}
				if (stage == 35) {
					stage = 37;
					updateStage();
					return;
				}
				if (stage == 42) {
					stage = 12;
					updateStage();
					return;
				}
				if (stage == 48) {
					stage = 19;
					updateStage();
					return;
				}
				if (stage == 49) {
					stage = 27;
					updateStage();
					return;
				}
				if (stage == 50) {
					stage = 37;
					updateStage();
					return;
				}
				stage++;
				updateStage();
				return;
			}
			break;

		case 502:
			// Key 7 declines the work prompt; stages 16, 26 and 35 go to the walk scenes 48, 49
			// and 50.
			if (i == 7) {
				if (stage == 16) {
					if (nextGame) {
						stage = 48;
						updateStage();
						return;
					}
					stage = 48;
					updateStage();
					return;
				}
				if (stage == 26) {
					stage = 49;
					updateStage();
					return;
				}
				if (stage == 35) {
					stage = 50;
					updateStage();
					return;
				}
				// Scenes not listed advance by one and return to the story state without calling
				// updateStage.
				stage++;
				state = 3;
				return;
			}
			if (i == 6) {
				// Accepting adds 100 coins and shows the result in state 503. Two accepts give
				// 200, which passes the coins > 100 tests.
				coins += 100;
				state = 503;
				return;
			}
			break;

		case 503:
			// Key 7 leaves the result screen by the same stage rules as key 6 in state 501 for
			// stages 16, 26 and 35.
			if (i == 7) {
				if (stage == 16) {
					if (nextGame) {
						stage += 3;
						updateStage();
						return;
					}
					stage += 3;
					updateStage();
					return;
				}
				if (stage == 26) {
					stage++;
					updateStage();
					return;
				}
				if (stage == 35) {
					stage = 37;
					updateStage();
					return;
				}
				stage++;
				state = 3;
				return;
			}
			break;

		default:
			break;
		}
	}

    // Starts a transition and picks the screen that follows the current stage.
    private void updateStage() {
        // Stages not listed (52..99 and above 105) leave both transition and nextScreen unchanged.
        switch (stage) {
            // Stages 0 to 9 target the next scene: stage 2 gives nextScreen 3, which renderDialog
            // turns into stage 3. From 11 on, callers set stage to the wanted scene first, and the
            // target reloads that same stage.
            case 0:
                // Each listed case builds a TransitionEffect from randomInt(6), a value 0 to 5.
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 1;
                break;
            case 1:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 2;
                break;
            case 2:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 3;
                break;
            case 3:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 4;
                break;
            case 4:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 5;
                break;
            // Stages 5, 10, 15, 20, 24, 30, 38 and 42 go to 300, the picture state, whose
            // loadStage case unlocks the matching gallery slot.
            case 5:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 6:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 7;
                break;
            case 7:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 8;
                break;
            case 8:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 9;
                break;
            case 9:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 10;
                break;
            case 10:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 11:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 11;
                break;
            case 12:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 12;
                break;
            case 13:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 13;
                break;
            case 14:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 14;
                break;
            case 15:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 16:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 16;
                break;
            case 17:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 17;
                break;
            case 18:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 18;
                break;
            case 19:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 19;
                break;
            case 20:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 21:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 21;
                break;
            case 22:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 22;
                break;
            case 23:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 23;
                break;
            case 24:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 25:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 25;
                break;
            case 26:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 26;
                break;
            case 27:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 27;
                break;
            case 28:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 28;
                break;
            case 29:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 29;
                break;
            case 30:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 31:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 31;
                break;
            case 32:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 32;
                break;
            case 33:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 33;
                break;
            case 34:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 34;
                break;
            case 35:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 35;
                break;
            case 36:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 36;
                break;
            case 37:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 37;
                break;
            case 38:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 39:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 39;
                break;
            case 40:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 40;
                break;
            case 41:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 41;
                break;
            case 42:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 300;
                break;
            case 43:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 43;
                break;
            case 44:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 44;
                break;
            // Stages 45 to 50 use nextScreen one below the stage, because renderDialog's cases 44
            // to 49 open stages 45 to 50.
            case 45:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 44;
                break;
            case 46:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 45;
                break;
            case 47:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 46;
                break;
            case 48:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 47;
                break;
            case 49:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 48;
                break;
            case 50:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 49;
                break;
            case 51:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 51;
                break;
            // Targets 100 to 105 return to the title through nextScreen 30.
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                transition = new TransitionEffect(randomInt(6));
                nextScreen = 30;
            default:
                break;
        }
    }

/**
 * Releasing a key has no effect; only keyPressed changes the game.
 */
public final void keyReleased(int keyCode) {
        Math.abs(keyCode);
    }

/**
 * Holding a key does not repeat its action.
 */
public final void keyRepeated(int keyCode) {
        Math.abs(keyCode);
    }

/**
 * Clears the 240x320 area to black and draws the current state. renderDialog runs last, so a
 * transition is drawn over the screen and can switch state at the end of the frame. Nothing is
 * drawn while ready is false.
 */
public final void paint(Graphics gc) {
        if (!ready) {
            return;
        }
        gc.setColor(0, 0, 0);
        gc.fillRect(0, 0, 240, 320);
        switch (state) {
            case 0:
                // The first logo shows for counter 0..8 and the second for 9..19. At 20 the frame
                // is black until run moves to state 1.
                if (counter < 9) {
                    gc.drawImage(logoImages[0], 0, 138, 0);
                } else if (counter < 20) {
                    gc.drawImage(logoImages[1], 0, 138, 0);
                }
                break;
            case 1:
                gc.setColor(255, 255, 255);
                gc.fillRect(0, 0, 240, 320);
                // The top image bobs 0 to 4 pixels down with counter.
                gc.drawImage(musicImages[0], 11, 102 + counter, 0);
                gc.drawImage(musicImages[1], 133, 139, 0);
                // Steps 36 pixels per choice, so soundChoice 1 (sound off) puts it at x = 175.
                gc.drawImage(musicImages[2], 139 + soundChoice * 36, 162, 0);
                break;
            case 2:
                gc.drawImage(homeBackground, 0, 0, 0);
                // Entry 2 shows label 7 instead while sound is off.
                if (cgIndex != 2 || soundOn) {
                    gc.drawImage(menuIcons[cgIndex], 80, 270, 0);
                } else {
                    gc.drawImage(menuIcons[7], 80, 270, 0);
                }
                // The two arrows move apart by counter, 0 to 5 pixels.
                gc.drawImage(buttonImages[0], 60 - counter, 274, 0);
                gc.drawImage(buttonImages[1], 168 + counter, 274, 0);
                break;
            case 3:
                paintStage(gc);
                // While ignoreKey is set, the title card replaces the whole scene.
                if (ignoreKey) {
                    drawTitle(gc);
                } else {
                    gc.setFont(font);
                    if (storyBackground != null) {
                        // Stage 5 draws its picture from the top edge; every other stage draws it
                        // 45 pixels lower. shakeOffset shifts it sideways.
                        if (stage == 5) {
                            gc.drawImage(storyBackground, 0 + shakeOffset, 0, 0);
                            paintStage(gc);
                        } else {
                            gc.drawImage(storyBackground, 0 + shakeOffset, 45, 0);
                            paintStage(gc);
                        }
                    }
                    // The option list replaces the figure and the text box while a question is
                    // open.
                    if (!choiceMode) {
                        paintStage(gc);
                        drawScene(gc);
                    } else {
                        drawMenu(gc);
                    }
                    // Corner buttons show only during plain reading. The right one is hidden for
                    // nextScreen 100 to 106 except 103, the same targets for which key 7 refuses
                    // fast forward.
                    if (!choiceMode && !menuOpen && !fastForward && transition == null) {
                        gc.drawImage(cornerButtons[0], 0, 320 - cornerButtons[0].getHeight(), 0);
                        if (nextScreen != 100 && nextScreen != 101 && nextScreen != 102 && nextScreen != 104 && nextScreen != 105 && nextScreen != 106) {
                            gc.drawImage(cornerButtons[1], 240 - cornerButtons[1].getWidth(), 320 - cornerButtons[1].getHeight(), 0);
                        }
                    }
                    if (menuOpen) {
                        // The pointer moves 30 pixels per entry, matching the four entries drawn
                        // at y 93, 123, 153 and 183.
                        gc.drawImage(mcImages[0], (240 - mcImages[0].getWidth()) / 2, 60, 0);
                        gc.drawImage(mcImages[1], (240 - mcImages[0].getWidth()) / 2 + 13, 96 + cgIndex * 30, 0);
                        gc.drawImage(mcImages[2], (240 - mcImages[0].getWidth()) / 2 + 30, 93, 0);
                        gc.drawImage(mcImages[3], (240 - mcImages[0].getWidth()) / 2 + 30, 123, 0);
                        gc.drawImage(mcImages[5], (240 - mcImages[0].getWidth()) / 2 + 30, 153, 0);
                        gc.drawImage(mcImages[6], (240 - mcImages[0].getWidth()) / 2 + 30, 183, 0);
                        // mcImages[4] covers the sound entry while sound is off.
                        if (!soundOn) {
                            gc.drawImage(mcImages[4], (240 - mcImages[0].getWidth()) / 2 + 30, 123, 0);
                        }
                        // An open help page is drawn over the menu.
                        if (helpScreen != null) {
                            gc.drawImage(background, 0, 0, 0);
                            helpScreen.draw(gc, true);
                        }
                    }
                    if (fastForward) {
                        gc.setFont(largeFont);
                        gc.setColor(255, 255, 255);
                        // Two centred rectangles leave a one-pixel white frame around a black box
                        // that is 12 pixels wider and 8 pixels taller than the text.
                        gc.fillRect((240 - (largeFont.stringWidth("储存中...") + 14)) / 2, (320 - (largeFont.getHeight() + 10)) / 2, largeFont.stringWidth("储存中...") + 14, largeFont.getHeight() + 10);
                        gc.setColor(0, 0, 0);
                        gc.fillRect((240 - (largeFont.stringWidth("储存中...") + 12)) / 2, (320 - (largeFont.getHeight() + 8)) / 2, largeFont.stringWidth("储存中...") + 12, largeFont.getHeight() + 8);
                        // Gray text with white text one pixel lower-right gives a shadowed look.
                        gc.setColor(155, 155, 155);
                        gc.drawString("储存中...", (240 - largeFont.stringWidth("储存中...")) / 2, (320 - largeFont.getHeight()) / 2, 0);
                        gc.setColor(255, 255, 255);
                        gc.drawString("储存中...", (240 - largeFont.stringWidth("储存中...")) / 2 + 1, (320 - largeFont.getHeight()) / 2 + 1, 0);
                    }
                }
                break;
            case 4:
                gc.setFont(largeFont);
                gc.setColor(255, 255, 255);
                // Right-aligned 20 pixels in from the bottom-right corner.
                gc.drawString("LOADING...", 240 - largeFont.stringWidth("LOADING...") - 20, 320 - largeFont.getHeight() - 20, 0);
                break;
            case 6:
                gc.setFont(largeFont);
                gc.setColor(255, 255, 255);
                // message must be non-null in state 6, since its width is measured to centre it.
                gc.drawString(message, (240 - largeFont.stringWidth(message)) / 2, (320 - largeFont.getHeight()) / 2, 0);
                break;
            case 7:
                // Layers build up every 10 ticks of cgCounter, appearing after 10, 20 and 30.
                // Gallery entry 0 repeats this sequence and must stay in step with it.
                if (stage == 5) {
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    if (cgCounter > 10) {
                        gc.drawImage(cgFrames[1], 0, 0, 0);
                    }
                    if (cgCounter > 20) {
                        gc.drawImage(cgFrames[2], 0, 0, 0);
                    }
                    if (cgCounter > 30) {
                        gc.drawImage(cgFrames[3], 0, 0, 0);
                    }
                } else if (stage == 20) {
                    // The picture shows only when favor is above 4.
                    if (favor > 4) {
                        // Picture 20 is drawn only when favor is above 4.
                        gc.drawImage(cgPicture, 0, 0, 0);
                    } else if (lineIndex == 29) {
                        nextScreen = 22;
                    }
                } else if (stage == 24) {
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    if (cgCounter > 10) {
                        gc.drawImage(cgFrames[1], 25, 58, 0);
                    }
                    if (cgCounter > 20) {
                        gc.drawImage(cgFrames[2], 25, 58, 0);
                    }
                    if (cgCounter > 30) {
                        gc.drawImage(cgFrames[3], 25, 58, 0);
                    }
                } else if (stage == 30) {
                    // Frame 0 is the base. cycle picks one overlay per ten ticks; cycle 35 draws
                    // frame 4 at x 69.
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
                } else if (stage == 38) {
                    gc.drawImage(cgFrames[0], 0, 0, 0);
                    // From cgCounter 29 on, only the base image is drawn. Gallery entry 6 repeats
                    // this.
                    if (cgCounter < 10) {
                        gc.drawImage(cgFrames[1], 82, 76, 0);
                    } else if (cgCounter < 20) {
                        gc.drawImage(cgFrames[2], 57, 42, 0);
                    } else if (cgCounter < 29) {
                        gc.drawImage(cgFrames[3], 57, 42, 0);
                    }
                } else if (stage != 20) {
                    gc.drawImage(cgPicture, 0, 0, 0);
                } else if (stage == 42) {
                    gc.drawImage(cgPicture, 0, 0, 0);
                }
                // The back button sits in the bottom-right corner.
                gc.drawImage(backButton, 240 - backButton.getWidth(), 320 - backButton.getHeight(), 0);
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
                    // An unlocked entry draws nothing until loadCg has filled cgPicture or
                    // cgFrames.
                    if (cgPicture != null || cgFrames != null) {
                        if (cgIndex == 0) {
                            gc.drawImage(cgFrames[0], 0, 0, 0);
                            if (cgCounter > 10) {
                                gc.drawImage(cgFrames[1], 0, 0, 0);
                            }
                            if (cgCounter > 20) {
                                gc.drawImage(cgFrames[2], 0, 0, 0);
                            }
                            if (cgCounter > 30) {
                                gc.drawImage(cgFrames[3], 0, 0, 0);
                            }
                        } else if (cgIndex == 4) {
                            gc.drawImage(cgFrames[0], 0, 0, 0);
                            if (cgCounter > 10) {
                                gc.drawImage(cgFrames[1], 25, 58, 0);
                            }
                            if (cgCounter > 20) {
                                gc.drawImage(cgFrames[2], 25, 58, 0);
                            }
                            if (cgCounter > 30) {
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
                            if (cgCounter < 10) {
                                gc.drawImage(cgFrames[1], 82, 76, 0);
                            } else if (cgCounter < 20) {
                                gc.drawImage(cgFrames[2], 57, 42, 0);
                            } else if (cgCounter < 29) {
                                gc.drawImage(cgFrames[3], 57, 42, 0);
                            }
                        } else {
                            gc.drawImage(cgPicture, 0, 0, 0);
                        }
                        gc.drawImage(backButton, 240 - backButton.getWidth(), 320 - backButton.getHeight(), 0);
                    }
                } else {
                    gc.setFont(largeFont);
                    gc.setColor(125, 125, 125);
                    gc.drawString("暂无图片", (240 - largeFont.stringWidth("暂无图片")) / 2, (320 - largeFont.getHeight()) / 2, 0);
                    gc.setColor(255, 255, 255);
                    gc.drawString("暂无图片", (240 - largeFont.stringWidth("暂无图片")) / 2 + 1, (320 - largeFont.getHeight()) / 2 + 1, 0);
                }
                // The two arrows are drawn at y 200 whether or not the entry is unlocked.
                gc.drawImage(buttonImages[0], 0, 200, 0);
                gc.drawImage(buttonImages[1], 240 - buttonImages[1].getWidth(), 200, 0);
                break;
            case 11:
                // As run cycles counter 0..20, the first image shows for 0..9 and the second for
                // 10..20.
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
                // The highlighted place gets its label and the pointer; places 1 and 6 also get a
                // tile.
                if (placeIndex == 0) {
                    gc.drawImage(bubbleImages[1], 85, 111, 0);
                    gc.drawImage(arrowImage, 100, 127, 0);
                } else if (placeIndex == 1) {
                    gc.drawImage(mapTiles[1], 10, 135, 0);
                    gc.drawImage(bubbleImages[4], 21, 114, 0);
                    gc.drawImage(arrowImage, 26, 130, 0);
                } else if (placeIndex == 2) {
                    gc.drawImage(bubbleImages[0], 2, 202, 0);
                    gc.drawImage(arrowImage, 6, 218, 0);
                } else if (placeIndex == 6) {
                    gc.drawImage(mapTiles[0], 142, 56, 0);
                    gc.drawImage(bubbleImages[3], 157, 48, 0);
                    gc.drawImage(arrowImage, 162, 64, 0);
                }
                break;
            case 501:
                gc.setColor(255, 0, 0);
                gc.drawImage(dialogBg, 0, 45, 0);
                gc.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
                // State 501 shows a fixed notice and a skip label at the bottom left.
                gc.drawString("这里什麽都有没有！", 120, 250, Graphics.HCENTER | Graphics.TOP);
                gc.drawString("跳过", 2, 320 - font.getHeight() - 5, 0);
                break;
            case 502:
                gc.setColor(255, 0, 0);
                gc.drawImage(dialogBg, 0, 45, 0);
                gc.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
                // State 502 asks the work question, with accept on the left and decline on the
                // right.
                gc.drawString("是否要进行打工?", 120, 250, Graphics.HCENTER | Graphics.TOP);
                gc.drawString("确定", 2, 320 - font.getHeight() - 8, 0);
                gc.drawString("取消", 240 - font.stringWidth("返回") - 8, 320 - font.getHeight() - 8, 0);
                paintStage(gc);
                break;
            case 503:
                gc.setColor(255, 0, 0);
                gc.drawImage(dialogBg, 0, 45, 0);
                gc.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
                // State 503 shows the coin total after the latest accept.
                gc.drawString("打工成功：金币:" + coins, 120, 250, Graphics.HCENTER | Graphics.TOP);
                gc.drawString("返回", 240 - font.stringWidth("返回") - 8, 320 - font.getHeight() - 8, 0);
                break;
            default:
                break;
        }
        renderDialog(gc);
    }

    /**
     * Draws one row per option from y 227, spaced by the font height plus 3. With a 12-pixel font,
     * option 2 sits at 227 + 2 * 15 = 257. Each row is clipped to a box 135 pixels wide starting
     * at x 60.
     */
    private void drawMenu(Graphics g) {
        g.drawImage(menuBackground, 0, 320 - menuBackground.getHeight() - 2, 0);
        g.setColor(3215873);
        g.setFont(font);
        for (int i = 0; i < choiceCount; i++) {
            if (choiceIndex == i) {
                // the selected entry scrolls sideways inside its clip box
                g.setClip(60, 217 + i * (font.getHeight() + 3) - 3 + 10, 135, font.getHeight() + 3);
                g.drawString(choiceTexts[i], 60 - choiceHold, 217 + i * (font.getHeight() + 3) + 10, 0);
                g.setClip(0, 0, 240, 320);
                // choiceHold grows by 2 per paint. Once the text has moved its full width left, it
                // is set to -130, so the text reenters from x 190 near the right edge of the box.
                choiceHold += 2;
                if (choiceHold >= font.stringWidth(choiceTexts[i])) {
                    choiceHold = -130;
                }
            } else {
                g.setClip(60, 217 + i * (font.getHeight() + 3) - 3 + 10, 135, font.getHeight() + 3);
                g.drawString(choiceTexts[i], 60, 217 + i * (font.getHeight() + 3) + 10, 0);
                g.setClip(0, 0, 240, 320);
            }
        }
        // A red frame marks the selected row and the pointer sits 20 pixels to its left.
        g.setColor(255, 0, 0);
        g.drawRect(60, 217 + choiceIndex * (font.getHeight() + 3) - 3 + 10, 135, font.getHeight() + 3);
        g.drawImage(cursorImage, 40, 217 + choiceIndex * (font.getHeight() + 3) + 10, 0);
    }

    /**
     * Draws the speaker figure, then the name plate, the text box and the typed text. Positions
     * are fixed per character and pose.
     */
    private void drawScene(Graphics g) {
        // character body, part overlays and face are placed per character and pose
        if (characterImage != null) {
            // A character and pose pair not listed here draws no figure. Some poses read
            // frames[2], so those characters need at least three parts.
            if (characterId == 0) {
                if (clothId == 100) {
                    g.drawImage(characterImage, 85, 4, 0);
                    g.drawImage(frames[0], 96, 175, 0);
                    g.drawImage(frames[1], 95, 94, 0);
                    g.drawImage(faceImage, 136, 47, 0);
                } else if (clothId == 101) {
                    g.drawImage(characterImage, 85, 4, 0);
                    g.drawImage(faceImage, 136, 47, 0);
                }
            } else if (characterId == 1) {
                if (clothId == 200) {
                    g.drawImage(characterImage, 85, 16, 0);
                    g.drawImage(frames[0], 136, 82, 0);
                    g.drawImage(frames[2], 120, 158, 0);
                    g.drawImage(faceImage, 152, 44, 0);
                } else if (clothId == 201) {
                    g.drawImage(characterImage, 85, 16, 0);
                    g.drawImage(frames[1], 141, 110, 0);
                    g.drawImage(faceImage, 152, 44, 0);
                } else if (clothId == 202) {
                    g.drawImage(characterImage, 85, 16, 0);
                    g.drawImage(frames[0], 136, 82, 0);
                    g.drawImage(frames[1], 141, 110, 0);
                    g.drawImage(faceImage, 152, 44, 0);
                }
            } else if (characterId == 2) {
                if (clothId == 300) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(frames[0], 109, 95, 0);
                    g.drawImage(frames[2], 85, 175, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                } else if (clothId == 301) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(frames[0], 109, 95, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                } else if (clothId == 302) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(frames[0], 109, 95, 0);
                    g.drawImage(frames[1], 110, 97, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                } else if (clothId == 303) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(frames[1], 110, 97, 0);
                    g.drawImage(faceImage, 129, 41, 0);
                }
            } else if (characterId == 3) {
                if (clothId == 400) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(frames[0], 112, 85, 0);
                    g.drawImage(frames[1], 93, 168, 0);
                    g.drawImage(faceImage, 130, 43, 0);
                } else if (clothId == 401) {
                    g.drawImage(characterImage, 85, 19, 0);
                    g.drawImage(frames[2], 112, 111, 0);
                    g.drawImage(faceImage, 130, 43, 0);
                } else if (clothId == 402) {
                    g.drawImage(characterImage, 119, 12, 0);
                    g.drawImage(frames[0], 161, 94, 0);
                    g.drawImage(frames[1], 149, 125, 0);
                    g.drawImage(faceImage, 175, 44, 0);
                }
            } else if (characterId == 4) {
                if (clothId == 500) {
                    g.drawImage(characterImage, 107, 21, 0);
                    g.drawImage(frames[0], 129, 120, 0);
                    g.drawImage(frames[1], 115, 82, 0);
                    g.drawImage(frames[2], 107, 21, 0);
                    g.drawImage(faceImage, 135, 39, 0);
                } else if (clothId == 501) {
                    g.drawImage(characterImage, 107, 21, 0);
                    g.drawImage(frames[0], 129, 120, 0);
                    g.drawImage(frames[1], 115, 82, 0);
                    g.drawImage(faceImage, 135, 39, 0);
                } else if (clothId == 502) {
                    g.drawImage(characterImage, 107, 21, 0);
                    g.drawImage(frames[0], 131, 100, 0);
                    g.drawImage(frames[1], 129, 120, 0);
                    g.drawImage(faceImage, 135, 39, 0);
                }
            }
        }
        // Name plate at y 191; drawCaption adds 10 for the image and 15 for the name.
        drawCaption(g, 0, 191);
        // The text box's bottom edge sits 20 pixels above the screen's bottom.
        g.drawImage(bottomBar, 0, 320 - bottomBar.getHeight() - 20, 0);
        // Text is limited to the band y 240..312, so lines scrolled by charsPerLine are cut off at
        // its edges.
        g.setClip(0, 240, 240, 73);
        // lineIndex must be a valid index into lines. When lines is null, only the empty box is
        // shown.
        if (lines != null) {
            drawTypedText(g, lines[lineIndex], 12, 240, charsPerLine, font.getHeight() + 3);
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Fills the screen black and centres a per-stage title at y 150; stages without a title get a
     * plain black card.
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

    // Draws the two-row header for the current stage from the digit and day images
    // and records the matching menuTime value.
    private void paintStage(Graphics g) {
        if (this.stage == 0) {
            this.menuTime = 1;
            // Anchor 0 is treated by MIDP as TOP|LEFT, so every coordinate in this method is the
            // top-left corner of its image. With the defaults headerX = 10 and headerY = 5, this
            // glyph's corner is at (10, 5).
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            // Both rows are built from the glyph images. The second row places digits on both
            // sides of glyph 12, which sits two pixels lower.
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[7], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 1) {
            this.menuTime = 2;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[7], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[4], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 2) {
            this.menuTime = 3;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[1], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 3) {
            this.menuTime = 4;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[2], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 5) {
            this.menuTime = 5;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[4], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[3], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[3], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 6) {
            this.menuTime = 6;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[7], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 7) {
            this.menuTime = 6;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[7], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 8) {
            this.menuTime = 7;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[9], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 9) {
            this.menuTime = 8;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[9], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[2], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 45) {
            this.menuTime = 9;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[9], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 40, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[3], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 12) {
            this.menuTime = 10;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[3], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 13) {
            this.menuTime = 11;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[5], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 14) {
            this.menuTime = 12;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[5], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 16) {
            this.menuTime = 13;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[4], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 17) {
            this.menuTime = 13;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[4], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[5], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 18) {
            this.menuTime = 14;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[6], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[2], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[1], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[5], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 19) {
            this.menuTime = 15;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[2], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 20) {
            this.menuTime = 16;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[2], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[3], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 22) {
            this.menuTime = 17;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[3], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[3], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 23) {
            this.menuTime = 18;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[3], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[5], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 24) {
            this.menuTime = 19;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[9], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[4], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[2], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[1], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[5], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 25) {
            this.menuTime = 20;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 26) {
            this.menuTime = 20;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 27) {
            this.menuTime = 21;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[1], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 28) {
            this.menuTime = 22;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[9], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 29) {
            this.menuTime = 22;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 30) {
            this.menuTime = 23;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[6], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[4], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 31) {
            this.menuTime = 24;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[6], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[4], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[3], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 33) {
            this.menuTime = 25;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[6], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[4], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 34) {
            this.menuTime = 26;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[5], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 35) {
            this.menuTime = 26;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[2], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[3], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 37) {
            this.menuTime = 27;
            g.drawImage(this.digitImages[6], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[3], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[0], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[1], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 38) {
            // Stages 38 to 41 start their first row with digit image 7 instead of 6.
            this.menuTime = 28;
            g.drawImage(this.digitImages[7], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[1], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[1], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[8], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 39) {
            this.menuTime = 29;
            g.drawImage(this.digitImages[7], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[5], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 40) {
            this.menuTime = 29;
            g.drawImage(this.digitImages[7], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[5], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[10], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[2], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        } else if (this.stage == 41) {
            this.menuTime = 29;
            g.drawImage(this.digitImages[7], this.headerX, this.headerY, 0);
            g.drawImage(this.dayImages[0], this.headerX + 10, this.headerY, 0);
            g.drawImage(this.digitImages[0], this.headerX + 20, this.headerY, 0);
            g.drawImage(this.digitImages[5], this.headerX + 30, this.headerY, 0);
            g.drawImage(this.dayImages[6], this.headerX + 50, this.headerY, 0);
            g.drawImage(this.digitImages[11], this.headerX, this.headerY + 15, 0);
            g.drawImage(this.digitImages[1], this.headerX + 20, this.headerY + 15, 0);
            g.drawImage(this.digitImages[7], this.headerX + 30, this.headerY + 15, 0);
            g.drawImage(this.digitImages[12], this.headerX + 42, this.headerY + 17, 0);
            g.drawImage(this.digitImages[0], this.headerX + 50, this.headerY + 15, 0);
            g.drawImage(this.digitImages[0], this.headerX + 60, this.headerY + 15, 0);
        }
    }

    /**
     * Draws the active transition and, on the frame it reports finished, applies nextScreen. Most
     * cases reset lineIndex and cgIndex, set stage and state, and call loadStage, which loads the
     * scene through loadScene.
     */
    private void renderDialog(Graphics graphics) {
        if (transition != null) {
            transition.drawFrame(graphics);
            if (transition.finished) {
                switch (nextScreen) {
                // Scene cases mostly set ignoreKey, so state 3 first shows the title card and the
                // first key only dismisses it.
                case 0:
                    needsRedraw = false;
                    stage = 0;
                    cgIndex = 0;
                    lineIndex = 0;
                    // stage and lineIndex are set before loadStage, because loadScene reads both.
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
                // nextScreen 4 and nextScreen 5 both open stage 5.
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
                // nextScreen 7 opens the work prompt, state 502, with stage 7 rather than a story
                // scene.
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
                // nextScreen 10 opens the map with stage 42, and nextScreen 11 opens it with stage
                // 11.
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
                    // nextScreen 16 and 25 also open the work prompt, with stages 16 and 25.
                    state = 502;
                    loadStage();
                    break;
                case 17:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 17;
                    cgIndex = 0;
                    ignoreKey = true;
                    // Entering stage 17 adds one favor point; entering stage 24 through case 24
                    // adds another.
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
                    // Back to the title menu. stage and favor are left as they are.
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
                    // nextScreen 32 opens the ending image, state 8, with stage 32.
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
                    // nextScreen 35 opens stage 37.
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
                    // nextScreen 36 opens the map with stage 36.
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
                // Case 43 sets stage 42 and continues into case 350, so both end on the ending
                // image in state 8.
                case 43:
                    needsRedraw = false;
                    lineIndex = 0;
                    stage = 42;
                case 350:
                    cgIndex = 0;
                    state = 8;
                    loadStage();
                    break;
                case 44:
                    needsRedraw = false;
                    lineIndex = 0;
                    // nextScreen 44 to 49 open stages 45 to 50, matching updateStage's offset for
                    // those stages.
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
                    // nextScreen 50 opens stage 30, the branch picked after picture 30 when favor
                    // is below 5.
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
                // nextScreen 90 returns to the map with the current stage.
                case 90:
                    cgIndex = 0;
                    state = 500;
                    loadStage();
                    break;
                // Picture state for the current stage; loadStage's case 7 unlocks its gallery
                // slot.
                case 300:
                    lineIndex = 0;
                    cgIndex = 0;
                    state = 7;
                    loadStage();
                    break;
                // Resumes a loaded save. lineIndex is not reset here, so the value restored by the
                // record is used.
                case 400:
                    cgIndex = 0;
                    state = 3;
                    loadStage();
                    break;
                default:
                    break;
                }
                // The transition is dropped for every nextScreen value, including ones with no case.
                // An unmatched value therefore leaves stage and state unchanged.
                transition = null;
            }
        }
    }

    /**
     * Returns a value in 0..bound-1. The remainder of nextInt keeps nextInt's sign and lies in
     * -(bound-1)..bound-1, and Math.abs folds it; -17 % 6 = -5, which gives 5.
     */
    private int randomInt(int bound) {
        int abs;
        return abs = Math.abs(this.random.nextInt() % bound);
    }

    /**
     * Loops while running is true: it advances the counters for the current state, requests a
     * repaint and waits 50 ms on the thread object. The wait needs the monitor that the
     * synchronized block holds. An exception inside one tick is caught, so the loop goes on to the
     * next.
     */
    public final void run() {
        synchronized (thread) {
            while (running) {
                try {
                    switch (state) {
                    case 0:
                        // After 20 ticks, about one second, the logo gives way to the sound
                        // prompt.
                        if (counter < 20) {
                            counter++;
                        } else {
                            counter = 0;
                            state = 1;
                            loadStage();
                        }
                        break;
                    case 1:
                        // counterRising acts as a direction flag: counter climbs to 4, falls back to
                        // 0, and repeats.
                        if (counterRising) {
                            if (counter == 4) {
                                counterRising = false;
                            } else {
                                counter++;
                            }
                        } else if (counter == 0) {
                            counterRising = true;
                        } else {
                            counter--;
                        }
                        break;

                    // At tick 1 the music stops. After 25 ticks state becomes 5, all images are
                    // released, and one corner icon and the name plate are reloaded, with track 2
                    // when sound is on.
                    case 4:
                        System.out.println("x = " + counter);
                        if (counter == 1 && soundOn) {
                            music.stop();
                        }
                        if (counter < 25) {
                            counter++;
                        } else {
                            counter = 0;
                            state = 5;
                            releaseImages();
                            cornerButtons = new Image[1];
                            cornerButtons[0] = loadImage("/title/icon0.png");
                            namePlate = loadImage("/dia/n_back.png");
                            if (soundOn) {
                                playMusic(2);
                            }
                        }
                        break;
                    case 10:
                        // cgCounter runs 0..30 and cycle 0..101 before wrapping, giving periods of
                        // 31 and 102 ticks.
                        if (cgCounter < 30) {
                            cgCounter++;
                        } else {
                            cgCounter = 0;
                        }
                        if (cycle < 101) {
                            cycle++;
                        } else {
                            cycle = 0;
                        }
                        break;
                    // Ending two cycles counter 0..20, which alternates the two images drawn by
                    // paint.
                    case 11:
                        if (counter < 20) {
                            counter++;
                        } else {
                            counter = 0;
                        }
                        break;
                    // The picture state uses the same counters and ranges as the gallery, so an
                    // entry's animation matches what the scene showed.
                    case 7:
                        if (cgCounter < 30) {
                            cgCounter++;
                        } else {
                            cgCounter = 0;
                        }
                        if (cycle < 101) {
                            cycle++;
                        } else {
                            cycle = 0;
                        }
                        break;
                    // Title menu arrows: counter 0..5, then back to 0.
                    case 2:
                        if (counter < 5) {
                            counter++;
                        } else {
                            counter = 0;
                        }
                        break;
                    case 3:
                        // Only at stage 12 line 5 and stage 3 line 7, shakeOffset flips between 1
                        // and -1 for 10 ticks, which jiggles the caption image sideways.
                        // frameCount is not reset here, so this plays once until something else
                        // clears it.
                        if ((stage == 12 && lineIndex == 5) || (stage == 3 && lineIndex == 7)) {
                            if (frameCount < 10) {
                                frameCount++;
                                if (this.shakeOffset != 1) {
                                    shakeOffset = 1;
                                } else {
                                    shakeOffset = -1;
                                }
                            }
                        }
                        // inputPos cycles 0, 1, 2 only while no menu, fast-forward or transition is
                        // active. drawTypedText also steps it.
                        if (!menuOpen && !fastForward) {
                            if (transition == null) {
                                if (inputPos < 2) {
                                    inputPos++;
                                } else {
                                    inputPos = 0;
                                }
                            }
                        } else {
                            if (fastForward) {
                                // After 20 ticks the game is saved and the notice disappears.
                                fastForwardTimer++;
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
                    // repaint only requests a paint; paint runs later on the UI side.
                    repaint();
                    // wait releases the monitor and returns after about 50 ms or on notify.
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
        // scrollOffset lifts the text so that only the last two rows are in the text box; it stays
        // 0 for one or two rows.
        int scrollOffset = 0;
        if (!menuOpen && !fastForward) {
            // inputPos is stepped here and also in run, and a character is added only on a paint
            // where it has reached 2, so the typing speed depends on both.
            if (inputPos < 2 && autoScroll) {
                inputPos++;
            } else {
                inputPos = 0;
            }
            // One character is copied per qualifying paint until the buffer holds the whole line.
            if (inputPos == 2 && inputBuffer.length() < text.length()) {
                inputBuffer.append(text.charAt(charIndex));
                charIndex++;
                // inputMode counts filled blocks of charsPerTwoLines characters. With
                // charsPerTwoLines = 20, it becomes 2 after the 20th character and 3 after the 40th.
                if (charIndex == charsPerTwoLines * inputMode) {
                    inputMode++;
                }
            }
        }
        if (pendingInput && !autoScroll) {
            // Fast fill: if the rest of the line fits in one block, it is copied whole. Otherwise
            // the copy stops at the end of block inputMode. With charsPerTwoLines 32, inputMode 1
            // and a 70-character line typed up to 10, characters 10 to 31 are copied and inputMode
            // becomes 2.
            if (charsPerTwoLines >= text.length() - charIndex && charsPerTwoLines * inputMode <= text.length() - charsPerLine) {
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
                for (int k = charIndex; k < charsPerTwoLines * inputMode; k++) {
                    if (inputBuffer.length() < text.length()) {
                        inputBuffer.append(text.charAt(k));
                        charIndex++;
                    }
                }
                if (charIndex == charsPerTwoLines * inputMode) {
                    pendingInput = false;
                    inputMode++;
                }
            }
        }
        String shown = new String(inputBuffer);
        // Rows of charsPerLine characters, rounded up. 35 characters at 16 per row give 2 full
        // rows plus 1 for the 3 left over, so 3 rows and a lift of one lineSpacing.
        int lineCount = shown.length() / charsPerLine;
        if (shown.length() % charsPerLine != 0) {
            lineCount++;
        }
        if (lineCount > 2) {
            scrollOffset = lineSpacing * (lineCount - 2);
        }
        graphics.setFont(this.font);
        // Named speakers get black text, and narration or any other colorMode gets red.
        if (this.colorMode == 1 || this.colorMode == 2) {
            graphics.setColor(0);
        } else {
            graphics.setColor(255, 0, 0);
        }
        for (int line = 0; line < lineCount; line++) {
            if (line == lineCount - 1) {
                graphics.drawString(shown.substring(line * charsPerLine, shown.length()), x, y + line * lineSpacing - scrollOffset, 0);
            } else {
                graphics.drawString(shown.substring(line * charsPerLine, line * charsPerLine + charsPerLine), x, y + line * lineSpacing - scrollOffset, 0);
            }
        }
    }

    /**
     * Draws the name plate and its caption only when speakerName is set; otherwise draws nothing.
     */
    private void drawCaption(Graphics graphics, int x, int y) {
        if (this.speakerName != null) {
            // shakeOffset moves only the image, not the caption. namePlate must be loaded whenever
            // speakerName is non-null.
            graphics.drawImage(this.namePlate, x + this.shakeOffset, y + 10, 0);
            graphics.setColor(0, 0, 0);
            // The caption is centred on the middle of namePlate.
            graphics.drawString(this.speakerName, x + this.namePlate.getWidth() / 2, y + 15, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Reads the markers of one dialog line: {speaker}<face>(cloth) or [tag]<face>(cloth),
     * *id* for a question, #count# and /text/ for its choices, ^ for a letter,
     * loads the matching images and returns the remaining text.
     */
    private String parseDialog(String text) {
        // speakerName is reset so a line without a {} marker hides the name plate.
        speakerName = null;
        System.out.println(new StringBuffer("FString == ").append(text).toString());
        int lineEnd = 0;
        int lineStart = 0;
        // Without a '{', lineStart is 0 and lineEnd is -1, so the block is skipped. For
        // "{X}<5>(100)hi", lineStart is 1, lineEnd is 2 and the name is X.
        lineStart = text.indexOf("{") + 1;
        if ((lineEnd = text.indexOf("}")) > lineStart) {
            speakerName = cutText(text, lineStart, lineEnd);
            String current = text.substring(lineEnd + 1, text.length());
            lineStart = current.indexOf("<") + 1;
            lineEnd = current.indexOf(">");
            // Names not listed here leave characterImage, faceImage, characterId and colorMode as
            // they were. characterImage is the character's "0" file, and faceImage is the face id
            // between < and >. For example, "<3>" gives /dia/lihui/lihui3.png.
            if (speakerName.equals("凛")) {
                characterImage = loadImage("/dia/lihui/lihui0.png");
                faceImage = loadImage(new StringBuffer("/dia/lihui/lihui")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterId = 0;
                colorMode = 1;
            } else if (speakerName.equals("萌海") || speakerName.equals("??")) {
                characterImage = loadImage("/dia/menghai/mh0.png");
                faceImage = loadImage(new StringBuffer("/dia/menghai/mh")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterId = 1;
                colorMode = 1;
            } else if (speakerName.equals("惠") || speakerName.equals("???")) {
                characterImage = loadImage("/dia/huixi/hx0.png");
                faceImage = loadImage(new StringBuffer("/dia/huixi/hx")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterId = 2;
                colorMode = 1;
            } else if (speakerName.equals("初叶") || speakerName.equals("？？")) {
                characterImage = loadImage("/dia/chuye/cy0.png");
                faceImage = loadImage(new StringBuffer("/dia/chuye/cy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterId = 3;
                colorMode = 1;
            } else if (speakerName.equals("蓝发女仆") || speakerName.equals("镜月")) {
                characterImage = loadImage("/dia/jy0.png");
                faceImage = loadImage(new StringBuffer("/dia/jy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterId = 4;
                colorMode = 1;
            } else if (speakerName.equals("司仪")) {
                colorMode = 2;
            } else if (speakerName.equals("罗贝特")) {
                colorMode = 2;
            }

            current = current.substring(lineEnd + 1, current.length());
            lineStart = current.indexOf("(") + 1;
            lineEnd = current.indexOf(")");
            // The text between ( and ) becomes clothId; "(200)hi" gives 200 and leaves "hi" as the
            // text.
            clothId = Integer.parseInt(cutText(current, lineStart, lineEnd));
            text = current.substring(lineEnd + 1, current.length());
        }

        if (speakerName == null) {
            // A line without a speaker is narration, drawn in the red text color.
            colorMode = 3;
        }

        System.out.print(new StringBuffer("str_color ==").append(colorMode).toString());
        // The [tag] block uses the same <face>(cloth) layout. It runs after the {} block, so when
        // both are present its images and characterId win. It never changes colorMode.
        lineStart = text.indexOf("[") + 1;
        if ((lineEnd = text.indexOf("]")) > lineStart) {
            String tag = cutText(text, lineStart, lineEnd);
            String current = text.substring(lineEnd + 1, text.length());
            lineStart = current.indexOf("<") + 1;
            lineEnd = current.indexOf(">");
            if (tag.equals("xy")) {
                characterId = 0;
                characterImage = loadImage("/dia/xy0.png");
                faceImage = loadImage(new StringBuffer("/dia/xy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("shl")) {
                characterId = 1;
                characterImage = loadImage("/dia/shl0.png");
                faceImage = loadImage(new StringBuffer("/dia/shl")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("da")) {
                characterId = 2;
                characterImage = loadImage("/dia/da0.png");
                faceImage = loadImage(new StringBuffer("/dia/da")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("shx")) {
                characterId = 3;
                characterImage = loadImage("/dia/shx0.png");
                faceImage = loadImage(new StringBuffer("/dia/shx")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("jy")) {
                characterId = 4;
                characterImage = loadImage("/dia/jy0.png");
                faceImage = loadImage(new StringBuffer("/dia/jy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            }

            current = current.substring(lineEnd + 1, current.length());
            lineStart = current.indexOf("(") + 1;
            lineEnd = current.indexOf(")");
            clothId = Integer.parseInt(cutText(current, lineStart, lineEnd));
            text = current.substring(lineEnd + 1, current.length());
        }

        StringBuffer current = new StringBuffer();

        // Scans for *type*, #count# and /option/ markers. Each one found is cut from the front of
        // text and the scan restarts at 0, so markers are consumed in order. "*3*#2#/A//B/" gives
        // choiceType 3, choiceCount 2 and choiceTexts A and B, and leaves an empty string.
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '*') {
                for (int j = i + 1; j < text.length(); ++j) {
                    current.append(text.charAt(j));
                    if (text.charAt(j) == '*') {
                        current.delete(current.length() - 1, current.length());
                        choiceMode = true;
                        choiceType = Integer.parseInt(new String(current));
                        current.delete(0, current.length());
                        text = text.substring(j + 1, text.length());
                        i = -1;
                        break;
                    }
                }

            } else {
                if (text.charAt(i) == '#') {
                    for (int j = i + 1; j < text.length(); ++j) {
                        current.append(text.charAt(j));
                        if (text.charAt(j) == '#') {
                            current.delete(current.length() - 1, current.length());
                            choiceCount = Integer.parseInt(new String(current));
                            // choiceTexts starts empty. The '/' markers fill its first null slots
                            // in order, so a '/' must come after the '#' that creates the array.
                            choiceTexts = new String[choiceCount];
                            current.delete(0, current.length());
                            text = text.substring(j + 1, text.length());
                            i = -1;
                            break;
                        }
                    }
                } else if (text.charAt(i) == '/') {
                    for (int j = i + 1; j < text.length(); ++j) {
                        current.append(text.charAt(j));
                        if (text.charAt(j) == '/') {
                            current.delete(current.length() - 1, current.length());

                            for (int c = 0; c < choiceTexts.length; ++c) {
                                if (choiceTexts[c] == null) {
                                    choiceTexts[c] = new String(current);
                                    System.out.println(new StringBuffer("sss == ").append(c).toString());
                                    System.out.println(new StringBuffer("Questions_str == ").append(choiceTexts[c]).toString());
                                    break;
                                }
                            }

                            current.delete(0, current.length());
                            text = text.substring(j + 1, text.length());
                            i = -1;
                            break;
                        }
                    }
                }
            }
        }

        // The text after the first '^' is kept and hasLetter becomes true. For an empty text the
        // loop does not run and hasLetter keeps its previous value.
        for (int i = 0; i < text.length(); ++i) {
            hasLetter = false;
            if (text.charAt(i) == '^') {
                text = text.substring(i + 1, text.length());
                hasLetter = true;
                break;
            }
        }

        // characterId and clothId may still hold values from an earlier line when neither the
        // {} nor the [] block matched. frames is replaced only for the known cloth ids listed
        // here; any other id keeps the previous frames.
        switch (characterId) {
            case 0:
                switch (clothId) {
                    case 100:
                        // Pose 100 loads two overlays, lihui101 and lihui102, which drawScene
                        // places at frames[0] and frames[1].
                        frames = new Image[2];

                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/lihui/lihui10")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 101:
                        frames = new Image[1];
                        frames[0] = loadImage("/dia/lihui/lihui101.png");
                }
                break;
            case 1:
                switch (clothId) {
                    case 200:
                        // Pose 200 loads three overlays, because drawScene draws frames[2] for it.
                        frames = new Image[3];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/menghai/mh20")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 201:
                        frames = new Image[2];
                        frames[0] = loadImage("/dia/menghai/mh201.png");
                        frames[1] = loadImage("/dia/menghai/mh202.png");
                        break;
                    case 202:
                        frames = new Image[2];
                        frames[0] = loadImage("/dia/menghai/mh202.png");
                        frames[1] = loadImage("/dia/menghai/mh203.png");
                }
                break;
            case 2:
                switch (clothId) {
                    // The poses of character 2 take consecutive hx30n files; pose 301 starts from
                    // hx302, so its frames[0] differs from pose 300's.
                    case 300:
                        frames = new Image[3];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/huixi/hx30")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 301:
                        frames = new Image[2];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/huixi/hx30")
                                    .append(String.valueOf(i + 2))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 302:
                        frames = new Image[2];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/huixi/hx30")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 303:
                        frames = new Image[1];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/huixi/hx30")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                }
                break;
            case 3:
                switch (clothId) {
                    case 400:
                        // Pose 400 loads three overlays, and pose 401 needs frames[2] in
                        // drawScene.
                        frames = new Image[3];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/chuye/cy40")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 401:
                        frames = new Image[2];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/chuye/cy40")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 402:
                        frames = new Image[2];
                        frames[0] = loadImage("/dia/shx404.png");
                        frames[1] = loadImage("/dia/shx401.png");
                }
                break;
            case 4:
                switch (clothId) {
                    case 500:
                        // Pose 500 loads three overlays, and drawScene draws frames[2] for it.
                        frames = new Image[3];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/jy50")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 501:
                        frames = new Image[2];
                        for (int i = 0; i < frames.length; ++i) {
                            frames[i] = loadImage(new StringBuffer("/dia/jy50")
                                    .append(String.valueOf(i + 1))
                                    .append(".png")
                                    .toString());
                        }
                        break;
                    case 502:
                        frames = new Image[2];
                        frames[0] = loadImage("/dia/jy504.png");
                        frames[1] = loadImage("/dia/jy501.png");
                }
        }

        System.out.println(new StringBuffer("BString == ").append(text).toString());
        System.out.println(new StringBuffer("Questions_id == ").append(choiceType).toString());
        System.out.println(new StringBuffer("Questions_L == ").append(choiceCount).toString());
        System.out.println(new StringBuffer("if_Questions == ").append(choiceMode).toString());
        System.out.println(new StringBuffer("if_letter == ").append(hasLetter).toString());
        System.out.println(new StringBuffer("cloth_id == ").append(clothId).toString());
        System.out.println(new StringBuffer("Favor == ").append(favor).toString());
        System.out.println(new StringBuffer("maid_id == ").append(lastChoice).toString());
        return text;
    }

    /**
     * Returns the characters from start up to but not including end. Callers pass the position
     * after the opening marker and the position of the closing one.
     */
    private static String cutText(String src, int start, int end) {
        String b = null;
        return b = src.substring(start, end);
    }
}
