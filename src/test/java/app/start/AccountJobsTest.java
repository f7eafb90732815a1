/*
 * Drives the app's account flows end to end under StartRunner, against a StubServer started once
 * when the class initializes. Tests open screens through StartApp by link or class name, then act
 * as a user with the click, type and listRowView helpers; click and listRowView settle pending
 * work after each step. Results are checked three ways: the texts on screen, the tokens in the
 * account_preferences shared preferences, and the server's own user records. Those records are
 * read by reflection in serverUser or over HTTP in signedInUser. Two tests instead call
 * TokenSigningInterceptor directly through signed, a proxy chain that captures the Authorization
 * header the interceptor produces.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.android.material.textfield.TextInputLayout;
import com.preisjaeger.R;

import app.resource.ViewIds;
import app.common.result.Success;
import app.lorlaza.data.AccessTokens;
import app.network.interceptor.TokenSigningInterceptor;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

import com.facebook.login.FacebookLoginStandIn;
import com.pelnono.authentication.apple.SiwaActivity;

import stubs.server.StubServer;
import stubs.signin.AppleSignInStandIn;
import stubs.signin.GoogleSignInStandIn;

/**
 * The account jobs from the start: log-in and sign-up (the MSSU screens, e-mail and the Google,
 * Facebook and Apple buttons), activation and password reset from a mail's link, log-out and
 * deleting the account, against the stand-in server.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest {

    /**
     * Static, so the server is started when the class initializes rather than once per test. Each
     * test that creates an account uses a username of its own.
     */
    static final String API = StubServer.start();

    static {
        // Set in the static block so the deals.api.url system property already points at the
        // server before any test method runs.
        System.setProperty("deals.api.url", API);
    }

    /**
     * J12: signed out, a vote on the home screen is refused with the "log in" snackbar, whose action
     * opens the sign-up screens; the user switches to log-in. A wrong password is refused with the
     * server's message, the right one signs in and the name shows.
     */
    @Test
    public void logsInFromTheHomeScreen() throws Exception {
        Activity main = StartApp.open("");
        // Clicks the plus-vote view of the first row, in list order, that shows one.
        listRowView(main, R.id.deal_thread_vote_plus).performClick();
        StartApp.settle();
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.snackbar_authentication_required)));
        click(main, com.google.android.material.R.id.snackbar_action);
        // The snackbar action starts an activity for a result, which Robolectric only records and
        // does not launch. The test therefore builds that activity itself from the recorded
        // intent.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity mssu = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
        StartApp.settle();

        click(mssu, R.id.fragment_mssu_start_switch_between_login_and_signup_button);
        click(mssu, R.id.fragment_mssu_start_button_email);
        // Every MSSU step uses the same text field id, so type fills the name here and the
        // password after the next press of the bottom button.
        type(mssu, "anna");
        click(mssu, R.id.activity_mssu_bottom_button);
        type(mssu, "not-her-password");
        click(mssu, R.id.activity_mssu_bottom_button);
        // The server's refusal appears as the text field's error, which texts adds to the visible
        // texts.
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Wrong password."));

        type(mssu, "anna-pass");
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Welcome back, anna"));
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(mssu.isFinishing());
        // RESULT_OK is the result handed back to the home screen that started this activity.
        assertEquals(Activity.RESULT_OK, shadowOf(mssu).getResultCode());
        assertEquals("anna", signedInUser());
    }

    /** J12: the sign-up link opens the sign-up screens: e-mail, password, username, the rules, then the welcome. */
    @Test
    public void signsUpWithEmail() throws Exception {
        Activity mssu = StartApp.open("https://www.deals.example/register");
        click(mssu, R.id.fragment_mssu_start_button_email);
        type(mssu, "erin.e@example.com");
        click(mssu, R.id.activity_mssu_bottom_button);
        type(mssu, "erin-pass");
        click(mssu, R.id.activity_mssu_bottom_button);
        type(mssu, "erinE");
        click(mssu, R.id.activity_mssu_bottom_button);
        // The bottom button is pressed with the rules box still unchecked. The check box therefore
        // shows its error and the flow stays on that step.
        click(mssu, R.id.activity_mssu_bottom_button);
        assertEquals("Please accept the community rules.",
            String.valueOf(((android.widget.CheckBox) mssu.findViewById(R.id.fragment_mssu_regulation_acceptance_checkbox)).getError()));

        // Clicking the check box ticks it, and the next press of the bottom button completes the
        // sign-up.
        click(mssu, R.id.fragment_mssu_regulation_acceptance_checkbox);
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Welcome, erinE"));
        click(mssu, R.id.activity_mssu_bottom_button);
        assertEquals("erinE", signedInUser());
    }

    /**
     * J12: the Google, Facebook and Apple buttons of the sign-up screens, each answered by its
     * stand-in (stubs/java): a new account chooses its username, then is signed in.
     */
    @Test
    public void signsUpWithGoogleFacebookAndApple() throws Exception {
        Activity mssu = StartApp.open("https://www.deals.example/register");
        click(mssu, R.id.fragment_mssu_start_button_google);
        // The Google button starts a picker for a result. receiveResult then delivers the intent
        // built by GoogleSignInStandIn.answer back to the MSSU screen as that picker's result.
        Intent picker = shadowOf(mssu).getNextStartedActivityForResult().intent;
        shadowOf(mssu).receiveResult(picker, Activity.RESULT_OK, GoogleSignInStandIn.answer("gus.e@example.com", "google-token-gusE"));
        StartApp.settle();
        finishSocialSignUp(mssu, "gusE");

        mssu = StartApp.open("https://www.deals.example/register");
        click(mssu, R.id.fragment_mssu_start_button_facebook);
        Intent dialog = shadowOf(mssu).getNextStartedActivityForResult().intent;
        // The Facebook result is built from the started dialog intent together with the access
        // token.
        shadowOf(mssu).receiveResult(dialog, Activity.RESULT_OK, FacebookLoginStandIn.answer(dialog, "facebook-token-fayE"));
        StartApp.settle();
        finishSocialSignUp(mssu, "fayE");

        mssu = StartApp.open("https://www.deals.example/register");
        click(mssu, R.id.fragment_mssu_start_button_apple);
        Intent page = shadowOf(mssu).getNextStartedActivityForResult().intent;
        // Apple's page is an actual SiwaActivity built from the started intent. AppleSignInStandIn
        // acts inside its web view, and that activity's own result code and intent are then passed
        // back to the MSSU screen.
        SiwaActivity siwa = Robolectric.buildActivity(SiwaActivity.class, page).setup().get();
        AppleSignInStandIn.signIn(siwa.webView, "apple-code-abeE");
        shadowOf(mssu).receiveResult(page, shadowOf(siwa).getResultCode(), shadowOf(siwa).getResultIntent());
        StartApp.settle();
        finishSocialSignUp(mssu, "abeE");
    }

    /**
     * A new social account arrives at the username step. The name is typed, the bottom button
     * shows the welcome text, and one more press finishes. After that, the server must resolve the
     * stored token to this username.
     */
    static void finishSocialSignUp(Activity mssu, String username) throws Exception {
        type(mssu, username);
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Welcome, " + username));
        click(mssu, R.id.activity_mssu_bottom_button);
        assertEquals(username, signedInUser());
    }

    /** J13: the activation screen resends the mail; its link activates the account. */
    @Test
    public void resendsTheActivationMailAndActivatesFromItsLink() throws Exception {
        StartApp.open("");
        signUp("finnE");
        // The activation hash before the resend, so the test can show that the resend replaced it.
        Object before = serverUser("finnE", "_activation");
        Activity required = StartApp.open("com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity");
        // The screen must have finished loading before its resend button is used.
        assertFalse(texts(required).toString(), texts(required).contains(required.getString(R.string.empty_title_loading)));
        click(required, R.id.resend_activation_email);
        Object hash = serverUser("finnE", "_activation");
        assertNotNull(hash);
        assertTrue(!hash.equals(before));

        // A link whose hash is wrong shows the failure screen and leaves the server's stored hash
        // unchanged.
        Activity refused = StartApp.open("https://www.deals.example/activate/not-" + hash);
        assertTrue(texts(refused).toString(), texts(refused).contains(refused.getString(R.string.empty_title_activation_failed)));
        assertEquals(hash, serverUser("finnE", "_activation"));

        Activity activation = StartApp.open("https://www.deals.example/activate/" + hash);
        assertEquals("com.pelnono.apps.android.app.activity.AccountActivationActivity", activation.getClass().getName());
        List<String> texts = texts(activation);
        assertTrue(texts.toString(), texts.contains("finnE"));
        assertTrue(texts.toString(), texts.contains(activation.getString(R.string.account_activation_activation_success)));
        // A successful activation clears the hash on the server.
        assertEquals(null, serverUser("finnE", "_activation"));
    }

    /** J13: "forgot password" on the log-in screens mails a reset link; its screen sets the new password. */
    @Test
    public void resetsThePasswordFromTheMailLink() throws Exception {
        StartApp.open("");
        signUp("gretaE");
        Activity mssu = StartApp.open("https://www.deals.example/login");
        click(mssu, R.id.fragment_mssu_start_button_email);
        type(mssu, "gretaE");
        click(mssu, R.id.activity_mssu_bottom_button);
        click(mssu, ViewIds.fragment_mssu_password_prompt_existing_account_button_forgot_password);
        // An address longer than 32 characters stays whole in the field.
        String longAddress = "greta.elisabeth.from.the.shop@example.com";
        type(mssu, longAddress);
        assertEquals(longAddress, ((TextInputLayout) mssu.findViewById(ViewIds.fragment_mssu_text_input_field)).getEditText().getText().toString());
        // The field is overwritten with the address signUp gave this user, the username followed
        // by @example.com.
        type(mssu, "gretaE@example.com");
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Check your inbox"));
        // The reset token is read from the server's user record, because the test has no inbox to
        // take the link from.
        Object token = serverUser("gretaE", "_reset");
        assertNotNull(token);

        Activity reset = StartApp.open("https://www.deals.example/reset-password/" + token);
        assertEquals("com.pelnono.apps.android.app.activity.SetNewPasswordActivity", reset.getClass().getName());
        assertEquals("New password, Confirm the new password", ((TextInputLayout) reset.findViewById(R.id.set_new_password_password_container)).getHint()
            + ", " + ((TextInputLayout) reset.findViewById(R.id.set_new_password_password_confirmation_container)).getHint());
        // Both the form title being present and the loading text being gone are needed to show
        // that the screen is ready.
        assertTrue(texts(reset).toString(), texts(reset).contains("Set the new password") && !texts(reset).contains(reset.getString(R.string.empty_title_loading)));
        ((EditText) reset.findViewById(R.id.set_new_password_password)).setText("greta-new-pass");
        ((EditText) reset.findViewById(R.id.set_new_password_password_confirmation)).setText("greta-other-pass");
        click(reset, R.id.set_new_password_reset_password);
        assertEquals(reset.getString(R.string.set_new_password_password_passwords_do_not_match),
            String.valueOf(((TextInputLayout) reset.findViewById(R.id.set_new_password_password_confirmation_container)).getError()));
        // The mismatch leaves the server's password at the value signUp set, the username followed
        // by -pass.
        assertEquals("gretaE-pass", serverUser("gretaE", "password"));

        ((EditText) reset.findViewById(R.id.set_new_password_password_confirmation)).setText("greta-new-pass");
        click(reset, R.id.set_new_password_reset_password);
        assertTrue(texts(reset).toString(), texts(reset).contains(reset.getString(R.string.set_new_password_success)));
        assertFalse(texts(reset).toString(), texts(reset).contains(reset.getString(R.string.set_new_password_password_passwords_do_not_match)));
        assertEquals("greta-new-pass", serverUser("gretaE", "password"));
        // Signing in with the new password confirms that the server stored it.
        StartApp.signIn("gretaE", "greta-new-pass");
    }

    /** J14: log-out from the home screen (the loader the drawer's log-out row starts): the account, its data and shortcuts go. */
    @Test
    public void logsOut() throws Exception {
        StartApp.open("");
        signUp("hugoE");
        Activity main = StartApp.open("");
        android.content.pm.ShortcutManager shortcuts = main.getSystemService(android.content.pm.ShortcutManager.class);
        // The user had pinned the keyword-alert feed's launcher shortcut.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        shortcuts.requestPinShortcut(new android.content.pm.ShortcutInfo.Builder(main, "keyword_alert").setShortLabel("Alerts")
            .setIntent(new Intent(Intent.ACTION_VIEW).setClassName(main, "com.pelnono.apps.android.app.activity.PepperNotificationsActivity")).build(), null);
        // The user's row exists in the local users table before log-out, so the count of 0
        // afterwards shows a removal.
        assertEquals(1, stored("users WHERE users_username = 'hugoE'"));
        androidx.loader.app.LoaderManager.getInstance((androidx.fragment.app.FragmentActivity) main)
            .initLoader(R.id.loader_log_out, null, ((app.activity.base.MainLoaderActivity) main).mainLoaderCallbacks);
        StartApp.settle();

        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.snackbar_logout)));
        assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
            .getString("access_token", null));
        assertEquals(0, stored("users WHERE users_username = 'hugoE'"));
        // The pinned shortcut is disabled (the host keeps disabled pinned shortcuts apart).
        java.lang.reflect.Field disabled = org.robolectric.shadows.ShadowShortcutManager.class.getDeclaredField("disabledPinnedShortcuts");
        disabled.setAccessible(true);
        assertTrue(((java.util.Map<?, ?>) disabled.get(null)).containsKey("keyword_alert"));
    }

    /** J14: the account settings' delete screens delete the account on the server and sign out. */
    @Test
    public void deletesTheAccount() throws Exception {
        StartApp.open("");
        signUp("idaE");
        Activity intro = StartApp.open("com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity");
        click(intro, R.id.fragment_delete_account_delete_primary_action);
        // The intro's primary action starts the next delete screen as a plain activity. The test
        // builds it from the recorded intent because Robolectric does not launch it.
        Intent next = shadowOf(intro).getNextStartedActivity();
        Activity delete = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StartApp.settle();
        click(delete, R.id.fragment_delete_account_delete_primary_action);
        // The goodbye text is shown and the delete button's text is gone, which together mean the
        // deletion finished on screen.
        assertTrue(texts(delete).toString(), texts(delete).contains(delete.getString(R.string.empty_title_delete_account_bye))
            && !texts(delete).contains(delete.getString(R.string.delete_account_delete)));

        // The server no longer has the user, and the cleared token resolves to nobody.
        assertEquals(null, serverUser("idaE", "username"));
        assertEquals(null, signedInUser());
    }

    /**
     * J12: the signing interceptor's consumer is shared by every request of the client. A sign-in
     * call made while another request is between setting its tokens and being signed leaves that
     * request signed with the user's tokens.
     */
    @Test
    public void aSignInBesideAnotherRequestLeavesItsTokens() throws Exception {
        // The tokens supplier returns the same user tokens every time. Both signed calls share
        // this one interceptor and its one consumer.
        TokenSigningInterceptor interceptor = new TokenSigningInterceptor(new OkHttpOAuthConsumer("key", "secret"),
            () -> new Success<>(new AccessTokens("anna-token", "anna-secret")));
        String[] signIn = new String[1];
        Thread other = new Thread(() -> signIn[0] = signed(interceptor, API + "sign-up-or-login", null));
        // The other thread's sign-in runs to its end, or for up to 1 s, inside the gap before this
        // request's second read, that is, between setting its tokens and being signed.
        String request = signed(interceptor, API + "lorlaza", () -> {
            other.start();
            other.join(1000);
            return null;
        });
        // The join without a timeout waits for the sign-in thread in case the 1 s join gave up
        // first, so signIn[0] is filled before the asserts.
        other.join();
        assertTrue(request, request.contains("oauth_token=\"anna-token\""));
        // Even with tokens available from the supplier, the sign-up-or-login request carries no
        // oauth_token at all.
        assertFalse(signIn[0], signIn[0].contains("oauth_token"));
    }

    /** J14: once the user has logged out, the client's next request carries no tokens of theirs. */
    @Test
    public void aRequestAfterTheLogOutCarriesNoTokens() throws Exception {
        // A one-element array lets the supplier lambda see the later change. Setting it to null
        // makes the supplier return a Success holding null, as after a log-out.
        AccessTokens[] stored = {new AccessTokens("anna-token", "anna-secret")};
        TokenSigningInterceptor interceptor = new TokenSigningInterceptor(new OkHttpOAuthConsumer("key", "secret"),
            () -> new Success<>(stored[0]));
        String signedIn = signed(interceptor, API + "lorlaza", null);
        stored[0] = null;
        String loggedOut = signed(interceptor, API + "lorlaza", null);
        assertTrue(signedIn, signedIn.contains("oauth_token=\"anna-token\""));
        assertFalse(loggedOut, loggedOut.contains("oauth_token"));
    }

    // ---------------------------------------------------------------- what a user does

    static void click(Activity activity, int id) throws InterruptedException {
        // Fails with the resource name when the current layout has no view with this id. It then
        // settles, so the click's work finishes before the next step.
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        StartApp.settle();
    }

    /** A view of a row of the list shown, scrolling the list until a row has it. */
    static View listRowView(Activity activity, int id) throws InterruptedException {
        // The first shown RecyclerView anywhere in the window. The search starts from the decor
        // view.
        androidx.recyclerview.widget.RecyclerView list = shown(activity.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class, View.NO_ID);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling one position at a time brings later rows into view. After each settle, the
            // list's shown views are searched for the id.
            list.scrollToPosition(position);
            StartApp.settle();
            View view = shown(list, View.class, id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row shows " + activity.getResources().getResourceEntryName(id));
    }

    /** The first shown view of this type (and id, unless NO_ID). */
    static <V extends View> V shown(View view, Class<V> type, int id) {
        // Depth-first and parent before children, so an outer match wins over one nested inside
        // it. isShown is true only when the view and all its ancestors are visible.
        if (view.isShown() && type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = shown(((android.view.ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the text field of the MSSU screen shown. */
    static void type(Activity activity, String text) {
        TextInputLayout field = activity.findViewById(ViewIds.fragment_mssu_text_input_field);
        EditText edit = field.getEditText();
        // setText replaces the whole content, so each step's value stands alone.
        edit.setText(text);
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        // The MSSU text field's error is added as well, so refusals shown there can be asserted
        // like any other text.
        if (activity.findViewById(ViewIds.fragment_mssu_text_input_field) instanceof TextInputLayout) {
            CharSequence error = ((TextInputLayout) activity.findViewById(ViewIds.fragment_mssu_text_input_field)).getError();
            if (error != null) texts.add(error.toString());
        }
        return texts;
    }

    /** Signs up as a new user through the e-mail sign-up's account sync (40970), which signs in as that user. */
    static void signUp(String username) throws InterruptedException {
        int[] result = new int[1];
        Thread thread = new Thread(() -> result[0] = new app.api.sync.AccountSyncable(RuntimeEnvironment.getApplication(), 40970, username,
            username + "-pass", null, username + "@example.com", false, null, null, null, null, null, null, null, null).execute());
        thread.start();
        thread.join();
        assertEquals("the sign-up of " + username, 1, result[0]);
    }

    /**
     * The Authorization header that the interceptor gives a GET of this URL; beforeSigning runs
     * when the request is read the second time, as it is signed.
     */
    static String signed(okhttp3.Interceptor interceptor, String url, java.util.concurrent.Callable<?> beforeSigning) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        // Counts calls of chain.request(). On the second call, the one the interceptor makes while
        // signing, beforeSigning runs before the request is returned.
        int[] reads = {0};
        String[] authorization = new String[1];
        okhttp3.Interceptor.Chain chain = (okhttp3.Interceptor.Chain) java.lang.reflect.Proxy.newProxyInstance(
            AccountJobsTest.class.getClassLoader(), new Class<?>[] {okhttp3.Interceptor.Chain.class}, (proxy, method, args) -> {
                if (method.getName().equals("request")) {
                    if (++reads[0] == 2 && beforeSigning != null) beforeSigning.call();
                    return request;
                }
                // Every other Chain method is treated as proceed. It keeps the Authorization
                // header of the request it is given and answers with an empty 200.
                authorization[0] = ((okhttp3.Request) args[0]).header("Authorization");
                return new okhttp3.Response.Builder().request((okhttp3.Request) args[0]).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(200).message("OK").build();
            });
        try {
            interceptor.intercept(chain);
        } catch (java.io.IOException e) {
            // The IOException is wrapped in an AssertionError so that callers, including lambdas,
            // need not declare it.
            throw new AssertionError(e);
        }
        return authorization[0];
    }

    /** How many rows the app's database holds in this table (and where clause). */
    static long stored(String rows) {
        // Queries the app's shared database through its open helper. COUNT(*) yields one row, so
        // moving to the first row and reading column 0 gives the count. Try-with-resources closes
        // the cursor.
        try (android.database.Cursor cursor = app.android.client.core.application.PepperApplication2.sharedDatabase.getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM " + rows)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** A field of the stand-in server's user of this name (null when there is no such user). */
    @SuppressWarnings("unchecked")
    static Object serverUser(String name, String field) throws Exception {
        // StubServer's private static db field and that object's private find method are both
        // reached by reflection.
        java.lang.reflect.Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(null);
        java.lang.reflect.Method find = store.getClass().getDeclaredMethod("find", String.class);
        find.setAccessible(true);
        // The lookup holds the store's monitor, so it cannot interleave with other code that locks
        // the same object.
        synchronized (store) {
            java.util.Map<String, Object> user = (java.util.Map<String, Object>) find.invoke(store, name);
            return user == null ? null : user.get(field);
        }
    }

    /** The user the stand-in server knows by the token the app stored (null when none). */
    static String signedInUser() throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
            .getString("access_token", null);
        HttpURLConnection connection = (HttpURLConnection) new URL(API + "user").openConnection();
        // A missing token is sent as the literal text null inside the header.
        connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        // Any status other than 200 is taken to mean that no user is known by this token.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The result is the first "username" string value in the body, found by a regular
            // expression rather than a JSON parser.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"username\":\"([^\"]*)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        }
    }
}
