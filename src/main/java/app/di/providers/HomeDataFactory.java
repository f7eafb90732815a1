/*
 * The messages repository and the mapper are fetched, checked for null in that order, and handed
 * to the use case constructor in the same order. The resulting use case type is one of the nine
 * dependencies LorlazaViewModelFactory collects.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.lorlaza.usecase.GetLorlazaMessagesUseCaseImpl;
import app.messages.MessagesRepository;
import app.messages.mapper.MessageMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a GetLorlazaMessagesUseCaseImpl built from a MessagesRepository and MessageMapper,
 * despite the class name. A new instance is made per call.
 */
public final class HomeDataFactory implements Factory {
    /**
     * Supplies the MessageMapper used as the second constructor argument.
     */
    public final Provider<MessageMapper> rawHomeDataToHomeDataMapperProvider;
    /**
     * Supplies the MessagesRepository used as the first constructor argument.
     */
    public final Provider<MessagesRepository> repositoryProvider;

    public HomeDataFactory(Provider<MessagesRepository> repositoryProvider, Provider<MessageMapper> rawHomeDataToHomeDataMapperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.rawHomeDataToHomeDataMapperProvider = rawHomeDataToHomeDataMapperProvider;
    }

    @Override
    public Object get() {
        // Both providers run before either check; if both return null, only the repository is
        // reported because it is checked first.
        MessagesRepository repository = this.repositoryProvider.get();
        MessageMapper rawHomeDataToHomeDataMapper = this.rawHomeDataToHomeDataMapperProvider.get();
        if (repository == null) {
            Intrinsics.checkNotNullParameter(null, "repository");
            throw null;
        }
        if (rawHomeDataToHomeDataMapper == null) {
            Intrinsics.checkNotNullParameter(null, "rawHomeDataToHomeDataMapper");
            throw null;
        }
        // Returned as Object through the raw Factory interface, so the receiving side relies on
        // the binding type rather than a compile-time type here.
        GetLorlazaMessagesUseCaseImpl getLorlazaMessagesUseCase = new GetLorlazaMessagesUseCaseImpl(repository, rawHomeDataToHomeDataMapper);
        Preconditions.checkNotNull(getLorlazaMessagesUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return getLorlazaMessagesUseCase;
    }
}
