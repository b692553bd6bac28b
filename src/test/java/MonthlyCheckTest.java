/*
 * Starts the game with the monthly check's jad, whose DL_DATE is 20260101, and expects that date
 * to be refused: the outcome form offers the subscribe and quit commands, and the game screen is
 * never shown. No server is started for this check.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The monthly (FET) subscription check, with a download date long past. */
public class MonthlyCheckTest {

    @Test
    public void downloadDateMoreThan31DaysAgoIsRefused() {
        Phone phone = Phone.start("--propertiesjad", "src/main/jad/fet.jad");
        assertEquals("20260101", phone.game.getAppProperty("DL_DATE"));
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        phone.waitFor("the check's outcome", () -> DailyCheckTest.command(display, "去月租網") != null);
        assertTrue(display.getCurrent() instanceof Form);
        assertNotNull("quit", DailyCheckTest.command(display, "離開"));
        assertFalse("the game screen never opens", phone.screen.isShown());
    }
}
