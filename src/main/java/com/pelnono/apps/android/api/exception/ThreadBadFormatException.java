/*
 * Exception holding a thread id, a thread type id, a user id and a list of group ids. getError
 * returns the exception itself, and reset writes the three ids and the list to APP PARAM crash
 * keys.
 */
package com.pelnono.apps.android.api.exception;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

import java.util.ArrayList;

public class ThreadBadFormatException extends Exception implements ErrorHandler {

    public final long threadId;
    public final long threadTypeId;
    public final long userId;
    public final ArrayList<Long> groupIds;

    public ThreadBadFormatException(long threadId, long threadTypeId, long userId, ArrayList<Long> groupIds) {
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        this.userId = userId;
        this.groupIds = groupIds;
    }

    @Override
    public Throwable getError() {
        return this;
    }

    @Override
    public void reset() {
        AppUtils.setCrashKeyLong("APP PARAM", "threadId", threadId);
        AppUtils.setCrashKeyLong("APP PARAM", "threadTypeId", threadTypeId);
        AppUtils.setCrashKeyLong("APP PARAM", "userId", userId);
        // The list is recorded in its toString form, for example [3, 7], so all the group ids
        // share the one groupId key.
        AppUtils.setCrashKeyString("APP PARAM", "groupId", groupIds.toString());
    }
}
