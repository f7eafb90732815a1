/*
 * Configures a multi-purpose card as the tutorial card for alerts in notifications. The overrides
 * return resource IDs for the background color, title, description, image and button text, which
 * the base binder resolves itself. It also supplies a simple card holder and a click listener
 * bound to this adapter.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardSimpleHolder;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class TutorialCardAdapter extends MultiPurposeCardBinder {

    public TutorialCardAdapter(Context context, TutorialClickListener listener) {
        // Passes true as the base binder's third argument.
        super(context, listener, true);
    }

    @Override
    public MultiPurposeCardHolder createHolder(View v) {
        return new CardSimpleHolder(v);
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Builds a new listener on each call, tied to this adapter.
        return new ItemClickListener2(this);
    }

    @Override
    public int getBackgroundColor() {
        // Returns a color resource ID, not a resolved ARGB value.
        return R.color.alerts_in_notifications_tutorial_card_background;
    }

    @Override
    public int getTitleText() {
        return R.string.alerts_in_notifications_tutorial_card_title;
    }

    @Override
    public int getDescriptionText() {
        return R.string.alerts_in_notifications_tutorial_card_description;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_alerts_in_inbox_tutorial_48dp;
    }

    @Override
    public int getButtonText() {
        return R.string.alerts_in_notifications_tutorial_card_go_to_alerts;
    }

    public interface TutorialClickListener extends MultiPurposeCardBinder.CardConfig {
        void onCardClick(View v, CardSimpleHolder vh);
    }

}
