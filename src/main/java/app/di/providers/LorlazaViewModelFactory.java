/*
 * Gathers nine providers and, on each get(), resolves all of them, validates each result and
 * constructs one new LorlazaViewModel. Values pass straight through: this class transforms, caches
 * and shares nothing between calls, so any sharing comes from how each provider is bound. Several
 * of the types are built by other factories in this package, for example MessageListFactory,
 * LorlazaActionImpl, MessageDisplayModelMapperImpl and ErrorKindMapperImpl. Because fields,
 * constructor parameters, fetches, checks and view model arguments each list all nine
 * dependencies, a change to one list must be repeated in every other.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.lorlaza.LorlazaAnalytics;
import app.lorlaza.LorlazaViewModel;
import app.lorlaza.list.MessageListFactory;
import app.error.mapper.DualTextMessageMapper;
import app.error.mapper.ErrorKindMapper;
import app.error.mapper.ErrorMessageMapper;
import app.error.mapper.MessageDisplayModelMapper;
import app.lorlaza.usecase.ChangeLorlazaNotificationsSubscriptionStateUseCase;
import app.lorlaza.usecase.LorlazaAction;
import app.lorlaza.usecase.GetLorlazaMessagesUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new LorlazaViewModel from nine dependencies. Several field names do not match their
 * types, for example the ErrorKindMapper field and the LorlazaAction field named as a
 * subscription-state use case. Only the types and argument positions decide the wiring.
 */
public final class LorlazaViewModelFactory implements Factory {
    /**
     * Third parameter of this constructor and third view model argument; the field declaration
     * order differs from both, so only those positions matter.
     */
    public final Provider<ChangeLorlazaNotificationsSubscriptionStateUseCase> changeLorlazaNotificationsSubscriptionStateUseCaseProvider;
    /**
     * Fifth in both the factory constructor and the view model constructor.
     */
    public final Provider<LorlazaAnalytics> lorlazaAnalyticsHelperProvider;
    /**
     * First in both; holds the MessageListFactory type that LorlazaErrorStringMapperFactory
     * produces.
     */
    public final Provider<MessageListFactory> lorlazaPagedListManagerProvider;
    /**
     * Seventh in both, holding an ErrorMessageMapper.
     */
    public final Provider<ErrorMessageMapper> lorlazaErrorToPopoverCommandTransformerProvider;
    /**
     * Ninth and last in both.
     */
    public final Provider<ErrorKindMapper> lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider;
    /**
     * Second in both; HomeDataFactory builds an implementation of this use case type.
     */
    public final Provider<GetLorlazaMessagesUseCase> getLorlazaMessagesUseCaseProvider;
    /**
     * Sixth in both, holding a DualTextMessageMapper.
     */
    public final Provider<DualTextMessageMapper> subscriptionChangeDomainToPresentationTransformerProvider;
    /**
     * Fourth in both.
     */
    public final Provider<LorlazaAction> getLorlazaNotificationsSubscriptionStateUseCaseProvider;
    /**
     * Eighth in both; UniqueIdFactory builds an implementation of this mapper type.
     */
    public final Provider<MessageDisplayModelMapper> messageToMessagePresentationMapperProvider;

    /**
     * Parameters arrive in view model argument order and are assigned one to one, which is what
     * lets the constructor call below reuse the same order.
     */
    public LorlazaViewModelFactory(Provider<MessageListFactory> lorlazaPagedListManagerProvider, Provider<GetLorlazaMessagesUseCase> getLorlazaMessagesUseCaseProvider, Provider<ChangeLorlazaNotificationsSubscriptionStateUseCase> changeLorlazaNotificationsSubscriptionStateUseCaseProvider, Provider<LorlazaAction> getLorlazaNotificationsSubscriptionStateUseCaseProvider, Provider<LorlazaAnalytics> lorlazaAnalyticsHelperProvider, Provider<DualTextMessageMapper> subscriptionChangeDomainToPresentationTransformerProvider, Provider<ErrorMessageMapper> lorlazaErrorToPopoverCommandTransformerProvider, Provider<MessageDisplayModelMapper> messageToMessagePresentationMapperProvider, Provider<ErrorKindMapper> lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider) {
        this.lorlazaPagedListManagerProvider = lorlazaPagedListManagerProvider;
        this.getLorlazaMessagesUseCaseProvider = getLorlazaMessagesUseCaseProvider;
        this.changeLorlazaNotificationsSubscriptionStateUseCaseProvider = changeLorlazaNotificationsSubscriptionStateUseCaseProvider;
        this.getLorlazaNotificationsSubscriptionStateUseCaseProvider = getLorlazaNotificationsSubscriptionStateUseCaseProvider;
        this.lorlazaAnalyticsHelperProvider = lorlazaAnalyticsHelperProvider;
        this.subscriptionChangeDomainToPresentationTransformerProvider = subscriptionChangeDomainToPresentationTransformerProvider;
        this.lorlazaErrorToPopoverCommandTransformerProvider = lorlazaErrorToPopoverCommandTransformerProvider;
        this.messageToMessagePresentationMapperProvider = messageToMessagePresentationMapperProvider;
        this.lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider = lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider;
    }

