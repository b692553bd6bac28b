/*
 * Draws black screen transitions one frame per call over a 240 by 320 area. The constructor lays
 * out the starting shapes for the chosen type, and each drawFrame call grows them and fills them.
 * finished turns true after 40, 45, 30 or 35 calls, depending on the type. rects is changed on
 * every call, so an instance plays only once; further calls keep growing the shapes from where
 * they stopped.
 */
import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * 畫面轉場效果。
 * </p>
 */
 
public final class TransitionEffect
{
    static final int TRANSITION_TYPE_BLEEDOUT_TOP = 0;
    static final int TRANSITION_TYPE_BLEEDOUT_LEFT = 1;
    static final int TRANSITION_TYPE_BLEEDIN_TOP = 2;
    static final int TRANSITION_TYPE_BLEEDIN_LEFT = 3;
    static final int TRANSITION_TYPE_CIRCLE_ALL =  4;
    static final int TRANSITION_TYPE_CIRCLE_ALL_PULSE = 5;

    
    /**
     * Must be one of the TRANSITION_TYPE constants; any other value leaves rects null, drawFrame
     * then draws nothing, and finished stays false.
     */
    public int type;
    public int rects[][] = null;                 // x, y, width, height
    /**
     * Counts drawFrame calls; a strip starts growing on the call where frame exceeds its index,
     * which staggers the wipe.
     */
    public int frame;
    public boolean finished;
    
    /**
     * <p>
     * 建立轉場效果。
     * </p>
     *            
     * @param oType 效果類型
     */
    public TransitionEffect (int oType) {
        switch (type = oType) {
            case TRANSITION_TYPE_BLEEDOUT_TOP:                
                // 15 vertical strips 16 px apart, at x = 0, 16, ..., 224, each starting with width
                // 0 and the full height of 320.
                rects = new int [15][4];    // 15 rects
                for (int i = 0; i < rects.length; i++) {
                    rects[i][0] = i * 16;
                    rects[i][1] = 0;
                    rects[i][2] = 0;
                    rects[i][3] = 320;
                }
                break;
            case TRANSITION_TYPE_BLEEDOUT_LEFT:
                // 16 horizontal bands 20 px apart, at y = 0, 20, ..., 300, each with the full
                // width of 240 and starting height 0.
                rects = new int [16][4];
                for (int i = 0; i < rects.length; i++) {
                    rects[i][0] = 0;
                    rects[i][1] = i * 20;
                    rects[i][2] = 240;
                    rects[i][3] = 0;
                }
                break;
            case TRANSITION_TYPE_BLEEDIN_TOP:
                rects = new int [16][4];
                for (int i = 0; i < rects.length; i++) {
                    // Filled in reverse, so rects[0] sits at x = 15 * 15 + 16 = 241 and starts
                    // first, while rects[15] sits at x = 16 and starts last.
                    rects[rects.length-1-i][0] = i * 15 + 16;
                    rects[rects.length-1-i][1] = 0;
                    rects[rects.length-1-i][2] = 0;
                    rects[rects.length-1-i][3] = 320;
                }
                break;
            case TRANSITION_TYPE_BLEEDIN_LEFT:
                rects = new int [16][4];
                for (int i = 0; i < rects.length; i++) {
                    rects[rects.length-1-i][0] = 0;
                    // Also reversed: rects[0] starts at y = 320 and grows first, and rects[15]
                    // starts at y = 20.
                    rects[rects.length-1-i][1] = i * 20 + 20;
                    rects[rects.length-1-i][2] = 240;
                    rects[rects.length-1-i][3] = 0;
                }
                break;
            case TRANSITION_TYPE_CIRCLE_ALL:
                rects = new int [48][4]; // 48 rects
                for (int i = 0; i < rects.length; i++) {
                    // 48 points at the centres of a 6 by 8 grid of 40 px cells; for example, i = 7
                    // gives (60, 60).
                    rects[i][0] = i % 6 * 40 + 20;
                    rects[i][1] = i / 6 * 40 + 20;
                    rects[i][2] = 0;
                    rects[i][3] = 0;
                }
                break;
            case TRANSITION_TYPE_CIRCLE_ALL_PULSE:
                rects = new int [4][2]; // 4 arcs: start angle, arc angle
                for (int i = 0; i < rects.length; i++) {
                    // Start angles are 0, 90, 180 and 270 degrees; the second column, the arc
                    // angle, starts at 0.
                    rects[i][0] = i * 90;
                }
                break;
        }        
    }
    

    /**
     * <p>
     * 繪製一幀轉場效果，達到設定幀數後標記完成。
     * </p>       
     */ 
    public final void drawFrame(Graphics g) {
        switch (type) {        
            case TRANSITION_TYPE_BLEEDOUT_TOP:
                g.setColor(0, 0, 0);        // bleed-out
                for (int i = 0; i < rects.length; i++) {
                    // Over 40 calls strip 0 grows to width 39 and strip 14 to width 25, so strips
                    // 16 px apart overlap and cover the area.
                    if (frame - i > 0) {
                        rects[i][2]++;
                    }
                    g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
                }            
                if (++frame == 40) {
                    finished = true;
                }
                break;
            case TRANSITION_TYPE_BLEEDOUT_LEFT:
                g.setColor(0, 0, 0);
                for (int i = 0; i < rects.length; i++) {
                    if (frame - i > 0) {
                        rects[i][3]++;
                    }
                    g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
                }   
                if (++frame == 40) {
                    finished = true;                    
                }
                break;
            case TRANSITION_TYPE_BLEEDIN_TOP:
                g.setColor(0, 0, 0);        // bleed-in
                for (int i = 0; i < rects.length; i++) {
                    if (frame - i > 0) {
                        // Moving x left while widening keeps the right edge fixed, so each strip
                        // grows leftwards.
                        rects[i][0]--;
                        rects[i][2]++;
                    }
                    g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
                }            
                if (++frame == 40) {
                    finished = true;
                }
                break;
            case TRANSITION_TYPE_BLEEDIN_LEFT:
                g.setColor(0, 0, 0);
                for (int i = 0; i < rects.length; i++) {
                    if (frame - i > 0) {
                        // Moving y up while growing keeps the bottom edge fixed.
                        rects[i][1]--;
                        rects[i][3]++;
                    }
                    g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
                }   
                // This type runs 45 calls; rects[15] starts on call 17 and reaches 29 px.
                if (++frame == 45) {
                    finished = true;                    
                }
                break;
            case TRANSITION_TYPE_CIRCLE_ALL:
                g.setColor(0, 0, 0);
                for (int i = 0; i < rects.length; i++) {
                    // Each square grows by 2 and moves back by 1, so it stays centred; after 30
                    // calls each square is 60 px wide and overlaps its neighbours 40 px away.
                    rects[i][0]--;
                    rects[i][1]--;
                    rects[i][2] += 2;
                    rects[i][3] += 2;                    
                    g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
                }
                if (++frame == 30) {
                    finished = true;                    
                }
                break;
            case TRANSITION_TYPE_CIRCLE_ALL_PULSE:
                g.setColor(0, 0, 0);
                for (int i = 0; i < rects.length; i++) {
                    // Each arc widens by 3 degrees per call, so the four quarters meet after 30
                    // calls (90 degrees) and reach 105 degrees on call 35. The 400 px circle is
                    // centred at (120, 160).
                    rects[i][1] += 3;                    
                    g.fillArc(-80, -40, 400, 400, rects[i][0], rects[i][1]);
                }
                if (++frame == 35) {
                    finished = true;                    
                }
                break;
        }      
    }
    
}
