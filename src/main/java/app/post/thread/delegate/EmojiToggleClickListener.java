/*
 * Unchecks the controller's smiley toggle when a click arrives while it is checked, and closes the
 * smiley panel at once unless delegatePortrait is set.
 */
package app.post.thread.delegate;

import android.view.View;

/**
 * Listens to "Emoji" touch events to evaluate visibility of the smileys container.
 */
public class EmojiToggleClickListener implements View.OnClickListener {

    public final RichTextEditorController controller;

    public EmojiToggleClickListener(final RichTextEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        // Reads the toggle's checked field directly, so a click on an unchecked toggle does
        // nothing.
        if (controller.toggleButton.checked) {
            controller.toggleButton.setChecked(false);
            if (!controller.delegatePortrait) {
                controller.hideSmileys();
            }
        }
    }
}
