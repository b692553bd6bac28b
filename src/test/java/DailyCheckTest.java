/*
 * Runs the game with the daily check's jad pointed at a local SubscriptionServer, waits for the
 * form that shows the check's outcome, and expects the server's refusal to be shown, the game
 * screen to stay hidden and the quit command to end the MIDlet. The command helper finds a command
 * on the current screen by its label; MonthlyCheckTest uses it too.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/** The daily (TCC) subscription check against the stand-in subscription server. */
public class DailyCheckTest {

    @Test
    public void refusalIsShownWithQuitAndSubscribeAndQuitEndsTheGame() throws Exception {
        // Port 0 makes the server take any free port, which port() then reports for the jad below.
        SubscriptionServer server = new SubscriptionServer(0);
        try {
            // Every ":8765/" in the jad's settings becomes the server's real port, so the game's
            // requests reach this server; the rewritten copy is written under target/.
            String settings = new String(Files.readAllBytes(new File("src/main/jad/tcc.jad").toPath()),
                    StandardCharsets.UTF_8).replace(":8765/", ":" + server.port() + "/");
            File jad = new File("target/tcc-test.jad");
            Files.write(jad.toPath(), settings.getBytes(StandardCharsets.UTF_8));
            Phone phone = Phone.start("--propertiesjad", jad.getPath());
            DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            // The subscribe command appearing is the sign that the check has finished; waitFor
            // polls for it for up to 20 seconds.
            phone.waitFor("the check's outcome", () -> command(display, "去月租網") != null);
            Displayable form = display.getCurrent();
            assertTrue(form instanceof Form);
            assertEquals("檢查月租", form.getTitle());
            // "retcode=0;" is exactly the body that the server's /auth answers, so the status item
            // holds the reply as it was received.
            assertEquals("the server's refusal", "retcode=0;", GameMain.statusItem.getText());
            Command quit = command(display, "離開");
            assertFalse("the game screen never opens", phone.screen.isShown());

            display.commandAction(quit, form);
            phone.waitFor("quit to end the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != phone.game);
        } finally {
            server.stop();
        }
    }

    /** The command of the current screen that the phone shows with this label, or null. */
    static Command command(DisplayAccess display, String label) {
        // getCurrentUI is null before any screen is shown; in that case, and when no command has
        // the label, null comes back, which waitFor's condition treats as not yet.
        if (display.getCurrentUI() != null) {
            for (Object ui : display.getCurrentUI().getCommandsUI()) {
                if (((CommandUI) ui).getCommand().getLabel().equals(label)) {
                    return ((CommandUI) ui).getCommand();
                }
            }
        }
        return null;
    }
}
