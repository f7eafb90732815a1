/*
 * Runs the account deletion and newsletter syncables against an ApiTestServer that is created
 * fresh for each test. Each test checks both the HTTP requests a syncable sends and the integer
 * its execute call returns. A test registers answers for a path with server.on, runs a syncable,
 * then inspects server.requests, which lists the requests in the order they arrived. Signing in is
 * simulated by writing tokens into the account_preferences shared preferences. Without that write,
 * the deletion ends before any request is sent.
 */
package app.api.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.sync.ApiTestServer.Answer;

/**
 * The legacy client's request conventions and the result codes of the error answers, through the
 * account deletion and newsletter syncs.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncableErrorsTest {

    Context context;
    ApiTestServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A new server for every test keeps recorded requests and queued answers from reaching the
        // next test. JUnit runs the @After method even when the test fails, so the server is
        // always closed.
        server = new ApiTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    void signIn() {
        // commit, unlike apply, writes synchronously, so the tokens are stored before the syncable
        // runs on the same thread.
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", "user-token").putString("access_token_secret", "user-secret").commit();
    }

    @Test
    public void signedRequestCarriesTheUsersToken() {
        signIn();
        server.on("user/account", new Answer(204, null));

        // The 204 answer has no body, yet it still yields 1, the same result code the successful
        // JSON answers give below.
        assertEquals(1, new DeleteAccountSyncable(context, null).execute());

        ApiTestServer.Request request = server.requests.get(0);
        assertEquals("DELETE", request.method);
        assertEquals("/rest_api/v2/user/account", request.path);
        // The header is checked piece by piece because an OAuth 1.0 header carries a fresh nonce
        // and timestamp on every request, so its full value cannot be fixed in advance.
        assertTrue(request.authorization, request.authorization.startsWith("OAuth "));
        assertTrue(request.authorization, request.authorization.contains("oauth_token=\"user-token\""));
        assertTrue(request.authorization, request.authorization.contains("oauth_consumer_key=\"YOUR_CONSUMER_KEY\""));
    }

    @Test
    public void callNeedingTheTokenEndsWithoutRequestWhenSignedOut() {
        // With no stored token the syncable returns 5, and the server's request list stays empty.
        assertEquals(5, new DeleteAccountSyncable(context, null).execute());
        assertEquals(0, server.requests.size());
    }

    @Test
    public void formFieldsAreSentAndSignedWithoutUserToken() {
        server.on("user/newsletter", new Answer(200, "{\"data\":{}}"));

        assertEquals(1, new NewsletterSyncable(context, "a b@example.com").execute());

        ApiTestServer.Request request = server.requests.get(0);
        assertEquals("POST", request.method);
        // The space in the address is sent as %20 and the @ as %40 in the form-encoded body.
        assertEquals("email=a%20b%40example.com", request.body);
        assertEquals("message=with_code", request.header("Pepper-JSON-Format"));
        // The Authorization header is present, since it is dereferenced here, but it lacks any
        // oauth_token parameter because no user is signed in.
        assertTrue(request.authorization, !request.authorization.contains("oauth_token="));
    }

    @Test
    public void fieldValidationErrorNamesTheField() {
        server.on("user/newsletter", new Answer(400, "{\"messages\":[{\"code\":3,\"message\":\"invalid\"}],"
                + "\"validation\":{\"email\":{\"email\":\"This value is not a valid email address.\"}}}"));

        // A 400 whose body carries a validation map for the email field yields 40966.
        assertEquals(40966, new NewsletterSyncable(context, "not-an-address").execute());
    }

    @Test
    public void errorAnswersMapToTheirResultCodes() {
        signIn();
        // Answers are queued for one path and consumed in the listed order, one execute per
        // answer, which the assertions below depend on.
        server.on("user/account",
                new Answer(401, "{\"messages\":[{\"code\":4010,\"message\":\"obsolete\"}]}"),
                new Answer(503, "{\"messages\":[{\"code\":\"5030\",\"message\":\"emergency\"}]}"),
                new Answer(503, "{\"messages\":[]}"),
                new Answer(200, "{\"data\":{}}").header("Content-Type", "application/json; charset=utf-8"),
                new Answer(200, "{\"data\":{}}").header("Content-Type", "text/html; charset=utf-8"),
                new Answer(502, "{}"));

        assertEquals("obsolete version", 7, new DeleteAccountSyncable(context, null).execute());
        // Here the message code arrives as the string "5030", and it still maps to 3. String codes
        // and numeric codes are therefore both accepted.
        assertEquals("emergency mode", 3, new DeleteAccountSyncable(context, null).execute());
        // A 503 whose messages list is empty yields 12, which differs from the 503 that carries
        // code 5030.
        assertEquals("maintenance", 12, new DeleteAccountSyncable(context, null).execute());
        // Only the media type matters. application/json with a charset parameter succeeds, while
        // text/html with the same JSON body yields 4.
        assertEquals("JSON with a charset", 1, new DeleteAccountSyncable(context, null).execute());
        assertEquals("not JSON", 4, new DeleteAccountSyncable(context, null).execute());
        // The count is taken before the 502 so that its own requests are measured on their own:
        // one execute call produces two requests.
        int before = server.requests.size();
        assertEquals("bad gateway", 8, new DeleteAccountSyncable(context, null).execute());
        assertEquals("a 502 is retried once", 2, server.requests.size() - before);
    }
}