    @Override
    public Object get() {
        // All nine providers are resolved before any null check, so each runs on every get(), even
        // when an earlier one yields null and construction is then abandoned.
        MessageListFactory lorlazaPagedListManager = this.lorlazaPagedListManagerProvider.get();
        GetLorlazaMessagesUseCase getLorlazaMessagesUseCase = this.getLorlazaMessagesUseCaseProvider.get();
        ChangeLorlazaNotificationsSubscriptionStateUseCase changeLorlazaNotificationsSubscriptionStateUseCase = this.changeLorlazaNotificationsSubscriptionStateUseCaseProvider.get();
        LorlazaAction getLorlazaNotificationsSubscriptionStateUseCase = this.getLorlazaNotificationsSubscriptionStateUseCaseProvider.get();
        LorlazaAnalytics lorlazaAnalyticsHelper = this.lorlazaAnalyticsHelperProvider.get();
        DualTextMessageMapper subscriptionChangeDomainToPresentationTransformer = this.subscriptionChangeDomainToPresentationTransformerProvider.get();
        ErrorMessageMapper lorlazaErrorToPopoverCommandTransformer = this.lorlazaErrorToPopoverCommandTransformerProvider.get();
        MessageDisplayModelMapper messageToMessagePresentationMapper = this.messageToMessagePresentationMapperProvider.get();
        ErrorKindMapper lorlazaSubscriptionStateToSubscriptionViewStateMapper = this.lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider.get();
        // Null checks run in LorlazaViewModel argument order. Only the first null is reported, by
        // its parameter name.
        if (lorlazaPagedListManager == null) {
            // Throws with the parameter name in its message; the throw null after it only keeps
            // this branch from reaching construction.
            Intrinsics.checkNotNullParameter(null, "lorlazaPagedListManager");
            throw null;
        }
        if (getLorlazaMessagesUseCase == null) {
            Intrinsics.checkNotNullParameter(null, "getLorlazaMessagesUseCase");
            throw null;
        }
        if (changeLorlazaNotificationsSubscriptionStateUseCase == null) {
            Intrinsics.checkNotNullParameter(null, "changeLorlazaNotificationsSubscriptionStateUseCase");
            throw null;
        }
        if (getLorlazaNotificationsSubscriptionStateUseCase == null) {
            Intrinsics.checkNotNullParameter(null, "getLorlazaNotificationsSubscriptionStateUseCase");
            throw null;
        }
        if (lorlazaAnalyticsHelper == null) {
            Intrinsics.checkNotNullParameter(null, "lorlazaAnalyticsHelper");
            throw null;
        }
        if (subscriptionChangeDomainToPresentationTransformer == null) {
            Intrinsics.checkNotNullParameter(null, "subscriptionChangeDomainToPresentationTransformer");
            throw null;
        }
        if (lorlazaErrorToPopoverCommandTransformer == null) {
            Intrinsics.checkNotNullParameter(null, "lorlazaErrorToPopoverCommandTransformer");
            throw null;
        }
        if (messageToMessagePresentationMapper == null) {
            Intrinsics.checkNotNullParameter(null, "messageToMessagePresentationMapper");
            throw null;
        }
        // Once this last check passes, all nine values are non-null for the constructor call.
        if (lorlazaSubscriptionStateToSubscriptionViewStateMapper == null) {
            Intrinsics.checkNotNullParameter(null, "lorlazaSubscriptionStateToSubscriptionViewStateMapper");
            throw null;
        }
        // Argument order must match the LorlazaViewModel constructor exactly. Several arguments
        // are interface types, so swapping two of the same type would still compile.
        LorlazaViewModel lorlazaViewModel = new LorlazaViewModel(lorlazaPagedListManager, getLorlazaMessagesUseCase, changeLorlazaNotificationsSubscriptionStateUseCase, getLorlazaNotificationsSubscriptionStateUseCase, lorlazaAnalyticsHelper, subscriptionChangeDomainToPresentationTransformer, lorlazaErrorToPopoverCommandTransformer, messageToMessagePresentationMapper, lorlazaSubscriptionStateToSubscriptionViewStateMapper);
        Preconditions.checkNotNull(lorlazaViewModel, "Cannot return null from a non-@Nullable @Provides method");
        // Each get() returns a distinct view model; keeping one across calls is up to the caller.
        return lorlazaViewModel;
    }
}
