package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation;
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation;
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Test;

import api.http.RestApiClient;
import app.di.factory.MoshiProvider;
import app.di.factory.NetworkModule;
import app.lorlaza.home.LorlazaHome;
import app.messages.model.SubscriptionState;
import app.network.mapper.LorlazaHomeMapperImpl;
import app.network.mapper.LorlazaMessagesMapperImpl;
import app.network.mapper.LorlazaSubscriptionStatusMapperImpl;
import app.network.interceptor.HardwareIdInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubs.server.StubServer;

/**
 * The bot newsletter (J25) over Retrofit against the stand-in server: the base URL the code names
 * goes to the server the API URL setting points at, and the device keeps its subscription.
 */
public class LorlazaApiTest {

    @After
    public void tearDown() {
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    @Test
    public void subscribingShowsInTheNewsletterHome() throws Exception {
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
        Moshi moshi = (Moshi) new MoshiProvider(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new, RawJsonAdapter::new).get();
        Retrofit retrofit = NetworkModule.INSTANCE.createRetrofit("https://www.deals.example/rest_api/v2",
                new OkHttpClient.Builder().addInterceptor(new HardwareIdInterceptor("device-1")).build(),
                MoshiConverterFactory.create(moshi), new JsonStringConverterFactory());
        LorlazaApi api = retrofit.create(LorlazaApi.class);

        Response<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>> enabled = api.enableLorlaza().execute();
        assertEquals(LorlazaSubscriptionStatusApiRepresentation.SUBSCRIBED, enabled.body().getData().getSubscriptionStatus());

        Response<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>> home = api.getLorlazaHome(2).execute();
        assertEquals(LorlazaSubscriptionStatusApiRepresentation.SUBSCRIBED, home.body().getData().getSubscriptionStatus());
        assertTrue(home.body().getData().getMessages().size() <= 2);
        assertTrue(home.headers().get("Pepper-Unread-Lorlaza-Newsletter-Count") != null);

        LorlazaHomeApiRepresentation data = home.body().getData();
        LorlazaHome mapped = new LorlazaHomeMapperImpl(new LorlazaSubscriptionStatusMapperImpl(), new LorlazaMessagesMapperImpl()).map(data);
        assertEquals(SubscriptionState.SUBSCRIBED, mapped.getSubscriptionStatus());
        assertEquals(data.getMessages().size(), mapped.getMessages().size());
        assertTrue(mapped.getMessages().size() > 0);
        assertEquals(data.getMessages().get(0).getDisplayDateInSeconds() * 1000L, mapped.getMessages().get(0).getDisplayDateMillis());
    }
}
