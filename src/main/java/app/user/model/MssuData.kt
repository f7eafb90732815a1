/*
 * Screen content plus the next screen's name; additionalScreen can nest another MssuData, forming
 * a chain.
 */
package app.user.model

data class MssuData (
    val nextScreen: String,
    val mssuScreen: MssuScreen,
    val additionalScreen: MssuData? = null,
    val validationRules: ValidationRules? = null,
)
