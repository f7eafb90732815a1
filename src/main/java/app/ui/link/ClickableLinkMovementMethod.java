/*
 * Extends link handling so that a touch on a TextView which hits no link goes to the row's click
 * listener instead. The listener comes from a ClickTarget stored in the view's tag and runs only
 * while the row's itemView is clickable.
 */
package app.ui.link;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.preisjaeger.R;

public class ClickableLinkMovementMethod extends LinkMovementMethod {

    public static ClickableLinkMovementMethod instance;

    public static ClickableLinkMovementMethod getInstance() {
        if(null == instance) {
            instance = new ClickableLinkMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final boolean onTouchEvent = super.onTouchEvent(widget, buffer, event);

        if(onTouchEvent == false) {
            final int action = event.getAction();

            if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                final ClickTarget target = (ClickTarget)widget.getTag(R.id.rich_content_object_holder);

                if(null == target) {
                    // With no tag set, the touch is reported as consumed even though nothing acted
                    // on it.
                    return true;
                }

                if(target.content.itemView.isClickable()) {
                    target.listener.onUpdateClick(target.content.itemView, target.content);
                }
            }
        }

        // Returns the superclass result, which is false when no link was hit, even after the
        // listener has run.
        return onTouchEvent;
    }
}
