/*
 * Bottom button label settings plus a flag for the button's loading state.
 */
package app.teldelor.screen

data class MssuBottomButtonState(
        val mssuSubmitLabel: MssuSubmitLabel,
        val loading: Boolean
)
