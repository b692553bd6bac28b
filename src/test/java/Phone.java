import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMain in MicroEmulator's Headless host and plays the phone's part. Keys go in
 * through the emulator's display with the device's key codes; extra frames are painted into a
 * 240x320 image to look at. Both run on the emulator's event thread, one after the other, as the
 * phone delivers them; the test thread waits for each.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    final GameMain game;
    final GameScreen screen;
    final Image image = Image.createImage(240, 320);
    final Graphics graphics = image.getGraphics();

    private Phone(GameMain game) {
        this.game = game;
        this.screen = game.gameView;
    }

    /** Starts GameMain; extra arguments (such as --propertiesjad FILE) go before the class name. */
    static Phone start(String... extra) {
        // --usesystemclassloader loads GameMain with the test's own classes, so the cast below
        // works and tests read the game's fields and statics directly. --rms memory keeps record
        // stores out of files.
        List<String> args = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--rms", "memory",
                "--device", "org/microemu/device/large/device.xml"));
        args.addAll(Arrays.asList(extra));
        args.add("GameMain");
        Headless.main(args.toArray(new String[0]));
        return new Phone((GameMain) MIDletBridge.getCurrentMIDlet());
    }

    /** Paints one frame, as the display does on each repaint. */
    Phone paint() {
        // Paints into this image, not onto the emulated screen. It runs on the event thread so it
        // cannot interleave with key handling.
        return onEventThread(() -> screen.paint(graphics));
    }

    /** Paints frames until the condition holds, failing after 20 seconds. */
    Phone until(String what, BooleanSupplier condition) {
        // For conditions that move only as frames are painted, such as typing and transitions.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so one that turns true at the last
            // moment still passes.
            Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            paint();
            pause(5);
        }
        return this;
    }

    /** Waits, painting nothing, until the condition holds, failing after 20 seconds. */
    Phone waitFor(String what, BooleanSupplier condition) {
        // For conditions moved by the game's own thread or by the emulator.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause(20);
        }
        return this;
    }

    /**
     * Waits out the logo: the game's own thread moves on to the sound prompt, and only the
     * emulator paints meanwhile, as a frame painted here could fall between the new state and
     * its images.
     */
    Phone soundPrompt() {
        return waitFor("the sound prompt", () -> screen.state == 1 && screen.ready);
    }

    /** Presses a key on the phone and waits until the game has handled it. */
    Phone key(int code) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        // The empty task runs after the key event queued before it, so returning means the key has
        // been handled.
        return onEventThread(() -> { });
    }

    private Phone onEventThread(Runnable work) {
        CountDownLatch done = new CountDownLatch(1);
        // An array lets the task hand its exception back. It is rethrown below so the test fails
        // with the game's own exception.
        RuntimeException[] failure = new RuntimeException[1];
        game.display.callSerially(() -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        try {
            Assert.assertTrue("the event thread is stuck", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        return this;
    }

    /** Paints until the running transition has ended. */
    Phone transition() {
        return until("the transition to end", () -> screen.transition == null);
    }

    /** From the start: waits out the logo, answers the sound prompt with "off" and reaches the title. */
    Phone title() {
        // DOWN moves the prompt to off; later tests rely on the title starting with sound off.
        soundPrompt().key(DOWN).key(FIRE);
        Assert.assertEquals(2, screen.state);
        return this;
    }

    /**
     * From the title: keeps a game at the given stage, line and favor with the game's own
     * SaveManager, as saving in the story does, and loads it with the title's load entry.
     */
    Phone resume(int stage, int line, int favor) {
        // Set before saving so the record holds these values and only the load can bring them
        // back.
        screen.stage = stage;
        screen.lineIndex = line;
        screen.favor = favor;
        screen.saveManager.saveGame();
        // DOWN from the first entry reaches load. Without a saved game, load starts no transition,
        // hence the check.
        key(DOWN).key(FIRE);
        Assert.assertNotNull("a saved game is loaded", screen.transition);
        return transition();
    }

    /** Lets the current line type out, then confirms it. */
    Phone next() {
        return typed().key(FIRE);
    }

    /** Paints until the current line of the story is typed out. */
    Phone typed() {
        // charIndex is static and shared by every GameScreen.
        return until("the line to be typed", () -> GameScreen.charIndex == screen.lines[screen.lineIndex].length());
    }

    int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so results compare with 0xRRGGBB values.
        return rgb[0] & 0xffffff;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
