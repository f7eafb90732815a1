/*
 * Removes a view from its container, either at once or after playing an optional animation. When
 * animated is true and an animation was supplied, removal waits for the animation's end callback;
 * otherwise the view is removed immediately. In both cases remove returns true.
 */
package app.popover

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

internal class AnimatedViewRemover(
    private val container: ViewGroup,
    private val view: View,
    private val animation: Animation?
) : ViewRemover {
    override fun remove(animated: Boolean): Boolean {
        if (animation != null && animated) {
            // setAnimationListener replaces any listener already set on this Animation; only the
            // end callback does any work.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // Do nothing.
                }

                override fun onAnimationEnd(animation: Animation) {
                    container.removeView(view)
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // Do nothing.
                }
            })
            view.startAnimation(animation)
        } else {
            container.removeView(view)
        }

        return true
    }
}
