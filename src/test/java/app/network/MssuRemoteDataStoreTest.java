/*
 * Drives MssuRemoteDataStoreImpl, the store behind the sign-up and log-in screen steps, from
 * blocking JUnit code against StubServer. setUp wires the store from a Retrofit MssuApi, a tree of
 * mappers for screen information and validation rules, and a validator. The step helper wraps the
 * suspend fetchScreen call in runBlocking. nextScreen and validationMessage unwrap the Result by
 * casting, so each throws ClassCastException when the outcome is the other branch, and that fails
 * the test.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import api.http.RestApiClient;
import app.auth.flow.model.MssuInputRepresentation;
import app.common.result.Failure;
import app.common.result.Result;
import app.common.result.Success;
import app.di.factory.MoshiProvider;
import app.di.factory.NetworkModule;
import app.network.error.SpecificError;
import app.network.mapper.ApiErrorMapper;
import app.network.mapper.ClickableUIElementMapper;
import app.network.mapper.CriteriaMapperImpl;
import app.network.mapper.DestinationInformationMapper;
import app.network.mapper.DestinationMapper;
import app.network.mapper.DeviceMapper;
import app.network.mapper.ExplorationDefinitionMapperImpl;
import app.network.mapper.MssuApiRepresentationMapper;
import app.network.mapper.RuleMapper;
import app.network.mapper.ScreenInformationMapper;
import app.network.mapper.ToggleableUIElementMapper;
import app.network.mapper.TopDisplayMapperImpl;
import app.network.mapper.UserAccessTokenMapper;
import app.network.mapper.UserMapper;
import app.network.mapper.UserStatisticsMapper;
import app.network.mapper.UserTypeProfileBannerMapper;
import app.network.mapper.ValidationRulesMapper;
import app.search.validation.DestinationApiRepresentationValidator;
import app.search.validation.MssuApiRepresentationValidator;
import app.user.model.MssuData;
import app.user.model.ValidationError;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubs.server.StubServer;

/**
 * Sign-up and log-in steps against the stand-in server: a valid step yields the next screen, a
 * refused one the server's validation message of the field it names.
 */
public class MssuRemoteDataStoreTest {

    /**
     * Rebuilt in setUp before each test, so no store state carries over from one test to the next.
     */
    private MssuRemoteDataStoreImpl store;

    @Before
    public void setUp() {
        // The server is started and the property is set before the Retrofit below is built from
        // them.
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
        Moshi moshi = (Moshi) new MoshiProvider(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new, RawJsonAdapter::new).get();
        MssuApi api = NetworkModule.INSTANCE.createRetrofit("https://www.deals.example/rest_api/v2", new OkHttpClient(),
                MoshiConverterFactory.create(moshi), new JsonStringConverterFactory()).create(MssuApi.class);
        DestinationMapper destinationMapper = new DestinationMapper(new DestinationInformationMapper(
                new ExplorationDefinitionMapperImpl(new TopDisplayMapperImpl(), new CriteriaMapperImpl())));
        // Screen information, including any user and its clickable and toggleable elements, is
        // mapped by one branch; validation rules are mapped by another.
        MssuApiRepresentationMapper mapper = new MssuApiRepresentationMapper(
                new ScreenInformationMapper(new ClickableUIElementMapper(destinationMapper), new ToggleableUIElementMapper(),
                        new UserMapper(new UserAccessTokenMapper(), new UserStatisticsMapper(), new UserTypeProfileBannerMapper(), new DeviceMapper())),
                new ValidationRulesMapper(new RuleMapper()));
        // The lambda given to ApiErrorMapper returns null for any input; the other fixed values
        // are passed positionally as the constructor expects.
        store = new MssuRemoteDataStoreImpl(api, "instance-1",
                new MssuApiRepresentationValidator(new DestinationApiRepresentationValidator()), mapper,
                new ApiErrorMapper(input -> null), moshi, null);
    }

    @After
    public void tearDown() {
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Result<?, ?> step(String screen, String email, String password) throws InterruptedException {
        // Only the screen, the email and the password vary between steps; every other field is
        // null, and the last one is the JSON text "{}".
        MssuInputRepresentation input = new MssuInputRepresentation(screen, email, null, password, null, null, null, null, "{}");
        return (Result<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.fetchScreen(input, (Continuation) continuation));
    }

    /**
     * Expects a Success that holds MssuData; a Failure makes the cast throw.
     */
    private static String nextScreen(Result<?, ?> result) {
        return ((MssuData) ((Success<?>) result).getValue()).getNextScreen();
    }

    /**
     * Unwraps Failure, then SpecificError, then ValidationError, to reach the server's message for
     * the refused field.
     */
    private static String validationMessage(Result<?, ?> result) {
        return ((ValidationError) ((SpecificError<?>) ((Failure<?>) result).getValue()).getError()).getValidation();
    }

    @Test
    public void signUpStepsAndTheirValidationErrors() throws Exception {
        // Each step sends the screen the previous one returned: sign_up_start leads to the email
        // prompt, and that leads to the password prompt.
        assertEquals("sign_up_email_prompt", nextScreen(step("sign_up_start", null, null)));
        assertEquals("sign_up_password_prompt", nextScreen(step("sign_up_email_prompt", "new@example.com", null)));
        // The password "12" has 2 characters, fewer than the 6 the returned message requires, so
        // this step fails instead of moving on.
        assertEquals("The password needs at least 6 characters.", validationMessage(step("sign_up_password_prompt", "new@example.com", "12")));
    }

    @Test
    public void logInWithAnUnknownEmailIsRefusedOnTheEmailField() throws Exception {
        // The refusal comes at the first log-in step, so no password is sent.
        assertEquals("No account uses this email or username.",
                validationMessage(step("login_email_username_prompt", "nobody@example.com", null)));
    }
}
