/*
 * Supplies a new HttpLoggingInterceptor that is set to log nothing.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorModule implements Factory<HttpLoggingInterceptor> {

    public static final class SingletonHolder {
        public static final LoggingInterceptorModule INSTANCE = new LoggingInterceptorModule();
    }

    @Override
    public HttpLoggingInterceptor get() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.NONE makes the interceptor pass requests and responses through without writing any
        // log output; choosing another Level here would turn logging on.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        loggingInterceptor.setLevel(level);
        return (HttpLoggingInterceptor) Preconditions.checkNotNull(loggingInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    }
}
