/*
 * Exception for rich content that could not be parsed, built from either a cause or a message plus
 * a content type code, a thread id and a content id. reset logs the thread id first. It then uses
 * the type code to choose which id key receives contentId and which label is logged as the content
 * type.
 */
package com.pelnono.apps.android.api.exception;

import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class RichContentParseException extends Exception implements ErrorHandler {

  private final static String PARAM_THREAD_ID = "threadId";
  private final static String PARAM_UPDATE_ID = "updateId";
  private final static String PARAM_ADDITIONAL_INFO_ID = "additionalInfoId";
  private final static String PARAM_COMMENT_ID = "commentId";
  private final static String PARAM_CONTENT_TYPE = "contentType";

  public final int contentType;
  public final long threadId;
  public final long contentId;

  /**
   * Both constructors store the same three values and differ only in passing a cause or a message
   * to Exception.
   */
  public RichContentParseException(Throwable throwable, int contentType, long threadId, long contentId) {
    super(throwable);
    this.contentType = contentType;
    this.threadId = threadId;
    this.contentId = contentId;
  }

  public RichContentParseException(String message, int contentType, long threadId, long contentId) {
    super(message);
    this.contentType = contentType;
    this.threadId = threadId;
    this.contentId = contentId;
  }

  @Override
  public void reset() {
    AppUtils.setCrashKeyLong("REQUEST PARAM", PARAM_THREAD_ID, threadId);

    // Example: contentType 3 with contentId 42 sets commentId to 42 and logs "Comment". A code
    // such as 0 sets no id key at all, so contentId goes unlogged, and "Description" is logged.
    String type = null;
    // 1 = update, 2 = additional info, 3 = comment, anything else = description
    switch (contentType) {
      case 1:
        AppUtils.setCrashKeyLong("REQUEST PARAM", PARAM_UPDATE_ID, contentId);
        type = "Update";
        break;
      case 2:
        AppUtils.setCrashKeyLong("REQUEST PARAM", PARAM_ADDITIONAL_INFO_ID, contentId);
        type = "Additional Info";
        break;
      case 3:
        AppUtils.setCrashKeyLong("REQUEST PARAM", PARAM_COMMENT_ID, contentId);
        type = "Comment";
        break;
      default:
        type = "Description";
    }
    // Unlike the ids, which go to "REQUEST PARAM", the label goes to the "APP PARAM" group.
    AppUtils.setCrashKeyString("APP PARAM", PARAM_CONTENT_TYPE, type);
  }

  @Override
  public Throwable getError() {
    return this;
  }
}
