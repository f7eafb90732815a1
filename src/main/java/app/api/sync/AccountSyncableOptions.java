package app.api.sync;

/**
 * Options of an account action; every caller passes none.
 */
public class AccountSyncableOptions {
}
