/*
 * Reads the first message of an ApiErrorRepresentation, giving null when messages is empty or the
 * field is missing.
 */
package com.pelnono.network.apirepresentation

fun <ValidationErrorT> ApiErrorRepresentation<out ValidationErrorT>.errorCodeOrNull(): Int? {
    return messages.firstOrNull()?.code?.toInt()
}

fun <ValidationErrorT> ApiErrorRepresentation<out ValidationErrorT>.errorMessageOrNull(): String? {
    // A blank message such as " " counts as absent and yields null.
    return messages.firstOrNull()?.message
        ?.takeUnless(String::isBlank)
}
