/*
 * Base for the sign-up screens, each a fragment whose arguments carry a Parcelable screen model
 * under ARG_SCREEN_DATA, which onCreate reads once into screenData. Subclasses give the screen
 * name, build the form data to submit, enable or disable their inputs and may show a FormError.
 * When the transaction sets an animation resource, the loaded animation reports its start and end
 * to the host activity. That happens only if the activity implements AnimationEventListener, which
 * is looked up after the activity is created.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.pelnono.presentation.mssu.model.ScreenData
import app.core.domain.form.entity.FormData
import app.core.domain.form.entity.FormError

abstract class MssuFragment<T : ScreenData> : Fragment() {

    companion object {
        const val ARG_SCREEN_DATA = "arg:screen_data"
    }

    abstract fun buildFormData(): FormData

    abstract val screenName: String

    abstract fun setInputsEnabled(enabled: Boolean)

    interface AnimationEventListener {
        fun onAnimationEvent(fragment: MssuFragment<*>, animation: Animation, enter: Boolean)
    }

    /**
     * Null when the fragment has no arguments or nothing is stored under ARG_SCREEN_DATA; the
     * private setter leaves onCreate as its only writer.
     */
    protected var screenData: T? = null
        private set

    private var animationListener: AnimationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenData = arguments?.getParcelable(ARG_SCREEN_DATA)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe cast leaves the listener null when the activity does not implement the
        // interface, and animation events are then dropped.
        animationListener = activity as? AnimationEventListener
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A nextAnim of 0 means no animation resource was given, so no animation is created here
        // and null is returned.
        return if (nextAnim != 0) {
            AnimationUtils.loadAnimation(context, nextAnim).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationStart(animation: Animation) {
                        // Start and end send the same call, with the enter flag from the
                        // transaction telling the listener whether this fragment is arriving or
                        // leaving.
                        animationListener?.onAnimationEvent(this@MssuFragment, animation, enter)
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        animationListener?.onAnimationEvent(this@MssuFragment, animation, enter)
                    }
                })
            }
        } else {
            null
        }
    }

    /**
     * Subclasses with an input field override this to show the message there.
     */
    open fun showError(error: FormError) {
        // ignored by default
    }
}
