/*
 * Holds an error response's messages and an optional validation payload of a type the caller
 * chooses.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class ApiErrorRepresentation<ValidationErrorT>(
   val messages: Array<ApiErrorMessage>,
   val validation: ValidationErrorT?
)
