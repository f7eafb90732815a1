/*
 * Same reaction as the click listener, but for long presses: a checked smiley toggle is unchecked
 * and, outside delegatePortrait mode, the panel is hidden at once.
 */
package app.post.thread.delegate;

import android.view.View;

/**
 * Listens to "Emoji" touch events to evaluate visibility of the smileys container.
 */
public class EmojiToggleLongClickListener implements View.OnLongClickListener {

    public final RichTextEditorController controller;

    public EmojiToggleLongClickListener(final RichTextEditorController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(final View v) {
        if (controller.toggleButton.checked) {
            controller.toggleButton.setChecked(false);
            if (!controller.delegatePortrait) {
                controller.hideSmileys();
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
