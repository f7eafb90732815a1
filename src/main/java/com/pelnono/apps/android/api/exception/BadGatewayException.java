/*
 * Checked exception whose message embeds the status code it was given.
 */
package com.pelnono.apps.android.api.exception;

public class BadGatewayException extends Exception {

  public BadGatewayException(int statusCode) {
    super("status statusCode = " + statusCode);
  }

}
