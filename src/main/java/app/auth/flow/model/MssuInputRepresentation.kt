/*
 * Immutable signup input where every field defaults to null except jsonEncodedOcularContext, which
 * each caller must always supply.
 */
package app.auth.flow.model

data class MssuInputRepresentation(
    val currentScreen: String? = null,
    val email: String? = null,
    val username: String? = null,
    val password: String? = null,
    val appleAuthenticationCode: String? = null,
    val facebookToken: String? = null,
    val googleToken: String? = null,
    val acceptRulesAndRegulations: Boolean? = null,
    val jsonEncodedOcularContext: String
)
