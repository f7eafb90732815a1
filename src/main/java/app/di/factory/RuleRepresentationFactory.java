package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.RuleMapper;
import app.network.mapper.ValidationRulesMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class RuleRepresentationFactory implements Factory<ValidationRulesMapper> {
  public final Provider<RuleMapper> ruleMapperProvider;

  public RuleRepresentationFactory(Provider<RuleMapper> ruleMapperProvider) {
    this.ruleMapperProvider = ruleMapperProvider;
  }

  @Override
  public ValidationRulesMapper get() {
    // The rule mapper is resolved per call and injected into the new rules mapper.
    RuleMapper ruleApiRepresentationMapper = ruleMapperProvider.get();
    // Each call wraps its own rule mapper in a fresh instance.
    ValidationRulesMapper mapper = new ValidationRulesMapper(ruleApiRepresentationMapper);
    // Provide a non-@Nullable instance of type 'ValidationRulesMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
