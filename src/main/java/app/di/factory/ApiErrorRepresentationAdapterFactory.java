package app.di.factory;

import dagger.internal.Preconditions;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class ApiErrorRepresentationAdapterFactory implements Factory<ApiErrorRepresentationJsonAdapterFactory> {
  @Override
  public ApiErrorRepresentationJsonAdapterFactory get() {
    // A new adapter factory per call; registering it more than once depends on callers, not on
    // this class.
    ApiErrorRepresentationJsonAdapterFactory factory = new ApiErrorRepresentationJsonAdapterFactory();
    // Provide a non-@Nullable instance of type 'ApiErrorRepresentationJsonAdapterFactory' from a @Provides method.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  /**
   * Lazily created single instance of this stateless factory.
   */
  public static final class ApiErrorRepresentationAdapterFactoryHolder {
    public static final ApiErrorRepresentationAdapterFactory instance = new ApiErrorRepresentationAdapterFactory();
  }
}
