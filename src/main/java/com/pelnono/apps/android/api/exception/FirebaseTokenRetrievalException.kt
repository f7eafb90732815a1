package com.pelnono.apps.android.api.exception

import app.error.ErrorHandler

/**
 *
 *   An Exception subclass that represents an error in retrieval of the Firebase token from the
 *   FirebaseInstanceId subsystem.
 *
 */
class FirebaseTokenRetrievalException(message: String) : Exception(message), ErrorHandler {
  /**
   * The exception reports itself as the error.
   */
  override fun getError(): Throwable = this

  /**
   * Holds no state, so there is nothing to reset.
   */
  override fun reset() {}
}
