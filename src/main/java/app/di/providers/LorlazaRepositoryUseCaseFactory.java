/*
 * Connects the messages repository to the LorlazaAction type that LorlazaViewModelFactory takes as
 * its fourth dependency. The repository is fetched, null-checked and given unchanged to the
 * constructor.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.lorlaza.usecase.LorlazaActionImpl;
import app.messages.MessagesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the provided MessagesRepository in a new LorlazaActionImpl per call.
 */
public final class LorlazaRepositoryUseCaseFactory implements Factory {
    /**
     * Typed as the MessagesRepository interface; which implementation arrives is decided by the
     * provider's binding, not by this class.
     */
    public final Provider<MessagesRepository> lorlazaRepositoryProvider;

    public LorlazaRepositoryUseCaseFactory(Provider<MessagesRepository> lorlazaRepositoryProvider) {
        this.lorlazaRepositoryProvider = lorlazaRepositoryProvider;
    }

    @Override
    public Object get() {
        MessagesRepository lorlazaRepository = this.lorlazaRepositoryProvider.get();
        // A null repository throws, naming lorlazaRepository.
        if (lorlazaRepository == null) {
            Intrinsics.checkNotNullParameter(null, "lorlazaRepository");
            throw null;
        }
        // Returned as Object through the raw Factory interface.
        LorlazaActionImpl lorlazaAction = new LorlazaActionImpl(lorlazaRepository);
        Preconditions.checkNotNull(lorlazaAction, "Cannot return null from a non-@Nullable @Provides method");
        return lorlazaAction;
    }
}
