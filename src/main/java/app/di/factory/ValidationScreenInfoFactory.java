/*
 * Creates a new MssuApiRepresentationMapper on every get() call from a ScreenInformationMapper and
 * a ValidationRulesMapper. Both providers are called first, then the screen-information mapper is
 * null-checked before the validation-rules mapper. A null from either throws a
 * NullPointerException naming that parameter instead of returning a mapper.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.MssuApiRepresentationMapper;
import app.network.mapper.ScreenInformationMapper;
import app.network.mapper.ValidationRulesMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ValidationScreenInfoFactory implements Factory {
    public final Provider<ScreenInformationMapper> screenInfoMapperProvider;
    public final Provider<ValidationRulesMapper> validationRulesMapperProvider;

    /**
     * The arguments are the screen-information provider, then the validation-rules provider, the
     * same order in which get() passes the resolved mappers to MssuApiRepresentationMapper.
     */
    public ValidationScreenInfoFactory(Provider<ScreenInformationMapper> screenInfoMapperProvider, Provider<ValidationRulesMapper> validationRulesMapperProvider) {
        this.screenInfoMapperProvider = screenInfoMapperProvider;
        this.validationRulesMapperProvider = validationRulesMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ScreenInformationMapper screenInformationMapper = this.screenInfoMapperProvider.get();
        ValidationRulesMapper validationRulesMapper = this.validationRulesMapperProvider.get();
        if (screenInformationMapper == null) {
            Intrinsics.checkNotNullParameter(null,"screenInformationApiRepresentationMapper");
            throw null;
        } else if (validationRulesMapper != null) {
            MssuApiRepresentationMapper mssuApiRepresentationMapper = new MssuApiRepresentationMapper(screenInformationMapper, validationRulesMapper);
            Preconditions.checkNotNull((Object) mssuApiRepresentationMapper, "Cannot return null from a non-@Nullable @Provides method");
            return mssuApiRepresentationMapper;
        } else {
            Intrinsics.checkNotNullParameter(null,"validationRulesApiRepresentationMapper");
            throw null;
        }
    }
}
