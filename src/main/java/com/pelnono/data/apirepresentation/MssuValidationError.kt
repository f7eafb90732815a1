/*
 * Holds the validation errors the API can return, one optional entry per input field such as email
 * or password; every property is nullable, so an error object can carry any subset, including
 * none.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MssuValidationError(

  @Json(name = "current_screen")
  val currentScreen: ValidationErrorCurrentScreen?,

  @Json(name = "email")
  val email: ValidationErrorEmail?,

  @Json(name = "username")
  val username: ValidationErrorUsername?,

  @Json(name = "password")
  val password: ValidationErrorPassword?,

  @Json(name = "facebook_token")
  val facebookToken: ValidationErrorFacebookToken?,

  @Json(name = "google_token")
  val googleToken: ValidationErrorGoogleToken?,

  @Json(name = "accept_regulation")
  val acceptRegulation: ValidationErrorAcceptRegulation?
)
