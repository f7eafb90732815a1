/*
 * Builds the Mssu view model by hand from its network, mapping, repository and use-case layers,
 * points the REST client at StubServer, and drives it through the log-in screens. Each step writes
 * the screen name into a ScreenUserInput and calls onNextClick. Results arrive on LiveData, so
 * await idles the main looper and polls until a value matches. The local store never serves a
 * screen, and the keep-user lambda records each user it receives in keptUsers so the tests can
 * check it. The two tests walk the full log-in sequence and a refused email step.
 */
package app.teldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen;
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen;
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen;
import com.pelnono.presentation.mssu.model.LoginStartScreen;
import com.pelnono.presentation.mssu.model.ScreenData;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import api.http.RestApiClient;
import app.auth.flow.mapping.AuthEventMapperImpl;
import app.auth.flow.model.BaseScreen;
import app.auth.flow.model.MoveToNextScreenParams.CalledFrom;
import app.auth.flow.model.ScreenUserInput;
import app.auth.flow.model.ToggleScreen;
import app.auth.flow.model.User;
import app.auth.flow.model.ValidationEffect;
import app.common.result.Failure;
import app.common.result.Success;
import app.di.factory.MoshiProvider;
import app.di.factory.NetworkModule;
import app.exploration.model.JsonPayload;
import app.lorlaza.mapper.DataCriteriaToDomainCriteriaMapperImpl;
import app.lorlaza.mapper.DataDestinationInformationToDomainDestinationInformationMapperImpl;
import app.lorlaza.mapper.DataDestinationToDomainMapperImpl;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl;
import app.lorlaza.mapper.DataTopDisplayToDomainTopDisplayMapperImpl;
import app.navigation.destination.AndroidContextDataSource;
import app.network.MssuApi;
import app.network.MssuRemoteDataStoreImpl;
import app.network.error.CancelledError;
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
import app.presentation.mapper.DestinationInformationMapperImpl;
import app.presentation.mapper.DestinationMapperImpl;
import app.search.validation.DestinationApiRepresentationValidator;
import app.search.validation.MssuApiRepresentationValidator;
import app.teldelor.data.MssuLocalDataStore;
import app.teldelor.data.MssuRepositoryImpl;
import app.teldelor.data.mapper.DefaultAccessTokenMapper;
import app.teldelor.data.mapper.DefaultElementTypeMapper;
import app.teldelor.data.mapper.DefaultUserMapper;
import app.teldelor.data.mapper.DefaultUserStatisticsMapper;
import app.teldelor.data.mapper.DefaultUserTypeProfileBannerMapper;
import app.teldelor.data.mapper.MssuDataOutputToScreenMapper;
import app.teldelor.data.mapper.MssuInputMapperImpl;
import app.teldelor.screen.AnimatedMssuScreenData;
import app.teldelor.usecase.MoveToAdditionalScreenUseCaseImpl;
import app.teldelor.usecase.MoveToNextScreenUseCaseImpl;
import app.teldelor.usecase.MoveToPreviousScreenUseCaseImpl;
import app.teldelor.usecase.StartAuthenticationProcessUseCaseImpl;
import app.usecase.AtomicSemaphore;
import app.user.model.MssuData;
import kotlin.Unit;
import mssu.mapper.ScreenButtonMapperImpl;
import mssu.mapper.ScreenDataMapperImpl;
import mssu.mapper.ScreenFlagMapperImpl;
import mssu.mapper.ScreenStateMapperImpl;
import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubs.server.StubServer;

