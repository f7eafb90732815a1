/*
 * Pairs screen data with its transition type and the toolbar back-button flag.
 */
package app.teldelor.screen

data class AnimatedMssuScreenData(
        val mssuScreenData: MssuScreenData,
        val mssuAnimationType: MssuAnimationType,
        val mssuToolbarBackButtonEnabled: Boolean
)
