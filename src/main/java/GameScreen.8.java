import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Canvas implements Runnable {
    public GameMain game;
    public Thread thread;
    public int state;
    public String background2;
    public Image boxImage;
    public Image portrait;
    public int characterIndex;
    public int clothId;
    public Image[] frames;
    public int maidId;
    public int favor;
    public int colorMode;
    public boolean hasLetter;
    public boolean choiceMode;
    public int choiceType;
    public int choiceCount;
    public String[] choiceTexts;

    /**
     * Reads the markers of one dialog line: {speaker}<face>(cloth) or [tag]<face>(cloth),
     * *id* for a question, #count# and /text/ for its choices, ^ for a letter,
     * loads the matching images and returns the remaining text.
     */
    private String parseDialog(String text) {
        // Cleared first so the null check further down reflects only this line's {} block.
        background2 = null;
        System.out.println(new StringBuffer("FString == ").append(text).toString());
        int lineEnd = 0;
        int lineStart = 0;
        lineStart = text.indexOf("{") + 1;
        // With no '{', lineStart becomes 0, so any '}' past index 0 still opens this block. With
        // no '}', indexOf gives -1 and the block is skipped. Example: "{A}<2>(100)hi" gives the
        // name "A", face "2", cloth 100 and the text "hi".
        if ((lineEnd = text.indexOf("}")) > lineStart) {
            background2 = cutText(text, lineStart, lineEnd);
            String current = text.substring(lineEnd + 1, text.length());
            lineStart = current.indexOf("<") + 1;
            lineEnd = current.indexOf(">");
            // Names not listed here leave boxImage, portrait, characterIndex and colorMode as they
            // were. The box image is the character's "0" file, and the portrait is the face id
            // between < and >. For example, "<3>" gives /dia/lihui/lihui3.png.
            if (background2.equals("凛")) {
                boxImage = loadImage("/dia/lihui/lihui0.png");
                portrait = loadImage(new StringBuffer("/dia/lihui/lihui")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterIndex = 0;
                colorMode = 1;
            } else if (background2.equals("萌海") || background2.equals("??")) {
                boxImage = loadImage("/dia/menghai/mh0.png");
                portrait = loadImage(new StringBuffer("/dia/menghai/mh")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterIndex = 1;
                colorMode = 1;
            } else if (background2.equals("惠") || background2.equals("???")) {
                boxImage = loadImage("/dia/huixi/hx0.png");
                portrait = loadImage(new StringBuffer("/dia/huixi/hx")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterIndex = 2;
                colorMode = 1;
            } else if (background2.equals("初叶") || background2.equals("？？")) {
                boxImage = loadImage("/dia/chuye/cy0.png");
                portrait = loadImage(new StringBuffer("/dia/chuye/cy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterIndex = 3;
                colorMode = 1;
            } else if (background2.equals("蓝发女仆") || background2.equals("镜月")) {
                boxImage = loadImage("/dia/jy0.png");
                portrait = loadImage(new StringBuffer("/dia/jy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
                characterIndex = 4;
                colorMode = 1;
            } else if (background2.equals("司仪")) {
                colorMode = 2;
            } else if (background2.equals("罗贝特")) {
                colorMode = 2;
            }

            // The search for "(" starts after '>', so a '(' inside the face marker is not picked
            // up. The cloth marker must hold only digits, or parseInt throws
            // NumberFormatException.
            current = current.substring(lineEnd + 1, current.length());
            lineStart = current.indexOf("(") + 1;
            lineEnd = current.indexOf(")");
            clothId = Integer.parseInt(cutText(current, lineStart, lineEnd));
            text = current.substring(lineEnd + 1, current.length());
        }

        // A line with no {} name always uses color mode 3.
        if (background2 == null) {
            colorMode = 3;
        }

        System.out.print(new StringBuffer("str_color ==").append(colorMode).toString());
        // The [tag] block uses the same <face>(cloth) layout. It runs after the {} block, so when
        // both are present its images and characterIndex win. It never changes colorMode.
        lineStart = text.indexOf("[") + 1;
        if ((lineEnd = text.indexOf("]")) > lineStart) {
            String tag = cutText(text, lineStart, lineEnd);
            String current = text.substring(lineEnd + 1, text.length());
            lineStart = current.indexOf("<") + 1;
            lineEnd = current.indexOf(">");
            if (tag.equals("xy")) {
                characterIndex = 0;
                boxImage = loadImage("/dia/xy0.png");
                portrait = loadImage(new StringBuffer("/dia/xy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("shl")) {
                characterIndex = 1;
                boxImage = loadImage("/dia/shl0.png");
                portrait = loadImage(new StringBuffer("/dia/shl")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("da")) {
                characterIndex = 2;
                boxImage = loadImage("/dia/da0.png");
                portrait = loadImage(new StringBuffer("/dia/da")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("shx")) {
                characterIndex = 3;
                boxImage = loadImage("/dia/shx0.png");
                portrait = loadImage(new StringBuffer("/dia/shx")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            } else if (tag.equals("jy")) {
                characterIndex = 4;
                boxImage = loadImage("/dia/jy0.png");
                portrait = loadImage(new StringBuffer("/dia/jy")
                        .append(cutText(current, lineStart, lineEnd))
                        .append(".png")
                        .toString());
            }

            current = current.substring(lineEnd + 1, current.length());
            lineStart = current.indexOf("(") + 1;
            lineEnd = current.indexOf(")");
            // As above, a missing or non-numeric (cloth) marker makes this throw.
            clothId = Integer.parseInt(cutText(current, lineStart, lineEnd));
            text = current.substring(lineEnd + 1, current.length());
        }

        StringBuffer current = new StringBuffer();

        for (int i = 0; i < text.length(); ++i) {
            // Every marker pair must be closed. Markers are removed from the front one at a time,
            // in whatever order they appear.
            if (text.charAt(i) == '*') {
                for (int j = i + 1; j < text.length(); ++j) {
                    current.append(text.charAt(j));
                    if (text.charAt(j) == '*') {
                        current.delete(current.length() - 1, current.length());
                        // This method only ever sets choiceMode to true; it never clears it.
                        choiceMode = true;
                        choiceType = Integer.parseInt(new String(current));
                        current.delete(0, current.length());
                        text = text.substring(j + 1, text.length());
                        // Setting i to -1 restarts the scan at index 0 of the shortened text after
                        // the loop's ++i. The cut also drops everything before the closing marker,
                        // so "Hi*3*there" leaves "there" with choiceType 3.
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
                            // A new #count# replaces the array, discarding choice texts stored
                            // earlier.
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

                            // Each /text/ fills the first empty slot of choiceTexts, so entries
                            // are stored in order. Entries beyond the #count# size are dropped.
                            // The #count# marker must come before any /text/ so the array exists
                            // and has the right size.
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

        // Runs after the choice markers are removed, so a '^' inside a marker is consumed there
        // instead.
        for (int i = 0; i < text.length(); ++i) {
            // hasLetter is reset on every pass, so it ends false when no '^' is found. On empty
            // text the loop never runs and hasLetter keeps its previous value. Only text after the
            // first '^' is kept.
            hasLetter = false;
            if (text.charAt(i) == '^') {
                text = text.substring(i + 1, text.length());
                hasLetter = true;
                break;
            }
        }

        // characterIndex and clothId may still hold values from an earlier line when neither the
        // {} nor the [] block matched. frames is replaced only for the known cloth ids listed
        // here; any other id keeps the previous frames.
        switch (characterIndex) {
            case 0:
                switch (clothId) {
                    case 100:
                        frames = new Image[2];

                        for (int i = 0; i < frames.length; ++i) {
                            // For cloth 100 this loads lihui101.png and lihui102.png, the cloth id
                            // followed by frame 1, 2.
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
                            // The offset is i + 2, so cloth 301 uses hx302.png and hx303.png,
                            // skipping frame 1.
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
        System.out.println(new StringBuffer("maid_id == ").append(maidId).toString());
        return text;
    }

    /**
     * end is exclusive, matching String.substring. Negative or out-of-range indices throw
     * StringIndexOutOfBoundsException.
     */
    private static String cutText(String src, int start, int end) {
        String b = null;
        return b = src.substring(start, end);
    }
}
