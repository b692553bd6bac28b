/*
 * Drives saving, loading and exit through the keys. It reads the record store "shengbaihe"
 * directly to check what saving wrote, and it restarts the game on a file-backed store to check
 * that unlocked pictures outlive the MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SaveLoadTest {

    @Test
    public void savingInTheStoryKeepsTheGameAndTheTitleLoadsIt() throws Exception {
        Phone phone = Phone.start().title();
        GameScreen screen = phone.screen;
        phone.key(Phone.FIRE).transition().key(Phone.FIRE).next().next().next();
        assertEquals(3, screen.lineIndex);
        screen.favor = 3;
        screen.cgUnlocked[2] = true;
        // SOFT_RIGHT saves; while fastForward is set, the painted frame shows the save box as
        // white pixels on row 160.
        phone.key(Phone.SOFT_RIGHT).paint();
        assertTrue("saving shows its box", screen.fastForward && whiteOnRow(phone, 160));
        phone.until("the save to finish", () -> !screen.fastForward);
        RecordStore store = RecordStore.openRecordStore("shengbaihe", false);
        byte[] record = store.enumerateRecords(null, null, false).nextRecord();
        store.closeRecordStore();
        assertArrayEquals("line, stage, unlocked CGs, favor", new byte[] {3, 0, 4, 3, 0}, record);

        // SOFT_LEFT opens the story menu, and UP from entry 0 wraps to its last entry, which
        // leaves to the title.
        phone.key(Phone.SOFT_LEFT).key(Phone.UP).key(Phone.FIRE);
        assertEquals("back at the title", 2, screen.state);
        // Clearing these here makes the checks below prove that the values came back from the
        // record, not from memory.
        screen.favor = 0;
        screen.cgUnlocked[2] = false;
        phone.key(Phone.DOWN).key(Phone.FIRE).transition();
        assertEquals(3, screen.state);
        assertEquals(0, screen.stage);
        assertEquals(3, screen.lineIndex);
        assertEquals(3, screen.favor);
        assertTrue(screen.cgUnlocked[2]);
    }

    @Test
    public void loadWithoutASavedGameDoesNothing() {
        Phone phone = Phone.start().title();
        phone.key(Phone.DOWN).key(Phone.FIRE);
        assertNull(phone.screen.transition);
        assertEquals(2, phone.screen.state);
    }

    @Test
    public void exitSavesAndTheNextStartShowsTheCgsUnlockedBefore() throws Exception {
        // user.home must lie under target/, because the next line deletes its .microemulator
        // folder so that the file-backed store starts empty.
        File home = new File(System.getProperty("user.home"));
        assertTrue("tests keep their record stores under target/", home.getPath().contains("target"));
        delete(new File(home, ".microemulator"));
        Phone phone = Phone.start("--rms", "file").title();
        phone.screen.cgUnlocked[5] = true;
        // Six DOWNs take the cursor from entry 0 to entry 6, the exit entry.
        for (int i = 0; i < 6; i++) {
            phone.key(Phone.DOWN);
        }
        // Only the press is sent here; the end of the MIDlet is awaited below by watching the
        // current MIDlet change.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Phone.FIRE);
        phone.waitFor("exit to end the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != phone.game);

        Phone again = Phone.start("--rms", "file").title();
        assertTrue(again.screen.cgUnlocked[5]);
        // Four UPs wrap the cursor from entry 0 to entry 3, the gallery.
        again.key(Phone.UP).key(Phone.UP).key(Phone.UP).key(Phone.UP).key(Phone.FIRE);
        assertEquals(10, again.screen.state);
        // The gallery opens on the first unlocked picture, so index 5 shows that the save on exit
        // kept it, while entry 0 stays locked.
        assertEquals("the gallery opens on the picture unlocked before", 5, again.screen.cgIndex);
        assertFalse(again.screen.cgUnlocked[0]);
    }

    /**
     * Scans x from 60 to 179 on one row and reports whether any pixel there is pure white.
     */
    private static boolean whiteOnRow(Phone phone, int y) {
        boolean white = false;
        for (int x = 60; x < 180; x++) {
            white |= phone.pixel(x, y) == 0xffffff;
        }
        return white;
    }

    /**
     * Deletes depth-first, since a directory can only be deleted once it is empty; listFiles gives
     * null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
