/*
 * Presents the Lorlaza screen by combining a stream of notifications subscription states with a
 * paged message list. The init block collects subscription states. In ONBOARDING it feeds the
 * screen a one-item paged list holding an onboarding prompt, while other states switch the screen
 * to the message list started by listenToMessages. Each success also posts a new viewState. All
 * list data reaches observers through mediator, which follows one source at a time, stored in
 * currentSource and swapped by replaceSource. Failures from the subscription use cases and the
 * list manager's errorRaiser become popover commands posted on events, and onCleared detaches the
 * sources this class added.
 */
package app.lorlaza

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.R
import app.badge.toPagedList
import app.common.result.Failure
import app.common.result.Success
import app.lorlaza.list.MessageListFactory
import app.error.mapper.DualTextMessageMapper
import app.error.mapper.ErrorKindMapper
import app.error.mapper.ErrorMessageMapper
import app.error.mapper.MessageDisplayModelMapper
import app.lorlaza.usecase.ChangeLorlazaNotificationsSubscriptionStateUseCase
import app.lorlaza.usecase.LorlazaAction
import app.lorlaza.usecase.GetLorlazaMessagesUseCase
import app.display.model.ButtonDisplayModel
import app.display.model.DisplayCommand
import app.display.model.ImageRes
import app.display.model.ImageTransformation
import app.display.model.OpenUrlInBrowserCommand
import app.display.model.StringRes
import app.livedata.observer.ObserverWrapper
import app.livedata.single.SingleLiveEvent
import app.messages.model.MessagesState
import app.messages.model.SourceUpdateState
import app.messages.model.SubscriptionState
import app.ui.model.item.EmptyViewItem
import app.ui.model.item.ModelItem
import app.ui.viewmodel.IdlingViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Drives the Lorlaza screen: its messages, its notifications subscription state and its commands.
 */
