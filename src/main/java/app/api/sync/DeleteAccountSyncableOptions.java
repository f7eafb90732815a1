package app.api.sync;

/**
 * Options of an account deletion; the one caller passes none.
 */
public class DeleteAccountSyncableOptions {
}
