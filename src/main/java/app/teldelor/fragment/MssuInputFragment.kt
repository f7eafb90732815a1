/*
 * Sets up the one text field of the screen: the layout is inflated once, and the field takes its
 * input type, autofill hints and length limit from values a subclass may override. The keyboard
 * action goes to the host activity when it implements InputListener. The field is held only from
 * onViewCreated to onDestroyView.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resource.ViewIds
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.ScreenData
import pepper.R

/**
 * Screen with a title, an icon and one text field; the keyboard action of the field goes to the
 * host activity as a submit.
 */
internal abstract class MssuInputFragment<out T : ScreenData> : MssuTitleFragment<T>() {

    protected var inputLayout: TextInputLayout? = null

    private var inputListener: InputListener? = null

    /**
     * Autofill hints of the field.
     */
    protected abstract val fieldNames: Array<String>

    protected open val inputType: Int
        get() = InputType.TYPE_CLASS_TEXT

    /**
     * Longest text the field takes; null leaves it unbounded.
     */
    protected open val maxInputLength: Int? = null

    /**
     * Before the view exists or after it is destroyed inputLayout is null, and the call does
     * nothing.
     */
    override fun setLoading(loading: Boolean) {
        inputLayout?.isEnabled = !loading
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_mssu_text_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputLayout = view.findViewById<TextInputLayout>(ViewIds.fragment_mssu_text_input_field).apply {
            editText?.let { edit ->
                edit.inputType = inputType
                edit.setAutofillHints(*fieldNames)
                maxInputLength?.let { edit.filters = arrayOf(InputFilter.LengthFilter(it)) }
                // Returning true consumes every editor action, even with no listener attached, so
                // the keyboard does not act on it itself.
                edit.setOnEditorActionListener { v, _, _ ->
                    inputListener?.onKeyboardActionClick(v)
                    true
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A host that does not implement InputListener leaves the listener null, and the keyboard
        // action then has no effect.
        inputListener = activity as? InputListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        inputLayout = null
    }

    interface InputListener {
        fun onKeyboardActionClick(view: View)
    }

}
