/*
 * Pairs optional email and username rules; JSON may omit either one.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationRulesApiRepresentation(
        val email: RuleApiRepresentation?,
        val username: RuleApiRepresentation?,
)
