package app.backstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.common.result.Failure;
import app.common.result.Success;
import app.user.model.MssuData;
import app.user.model.MssuScreen;

/**
 * The sign-up flow's screens kept for going back: an earlier index drops the later screens, at
 * the top the next screen is the additional one the top screen holds, and past the top there is
 * no screen.
 */
public class BackStackTest {

    /**
     * Only the title is set. The additional screen is what loadNextScreen returns when this screen
     * is on top.
     */
    private static MssuData screen(String title, MssuData additionalScreen) {
        return new MssuData("next", new MssuScreen(title, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null), additionalScreen, null);
    }

    @Test
    public void goingBackDropsTheLaterScreens() {
        BackStack stack = new BackStack();
        MssuData email = screen("email", null), password = screen("password", null);
        stack.saveScreen(email);
        stack.saveScreen(password);
        stack.saveScreen(screen("username", null));

        // With three screens saved, index 1 returns the first screen and drops password and
        // username.
        assertEquals(new Success<>(email), stack.loadScreen(1));
        // Only the first screen is left: going back from it pops it.
        assertEquals(new Success<>(email), stack.loadScreen(1));
        // An empty stack gives a Failure rather than throwing.
        assertTrue(stack.loadScreen(1) instanceof Failure);
    }

    @Test
    public void atTheTopTheNextScreenIsTheAdditionalOne() {
        BackStack stack = new BackStack();
        MssuData confirmation = screen("confirmation", null);
        stack.saveScreen(screen("email", confirmation));

        // With a single screen saved, index 1 is the top, so the next screen is its additional
        // one.
        assertEquals(new Success<>(confirmation), stack.loadNextScreen(1));
    }
}
