/*
 * Works the sound prompt and the seven title entries by key. As the keys trace them, entry 0
 * starts a new game, 1 loads, 2 is sound, 3 is the gallery (four UPs or three DOWNs), 4 is help
 * (three UPs), 5 is about (one DOWN past help) and 6 exits. The title's cursor is read from
 * cgIndex.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleMenuTest {

    @Test
    public void soundPromptTogglesAndConfirmOpensTheTitleWithSoundOn() {
        Phone phone = Phone.start();
        GameScreen screen = phone.screen;
        phone.soundPrompt();
        // soundChoice 0 is on and 1 is off; RIGHT flips it and wraps, and two UPs flip it twice,
        // so FIRE confirms on.
        phone.key(Phone.RIGHT);
        assertEquals("off", 1, screen.soundChoice);
        phone.key(Phone.RIGHT);
        assertEquals("wraps back to on", 0, screen.soundChoice);
        phone.key(Phone.UP).key(Phone.UP).key(Phone.FIRE);
        assertTrue(screen.soundOn);
        assertEquals(2, screen.state);
    }

    @Test
    public void cursorWrapsAndNewGameEndsOnTheFirstChapterTitle() {
        Phone phone = Phone.start().title();
        GameScreen screen = phone.screen;
        // Wrapping goes both ways among the seven entries, 0 to 6 on UP and 6 to 0 on DOWN.
        phone.key(Phone.UP);
        assertEquals("up from the first entry wraps to the last", 6, screen.cgIndex);
        phone.key(Phone.DOWN);
        assertEquals("down from the last entry wraps to the first", 0, screen.cgIndex);
        phone.key(Phone.FIRE);
        assertNotNull("new game starts a transition", screen.transition);
        // The new game ends on stage 0 with its chapter title drawn on black, checked at (5, 200).
        phone.transition().paint();
        assertEquals(3, screen.state);
        assertEquals(0, screen.stage);
        assertTrue("the chapter title is up", screen.ignoreKey);
        assertEquals("the chapter title is drawn on black", 0, phone.pixel(5, 200));
    }

    @Test
    public void soundEntryFlipsSoundAndShowsTheOffIcon() {
        Phone phone = Phone.start().title();
        GameScreen screen = phone.screen;
        // Two DOWNs reach the sound entry; the pixel sampled at (120, 282) is the icon drawn while
        // sound is off, and each FIRE flips both the sound and the icon.
        phone.key(Phone.DOWN).key(Phone.DOWN).paint();
        assertFalse("the prompt was answered with off", screen.soundOn);
        int offIcon = phone.pixel(120, 282);
        phone.key(Phone.FIRE).paint();
        assertTrue(screen.soundOn);
        assertNotEquals("menu icon 7 stands for sound off", offIcon, phone.pixel(120, 282));
        phone.key(Phone.FIRE).paint();
        assertFalse(screen.soundOn);
        assertEquals(offIcon, phone.pixel(120, 282));
    }

    @Test
    public void galleryStepsOverUnlockedPicturesOnlyAndWraps() {
        Phone phone = Phone.start().title();
        GameScreen screen = phone.screen;
        // Only entries 1, 4 and 6 are unlocked, so stepping must skip every other entry.
        screen.cgUnlocked[1] = true;
        screen.cgUnlocked[4] = true;
        screen.cgUnlocked[6] = true;
        // Four UPs wrap 0 to 6, 5, 4 and 3, the gallery entry.
        phone.key(Phone.UP).key(Phone.UP).key(Phone.UP).key(Phone.UP).key(Phone.FIRE);
        assertEquals(10, screen.state);
        assertEquals("opens on the first unlocked picture", 1, screen.cgIndex);
        assertNotNull(screen.cgPicture);
        // RIGHT goes from 1 to 4 over the locked entries; two more go 4 to 6 and then wrap 6 to 1,
        // and LEFT wraps 1 to 6.
        phone.key(Phone.RIGHT);
        assertEquals(4, screen.cgIndex);
        assertEquals("entry 4 is an animation of four frames", 4, screen.cgFrames.length);
        phone.key(Phone.RIGHT).key(Phone.RIGHT);
        assertEquals("right from the last unlocked wraps to the first", 1, screen.cgIndex);
        phone.key(Phone.LEFT);
        assertEquals("left from the first unlocked wraps to the last", 6, screen.cgIndex);
        phone.paint();
        assertNotEquals("the picture is drawn", 0, phone.pixel(5, 5));
        // SOFT_RIGHT returns to the title, and cgIndex is reset to 3 so that the cursor sits on
        // the gallery entry again.
        phone.key(Phone.SOFT_RIGHT);
        assertEquals(2, screen.state);
        assertEquals("back on the gallery entry", 3, screen.cgIndex);
    }

    @Test
    public void lockedGalleryShowsNoPicture() {
        Phone phone = Phone.start().title();
        // Three DOWNs open the gallery with nothing unlocked; row 160 is scanned from x 80 to 159
        // for white text.
        phone.key(Phone.DOWN).key(Phone.DOWN).key(Phone.DOWN).key(Phone.FIRE).paint();
        assertEquals(10, phone.screen.state);
        assertFalse(phone.screen.cgUnlocked[phone.screen.cgIndex]);
        boolean text = false;
        for (int x = 80; x < 160; x++) {
            text |= phone.pixel(x, 160) == 0xffffff;
        }
        assertTrue("the no-picture text is drawn in white", text);
    }

    @Test
    public void helpPagesWrapAndAboutReturnsToTheTitle() {
        Phone phone = Phone.start().title();
        GameScreen screen = phone.screen;
        // Three UPs reach help, state 9, which opens on page 1.
        phone.key(Phone.UP).key(Phone.UP).key(Phone.UP).key(Phone.FIRE).paint();
        assertEquals(9, screen.state);
        assertTrue("the help text spans several pages", screen.helpScreen.pageCount > 1);
        assertEquals(1, screen.helpScreen.currentPage);
        phone.key(Phone.UP);
        assertEquals("up from the first page wraps to the last", screen.helpScreen.pageCount,
                screen.helpScreen.currentPage);
        phone.key(Phone.DOWN);
        assertEquals("down from the last page wraps to the first", 1, screen.helpScreen.currentPage);
        // SOFT_RIGHT returns to the help entry, and DOWN moves to about, which also uses state 9
        // and starts on page 1; SOFT_RIGHT then goes back to the title.
        phone.key(Phone.SOFT_RIGHT).key(Phone.DOWN).key(Phone.FIRE).paint();
        assertEquals("about", 9, screen.state);
        assertEquals(1, screen.helpScreen.currentPage);
        phone.key(Phone.SOFT_RIGHT);
        assertEquals(2, screen.state);
    }
}
