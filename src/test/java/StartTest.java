import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Issue 2: the MIDlet starts as the emulator starts it, the splash runs its frames, then
 * GameScreen becomes the current displayable and paints.
 */
public class StartTest {
    @Test
    public void splashHandsOverToGameScreen() throws Exception {
        EmulatorHarness h = new EmulatorHarness().start();
        h.waitForCurrent("GameCanvas2");
        h.waitForCurrent("GameScreen");
        assertTrue("GameScreen paints", EmulatorHarness.colours(h.screen()) > 1);
        assertTrue(h.errors.toString(), h.errors.isEmpty());
    }
}