internal class LorlazaViewModel(
    private val lorlazaPagedListManager: MessageListFactory,
    private val getLorlazaMessages: GetLorlazaMessagesUseCase,
    private val changeLorlazaNotificationsSubscriptionState: ChangeLorlazaNotificationsSubscriptionStateUseCase,
    private val getLorlazaNotificationsSubscriptionState: LorlazaAction,
    internal val analyticsHelper: LorlazaAnalytics,
    private val lorlazaSubscriptionChangeDomainToPresentationTransformer: DualTextMessageMapper,
    private val lorlazaErrorToPopoverCommandTransformer: ErrorMessageMapper,
    private val messageToMessageDisplayModelMapper: MessageDisplayModelMapper,
    private val lorlazaSubscriptionStateToSubscriptionViewStateMapper: ErrorKindMapper
) : IdlingViewModel() {

    /**
     * The current [MenuItem2] for the Lorlaza fragment.
     */
    val viewState = MutableLiveData<MenuItem2>()

    /**
     * One-off display commands, such as popovers.
     */
    val events = SingleLiveEvent<DisplayCommand>()

    /**
     * Commands to open a url in the browser.
     */
    val commands = SingleLiveEvent<OpenUrlInBrowserCommand>()

    /**
     * Starts as an empty MutableLiveData so mediator has a source before any state arrives;
     * replaceSource compares new sources against this field.
     */
    private var currentSource: LiveData<PagedList<ModelItem>> = MutableLiveData()

    /**
     * The items shown on the Lorlaza screen, forwarded from the current source.
     */
    val mediator: MediatorLiveData<PagedList<ModelItem>> = MediatorLiveData<PagedList<ModelItem>>().apply {
        // Only this first source is forwarded by SourceForwarder; sources added later in
        // replaceSource use ObserverWrapper instead.
        addSource(currentSource, SourceForwarder(this))
    }

    init {
        launch {
            // Each emitted state re-runs the branch below, so the screen can move between the
            // onboarding item and the messages more than once.
            getLorlazaNotificationsSubscriptionState(Unit).collect {
                when (it) {
                    is Success -> {
                        val subscriptionState = it.value
                        // ONBOARDING replaces the list with a single EmptyViewItem whose button
                        // calls onOnboardingCompleted; every other state leads to the message
                        // list.
                        if (subscriptionState == SubscriptionState.ONBOARDING) {
                            val source = MutableLiveData<PagedList<ModelItem>>()
                            val items = listOf<ModelItem>(
                                EmptyViewItem(
                                    ImageRes(R.drawable.avatar_lorlaza_152dp, ImageTransformation.CROP_CIRCLE),
                                    StringRes(R.string.fragment_lorlaza_onboarding_text),
                                    StringRes(R.string.fragment_lorlaza_onboarding_subtext),
                                    ButtonDisplayModel(
                                        StringRes(R.string.fragment_lorlaza_onboarding_button),
                                        ::onOnboardingCompleted
                                    )
                                )
                            )
                            // Page size, initial load hint and prefetch distance of 1 fit the
                            // single item. PagedList requires maxSize to be at least pageSize + 2
                            // × prefetchDistance, here 1 + 2 = 3, which 10 satisfies.
                            val config = PagedList.Config.Builder()
                                .setEnablePlaceholders(false)
                                .setInitialLoadSizeHint(1)
                                .setPageSize(1)
                                .setPrefetchDistance(1)
                                .setMaxSize(10)
                                .build()
                            // postValue applies the value asynchronously, so it may land before or
                            // after replaceSource attaches source; either way mediator receives it
                            // once both have happened.
                            source.postValue(items.toPagedList(config))
                            replaceSource(source)
                        } else if (currentSource != lorlazaPagedListManager.stateSubject) {
                            // The stateSubject check above skips this call when the message list
                            // is already current, so repeated non-onboarding states do not start
                            // another message collection.
                            listenToMessages()
                        }
                        // Posted for every successful state, onboarding included, after the list
                        // source has been chosen.
                        viewState.postValue(lorlazaSubscriptionStateToSubscriptionViewStateMapper.map(subscriptionState))
                    }
                    is Failure -> events.postValue(lorlazaErrorToPopoverCommandTransformer.convert(it.value))
                }
            }
        }
    }

    /**
     * Action that can be invoked, by the caller, for when the notifications toggle is clicked.
     * Returns whether the subscription state was changed.
     */
    suspend fun toggleNotificationsSubscription(): Boolean {
        // Captured before the use case runs so a failure can repost the state this call started
        // from.
        var previousState: MenuItem2? = viewState.value
        return when (val result = changeLorlazaNotificationsSubscriptionState(Unit)) {
            is Success -> {
                val subscriptionStateChangeResult = result.value
                when (subscriptionStateChangeResult.subscriptionState) {
                    // Analytics follow the resulting state: SUBSCRIBED calls onStart, and any
                    // other state calls onPause.
                    SubscriptionState.SUBSCRIBED -> analyticsHelper.onStart()
                    else -> analyticsHelper.onPause()
                }
                events.postValue(
                    lorlazaSubscriptionChangeDomainToPresentationTransformer.convert(
                        subscriptionStateChangeResult
                    )
                )
                true
            }
            is Failure -> {
                events.postValue(lorlazaErrorToPopoverCommandTransformer.convert(result.value))
                // Reposting the captured value re-notifies viewState observers with the pre-call
                // state, so a UI bound to it can return to that state; the method then returns
                // false.
                viewState.postValue(previousState)
                false
            }
        }
    }

    override fun onCleared() {
        // pagedState is nullable. When present, it is detached from the manager's stateSubject,
        // and mediator then drops whichever source is current.
        lorlazaPagedListManager.pagedState?.let { lorlazaPagedListManager.stateSubject.removeSource(it) }
        mediator.removeSource(currentSource)
    }

    internal fun listenToMessages() {
        launch {
            // transform passes on only the messageSourceResult of MessagesSourceResult items;
            // loading events emit nothing and are used just for their side effect.
            val messageSourceResults = getLorlazaMessages(Unit).transform {
                when (it) {
                    is MessagesState.MessagesSourceResult -> emit(it.messageSourceResult)
                    is MessagesState.MessageLoadingEvent -> {
                        // Only UPDATED_INITIAL_DATA sends a NoOpDisplayCommand; other loading
                        // states are dropped.
                        if (it.messageLoadingEvent == SourceUpdateState.UPDATED_INITIAL_DATA) {
                            /* The initial data has been updated. */
                            events.setValue(DisplayCommand.NoOpDisplayCommand)
                        }
                    }
                }
            }
            // processData consumes the transformed flow, and its errors go through errorRaiser as
            // popover commands, like the other failures here.
            lorlazaPagedListManager.processData(
                messageSourceResults,
                messageToMessageDisplayModelMapper,
                errorRaiser = { events.postValue(lorlazaErrorToPopoverCommandTransformer.convert(it)) }
            )
        }
        // The switch happens at once, without waiting for the launched collection, so mediator
        // follows stateSubject as soon as this returns.
        replaceSource(lorlazaPagedListManager.stateSubject)
    }

    private fun replaceSource(newSource: LiveData<PagedList<ModelItem>>) {
        // MediatorLiveData rejects re-adding a source with a different observer, and each call
        // creates a new ObserverWrapper, so this check makes repeated calls with the same source a
        // no-op.
        if (currentSource != newSource) {
            // Removal comes first so the old source stops feeding mediator before the new one is
            // attached.
            mediator.removeSource(currentSource)
            mediator.addSource(newSource, ObserverWrapper(mediator))
            currentSource = newSource
        }
    }

    private class SourceForwarder(private val mediator: MediatorLiveData<PagedList<ModelItem>>) :
        Observer<PagedList<ModelItem>> {
        override fun onChanged(value: PagedList<ModelItem>?) {
            // setValue must run on the main thread, which is where LiveData delivers onChanged.
            mediator.value = value
        }
    }

    private fun onOnboardingCompleted() {
        // The button callback is not suspending, so OnboardingCompleteAction runs for this view
        // model in a new coroutine.
        launch { OnboardingCompleteAction(this@LorlazaViewModel)() }
    }

    /**
     * The subscription menu item: unsubscribing asks for a confirmation first.
     */
    fun toggleSubscriptionState() {
        // Each call launches its own SubscriptionRequestAction, so repeated calls start separate
        // actions that are not serialized here.
        launch { SubscriptionRequestAction(this@LorlazaViewModel)() }
    }

    /**
     * The confirmation of the unsubscription.
     */
    fun refresh() {
        // Runs SubscriptionToggleAction for this view model in a new coroutine; this method does
        // not touch the message list or mediator directly.
        launch { SubscriptionToggleAction(this@LorlazaViewModel)() }
    }

    /**
     * Action that can be invoked, by the caller, for when a user clicks [url] in a message. It logs that event.
     */
    fun onMessageUrlClick(url: String, messageId: String) {
        // setValue sends the browser command synchronously, so this must be called on the main
        // thread; logging then runs in its own coroutine and does not delay opening the url.
        commands.setValue(OpenUrlInBrowserCommand(url))
        launch {
            analyticsHelper.logEvent(url, messageId)
        }
    }
}