/**
 * The log-in flow of the sign-up/log-in screen, from its view model down to the stand-in server:
 * each step shows the screen the server names, a refused step shows the server's message, and the
 * confirmation ends the flow with the logged-in user kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MssuViewModelTest {

    private MssuViewModel viewModel;
    /**
     * Filled by the keep-user lambda given to MoveToNextScreenUseCaseImpl. The first test expects
     * exactly one entry once the password step has passed.
     */
    private final List<User> keptUsers = new ArrayList<>();

    @Before
    public void setUp() {
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
        // The provider's get result is cast to Moshi. The three factories add adapters for API
        // error representations, void bodies and raw JSON.
        Moshi moshi = (Moshi) new MoshiProvider(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new, RawJsonAdapter::new).get();
        // Retrofit is built through NetworkModule with a plain OkHttpClient, Moshi for JSON bodies
        // and a converter for JSON strings, and create returns the MssuApi implementation.
        MssuApi api = NetworkModule.INSTANCE.createRetrofit("https://www.deals.example/rest_api/v2", new OkHttpClient(),
                MoshiConverterFactory.create(moshi), new JsonStringConverterFactory()).create(MssuApi.class);
        // This mapper tree turns API representations into data-layer models: screen information
        // with its clickable and toggleable elements and users, plus the validation rules.
        MssuApiRepresentationMapper apiMapper = new MssuApiRepresentationMapper(
                new ScreenInformationMapper(new ClickableUIElementMapper(new DestinationMapper(new DestinationInformationMapper(
                        new ExplorationDefinitionMapperImpl(new TopDisplayMapperImpl(), new CriteriaMapperImpl())))), new ToggleableUIElementMapper(),
                        new UserMapper(new UserAccessTokenMapper(), new UserStatisticsMapper(), new UserTypeProfileBannerMapper(), new DeviceMapper())),
                new ValidationRulesMapper(new RuleMapper()));
        // The remote store receives the API, the instance id "instance-1", a validator, the mapper
        // above and Moshi. Its ApiErrorMapper is given a function that returns null for any input,
        // and its last argument is null.
        MssuRemoteDataStoreImpl remote = new MssuRemoteDataStoreImpl(api, "instance-1",
                new MssuApiRepresentationValidator(new DestinationApiRepresentationValidator()), apiMapper,
                new ApiErrorMapper(input -> null), moshi, null);
        // Nothing is kept between steps here, so each step is asked of the server.
        MssuLocalDataStore noLocalScreens = new MssuLocalDataStore() {
            @Override public app.common.result.Result<Unit, app.network.error.Outcome> saveScreen(MssuData data) { return new Success<>(Unit.INSTANCE); }
            // Both loads fail with CancelledError, while save and clear report success without
            // storing anything.
            @Override public app.common.result.Result<MssuData, app.network.error.Outcome> loadScreen(int index) { return new Failure<>(CancelledError.INSTANCE); }
            @Override public app.common.result.Result<MssuData, app.network.error.Outcome> loadNextScreen(int index) { return new Failure<>(CancelledError.INSTANCE); }
            @Override public app.common.result.Result<Unit, app.network.error.Outcome> clear() { return new Success<>(Unit.INSTANCE); }
        };
        // The repository joins the local and remote stores with the mapper from data models to
        // domain screens. It also takes DefaultElementTypeMapper, the mapper that
        // MssuErrorMappingTest uses to turn network errors into results.
        MssuRepositoryImpl repository = new MssuRepositoryImpl(noLocalScreens, remote,
                new MssuDataOutputToScreenMapper(
                        new DataDestinationToDomainMapperImpl(new DataDestinationInformationToDomainDestinationInformationMapperImpl(
                                new DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl(
                                        new DataTopDisplayToDomainTopDisplayMapperImpl(), new DataCriteriaToDomainCriteriaMapperImpl()))),
                        new DefaultUserMapper(new DefaultUserStatisticsMapper(), new DefaultUserTypeProfileBannerMapper(),
                                new DefaultAccessTokenMapper(), new MssuInputMapperImpl())),
                new DefaultElementTypeMapper());
        // This single semaphore instance is handed to all four use cases below.
        AtomicSemaphore semaphore = new AtomicSemaphore();
        // This error mapper is shared by the four use cases. It is the AuthEventMapperImpl that
        // MssuErrorMappingTest checks, turning failed steps into effects such as ValidationEffect.
        AuthEventMapperImpl errors = new AuthEventMapperImpl();
        // One AndroidContextDataSource serves both the next-step use case and the activity
        // tracker.
        AndroidContextDataSource tracker = new AndroidContextDataSource(RuntimeEnvironment.getApplication());
        // The view model takes the start, next, additional and previous use cases, the activity
        // tracker, and three presentation mappers for screen state, buttons and flags.
        viewModel = new MssuViewModel(
                new StartAuthenticationProcessUseCaseImpl(semaphore, repository, errors),
                new MoveToNextScreenUseCaseImpl(semaphore, repository, errors,
                        user -> { keptUsers.add(user); return new Success<>(Unit.INSTANCE); },
                        time -> new Success<>(Unit.INSTANCE),
                        new app.auth.flow.EmailHandler() {
                            // Both handlers accept any email and password without checks and
                            // return Success.
                            @Override public app.common.result.Result<Unit, Unit> submitEmail(String email) { return new Success<>(Unit.INSTANCE); }
                            @Override public app.common.result.Result<Unit, Unit> submitPassword(String password) { return new Success<>(Unit.INSTANCE); }
                        },
                        tracker),
                new MoveToAdditionalScreenUseCaseImpl(semaphore, repository, errors),
                new MoveToPreviousScreenUseCaseImpl(semaphore, repository, errors),
                new FirebaseActivityTracker(tracker),
                new ScreenStateMapperImpl(new ScreenDataMapperImpl(new DestinationMapperImpl(new DestinationInformationMapperImpl(
                        new app.presentation.mapper.ExplorationDefinitionMapperImpl(new app.presentation.mapper.TopDisplayMapperImpl(),
                                new app.presentation.mapper.CriteriaMapperImpl()))))),
                new ScreenButtonMapperImpl(),
                new ScreenFlagMapperImpl());
    }

    @After
    public void tearDown() {
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    /**
     * Polls up to 1000 rounds 10 ms apart, about 10 seconds in total. Each round idles the main
     * looper so posted LiveData updates are delivered, then tests the current value, and a null
     * value never matches. If nothing matches, the AssertionError reports the last value seen.
     */
    private static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // With Robolectric's paused looper, values posted to the main thread stay queued until
            // the looper is idled, so getValue would not change without this call.
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            if (value != null && until.test(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("no value came: " + data.getValue());
    }

    /**
     * Waits until the screen LiveData wraps data of the given class, then returns that inner
     * ScreenData. The $deals_app suffix is Kotlin's name mangling for an internal getter seen from
     * Java.
     */
    private ScreenData awaitScreen(Class<? extends ScreenData> type) throws InterruptedException {
        return await(viewModel.getScreenDataLiveData$deals_app(), s -> type.isInstance(s.getMssuScreenData().getData()))
                .getMssuScreenData().getData();
    }

    /**
     * The screen name is stored in the input and also passed to onNextClick, so the two always
     * agree.
     */
    private void next(String screen, ScreenUserInput input) {
        input.setCurrentScreen(screen);
        viewModel.onNextClick(screen, input, CalledFrom.NEXT);
    }

    @Test
    public void logInStepsToTheConfirmationAndEndsTheFlow() throws Exception {
        // The flow starts with false and an empty JsonPayload, and the first screen expected is
        // the log-in start.
        viewModel.initialize(false, new JsonPayload.Builder().build());
        awaitScreen(LoginStartScreen.class);

        next("login_start", new ScreenUserInput());
        awaitScreen(LoginEmailUsernamePromptScreen.class);

        ScreenUserInput email = new ScreenUserInput();
        email.setEmail("anna@example.com");
        next("login_email_username_prompt", email);
        // The password prompt is recognized both by its class and by its forgot-password label.
        assertEquals("Forgot password?", ((LoginPasswordPromptScreen) awaitScreen(LoginPasswordPromptScreen.class)).getForgotPasswordButtonLabel());

        ScreenUserInput password = new ScreenUserInput();
        password.setPassword("anna-pass");
        next("login_password_prompt", password);
        // After the password step, the confirmation greets the user by name, and the keep-user
        // step has run exactly once.
        assertEquals("Welcome back, anna", ((LoginConfirmationScreen) awaitScreen(LoginConfirmationScreen.class)).getTitle());
        assertEquals(1, keptUsers.size());

        next("login_confirmation", new ScreenUserInput());
        // The predicate accepts any value, so the first navigation event ends the wait, and the
        // test then expects the toggle to be enabled.
        ToggleScreen end = await(viewModel.getNavigationEvent$deals_app(), t -> true);
        assertTrue(end.getEnabled());
    }

    @Test
    public void refusedStepsShowTheServersMessageAndStayOnTheScreen() throws Exception {
        viewModel.initialize(false, new JsonPayload.Builder().build());
        awaitScreen(LoginStartScreen.class);
        next("login_start", new ScreenUserInput());
        awaitScreen(LoginEmailUsernamePromptScreen.class);

        List<BaseScreen> errors = new ArrayList<>();
        // The observer is attached before the step so the error event cannot be missed, and
        // observeForever needs no lifecycle owner. Every emission is added to the list.
        viewModel.getErrorEvents$deals_app().observeForever(errors::add);
        ScreenUserInput email = new ScreenUserInput();
        email.setEmail("nobody@example.com");
        next("login_email_username_prompt", email);
        // Uses the same polling as await but on a plain list: the loop ends at the first error or
        // after about 10 seconds. If none arrived, errors.get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 1000 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("No account uses this email or username.", ((ValidationEffect) errors.get(0)).getValidation());
        // The screen LiveData is read once without waiting, and after the refusal it must still
        // hold the email prompt.
        AnimatedMssuScreenData shown = viewModel.getScreenDataLiveData$deals_app().getValue();
        assertTrue(shown.getMssuScreenData().getData() instanceof LoginEmailUsernamePromptScreen);
    }
}
