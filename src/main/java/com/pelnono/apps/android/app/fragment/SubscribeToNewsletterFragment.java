/*
 * Newsletter sign-up form built on SingleFieldFormFragment. It supplies the layout, the email
 * container, field and submit button, the loader id and the error message id, and it creates a
 * PostNewsletterLoader for that id. The loader's result returns in handleLoadFinished. Status 1
 * shows a subscribed empty view. A rejected address puts the error message on the email container.
 * Any other status restores the form and reports the error through the host activity.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.app.fragment.base.SingleFieldFormFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import internal.deals.app.core.data.api.base.LoaderResult;
import internal.deals.app.core.data.api.loader.PostNewsletterLoader;
import internal.deals.app.core.util.ErrorHandler;
import internal.deals.tracking.screen.ScreenTracking;
import k.a.a.a.a;

public class SubscribeToNewsletterFragment extends SingleFieldFormFragment {

    @Override
    public ScreenTracking.Params getTrackingParams() {
        return a.c("screen_name", "newsletter_subscribe");
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_to_newsletter, container, false);
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        if (id == R.id.loader_post_newsletter) {
            return new PostNewsletterLoader(a(), args);
        }
        super.createLoader(id, args);
        throw null;
    }

    @Override
    public int getErrorMessageId() {
        // Also used as the field error text when the server rejects the address in
        // handleLoadFinished.
        return R.string.subscribe_to_newsletter_error;
    }

    @Override
    public int getLoaderId() {
        return R.id.loader_post_newsletter;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // The views are assigned before super.a is called, so they are already set while the base
        // method runs.
        emailLayout = (TextInputLayout) view.findViewById(R.id.subscribe_to_newsletter_email_container);
        emailField = (EditText) view.findViewById(R.id.subscribe_to_newsletter_email);
        submitButton = (Button) view.findViewById(R.id.subscribe_to_newsletter_subscribe);

        super.a(view, savedInstanceState);
    }

    @Override
    public void handleLoadFinished(int loaderId, LoaderResult data, int responseStatus, Bundle responseData) {
        if (loaderId == R.id.loader_post_newsletter) {
            PostNewsletterLoader loader = (PostNewsletterLoader) data;
            switch (responseStatus) {
                case 1:
                    // Success replaces the form with the subscribed empty view and does not call
                    // showContent.
                    emptyView.setType(EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED);
                    return;
                case 40966:
                    // the e-mail address was rejected
                    showContent();
                    emailLayout.setError(d(getErrorMessageId()));
                    return;
                default:
                    // The form is shown again before the error is passed to ErrorHandler with the
                    // host activity.
                    showContent();
                    ErrorHandler.handleActivityError(y(), responseStatus, responseData, P());
                    return;
            }
        }
        super.handleLoadFinished(loaderId, data, responseStatus, responseData);
        throw null;
    }

    @Override
    public void handleLoaderReset(int loaderId, LoaderResult data) {
        if (loaderId == R.id.loader_post_newsletter) {
            
        } else {
            super.handleLoaderReset(loaderId, data);
            throw null;
        }
    }

}
