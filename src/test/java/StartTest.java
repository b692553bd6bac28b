/*
 * Starts the game without a jad and follows the opening: the logo in state 0, the game screen
 * appearing, the sound prompt clearing the screen to white, and FIRE reaching the title in state
 * 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void withoutASubscriptionTypeTheGameOpensOnItsLogoThenSoundPromptThenTitleMenu() {
        Phone phone = Phone.start();
        assertEquals(0, phone.screen.state);
        phone.paint();
        assertNotEquals("the logo is drawn", 0, phone.pixel(120, 160));
        phone.waitFor("the game screen to be shown", () -> phone.screen.isShown());
        phone.soundPrompt().paint();
        assertEquals("the prompt clears the screen to white", 0xffffff, phone.pixel(5, 5));
        phone.key(Phone.FIRE);
        assertEquals(2, phone.screen.state);
    }
}
