package app.task.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.http.RestApiClient;
import stubs.server.StubServer;

/**
 * The link check of the deal form: the task hands the form whether the link may be submitted and
 * the text to show under it, for a link nobody posted and for one that is no link.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlValidationTaskTest {

    @Before
    public void setUp() {
        // RestApiClient is pointed at the freshly started StubServer and reset in tearDown.
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
    }

    /**
     * Each call builds a new task and runs it synchronously, returning the Bundle the form would
     * receive.
     */
    private static Bundle validate(String url) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("arg:url_to_validate", url);
        return new UrlValidationTask(context, args).runWith(args);
    }

    @Test
    public void tellsTheFormWhetherTheLinkMayBeSubmitted() {
        Bundle fresh = validate("https://shop.example/new-kettle");
        assertEquals(1, fresh.getInt("arg:status"));
        assertTrue(fresh.getBoolean("res:can_be_submitted"));
        assertEquals("Nobody has posted this link yet.", fresh.getString("res:text"));

        // A malformed link still returns a Bundle with a message instead of throwing.
        Bundle broken = validate("not a link");
        assertFalse(broken.getBoolean("res:can_be_submitted"));
        assertEquals("This is not a valid link.", broken.getString("res:text"));
    }
}
