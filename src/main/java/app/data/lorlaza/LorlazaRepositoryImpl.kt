package app.data.lorlaza

import androidx.paging.DataSource
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.network.error.CancelledError
import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.Outcome
import app.network.error.TimeoutError
import app.lorlaza.home.LorlazaHomeResponse
import app.lorlaza.home.LorlazaMessage
import app.lorlaza.home.LorlazaResult
import app.lorlaza.mapping.ErrorActionMapper
import app.lorlaza.mapping.SignalMapper
import app.lorlaza.mapping.StateMapper
import app.lorlaza.paging.LorlazaMessageDataSourceFactory
import app.analytics2.SortOrder
import app.messages.MessagesRepository
import app.messages.model.LoadingEvent
import app.messages.model.RawMessagesResult
import app.messages.model.SubscriptionState
import app.messages.model.SubscriptionStateChangeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LorlazaRepositoryImpl(
    private val localDataStore: LocalDataStore,
    private val remoteDataStore: RemoteDataStore,
    private val preferenceLocalDataStore: PreferenceLocalDataStore,
    private val lorlazaNotificationsSubscriptionPreferencesLocalDataStore: MessageStore,
    private val remoteDataSourceToRepositoryErrorMapper: ErrorActionMapper,
    private val lorlazaMessageToLorlazaRawMessageMapper: StateMapper,
    private val localDataStoreToRepositoryLorlazaErrorMapper: SignalMapper,
) : MessagesRepository {
    override suspend fun getNotificationsSubscriptionState(): Result<SubscriptionState, LoadingEvent> =
        lorlazaNotificationsSubscriptionPreferencesLocalDataStore.getLorlazaNotificationsSubscriptionState().toSubscriptionStateResult()

    override suspend fun listenToNotificationsSubscriptionState(): Flow<Result<SubscriptionState, LoadingEvent>> =
        lorlazaNotificationsSubscriptionPreferencesLocalDataStore.getLorlazaNotificationsSubscriptionFlow().map {
            it.toSubscriptionStateResult()
        }

    override suspend fun getMessages(order: SortOrder): Flow<RawMessagesResult> =
        channelFlow {
            // The local page query runs on the IO dispatcher; the flow sends one
            // RawMessagesSourceResult, either a factory or a mapped error.
            launch(Dispatchers.IO) {
                localDataStore.getMessagesPage(order = order).let { result ->
                    when (result) {
                        is Success -> {
                            // Each LorlazaMessage page is mapped lazily through the data source
                            // factory before it reaches paging.
                            val raw = result.value.map(lorlazaMessageToLorlazaRawMessageMapper::map)

                            val factory = LorlazaMessageDataSourceFactory(
                                initialList = raw,
                                callback = createMessageFlow(this@LorlazaRepositoryImpl, this@channelFlow, order),
                                pageSize = MAX_MESSAGES_TO_DOWNLOAD
                            )

                            val receiveResult = Success(factory)
                            send(RawMessagesResult.RawMessagesSourceResult(receiveResult))
                        }
                        is Failure -> {
                            send(
                                RawMessagesResult.RawMessagesSourceResult(
                                    Failure(
                                        localDataStoreToRepositoryLorlazaErrorMapper.map(result.value)
                                    )
                                )
                            )
                        }
                    }
                }
            }
            // Keeps the channel open after the single result is sent, so the paging callback can
            // keep sending through this producer scope until the collector cancels.
            awaitClose()
        }

    /**
     * Passes success through unchanged and maps only the local failure.
     */
    override suspend fun resetLorlazaUnreadNewsletterCount(): Result<Unit, LoadingEvent> =
        when (val result = preferenceLocalDataStore.resetLorlazaUnreadNewsletterCount()) {
            is Success -> result
            is Failure -> Failure(localDataStoreToRepositoryLorlazaErrorMapper.map(result.value))
        }

    override suspend fun subscribeToNotifications(): Result<SubscriptionStateChangeResult, LoadingEvent> =
        remoteDataStore.subscribeToNotifications().processSubscriptionChangeResult()

    override suspend fun unsubscribeFromNotifications(): Result<SubscriptionStateChangeResult, LoadingEvent> =
        remoteDataStore.unsubscribeFromNotifications().processSubscriptionChangeResult()

    /**
     * Remote errors go through the remote error mapper; local write errors are already
     * LoadingEvent and pass through as they are.
     */
    private suspend fun Result<SubscriptionStateChangeResult, ErrorType<LorlazaResult>>.processSubscriptionChangeResult(): Result<SubscriptionStateChangeResult, LoadingEvent> {
        return when (this) {
            is Success -> {
                // The remote change counts as successful only after the new state is also stored
                // locally; a local write failure replaces the remote success.
                when (val result =
                    setNotificationsSubscriptionState(this.value.subscriptionState)) {
                    is Success -> this
                    is Failure -> Failure(result.value)
                }
            }
            is Failure -> Failure(remoteDataSourceToRepositoryErrorMapper.map(value))
        }
    }

    suspend fun getRemoteLorlazaDataAfterIndex(
        order: SortOrder
    ): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>> {
        // Without a stored timestamp there is no cursor to page from, so the remote call is
        // skipped and GoneError is returned.
        val cursor = localDataStore.getLatestTimestamp(order = order).let { result ->
            when (result) {
                is Success -> result.value
                is Failure -> return Failure(GoneError)
            }
        }

        // The newest local timestamp is passed to fetchLorlazaPageBefore, despite this method's
        // "after index" name.
        return remoteDataStore.fetchLorlazaPageBefore(
            MAX_MESSAGES_TO_DOWNLOAD,
            cursor
        )
    }

    suspend fun getRemoteLorlazaDataBeforeCurrentIndex(
        order: SortOrder
    ): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>> {
        val cursor = localDataStore.getOldestTimestamp(order = order).let { result ->
            when (result) {
                is Success -> result.value
                is Failure -> return Failure(GoneError)
            }
        }

        // The oldest local timestamp is passed to fetchLorlazaPageAfter, the reverse of what the
        // method name suggests.
        return remoteDataStore.fetchLorlazaPageAfter(
            MAX_MESSAGES_TO_DOWNLOAD,
            cursor
        )
    }

    suspend fun populateLocalHomeDataWithResult(
        notificationsEnabled: Boolean,
        result: Result<LorlazaHomeResponse, ErrorType<LorlazaResult>>
    ): Result<Unit, LoadingEvent> =
        when (result) {
            is Success -> result.value.let {
                // Steps run in order and stop at the first failure: store messages, then
                // subscription status, then newsletter details. A failed message write reports
                // LoadingEvent.Empty, discarding its own error.
                when (localDataStore.populateLocalHome(notificationsEnabled, it.lorlazaHome.messages)) {
                    is Success -> {
                        when (val setResult = setNotificationsSubscriptionState(it.lorlazaHome.subscriptionStatus)) {
                            is Success ->
                                when (val lorlazaDetailsResult = it.unreadLorlazaNewsletters?.toInt()?.run {
                                    preferenceLocalDataStore.saveLorlazaUnreadNewsletterCount(this)
                                }) {
                                    is Success, null -> Success(Unit)
                                    is Failure -> Failure(localDataStoreToRepositoryLorlazaErrorMapper.map(lorlazaDetailsResult.value))
                                }
                            is Failure -> Failure(setResult.value)
                        }
                    }
                    is Failure -> Failure(LoadingEvent.Empty)
                }
            }
            is Failure -> Failure(remoteDataSourceToRepositoryErrorMapper.map(result.value))
        }

    /**
     * Writes the subscription state locally and maps a local failure to
     * LoadingEvent.
     */
    override suspend fun setNotificationsSubscriptionState(newState: SubscriptionState): Result<Unit, LoadingEvent> =
        when (val result = lorlazaNotificationsSubscriptionPreferencesLocalDataStore.setLorlazaNotificationsSubscriptionState(newState)) {
            is Success -> result
            is Failure -> Failure(localDataStoreToRepositoryLorlazaErrorMapper.map(result.value))
        }

    /**
     * Shared by the one-shot and observed subscription state reads so both treat timeouts the same
     * way.
     */
    private fun Result<SubscriptionState, Outcome>.toSubscriptionStateResult(): Result<SubscriptionState, LoadingEvent> =
        when (this) {
            is Success -> this
            is Failure ->
                when (value) {
                    // A timeout reading the stored state is not an error here: it is reported as
                    // ONBOARDING, so callers see a first-run state instead of a failure.
                    TimeoutError -> Success(SubscriptionState.ONBOARDING)
                    else -> Failure(localDataStoreToRepositoryLorlazaErrorMapper.map(value))
                }
        }

    /**
     * Local storage for messages. The timestamp reads act as paging cursors and fail when nothing
     * is stored for the given order.
     */
    interface LocalDataStore {
        suspend fun populateLocalHome(
            notifyEnabled: Boolean,
            messages: List<LorlazaMessage>
        ): Result<Unit, Unit>

        suspend fun getMessagesPage(order: SortOrder): Result<DataSource.Factory<Int, LorlazaMessage>, Outcome>
        suspend fun getLatestTimestamp(order: SortOrder): Result<Long, Outcome>
        suspend fun getOldestTimestamp(order: SortOrder): Result<Long, Outcome>
    }

    /**
     * Every fetch is bounded by maxMessages, which this repository always sets to
     * MAX_MESSAGES_TO_DOWNLOAD.
     */
    interface RemoteDataStore {
        suspend fun fetchLorlazaFirstPage(maxMessages: Int): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>>
        suspend fun fetchLorlazaPageBefore(maxMessages: Int, timestamp: Long): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>>
        suspend fun fetchLorlazaPageAfter(maxMessages: Int, timestamp: Long): Result<LorlazaHomeResponse, ErrorType<LorlazaResult>>
        suspend fun subscribeToNotifications(): Result<SubscriptionStateChangeResult, ErrorType<LorlazaResult>>
        suspend fun unsubscribeFromNotifications(): Result<SubscriptionStateChangeResult, ErrorType<LorlazaResult>>
    }

    interface PreferenceLocalDataStore {
        suspend fun resetLorlazaUnreadNewsletterCount(): Result<Unit, CancelledError>
        suspend fun saveLorlazaUnreadNewsletterCount(count: Int): Result<Unit, CancelledError>
    }

    companion object {
        private fun createMessageFlow(
            repository: LorlazaRepositoryImpl,
            scope: ProducerScope<RawMessagesResult>,
            order: SortOrder
        ): LorlazaMessageCallback = LorlazaMessageCallback(
            repository = repository,
            scope = scope,
            order = order
        )

        /**
         * Used both as the paging page size and as the limit on each remote fetch, so local pages
         * and network pages line up at 25.
         */
        private const val MAX_MESSAGES_TO_DOWNLOAD = 25
    }
}
