package com.pelnono.apps.android.api.exception;

/**
 * Thrown before a call that needs the signed-in user's token when the client has none.
 */
public class AuthTokenRequiredSyncableException extends SyncableException {

    /**
     * Carries no message and no cause; the type alone tells the case.
     */
    public AuthTokenRequiredSyncableException() {
        super();
    }
}
