/*
 * Base for exceptions that carry the parameters of an API request in public, mutable fields;
 * nothing in this class assigns them, so they hold whatever was set on the instance before reset
 * runs. As an ErrorHandler it returns itself from getError. Its reset copies each field into
 * crash-report keys through AppUtils, grouped under labels such as REQUEST PARAM, REQUEST BODY,
 * REQUEST HEADERS and APP PARAM. Secrets are written only as a mask, and the arrays and the OAuth
 * parameter map are spread over numbered keys. Keys for which the class has no field are written
 * with null.
 */
package com.pelnono.apps.android.api.exception;

import android.text.TextUtils;

import api.http.FilePart;
import api.http.MultipartRequest;
import app.error.ErrorHandler;
import app.di.factory.AppUtils;

import java.util.SortedSet;

public abstract class SyncableException extends Exception implements ErrorHandler {

    /**
     * accessToken, password and tokenSecret are never written out as given: reset records null
     * when they are empty and a five-star mask otherwise.
     */
    public String hardwareId, method, url, profileImageUri, imageUri, profileImageFile, imageFile, imageUrl, types, query, uri, title,
        priceOff, percentageOff, voucherCode, username, emailAddress, formId, filterType, keyword, accessToken, password, tokenSecret, price;
    /**
     * Boxed, so an id that was never set stays null and reaches the nullable crash-key setters as
     * null rather than 0.
     */
    public Long merchantId, threadId, threadTypeId, groupId, keywordId, conversationId, expirationDate, morphTo, temperature;
    /**
     * Primitive, so it is 0 when never assigned, and reset always records a number for it through
     * setCrashKeyLong.
     */
    public long mainGroupId;
    public Boolean showExpiredDiscussions, showExpiredDeals, showLocalDeals, getBadges, subscribe, local, keepImages, retry;
    public Integer page, action, orderBy;
    /**
     * Each non-null element is recorded under imageParameter plus its array index.
     */
    public FilePart[] images;
    /**
     * OAuth signpost parameter map; reset records one value per name under a two-digit numbered
     * key.
     */
    public oauth.signpost.http.HttpParameters parameters;
    public MultipartRequest.Header[] headers;

    public SyncableException() {
        super();
    }

    public SyncableException(final String detailMessage) {
        super(detailMessage);
    }

    public SyncableException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Returns the exception itself, so the handler and the error it reports are the same object.
     */
    @Override
    public Throwable getError() {
        return this;
    }

