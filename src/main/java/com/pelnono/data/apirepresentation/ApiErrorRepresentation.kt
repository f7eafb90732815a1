/*
 * Holds an error response's message list and an optional, caller-typed validation payload.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class ApiErrorRepresentation<ValidationErrorT>(
  val messages: Array<ApiErrorMessage>,
  val validation: ValidationErrorT?
)
