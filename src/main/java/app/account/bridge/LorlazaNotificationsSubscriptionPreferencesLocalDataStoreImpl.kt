/*
 * Stores a subscription state in app-private shared preferences as its enum name, reading and
 * writing on the IO dispatcher. The flow emits the current state first, then a fresh read each
 * time that key changes, until its collector stops.
 */
package app.account.bridge

import android.content.Context
import android.content.SharedPreferences
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.data.lorlaza.MessageStore
import app.messages.model.SubscriptionState
import app.network.error.CancelledError
import app.network.error.Outcome
import app.network.error.TimeoutError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of [MessageStore] for gaining access to the lorlaza notifications subscription preferences.
 */
class LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl(context: Context) :
    MessageStore {

    companion object {
        private const val PREFS_NAME = "lorlaza_preferences"
        private const val KEY = "notifications_subscription_state"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override suspend fun getLorlazaNotificationsSubscriptionFlow(): Flow<Result<SubscriptionState, Outcome>> = callbackFlow {
        send(getLorlazaNotificationsSubscriptionState())

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY) {
                // The listener callback is not suspending, so each send runs in a coroutine
                // launched in the flow's scope.
                launch { send(getLorlazaNotificationsSubscriptionState()) }
            }
        }

        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Keeps the flow open and unregisters the listener when collection ends, so the
        // preferences no longer hold it.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    override suspend fun setLorlazaNotificationsSubscriptionState(subscriptionState: SubscriptionState): Result<Unit, Outcome> {
        // commit() writes synchronously and returns whether it succeeded, which is why it runs on
        // the IO dispatcher and its result decides the outcome.
        val saved = withContext(Dispatchers.IO) {
            preferences
                .edit()
                .putString(KEY, subscriptionState.toString())
                .commit()
        }

        return if (saved) Success(Unit)
        else Failure(CancelledError)
    }

    override suspend fun getLorlazaNotificationsSubscriptionState(): Result<SubscriptionState, Outcome> {
        val subscriptionStateString = withContext(Dispatchers.IO) {
            preferences.getString(KEY, "")
        }

        // A key that was never written reads as the empty default and yields TimeoutError, kept
        // apart from a stored but unrecognised name.
        if (subscriptionStateString.isNullOrEmpty()) return Failure(TimeoutError)

        return try {
            Success(SubscriptionState.valueOf(subscriptionStateString))
        } catch (e: IllegalArgumentException) {
            Failure(CancelledError)
        }
    }
}
