/*
 * Assembles a UserAgentInterceptor from five separately provided values: application id, version
 * name, version code, model and a float. Each get() reads every provider again and builds a new
 * interceptor, so the values are taken at call time rather than when the factory is constructed.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.interceptor.UserAgentInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ClientInfoFactory implements Factory<UserAgentInterceptor> {
   public final Provider<String> applicationIdProvider;
   public final Provider<String> versionNameProvider;
   public final Provider<Integer> versionCodeProvider;
   public final Provider<String> modelProvider;
   public final Provider<Float> floatProvider;

   public ClientInfoFactory(Provider<String> applicationIdProvider, Provider<String> versionNameProvider, Provider<Integer> versionCodeProvider, Provider<String> modelProvider, Provider<Float> floatProvider) {
      this.applicationIdProvider = applicationIdProvider;
      this.versionNameProvider = versionNameProvider;
      this.versionCodeProvider = versionCodeProvider;
      this.modelProvider = modelProvider;
      this.floatProvider = floatProvider;
   }

   @Override
   public final UserAgentInterceptor get() {
      String applicationId = this.applicationIdProvider.get();
      String versionName = this.versionNameProvider.get();
      // Unboxing with intValue() means a null Integer from this provider throws here, before any
      // named check below runs; the float provider behaves the same way.
      int versionCode = this.versionCodeProvider.get().intValue();
      String model = this.modelProvider.get();
      float floatValue = this.floatProvider.get().floatValue();
      // Only the three strings are checked, since the version code and the float are already
      // primitives, and every provider has been read before the first check can fail.
      Intrinsics.checkNotNullParameter(applicationId, "applicationId");
      Intrinsics.checkNotNullParameter(versionName, "versionName");
      Intrinsics.checkNotNullParameter(model, "model");
      UserAgentInterceptor interceptor = new UserAgentInterceptor(applicationId, versionName, versionCode, model, floatValue);
      Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
      return interceptor;
   }
}
