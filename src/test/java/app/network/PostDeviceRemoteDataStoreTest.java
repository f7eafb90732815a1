/*
 * Registers devices through PostDeviceRemoteDataStoreImpl over a Retrofit PostDeviceApi and checks
 * the Result it returns. The post helper builds a fresh Moshi, Retrofit and store on each call, so
 * it reads the API URL property as it stands at that moment; each test sets the property before
 * calling post. Registering the same hardware id again must return the same device id, and a
 * different hardware id a different one. A server that cannot be reached must come back as a
 * Failure.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Test;

import api.http.RestApiClient;
import app.common.result.Failure;
import app.common.result.Result;
import app.common.result.Success;
import app.di.factory.MoshiProvider;
import app.di.factory.NetworkModule;
import app.network.error.ValidationError;
import device.registration.PostDeviceDataRepresentation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubs.server.StubServer;

/** The device registration of the start (§4.5 H4) over Retrofit against the stand-in server. */
public class PostDeviceRemoteDataStoreTest {

    @After
    public void tearDown() {
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    /**
     * Only the hardware id varies; the platform, push token, timestamp and last string are the
     * same on every call.
     */
    private static Result<?, ?> post(String hardwareId) throws Exception {
        Moshi moshi = (Moshi) new MoshiProvider(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new, RawJsonAdapter::new).get();
        PostDeviceApi api = NetworkModule.INSTANCE.createRetrofit("https://www.deals.example/rest_api/v2", new OkHttpClient(),
                MoshiConverterFactory.create(moshi), new JsonStringConverterFactory()).create(PostDeviceApi.class);
        PostDeviceRemoteDataStoreImpl store = new PostDeviceRemoteDataStoreImpl(api);
        // runBlocking waits for the suspend postDevice call, so the Result is ready when post
        // returns.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.postDevice(hardwareId, "android", "push-token", 1_600_000_000_000L, "batch", continuation));
    }

    @Test
    public void aDeviceKeepsItsIdWhenRegisteredAgain() throws Exception {
        // One server serves all three calls below, so the device ids it hands out are compared
        // within the same server state.
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());

        // Each cast assumes a Success; a Failure would throw ClassCastException and fail the test.
        PostDeviceDataRepresentation first = (PostDeviceDataRepresentation) ((Success<?>) post("hw-7")).getValue();
        PostDeviceDataRepresentation again = (PostDeviceDataRepresentation) ((Success<?>) post("hw-7")).getValue();
        PostDeviceDataRepresentation other = (PostDeviceDataRepresentation) ((Success<?>) post("hw-8")).getValue();

        assertEquals(first.getDeviceId(), again.getDeviceId());
        assertNotEquals(first.getDeviceId(), other.getDeviceId());
    }

    @Test
    public void anUnreachableServerIsAFailure() throws Exception {
        // StubServer is not started here; the URL points at a local port where the test expects
        // nothing to answer.
        System.setProperty(RestApiClient.API_URL_PROPERTY, "http://127.0.0.1:9/rest_api/v2/");

        // The failure value is compared by identity with the ValidationError singleton.
        assertSame(ValidationError.INSTANCE, ((Failure<?>) post("hw-7")).getValue());
    }
}
