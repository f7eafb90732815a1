package app.teldelor.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import com.pelnono.presentation.mssu.model.ScreenData

/**
 * Base fragment for the MSSU screens.
 *
 * @param T the screen data this fragment will display (if any)
 */
abstract class BaseMssuFragment<out T : ScreenData> : Fragment() {

    /**
     * Name of this screen.
     */
    abstract val screenName: String

    /**
     * Receives start and end events of this fragment's transition animations, so the host can
     * react to them.
     */
    interface AnimationEventListener {
        fun onAnimationEvent(fragment: BaseMssuFragment<*>, animation: Animation, enter: Boolean)
    }

    /**
     * Set from the host activity in onActivityCreated; stays null when the activity does not
     * implement the listener, and events are then dropped.
     */
    private var listener: AnimationEventListener? = null

    /**
     * The data that backs this fragment's display.
     * `null` if this fragment has no associated data.
     */
    protected var screenData: @UnsafeVariance T? = null

    /**
     * Build screen user input by using all input data in this fragment.
     */
    abstract fun buildAnalytics(): ScreenUserInput

    /**
     * Show validation errors on any related fields.
     *
     * Default implementation does nothing.
     */
    open fun onError(error: ValidationEffect) = Unit

    /**
     * Set whether this fragment should be displaying a loading indicator.
     */
    abstract fun setLoading(loading: Boolean)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, so a parcelable of another type under "arg:screen_data" only
        // fails later, where a T member is used. No arguments gives null data.
        screenData = arguments?.getParcelable<Parcelable>("arg:screen_data") as T?
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Looked up after the activity exists; animations starting before this point report to
        // nobody.
        listener = activity as? AnimationEventListener
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? = nextAnim.let {
        // A zero resource id means no animation was requested; returning null keeps the default
        // transition.
        if (it == 0) return null

        AnimationUtils.loadAnimation(context, it).apply {
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        // Start and end go to the same callback, so the listener tells them apart
                        // only by the animation state, not by the call.
                        listener?.onAnimationEvent(this@BaseMssuFragment, animation, enter)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        // no-op
                    }

                    override fun onAnimationStart(animation: Animation) {
                        listener?.onAnimationEvent(this@BaseMssuFragment, animation, enter)
                    }

                }
            )
        }
    }

}
