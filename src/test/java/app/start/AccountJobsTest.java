package app.start;

import static org.junit.Assert.assertEquals;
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

import stubs.server.StubServer;

/**
 * The account jobs from the start: log-in and sign-up (the MSSU screens, e-mail and the Google,
 * Facebook and Apple buttons), activation and password reset from a mail's link, log-out and
 * deleting the account, against the stand-in server.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest {

    static final String API = StubServer.start();

    static {
        System.setProperty("deals.api.url", API);
    }

    /** J12: the log-in link opens the log-in screens; a wrong password is refused, the right one signs in. */
    @Test
    public void logsInWithEmailAndPassword() throws Exception {
        Activity mssu = StartApp.open("https://www.deals.example/login");
        assertEquals("com.pelnono.presentation.mssu.MssuActivity", mssu.getClass().getName());
        click(mssu, R.id.fragment_mssu_start_button_email);
        type(mssu, "anna");
        click(mssu, R.id.activity_mssu_bottom_button);
        type(mssu, "not-her-password");
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Wrong password."));

        type(mssu, "anna-pass");
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(texts(mssu).toString(), texts(mssu).contains("Welcome back, anna"));
        click(mssu, R.id.activity_mssu_bottom_button);
        assertTrue(mssu.isFinishing());
        assertEquals("anna", signedInUser());
    }

    // ---------------------------------------------------------------- what a user does

    static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        StartApp.settle();
    }

    /** Types into the text field of the MSSU screen shown. */
    static void type(Activity activity, String text) {
        TextInputLayout field = activity.findViewById(ViewIds.fragment_mssu_text_input_field);
        EditText edit = field.getEditText();
        edit.setText(text);
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        if (activity.findViewById(ViewIds.fragment_mssu_text_input_field) instanceof TextInputLayout) {
            CharSequence error = ((TextInputLayout) activity.findViewById(ViewIds.fragment_mssu_text_input_field)).getError();
            if (error != null) texts.add(error.toString());
        }
        return texts;
    }

    /** The user the stand-in server knows by the token the app stored (null when none). */
    static String signedInUser() throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
            .getString("access_token", null);
        HttpURLConnection connection = (HttpURLConnection) new URL(API + "user").openConnection();
        connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"username\":\"([^\"]*)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        }
    }
}
