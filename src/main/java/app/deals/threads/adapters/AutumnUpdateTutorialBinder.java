/*
 * Configures a tutorial card through MultiPurposeCardBinder by supplying its holder type, its
 * click handling and the resource ids for title, description, button, image and background. The
 * click listener reads the CardSubHolder from the clicked view's tag. It then forwards that holder
 * and the view to the listener as an AutumnUpdateActions.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardSubHolder;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class AutumnUpdateTutorialBinder extends MultiPurposeCardBinder {

    public AutumnUpdateTutorialBinder(Context context, AutumnUpdateActions listener) {
        super(context, listener, true);
    }

    @Override
    public MultiPurposeCardHolder createHolder(View view) {
        return new CardSubHolder(view);
    }

    @Override
    public View.OnClickListener getClickListener() {
        // The cast matches the constructor, which only accepts an AutumnUpdateActions. The view
        // tag must hold a CardSubHolder, the same type createHolder builds.
        return v -> ((AutumnUpdateActions) listener).onButtonClick(v, (CardSubHolder) v.getTag());
    }

    @Override
    public int getButtonText() {
        return R.string.autumn_update_tutorial_card_button;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.autumn_update_tutorial_card_background;
    }

    @Override
    public int getDescriptionText() {
        return R.string.autumn_update_tutorial_card_description;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_autumn_update_48dp;
    }

    @Override
    public int getTitleText() {
        return R.string.autumn_update_tutorial_card_title;
    }

    public interface AutumnUpdateActions extends MultiPurposeCardBinder.CardConfig {
        void onButtonClick(View v, CardSubHolder holder);
    }
}