    /**
     * Only reads fields and changes none of them, so calling it again writes the same values
     * again.
     */
    @Override
    public void reset() {
        // A null or empty token gives null, and any other value gives the mask, so the key shows
        // only whether a token was present.
        AppUtils.setCrashKeyString("REQUEST PARAM", "accessToken", TextUtils.isEmpty(accessToken) ? null : "*****");
        AppUtils.setCrashKeyNullableInt("APP PARAM", "action", action);
        // Each key written here with a literal null has no matching field in this class, so it
        // always gets null.
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "activityId", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "additionalInfoId", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "after", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "around", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "before", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "commentId", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "conversationId", conversationId);
        AppUtils.setCrashKeyNullableInt("REQUEST PARAM", "days", null);
        AppUtils.setCrashKeyBoolean("APP PARAM", "deleteIdsRemaining", null);
        AppUtils.setCrashKeyBoolean("APP PARAM", "deleteOldGap", null);
        AppUtils.setCrashKeyString("REQUEST BODY", "body emailAddress", emailAddress);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "eventId", null);
        AppUtils.setCrashKeyNullableLong("REQUEST BODY", "body expirationDate", expirationDate);
        AppUtils.setCrashKeyString("REQUEST PARAM", "filterType", filterType);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "body follow", null);
        AppUtils.setCrashKeyBoolean("APP PARAM", "forceSync", null);
        AppUtils.setCrashKeyString("REQUEST HEADERS", "formId", formId);
        AppUtils.setCrashKeyBoolean("APP PARAM", "fromBackground", null);
        AppUtils.setCrashKeyBoolean("REQUEST", "getBadges", getBadges);
        AppUtils.setCrashKeyString("REQUEST PARAM", "hardwareId", hardwareId);
        AppUtils.setCrashKeyBoolean("APP PARAM", "hottest", null);
        // Headers are numbered from 0 (header0, header1, and so on) and recorded in their toString
        // form; a null array writes no header keys.
        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                AppUtils.setCrashKeyString("REQUEST HEADERS", "header" + i, headers[i].toString());
            }
        }
        if (parameters != null) {
            // The counter starts at 1 and advances only when a parameter is written, so a name
            // with an empty value set leaves no gap in the numbering.
            int index = 1;
            for (final String name : parameters.keySet()) {
                final SortedSet<String> values = parameters.get(name);
                if (!values.isEmpty()) {
                    // Only the first value in the set's sort order is recorded; any further values
                    // of a repeated parameter are dropped.
                    final String value = values.first();
                    final String key;
                    // Indexes 1 to 9 get a leading zero so the keys sort in order with later ones:
                    // the third written parameter becomes parameter03 and the tenth becomes
                    // parameter10.
                    if (index < 10) {
                        key = "0" + index;
                        index++;
                    } else {
                        key = String.valueOf(index++);
                    }
                    // Each value is stored as name = value, for example page = 2. An empty value
                    // shows as two quote characters, so it can be told apart from an absent key.
                    final String preparedValue = name + " = ";
                    // Sensitive parameter values are masked
                    AppUtils.setCrashKeyString("REQUEST PARAM", "parameter" + key, preparedValue + (
                        name.equals("password")
                            || name.equals("password_confirmation")
                            || name.equals("message")
                            || name.equals(oauth.signpost.OAuth.OAUTH_TOKEN)
                            || name.equals(oauth.signpost.OAuth.OAUTH_SIGNATURE)
                                ? "*****"
                                : TextUtils.isEmpty(value)
                                    ? "\"\""
                                    : value
                    ));
                }
            }
        }
        AppUtils.setCrashKeyString("REQUEST BODY", "body imageFile", imageFile);
        // Images keep their array index in the key, so a null element leaves a gap
        // (imageParameter0, imageParameter2) rather than shifting the later images down.
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                final FilePart image = images[i];
                if (image != null) {
                    AppUtils.setCrashKeyString("REQUEST PARAM", "imageParameter" + i, image.toString());
                }
            }
        }
        AppUtils.setCrashKeyString("REQUEST BODY", "body imageUri", imageUri);
        AppUtils.setCrashKeyString("REQUEST BODY", "body imageUrl", imageUrl);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "showClearance", null);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "showExpiredDeals", showExpiredDeals);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "showExpiredDiscussions", showExpiredDiscussions);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "showLocalDeals", showLocalDeals);
        AppUtils.setCrashKeyBoolean("APP PARAM", "insertConversation", null);
        AppUtils.setCrashKeyBoolean("APP PARAM", "insert gap", null);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "body keepImage", keepImages);
        AppUtils.setCrashKeyString("REQUEST PARAM", "keyword", keyword);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "keywordId", keywordId);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "lastSyncDate", null);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "like", null);
        AppUtils.setCrashKeyString("APP PARAM", "userId", null);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "local", local);
        AppUtils.setCrashKeyBoolean("APP PARAM", "loggedInUser", null);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "markAsRead", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "merchantId", merchantId);
        AppUtils.setCrashKeyString("REQUEST PARAM", "merchantName", null);
        AppUtils.setCrashKeyString("REQUEST", "method", method);
        AppUtils.setCrashKeyNullableLong("REQUEST BODY", "morphTo", morphTo);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "moveAboveContent", null);
        AppUtils.setCrashKeyBoolean("APP PARAM", "multiInsertManagement", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "notAfter", null);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "notBefore", null);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "onlyUnread", null);
        AppUtils.setCrashKeyNullableInt("REQUEST PARAM", "orderBy", orderBy);
        AppUtils.setCrashKeyNullableLong("APP PARAM", "orderValue", null);
        AppUtils.setCrashKeyNullableInt("REQUEST PARAM", "page", page);
        // Masked like the access token: null when empty, the mask otherwise.
        AppUtils.setCrashKeyString("REQUEST BODY", "password", TextUtils.isEmpty(password) ? null : "*****");
        AppUtils.setCrashKeyString("REQUEST BODY", "percentageOff", percentageOff);
        AppUtils.setCrashKeyString("REQUEST BODY", "price", price);
        AppUtils.setCrashKeyString("REQUEST BODY", "priceOff", priceOff);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "priorityUpdate", null);
        AppUtils.setCrashKeyString("REQUEST BODY", "profileImageFile", profileImageFile);
        AppUtils.setCrashKeyString("REQUEST BODY", "profileImageUri", profileImageUri);
        AppUtils.setCrashKeyString("REQUEST PARAM", "query", query);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "referenceDate", null);
        AppUtils.setCrashKeyNullableInt("APP PARAM", "requestStrategy", null);
        AppUtils.setCrashKeyString("REQUEST", "url", url);
        AppUtils.setCrashKeyBoolean("APP PARAM", "resetList", null);
        AppUtils.setCrashKeyBoolean("APP PARAM", "retry", retry);
        AppUtils.setCrashKeyBoolean("APP PARAM", "save", null);
        AppUtils.setCrashKeyBoolean("REQUEST PARAM", "statistics", null);
        AppUtils.setCrashKeyBoolean("REQUEST BODY", "subscribe", subscribe);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "temperature", temperature);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "threadId", threadId);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "threadTypeId", threadTypeId);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "updateId", null);
        AppUtils.setCrashKeyString("REQUEST BODY", "title", title);
        // The token secret gets the same empty-or-mask treatment as the password and the access
        // token.
        AppUtils.setCrashKeyString("REQUEST PARAM", "tokenSecret", TextUtils.isEmpty(tokenSecret) ? null : "*****");
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "groupId", groupId);
        AppUtils.setCrashKeyString("REQUEST PARAM", "groupName", null);
        // Always written, even when mainGroupId was never assigned and so is 0.
        AppUtils.setCrashKeyLong("REQUEST PARAM", "main_group_id", mainGroupId);
        AppUtils.setCrashKeyString("REQUEST PARAM", "types", types);
        AppUtils.setCrashKeyString("REQUEST BODY", "uri", uri);
        AppUtils.setCrashKeyNullableLong("REQUEST PARAM", "userId", null);
        AppUtils.setCrashKeyString("REQUEST PARAM", "username", username);
        AppUtils.setCrashKeyString("REQUEST BODY", "vote", null);
        AppUtils.setCrashKeyString("REQUEST BODY", "voucherCode", voucherCode);
    }
}
