package app.user.model

/**
 * Screen data that may chain to another through additionalScreen, so it can nest recursively.
 */
data class MssuDataInternalRepresentation (
    val nextScreen: String,
    val mssuScreen: MssuScreen,
    val additionalScreen: MssuDataInternalRepresentation?,
    val validationRules: ValidationRules?,
)
