/*
 * Resumes saved games at a chosen stage, line and favor through Phone.resume and plays on with
 * keys, checking how the story moves: scene ends and chapter titles, long lines, speakers,
 * choices, pictures, favor routes, the map, the job, endings and the in-story menu. The states
 * expected along the way are 3 for the story, 7 for a picture, 500 and 501 for the map, 502 and
 * 503 for the job, 8 and 11 for endings, and 2 for the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest {

    @Test
    public void sceneOpensOnItsChapterTitleAndItsEndLeadsToTheNextScene() {
        Phone phone = Phone.start().title().resume(0, 62, 0);
        GameScreen screen = phone.screen;
        phone.next();
        assertNotNull("the end of the scene starts a transition", screen.transition);
        phone.transition();
        assertEquals(1, screen.stage);
        assertEquals(0, screen.lineIndex);
        assertTrue("the chapter title is up", screen.ignoreKey);
        // Any key clears the chapter title; menuTime 2 is the header date expected for stage 1.
        phone.key(Phone.FIRE).paint();
        assertFalse("any key clears the chapter title", screen.ignoreKey);
        assertEquals("the header shows the date of stage 1", 2, screen.menuTime);
        assertNotEquals("the scene's background is drawn", 0, phone.pixel(5, 100));
    }

    @Test
    public void confirmShowsTheRestOfALongLineBeforeMovingOn() {
        Phone phone = Phone.start().title().resume(0, 1, 0);
        GameScreen screen = phone.screen;
        int length = screen.lines[1].length();
        assertTrue("a line longer than one box", length > screen.charsPerTwoLines);
        // FIRE during typing jumps to the end of the current box: charIndex lands on a multiple of
        // charsPerTwoLines, short of the whole line, and the line does not change yet.
        phone.key(Phone.FIRE).paint();
        assertEquals("the rest of the box is shown at once", 0, GameScreen.charIndex % screen.charsPerTwoLines);
        assertTrue(GameScreen.charIndex < length);
        assertEquals("not yet the next line", 1, screen.lineIndex);
        phone.key(Phone.FIRE).next();
        assertEquals(2, screen.lineIndex);
    }

    @Test
    public void spokenLineShowsNamePlateAndFigureAndNarrationShowsNone() {
        Phone phone = Phone.start().title().resume(0, 5, 0);
        GameScreen screen = phone.screen;
        // The raw line carries 11 characters of tags, {凛}, <5> and (100), before its text; lines
        // holds only the text, and the tags are expected in speakerName, characterId and clothId.
        assertEquals("{凛}<5>(100)哇…虽然在电视和简章上看过几次，但亲眼所见还是很壮观啊…".substring(11), screen.lines[5]);
        assertEquals("凛", screen.speakerName);
        assertEquals(0, screen.characterId);
        assertEquals(100, screen.clothId);
        assertEquals("speakers' text is black", 1, screen.colorMode);
        assertEquals("cloth 100 has two frames", 2, screen.frames.length);
        phone.paint();
        // The background at x 60 is kept so that, after the narration line, an unchanged pixel
        // there shows that the figure has gone.
        int background = phone.pixel(60, 100);
        assertNotEquals("the figure stands over the background", phone.pixel(5, 100), phone.pixel(100, 100));
        assertNotEquals("the name plate is drawn", 0, phone.pixel(5, 212));
        phone.next();
        assertEquals(6, screen.lineIndex);
        assertNull("narration has no speaker", screen.speakerName);
        assertEquals("narration is red", 3, screen.colorMode);
        phone.paint();
        assertEquals(background, phone.pixel(60, 100));
    }

    @Test
    public void choiceMenuWrapsRaisesFavorAndSkipsTheOtherReplies() {
        Phone phone = Phone.start().title().resume(0, 41, 0);
        GameScreen screen = phone.screen;
        assertTrue(screen.choiceMode);
        assertEquals(1, screen.choiceType);
        assertEquals(4, screen.choiceCount);
        assertEquals("C.呜咧！我、我…", screen.choiceTexts[2]);
        phone.paint();
        // UP from option 0 wraps to 3, then three DOWNs go 3 to 0, 0 to 1 and 1 to 2, so FIRE
        // picks option C.
        phone.key(Phone.UP);
        assertEquals("up from the first option wraps to the last", 3, screen.choiceIndex);
        phone.key(Phone.DOWN).key(Phone.DOWN).key(Phone.DOWN).key(Phone.FIRE);
        assertFalse(screen.choiceMode);
        assertEquals("option C's reply", 44, screen.lineIndex);
        assertEquals("option C of choice 1 raises favor", 1, screen.favor);
        phone.next();
        assertEquals("the answer to option C", 48, screen.lineIndex);
        phone.next();
        assertEquals("the story goes on after the last answer", 50, screen.lineIndex);
    }

    @Test
    public void cgScreenShowsItsPictureUnlocksItsSlotAndGoesOn() {
        Phone phone = Phone.start().title().resume(19, 22, 5);
        GameScreen screen = phone.screen;
        phone.next().transition().paint();
        assertEquals(7, screen.state);
        assertEquals(20, screen.stage);
        assertTrue("stage 20's picture is gallery entry 3", screen.cgUnlocked[3]);
        assertFalse(screen.cgUnlocked[4]);
        assertNotEquals("the picture is drawn", 0, phone.pixel(5, 5));
        // SOFT_RIGHT leaves the picture for stage 20's story without changing the stage.
        phone.key(Phone.SOFT_RIGHT).transition();
        assertEquals(3, screen.state);
        assertEquals("stage 20's story follows its picture", 20, screen.stage);
    }

    @Test
    public void favorDecidesTheRouteAtItsThresholds() {
        // Each case uses a fresh game: stage 29 with favor 4 reaches stage 30's picture and then
        // its story, stage 38 with favor 6 leads to 39, and stage 20 with favor 5 leads to 21.
        Phone phone = Phone.start().title().resume(29, 12, 4);
        phone.next().transition();
        assertEquals(7, phone.screen.state);
        phone.key(Phone.SOFT_RIGHT).transition();
        assertEquals("favor 4 after stage 30's picture goes on to its story", 3, phone.screen.state);
        assertEquals(30, phone.screen.stage);

        phone = Phone.start().title().resume(38, 26, 6);
        phone.next().transition();
        assertEquals("favor 6 at the end of stage 38 leads to stage 39", 39, phone.screen.stage);

        phone = Phone.start().title().resume(20, 30, 5);
        phone.next().transition();
        assertEquals(3, phone.screen.state);
        assertEquals("stage 20 goes on to stage 21 whatever the favor", 21, phone.screen.stage);
    }

    @Test
    public void mapMovesBetweenItsPlacesAndOpensTheMatchingScene() {
        Phone phone = Phone.start().title().resume(48, 0, 0);
        GameScreen screen = phone.screen;
        phone.next();
        assertEquals(500, screen.state);
        assertEquals(0, screen.placeIndex);
        // Traced pairs of key and place: LEFT 0 to 1, LEFT 1 to 2, LEFT stays at 2, RIGHT 2 to 1,
        // UP 1 to 0, UP 0 to 6, DOWN 6 to 0, DOWN 0 to 2.
        int[] keys = {Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.RIGHT, Phone.UP, Phone.UP, Phone.DOWN, Phone.DOWN};
        int[] places = {1, 2, 2, 1, 0, 6, 0, 2};
        for (int i = 0; i < keys.length; i++) {
            phone.key(keys[i]);
            assertEquals("after move " + i, places[i], screen.placeIndex);
        }
        // FIRE on place 2 on day 48 is expected to open scene 17 in the story.
        phone.key(Phone.FIRE).transition();
        assertEquals(3, screen.state);
        assertEquals("place 2 on day 48 is scene 17", 17, screen.stage);
    }

    @Test
    public void emptyPlaceIsLeftWithTheLeftSoftKey() {
        Phone phone = Phone.start().title().resume(48, 0, 0);
        // FIRE at once on place 0 shows the empty place, state 501, and SOFT_LEFT leaves it for
        // stage 19's story.
        phone.next().key(Phone.FIRE).paint();
        assertEquals("nothing at place 0 on day 48", 501, phone.screen.state);
        phone.key(Phone.SOFT_LEFT).transition();
        assertEquals(3, phone.screen.state);
        assertEquals(19, phone.screen.stage);
    }

    @Test
    public void partTimeJobPaysAHundredCoins() {
        // The end of stage 6 is expected to lead to the job screen, state 502; SOFT_LEFT works the
        // job (503, 100 coins), and SOFT_RIGHT returns to the story at stage 8.
        Phone phone = Phone.start().title().resume(6, 23, 0);
        GameScreen screen = phone.screen;
        phone.next().transition().paint();
        assertEquals(502, screen.state);
        phone.key(Phone.SOFT_LEFT).paint();
        assertEquals(503, screen.state);
        assertEquals(100, screen.coins);
        phone.key(Phone.SOFT_RIGHT).paint();
        assertEquals("back to the story", 3, screen.state);
        assertEquals(8, screen.stage);
    }

    @Test
    public void moreThanAHundredCoinsOpensScene24OnTheMap() {
        // Coins are set on the title before resume, and the test expects them still there on the
        // map of stage 49; two LEFTs reach place 2, where FIRE opens scene 24 on its picture.
        Phone phone = Phone.start().title();
        phone.screen.coins = 200;
        phone.resume(49, 0, 0).next();
        phone.key(Phone.LEFT).key(Phone.LEFT).key(Phone.FIRE).transition();
        assertEquals("scene 24 opens with its picture", 7, phone.screen.state);
        assertEquals(24, phone.screen.stage);
    }

    @Test
    public void endingsReturnToTheTitle() {
        // Three endings are checked: stage 1 leads to state 11, stage 39 leads to state 8, and
        // stage 31 leads through a transition to state 8 at stage 32; FIRE on each returns to the
        // title after a transition.
        Phone phone = Phone.start().title().resume(1, 23, 0);
        phone.next().paint();
        assertEquals(11, phone.screen.state);
        phone.key(Phone.FIRE).transition();
        assertEquals(2, phone.screen.state);

        phone.resume(39, 21, 0).next().paint();
        assertEquals(8, phone.screen.state);
        phone.key(Phone.FIRE).transition();
        assertEquals(2, phone.screen.state);

        phone.resume(31, 20, 0).next().transition();
        assertEquals(8, phone.screen.state);
        assertEquals(32, phone.screen.stage);
        phone.key(Phone.FIRE).transition();
        assertEquals(2, phone.screen.state);
        phone.resume(32, 0, 0);
        assertEquals("a game kept after that ending loads", 3, phone.screen.state);
        phone.key(Phone.FIRE).next().transition();
        assertEquals("and goes on to the ending", 8, phone.screen.state);
    }

    @Test
    public void storyMenuResumesTogglesSoundShowsHelpAndLeavesToTheTitle() {
        Phone phone = Phone.start().title().resume(0, 2, 0);
        GameScreen screen = phone.screen;
        // SOFT_LEFT opens the menu and loads mcImages; the drawn menu makes the pixel at (120, 70)
        // differ from the background at (5, 100).
        phone.key(Phone.SOFT_LEFT).paint();
        assertTrue(GameScreen.menuOpen);
        assertNotNull(screen.mcImages);
        assertNotEquals("the menu is drawn", phone.pixel(5, 100), phone.pixel(120, 70));
        // Entry 0 resumes the story and releases the menu images.
        phone.key(Phone.FIRE);
        assertFalse("entry 0 resumes", GameScreen.menuOpen);
        assertNull("the menu's images are let go", screen.mcImages);
        // Entry 1 flips the sound; title() answered the prompt with off, so it becomes on.
        phone.key(Phone.SOFT_LEFT).key(Phone.DOWN).key(Phone.FIRE);
        assertTrue(screen.soundOn);
        // The menu stays open at entry 1, so DOWN picks help; DOWN turns to page 2, and SOFT_RIGHT
        // closes help while keeping the menu.
        phone.key(Phone.DOWN).key(Phone.FIRE).paint();
        assertTrue(screen.helpScreen.pageCount > 1);
        phone.key(Phone.DOWN);
        assertEquals(2, screen.helpScreen.currentPage);
        phone.key(Phone.SOFT_RIGHT);
        assertNull("help closes", screen.helpScreen);
        assertTrue("the menu stays", GameScreen.menuOpen);
        // DOWN from entry 2 reaches entry 3, which leaves to the title and closes the menu.
        phone.key(Phone.DOWN).key(Phone.FIRE);
        assertEquals(2, screen.state);
        assertFalse(GameScreen.menuOpen);
    }
}
