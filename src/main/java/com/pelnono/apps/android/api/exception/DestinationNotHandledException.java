/*
 * Checked exception that holds the parameters describing a navigation destination and, as an
 * ErrorHandler, copies them into crash-report keys. The constructor only stores its eighteen
 * arguments in public final fields. reset then writes each one under the "APP PARAM" group using
 * the matching PARAM_ name, with id fields through the long setter and text fields through the
 * string setter. getError returns the exception itself.
 */
package com.pelnono.apps.android.api.exception;

import app.destinations.DestinationRecord;
import app.destinations.ThreadType;
import app.di.factory.AppUtils;
import app.error.ErrorHandler;

public class DestinationNotHandledException extends Exception implements ErrorHandler {

  /**
   * Crash-key names, each paired in reset with the field of the same name; PARAM_THREAD_TYPE's key
   * reads "threadTypeId" because the thread type is logged by its id.
   */
  private final static String PARAM_DESTINATION_TYPE = "destinationType";
  private final static String PARAM_DESTINATION_TAB = "destinationTab";
  private final static String PARAM_DESTINATION_SECTION = "destinationSection";
  private final static String PARAM_GROUP_ID = "groupId";
  private final static String PARAM_GROUP_NAME = "groupName";
  private final static String PARAM_MERCHANT_ID = "merchantId";
  private final static String PARAM_EVENT_ID = "eventId";
  private final static String PARAM_QUERY = "query";
  private final static String PARAM_THREAD_ID = "threadId";
  private final static String PARAM_COMMENT_ID = "commentId";
  private final static String PARAM_ADDITIONAL_INFO_ID = "additionalInfoId";
  private final static String PARAM_UPDATE_ID = "updateId";
  private final static String PARAM_USER_ID = "userId";
  private final static String PARAM_USERNAME = "username";
  private final static String PARAM_THREAD_TYPE = "threadTypeId";
  private final static String PARAM_HASH_CODE = "hashCode";
  private final static String PARAM_URL = "url";
  private final static String PARAM_MASCOTCARD_CAMPAIGN_ID = "mascotcardCampaignId";

  /**
   * These fields are fixed at construction, so every call to reset logs the same values.
   */
  public final DestinationRecord.DestinationType destinationType;
  public final DestinationRecord.Tab destinationTab;
  public final DestinationRecord.Section destinationSection;
  public final long groupId;
  public final String groupName;
  public final long merchantId;
  public final long eventId;
  public final String query;
  public final long threadId;
  public final long commentId;
  public final long additionalInfoId;
  public final long updateId;
  public final long userId;
  public final String username;
  public final ThreadType threadType;
  /**
   * A String field; Java keeps fields and methods in separate namespaces, so Object.hashCode() is
   * unaffected by this name.
   */
  public final String hashCode;
  public final String url;
  public final String mascotcardCampaignId;

  /**
   * Arguments map one-to-one onto fields in declaration order, and no value is checked or
   * defaulted.
   */
  public DestinationNotHandledException(DestinationRecord.DestinationType destinationType, DestinationRecord.Tab destinationTab, DestinationRecord.Section destinationSection, long groupId, String groupName,
      long merchantId, long eventId, String query, long threadId, long commentId, long additionalInfoId, long updateId, long userId, String username,
      ThreadType threadType, String hashCode, String url, String mascotcardCampaignId) {
    this.destinationType = destinationType;
    this.destinationTab = destinationTab;
    this.destinationSection = destinationSection;
    this.groupId = groupId;
    this.groupName = groupName;
    this.merchantId = merchantId;
    this.eventId = eventId;
    this.query = query;
    this.threadId = threadId;
    this.commentId = commentId;
    this.additionalInfoId = additionalInfoId;
    this.updateId = updateId;
    this.userId = userId;
    this.username = username;
    this.threadType = threadType;
    this.hashCode = hashCode;
    this.url = url;
    this.mascotcardCampaignId = mascotcardCampaignId;
  }

  /**
   * Sets eighteen crash keys under "APP PARAM" from this instance's fields; nothing is cleared.
   */
  @Override
  public void reset() {
    // The enums are logged by their key field, and the thread type by its id.
    AppUtils.setCrashKeyString("APP PARAM", PARAM_DESTINATION_TYPE, destinationType.key);
    // Like destinationType above, destinationTab, destinationSection and threadType are
    // dereferenced here and below, so all four must be non-null or reset throws
    // NullPointerException.
    AppUtils.setCrashKeyString("APP PARAM", PARAM_DESTINATION_TAB, destinationTab.key);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_DESTINATION_SECTION, destinationSection.key);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_GROUP_ID, groupId);
    // String fields such as groupName, query and username are handed to the setter as they are,
    // null included.
    AppUtils.setCrashKeyString("APP PARAM", PARAM_GROUP_NAME, groupName);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_MERCHANT_ID, merchantId);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_EVENT_ID, eventId);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_QUERY, query);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_THREAD_ID, threadId);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_COMMENT_ID, commentId);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_ADDITIONAL_INFO_ID, additionalInfoId);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_UPDATE_ID, updateId);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_USER_ID, userId);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_USERNAME, username);
    AppUtils.setCrashKeyLong("APP PARAM", PARAM_THREAD_TYPE, threadType.id);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_HASH_CODE, hashCode);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_URL, url);
    AppUtils.setCrashKeyString("APP PARAM", PARAM_MASCOTCARD_CAMPAIGN_ID, mascotcardCampaignId);
  }

  /**
   * Returns this exception itself, so the ErrorHandler and the reported error are one object.
   */
  @Override
  public Throwable getError() {
    return this;
  }

}
