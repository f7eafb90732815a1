/*
 * Builds a card with fixed content. The margins are chosen once in the constructor from the
 * fullWidth flag. createViewHolder inflates the card layout, applies those margins, and fills the
 * background, image, title, description and button from the resource ids that subclasses return.
 * Everything is set at creation and no bind step exists here; the button carries its holder as a
 * tag for the subclass's click listener.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.pinned.holders.MultiPurposeCardHolder;

public abstract class MultiPurposeCardBinder<
        L extends MultiPurposeCardBinder.CardConfig,
        VH extends MultiPurposeCardHolder> {

    /**
     * Pixel sizes are resolved once: fullWidth selects the wide margin dimensions, otherwise the
     * narrow ones.
     */
    public final int leftMargin;
    public final int rightMargin;
    /**
     * L only has to implement CardConfig, which declares no methods.
     */
    public final L listener;

    public MultiPurposeCardBinder(Context context, L listener, boolean fullWidth) {
        Resources resources = context.getResources();
        this.leftMargin = resources.getDimensionPixelSize(fullWidth ? R.dimen.multi_purpose_card_margin_left_wide_margins
                : R.dimen.multi_purpose_card_margin_left_narrow_margins);
        this.rightMargin = resources.getDimensionPixelSize(fullWidth ? R.dimen.multi_purpose_card_margin_right_wide_margins
                : R.dimen.multi_purpose_card_margin_right_narrow_margins);
        this.listener = listener;
    }

    public VH createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Inflates the multi purpose card layout with the specific margin
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_multi_purpose_card, parent, false);
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = leftMargin;
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = rightMargin;
        // Sets the holder's tag and card background
        VH holder = createHolder(itemView);
        holder.button.setTag(holder);
        // getBackgroundColor returns a color resource id, which is resolved to a color value here.
        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, getBackgroundColor()));
        // Sets the image
        holder.image.setImageResource(getImageResource());
        // Sets the title text
        holder.title.setTextColor(context.getColor(R.color.multi_purpose_card_title_text));
        // The text getters return string resource ids, so setText(int) resolves them.
        holder.title.setText(getTitleText());
        // Sets the description text
        holder.description.setTextColor(context.getColor(R.color.multi_purpose_card_description_text));
        holder.description.setText(getDescriptionText());
        // Sets the button text and the click listener
        holder.button.setTextColor(context.getColor(R.color.multi_purpose_card_button_text));
        holder.button.setText(getButtonText());
        holder.button.setTag(holder);
        // The click listener comes from the subclass and can read the holder from the button's
        // tag.
        holder.button.setOnClickListener(getClickListener());
        return holder;
    }

    public abstract VH createHolder(View itemView);

    /**
     * Each getter below returns a resource id, not a resolved value.
     */
    public abstract int getBackgroundColor();

    public abstract int getButtonText();

    public abstract int getDescriptionText();

    public abstract int getImageResource();

    public abstract View.OnClickListener getClickListener();

    public abstract int getTitleText();

    public interface CardConfig {
    }
}
