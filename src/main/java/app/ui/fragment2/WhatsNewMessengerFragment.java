/*
 * Reuses the messenger alerts subscription screen and only reports "whatsnew_messenger" as the
 * screen name.
 */
package app.ui.fragment2;

import app.exploration.model.JsonPayload;
import app.util.ContentHelper;

public class WhatsNewMessengerFragment extends SubscribeToMessengerAlertsFragment {

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {

        return ContentHelper.createFieldBuilder("screen_name",
                "whatsnew_messenger");
    }
}
