/*
 * Shows one of four fixed popover messages at the top of a container, selected by an int code. A
 * single AutoDismissPopover, built once with slide-in and slide-out animations, creates each
 * popover from drawable, string and color resources and then sets up its dismissal.
 */
package app.badge;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.popover.AutoDismissPopover;

public class PopoverHelper {
    /**
     * Created once in the constructor and reused for every popover this helper shows.
     */
    public AutoDismissPopover popoverFactory;

    /**
     * Both animations are loaded once from the inflater's context and shared by every popover the
     * factory creates.
     */
    public PopoverHelper(LayoutInflater inflater) {
        popoverFactory = new AutoDismissPopover(
                inflater,
                AnimationUtils.loadAnimation(inflater.getContext(), R.anim.popover_slide_in_top),
                AnimationUtils.loadAnimation(inflater.getContext(), R.anim.popover_slide_out_top)
        );
    }

    /**
     * Displays a contextual popover message matching the specified {@code position} inside a specified
     * {@code container}.
     *
     * @param position the requested type of message to display
     * @param container the view group the popover is shown in
     */
    public void showPopover(int position, ViewGroup container) {
        View popover;
        // Colors are resolved from the container's context, so they follow that context's theme
        // and configuration.
        Context context = container.getContext();

        // Codes 2 and 3 use the thumbs-up mascot with the success color; 4 and 5 use the nerd
        // mascot with the canceled color. Any other code, including 0 and 1, matches no case and
        // shows nothing.
        switch (position) {
            // Keyword saved
            case 2:
                popover = popoverFactory.createPopoverFromResources(
                        container,
                        R.drawable.ic_mascot_thumbs_up_48dp,
                        R.string.popover_keyword_saved_title,
                        R.string.popover_keyword_saved_message,
                        ContextCompat.getColor(context, R.color.popover_success),
                        Gravity.TOP
                );
                // Dismiss behavior is set up only after the popover exists, using the same
                // container it was created in.
                popoverFactory.setupDismissBehavior(container, popover);
                break;

            // Keyword deleted
            case 3:
                popover = popoverFactory.createPopoverFromResources(
                        container,
                        R.drawable.ic_mascot_thumbs_up_48dp,
                        R.string.popover_keyword_deleted_title,
                        R.string.popover_keyword_deleted_message,
                        ContextCompat.getColor(context, R.color.popover_success),
                        Gravity.TOP
                );
                popoverFactory.setupDismissBehavior(container, popover);
                break;

            // Adding canceled
            case 4:
                popover = popoverFactory.createPopoverFromResources(
                        container,
                        R.drawable.ic_mascot_nerd_outlined_48dp,
                        R.string.popover_action_canceled_add_title,
                        R.string.popover_action_canceled_add_message,
                        ContextCompat.getColor(context, R.color.popover_action_canceled),
                        Gravity.TOP
                );
                popoverFactory.setupDismissBehavior(container, popover);
                break;

            // Editing canceled
            case 5:
                popover = popoverFactory.createPopoverFromResources(
                        container,
                        R.drawable.ic_mascot_nerd_outlined_48dp,
                        R.string.popover_action_canceled_edit_title,
                        R.string.popover_action_canceled_edit_message,
                        ContextCompat.getColor(context, R.color.popover_action_canceled),
                        Gravity.TOP
                );
                popoverFactory.setupDismissBehavior(container, popover);
                break;
        }
    }
}
