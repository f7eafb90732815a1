/*
 * Builds the shared popover view. It inflates item_popover, fills in the card's color, title,
 * description, image and gravity, adds the view to the parent, and plays the enter animation
 * followed by the exit animation after a fixed delay. Subclasses supply an id through
 * getPopoverId, and createPopover uses it to return a popover already in the parent rather than
 * adding another. The entry points chain from createPopoverFromResources to createPopoverWithImage
 * to createPopover, each resolving one more piece before delegating.
 */
package app.popover;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public abstract class BasePopover {

    public final LayoutInflater inflater;
    /**
     * Both animations may be null, but createPopover plays them only when both are set.
     */
    public final Animation enterAnimation;
    public final Animation exitAnimation;

    public BasePopover(LayoutInflater layoutInflater, Animation enterAnimation, Animation exitAnimation) {
        this.inflater = layoutInflater;
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    /**
     * This id is set on the inflated root and searched for in the parent, so one parent holds at
     * most one popover per id.
     */
    public abstract int getPopoverId();

    public final View createPopoverFromResources(ViewGroup parent, int imageResId, int titleResId, int descriptionResId, int backgroundColor, int gravity) {
        // Both strings are resolved through the parent's context, and an unknown resource id
        // throws Resources.NotFoundException.
        Resources resources = parent.getContext().getResources();
        String title = resources.getString(titleResId);
        String description = resources.getString(descriptionResId);

        return createPopoverWithImage(parent, imageResId, title, description, backgroundColor, gravity);
    }

    public final View createPopoverWithImage(ViewGroup parent, int imageResId, String title, String description, int backgroundColor, int gravity) {
        View popover = createPopover(parent, title, description, backgroundColor, gravity);
        // The image is applied even to a reused popover, whereas a reused one keeps its earlier
        // title, description, color and gravity.
        View popoverImage = popover.findViewById(PopoverIds.multi_purpose_card_image);
        popoverImage.setBackgroundResource(imageResId);
        popover.requestFocus();
        return popover;
    }

    public final View createPopover(ViewGroup parent, String title, String description, int backgroundColor, int gravity) {

        // We don't want to inflate the popover again if it already exists in the layout
        int popoverId = getPopoverId();
        // A match anywhere in the parent's subtree counts, and the reused view gets no new
        // animation.
        View existingPopover = parent.findViewById(popoverId);
        if (existingPopover != null) {
            return existingPopover;
        }

        // The view is inflated without attaching it so that its id can be set before addView.
        final View popover = inflater.inflate(R.layout.item_popover, parent, false);
        popover.setId(popoverId);

        CardView view = (CardView) popover.findViewById(PopoverIds.popover_card);
        view.setCardBackgroundColor(backgroundColor);
        ((TextView) view.findViewById(PopoverIds.multi_purpose_card_title)).setText(title);
        ((TextView) view.findViewById(PopoverIds.multi_purpose_card_description)).setText(description);

        // Get the frame layout params and update their gravity
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
        // The params are set again so that the changed gravity takes effect.
        view.setLayoutParams(layoutParams);

        parent.addView(popover);

        // The enter animation plays at once, and the exit animation starts 3000 ms later through
        // the view's message queue.
        if (enterAnimation != null && exitAnimation != null) {
            popover.startAnimation(enterAnimation);
            popover.postDelayed(new Runnable() {
                public void run() {
                    popover.startAnimation(exitAnimation);
                }
            }, 3000);
        }
        return popover;
    }
}
