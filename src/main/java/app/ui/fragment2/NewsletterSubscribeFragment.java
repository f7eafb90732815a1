/*
 * Shows a form where the user enters an email address to subscribe to a newsletter, built on
 * BaseEmailFragment. The form views are bound before the base class's onViewCreated runs, and the
 * submit request uses loader_post_newsletter, which builds an EmailUpdateTask. Result 1 swaps in
 * the subscribed empty state, 40966 marks the email field with an error, and any other result
 * shows a snackbar.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.content.editor.BaseEmailFragment;
import app.exploration.model.JsonPayload;
import app.task.action.EmailUpdateTask;
import app.task.base.BaseTask;

/**
 * Displays a screen allowing the user to register his email for mailing list subscription.
 */
public class NewsletterSubscribeFragment extends BaseEmailFragment {

    @NonNull
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        final JsonPayload.Builder payload = new JsonPayload.Builder();
        payload.put("screen_name", "newsletter_subscribe");
        return payload;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_to_newsletter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // The three views are assigned before calling super, so they are already set when the base
        // class's onViewCreated runs.
        emailInputLayout = view.findViewById(R.id.subscribe_to_newsletter_email_container);
        emailEditText = view.findViewById(R.id.subscribe_to_newsletter_email);
        submitButton = view.findViewById(R.id.subscribe_to_newsletter_subscribe);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getEmailErrorResId() {
        return R.string.subscribe_to_newsletter_error;
    }

    @Override
    public int getLoaderId() {
        return R.id.loader_post_newsletter;
    }

    @Override
    public BaseTask createLoader(final int id, @NonNull final Bundle args) {
        switch (id) {
            case R.id.loader_post_newsletter:
                return new EmailUpdateTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onLoadFinished(final int loaderId, @NonNull final BaseTask task, final int result, @NonNull final Bundle args) {
        switch (loaderId) {
            case R.id.loader_post_newsletter:
                final EmailUpdateTask emailTask = (EmailUpdateTask) task;
                switch (result) {
                    case 1:
                        // On success the form is not shown again; the empty view shows the
                        // subscribed state.
                        emptyView.setType(EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED);
                        break;
                    case 40966:
                        showContent();
                        // The same message resource that getEmailErrorResId returns is shown
                        // inline under the email field.
                        emailInputLayout.setError(getString(getEmailErrorResId()));
                        break;
                    default:
                        showContent();
                        ErrorDisplay.showErrorSnackbar(getActivity(), result, args, getSecondaryDefinition());
                        break;
                }
                break;
            default:
                // Other loader ids are left to the base class.
                super.onLoadFinished(loaderId, task, result, args);
                break;
        }
    }

    @Override
    public void onLoaderReset(final int id, @NonNull final BaseTask loader) {
        switch (id) {
            case R.id.loader_post_newsletter:
                // The email task holds nothing that needs releasing on reset.
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }
}
