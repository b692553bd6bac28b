import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMain in MicroEmulator's Headless host and plays the phone's part: Headless
 * has no screen, so each paint() that a repaint would bring is made here into a 240x320 image, and
 * keys go to the screen's keyPressed with the device's key codes.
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
        List<String> args = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--rms", "memory",
                "--device", "org/microemu/device/large/device.xml"));
        args.addAll(Arrays.asList(extra));
        args.add("GameMain");
        Headless.main(args.toArray(new String[0]));
        return new Phone((GameMain) MIDletBridge.getCurrentMIDlet());
    }

    /** Paints one frame, as the display does on each repaint. */
    Phone paint() {
        screen.paint(graphics);
        return this;
    }

    /** Paints frames until the condition holds, failing after 20 seconds. */
    Phone until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            paint();
            pause(5);
        }
        return this;
    }

    Phone key(int code) {
        screen.keyPressed(code);
        return this;
    }

    /** Paints until the running transition has ended. */
    Phone transition() {
        return until("the transition to end", () -> screen.dialog == null);
    }

    /** From the start: waits out the logo, answers the sound prompt with "off" and reaches the title. */
    Phone title() {
        until("the sound prompt", () -> screen.state == 1 && screen.ready);
        key(DOWN).key(FIRE);
        Assert.assertEquals(2, screen.state);
        return this;
    }

    /** Paints until the current line of the story is typed out. */
    Phone typed() {
        return until("the line to be typed", () -> GameScreen.charIndex == screen.lines[screen.lineIndex].length());
    }

    int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
