/*
 * Exception for a URL that no activity handled. The message embeds the URL, and reset records it
 * again as a string crash key in the "URL" group.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class NotResolvableUrlException extends Exception implements ErrorHandler {

  private static final String PARAM_URL = "url";

  public final String url;

  public NotResolvableUrlException(String url) {
    super("No activity found to handle url: " + url);
    this.url = url;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyString("URL", PARAM_URL, url);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
