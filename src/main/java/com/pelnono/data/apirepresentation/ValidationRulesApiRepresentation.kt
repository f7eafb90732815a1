/*
 * Groups the optional "email" and "username" rules, each of which may be null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationRulesApiRepresentation(
    val email: RuleApiRepresentation?,
    val username: RuleApiRepresentation?
)
