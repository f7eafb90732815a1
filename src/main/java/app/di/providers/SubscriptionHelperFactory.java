/*
 * Supplies the Lorlaza notifications-subscription use case from one MessagesRepository provider.
 * It stops with a NullPointerException naming "subscriptionRepository" if that provider yields
 * null.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.messages.MessagesRepository;
import app.lorlaza.usecase.ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl per call around the
 * MessagesRepository the provider returns.
 */
public final class SubscriptionHelperFactory implements Factory<ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl> {
    /**
     * Supplies the MessagesRepository handed to each new use case.
     */
    public final Provider<MessagesRepository> subscriptionRepositoryProvider;

    public SubscriptionHelperFactory(final Provider<MessagesRepository> subscriptionRepositoryProvider) {
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    @Override
    public ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl get() {
        // Read on every get(), so each use case wraps whatever repository the provider returns at
        // that moment.
        final MessagesRepository subscriptionRepository = this.subscriptionRepositoryProvider.get();
        // The throw after the check ends the branch, so no use case is built around a null
        // repository.
        if (subscriptionRepository == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"subscriptionRepository");
            throw null;
        }
        final ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl useCase = new ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl(subscriptionRepository);
        // Always passes, since new never yields null.
        Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
