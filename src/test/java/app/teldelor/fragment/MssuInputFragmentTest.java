/*
 * Hosts SignupEmailPromptFragment in a bare FragmentActivity and checks it on the Robolectric main
 * thread. The fragment is created from screen data plus earlier input and added with commitNow, so
 * its view exists immediately. The Host implements MssuInputFragment.InputListener and records
 * each keyboard-action callback. The test reads back the title, hint and prefilled text, triggers
 * the editor action, collects the input with buildAnalytics, and sends a ValidationEffect through
 * onError.
 */
package app.teldelor.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.auth.flow.model.ScreenUserInput;
import app.auth.flow.model.ValidationEffect;
import app.resource.ViewIds;

/**
 * A text-field screen of the sign-up flow: it shows its screen data and the input given before,
 * submits on the keyboard action, hands its input on and shows a validation message on its field.
 */
@RunWith(RobolectricTestRunner.class)
public class MssuInputFragmentTest {

    /**
     * The class must be public and static so Robolectric can create it from its class alone.
     */
    public static class Host extends FragmentActivity implements MssuInputFragment.InputListener {
        final List<View> submits = new ArrayList<>();

        @Override
        public void onKeyboardActionClick(View view) {
            submits.add(view);
        }
    }

    @Test
    public void emailScreenShowsItsDataSubmitsAndShowsErrors() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        Host host = controller.get();
        // The application's theme is applied before setup runs onCreate, because the Material
        // TextInputLayout in the fragment's layout needs a theme that supplies its attributes.
        host.setTheme(host.getApplicationInfo().theme);
        controller.setup();
        ScreenUserInput earlier = new ScreenUserInput();
        earlier.setEmail("anna@example.com");
        // The first and third strings come back below as the title and the field hint, and the
        // earlier input supplies the prefilled email.
        SignupEmailPromptFragment screen = SignupEmailPromptFragment.Companion.newInstance(
                new SignupEmailPromptScreen("Your email", "Continue", "Email"), earlier);
        // commitNow runs the transaction synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        View view = screen.requireView();
        assertEquals("Your email", ((TextView) view.findViewById(ViewIds.fragment_mssu_text_title)).getText().toString());
        TextInputLayout field = view.findViewById(ViewIds.fragment_mssu_text_input_field);
        assertEquals("Email", field.getHint().toString());
        EditText edit = field.getEditText();
        assertEquals("anna@example.com", edit.getText().toString());

        // IME_ACTION_NEXT reaches the Host's listener exactly once.
        edit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(1, host.submits.size());

        edit.setText("ben@example.com");
        // buildAnalytics reads the field's current text, so it returns the edited email together
        // with the screen name "sign_up_email_prompt".
        ScreenUserInput input = screen.buildAnalytics();
        assertEquals("sign_up_email_prompt", input.getCurrentScreen());
        assertEquals("ben@example.com", input.getEmail());

        screen.onError(new ValidationEffect("This email is taken."));
        assertEquals("This email is taken.", field.getError().toString());
    }
}
