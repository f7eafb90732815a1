/*
 * Builds and holds the application's whole object graph by hand. The constructor wraps the
 * start-up values in fixed providers. initialize() then chains every other provider in dependency
 * order. The inject methods read those providers to fill fields of the application and of the
 * registered activities, fragments, services and receivers. Most providers build a new object on
 * each get(); those passed through single() build once and are then shared, among them the
 * database, the HTTP stack, WorkManager and several repositories. dagger-android reaches the
 * private inject methods through a class-keyed map of injector factories, and each worker run gets
 * its own subcomponent built on that run's parameters.
 */
package app.inject.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.ClearanceDealsDescriptionActivity;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.service.QuickReplyService;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver;
import com.pelnono.tracking.scheduler.ShareThreadOcularContextScheduler;
import com.pelnono.presentation.lorlaza.LorlazaFragment;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.pelnono.presentation.search.history.SearchHistoryActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.auth.providers.AuthenticatorSet;
import app.auth.providers.FacebookLoginHandler;
import app.auth.providers.GoogleLoginHandler;
import app.backgroundjob.factory.PepperWorkerFactory;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.backgroundjob.scheduler.WorkManagerRepository;
import app.badge.BadgeMarker;
import app.badge.BitmapLoader;
import app.badge.NotificationHelper;
import app.badge.NotificationSettingsApplier;
import app.badge.UtilityHolder;
import app.di.binding.WorkerSubcomponent;
import app.di.factory.*;
import app.di.factory2.*;
import app.di.providers.*;
import app.image.ImageModelBinder;
import app.init.AppInitializer;
import app.lorlaza.LorlazaViewModel;
import app.notifications.work.PressedNotificationReporter;
import app.backgroundjob.scheduler.WorkManagerHolder;
import app.preferences.PendingIntentPreferences;
import app.preferences.PepperPreferences;
import app.search.SearchFragment;
import app.search.SearchSuggestionsViewModel;
import app.search.adapter.section.SectionItemDelegate;
import app.search.history.SearchHistoryFragment;
import app.search.history.SearchHistoryViewModel;
import app.settings.AppNotificationsSettingsFragment;
import app.settings.PepperNotificationsFragment;
import app.task.LocalThreadRemovalTask;
import app.task.LocalThreadUpdateTask;
import app.task.NotificationPayloadTask;
import app.task.StackPayloadTask;
import app.teldelor.MssuViewModel;
import app.teldelor.fragment.LoginConfirmationFragment;
import app.teldelor.fragment.LoginStartFragment;
import app.teldelor.fragment.SignupConfirmationFragment;
import app.teldelor.fragment.SignupRegulationAcceptanceFragment;
import app.teldelor.fragment.SignupStartFragment;
import app.ui.binding.*;
import app.ui.fragment2.InboxTabsFragment;
import app.list.adapter.delegate.EmptyViewDelegate;
import app.list.adapter.DelegatingListAdapter;
import app.list.adapter.DelegatingPagedListAdapter;
import app.list.adapter.ListItemDiffCallback;
import app.lorlaza.list.message.LorlazaMessageDelegate;
import app.navigation.destination.ExplorationNavigator;
import app.navigation.destination.SearchResultsNavigator;
import app.search.adapter.section.SectionHeaderDelegate;
import app.ui.model.item.ModelItem;
import pepper.navigation.DestinationRouter;
import pepper.navigation.UrlOpener;
import time.format.builder.FormatterBuilder;
import time.format.style.OneLetterRelativeFormatter;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;

/**
 * The application graph, in the shape Dagger generates: the values handed over at start-up are
 * bound as instances, every other object comes from the factories of app.di, and the
 * activities, fragments, services and receivers named by app.ui.binding are injected through
 * dagger-android. Workers get their parameters through {@link WorkerSubcomponent}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AppComponent implements ApplicationComponent {

    // region [Bound instances]

    private final Provider applicationProvider;
    // Like applicationProvider, each of these fixed providers returns the very object given to the
    // constructor, for the whole life of the component. The client id and the base URL are also
    // read inside authenticatorSetProvider; the base URL additionally feeds Retrofit.
    private final Provider googleServerClientIdProvider;
    private final Provider baseUrlProvider;
    // The key and secret are read only together, by OAuthConsumerModule, whose consumer then
    // reaches the third interceptor of the OkHttp set.
    private final Provider consumerKeyProvider;
    private final Provider consumerSecretProvider;
    // versionName, applicationId, density, sdkVersion and model are read only by
    // ClientInfoFactory, the second of the four interceptors.
    private final Provider versionNameProvider;
    private final Provider applicationIdProvider;
    private final Provider densityProvider;
    private final Provider sdkVersionProvider;
    private final Provider modelProvider;
    // Built with createNullable, so this provider may return null; its only reader is
    // ApiKeyModule, the first interceptor.
    private final Provider androidIdProvider;
    // Also nullable; its only reader is MssuRepositoryFactory, the remote data store of the
    // sign-up and log-in flow.
    private final Provider firebaseInstanceIdProvider;
    // The initializer reaches two places: NotificationHandlerFactory, inside the device
    // repository, and the MSSU remote data store.
    private final Provider initializerProvider;

    // endregion

    private Provider contextProvider;
    private Provider applicationPreferencesProvider;
    private Provider pepperPreferencesProvider;
    private Provider pepperDatabaseCallbackProvider;
    private Provider pepperDatabaseProvider;
    // Each DAO provider asks its factory again on every get(), but all of them draw on
    // pepperDatabaseProvider, which is single, so this component creates only one database object
    // however many DAOs are requested.
    private Provider searchHistoryDaoProvider;
    private Provider searchHistoryStoreProvider;
    private Provider lorlazaMessageDaoProvider;
    private Provider notificationStoreProvider;
    private Provider ocularEventStoreProvider;
    private Provider searchCounterStoreProvider;
    private Provider searchSectionDaoProvider;
    private Provider searchSuggestionItemDaoProvider;
    private Provider searchCounterDaoProvider;
    private Provider searchSuggestionsDaoProvider;
    private Provider threadDao3Provider;

    private Provider accountPreferencesStoreProvider;
    // SetFactory builds a new set on every get(), but its only reader is the single OkHttp client,
    // so in practice the four interceptors are built once.
    private Provider setOfInterceptorProvider;
    private Provider okHttpClientProvider;
    private Provider moshiProvider;
    private Provider retrofitProvider;
    private Provider analyticsEventReportRetrofitServiceProvider;
    private Provider lorlazaApiProvider;
    private Provider mssuApiProvider;
    private Provider searchSuggestionsServiceProvider;
    private Provider postDeviceApiProvider;

    // Deliberately not single: each get() yields a new builder, so the parameters of one worker
    // run are never held by the builder of another.
    private Provider workerSubcomponentBuilderProvider;
    private Provider pepperWorkerFactoryProvider;
    private Provider workManagerProvider;
    private Provider jobConfigProvider;

    private Provider trackerProvider;
    private Provider timeSourceProvider;
    private Provider timeHandlerProvider;
    private Provider pagedSourceProvider;
    private Provider analyticsHelperProvider;
    private Provider notificationManagerProvider;
    private Provider postDeviceUseCaseProvider;
    private Provider analyticsEventReportRepositoryProvider;
    private Provider shareThreadUseCaseProvider;
    private Provider visitThreadUseCaseProvider;
    private Provider notificationPayloadRepositoryProvider;
    private Provider reportOpenNotificationUseCaseProvider;
    private Provider eventDataSourceProvider;
    private Provider analyticsTransmitterProvider;
    private Provider androidNotificationRepositoryProvider;
    private Provider notificationCancellerProvider;

    private Provider destinationMapperProvider;
    private Provider itemIndexerProvider;
    private Provider placeholderMapperProvider;
    private Provider mssuViewModelProvider;
    private Provider searchSuggestionsViewModelProvider;
    private Provider searchHistoryViewModelProvider;
    private Provider lorlazaViewModelProvider;
    // The one ViewModelProvider.Factory handed to every screen. Its view model providers are not
    // single, so each create() call builds a new view model.
    private Provider viewModelFactoryProvider;

    private Provider bitmapLoaderProvider;
    private Provider authenticatorSetProvider;
    private Provider messagesRepositoryProvider;
    private Provider destinationRouterProvider;
    private Provider urlOpenerProvider;
    private Provider listAdapterBuilderProvider;
    private Provider pagedListAdapterBuilderProvider;
    private Provider lorlazaDatePrinterProvider;

    // Holds an unmodifiable class-to-factory map that is fixed at the end of initialize();
    // dispatchingAndroidInjector() builds every injector from it.
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> injectorFactoriesProvider;

    // InstanceFactory.create throws a NullPointerException on null. Passing null for any argument
    // except androidId and firebaseInstanceId therefore fails here, before any provider exists.
    // density and sdkVersion are boxed once into a Float and an Integer. initialize() runs last
    // because its factories capture the bound providers assigned just above.
    public AppComponent(Application application, String googleServerClientId, String baseUrl, String consumerKey,
                        String consumerSecret, String versionName, String applicationId, float density,
                        int sdkVersion, String model, String androidId, String firebaseInstanceId,
                        AppInitializer initializer, Object unused) {
        this.applicationProvider = InstanceFactory.create(application);
        this.googleServerClientIdProvider = InstanceFactory.create(googleServerClientId);
        this.baseUrlProvider = InstanceFactory.create(baseUrl);
        this.consumerKeyProvider = InstanceFactory.create(consumerKey);
        this.consumerSecretProvider = InstanceFactory.create(consumerSecret);
        this.versionNameProvider = InstanceFactory.create(versionName);
        this.applicationIdProvider = InstanceFactory.create(applicationId);
        this.densityProvider = InstanceFactory.create(density);
        this.sdkVersionProvider = InstanceFactory.create(sdkVersion);
        this.modelProvider = InstanceFactory.create(model);
        this.androidIdProvider = InstanceFactory.createNullable(androidId);
        this.firebaseInstanceIdProvider = InstanceFactory.createNullable(firebaseInstanceId);
        this.initializerProvider = InstanceFactory.create(initializer);
        initialize();
    }

    // Order matters here. A factory constructor copies the provider references it is given at that
    // moment, so a provider must be assigned before any line passes it on. A field passed while
    // still unset would be captured as null and would fail only on its first get(). Lambdas that
    // read a field, such as pepperPreferencesProvider, read it at get() time instead, so they do
    // not depend on this order.
    private void initialize() {
        // Storage
        this.contextProvider = raw(new ApplicationContextFactory(applicationProvider));
        this.applicationPreferencesProvider = raw(new ContextHelperFactory(contextProvider));
        // Not single: the preferences pair below and pagedSourceProvider each get their own
        // PepperPreferences, and later gets build further ones.
        this.pepperPreferencesProvider = () -> new PepperPreferences((Context) contextProvider.get());
        this.pepperDatabaseCallbackProvider = raw(new SharedPreferencesPairFactory(applicationPreferencesProvider, pepperPreferencesProvider));
        // DoubleCheck calls PepperDatabaseFactory at most once, on the first get(). The database
        // is therefore built lazily, when a DAO is first requested or when the application is
        // injected, and is built only once.
        this.pepperDatabaseProvider = single(raw(new PepperDatabaseFactory(contextProvider, pepperDatabaseCallbackProvider)));
        this.searchHistoryDaoProvider = raw(new SearchHistoryDaoFactory(pepperDatabaseProvider));
        this.searchHistoryStoreProvider = raw(new DestinationDaoFactory(pepperDatabaseProvider));
        this.lorlazaMessageDaoProvider = raw(new LorlazaMessageDaoFactory(pepperDatabaseProvider));
        this.notificationStoreProvider = raw(new NotificationPayloadDaoFactory(pepperDatabaseProvider));
        this.ocularEventStoreProvider = raw(new OcularOnClickEventDaoFactory(pepperDatabaseProvider));
        this.searchCounterStoreProvider = raw(new SearchSuggestionListDaoFactory(pepperDatabaseProvider));
        this.searchSectionDaoProvider = raw(new SearchSuggestionSectionDaoFactory(pepperDatabaseProvider));
        this.searchSuggestionItemDaoProvider = raw(new SearchSuggestionSectionItemDaoFactory(pepperDatabaseProvider));
        this.searchCounterDaoProvider = raw(new SearchSuggestionSectionJoinDaoFactory(pepperDatabaseProvider));
        this.searchSuggestionsDaoProvider = raw(new SearchSuggestionsDaoFactory(pepperDatabaseProvider));
        // Despite its field name, this provider comes from TemplateNotificationDaoFactory. The
        // notification tasks, the quick reply service, the canceled-notification receiver and the
        // notification repository of the workers all read it.
        this.threadDao3Provider = raw(new TemplateNotificationDaoFactory(pepperDatabaseProvider));

        // Network: the OkHttp client carries the hardware id, user agent, OAuth signing and logging
        // interceptors; Retrofit reads JSON through Moshi.
        this.accountPreferencesStoreProvider = raw(new ExplorationServiceFactory(contextProvider));
        // Kept local because its only reader is the third interceptor added just below.
        Provider oAuthConsumerProvider = raw(new OAuthConsumerModule(consumerKeyProvider, consumerSecretProvider));
        // The builder is sized for four single providers and no collection providers. Each get()
        // calls all four and collects their values into a set, so the order in which they are
        // added here carries no guarantee of order in the result.
        this.setOfInterceptorProvider = SetFactory.builder(4, 0)
                .addProvider(raw(new ApiKeyModule(androidIdProvider)))
                .addProvider(raw(new ClientInfoFactory(applicationIdProvider, versionNameProvider, sdkVersionProvider, modelProvider, densityProvider)))
                .addProvider(raw(new OAuthPreferencesModule(oAuthConsumerProvider, accountPreferencesStoreProvider)))
                .addProvider(raw(LoggingInterceptorModule.SingletonHolder.INSTANCE))
                .build();
        // One client for the whole graph; Retrofit, and through it every service below, sends its
        // requests through it.
        this.okHttpClientProvider = single(raw(new InterceptorsModule(setOfInterceptorProvider)));
        // One Moshi instance holding three adapter factories. It also reaches the MSSU, search and
        // Lorlaza remote data stores through the local alias moshi, so all three parse with the
        // same instance.
        this.moshiProvider = single(raw(new MoshiProvider(raw(ApiErrorRepresentationAdapterFactory.ApiErrorRepresentationAdapterFactoryHolder.instance),
                raw(VoidJsonAdapterFactory.SingletonHolder.instance), raw(RawJsonAdapterFactory.SingletonHolder.instance))));
        // Retrofit is single and combines the base URL, the shared client and two converter
        // factories. The five service providers below are each single too, so each service object
        // is created once.
        this.retrofitProvider = single(raw(new RetrofitServiceFactory(baseUrlProvider, okHttpClientProvider,
                raw(new MoshiConverterFactoryProvider(moshiProvider)), raw(JsonConverterFactory.SingletonHolder.INSTANCE))));
        this.analyticsEventReportRetrofitServiceProvider = single(raw(new AnalyticsEventReportServiceFactory(retrofitProvider)));
        this.lorlazaApiProvider = single(raw(new LorlazaRetrofitServiceFactory(retrofitProvider)));
        this.mssuApiProvider = single(raw(new MssuRetrofitServiceFactory(retrofitProvider)));
        this.searchSuggestionsServiceProvider = single(raw(new SearchRetrofitServiceFactory(retrofitProvider)));
        this.postDeviceApiProvider = single(raw(new PostDeviceRetrofitServiceFactory(retrofitProvider)));

        // Background work: WorkManager is initialised once with the worker factory.
        this.workerSubcomponentBuilderProvider = () -> new WorkerSubcomponentBuilder();
        // Holds the builder provider rather than a builder, so it can ask for a new builder for
        // every worker it creates.
        this.pepperWorkerFactoryProvider = single(raw(new WorkerFactoryProvider(workerSubcomponentBuilderProvider)));
        // The first get() also builds the worker factory, since the worker factory provider is
        // passed in here. Every scheduler, reporter and holder made in the inject methods wraps
        // this one instance.
        this.workManagerProvider = single(raw(new app.di.factory.WorkManagerProvider(contextProvider, pepperWorkerFactoryProvider)));
        // Builds a new wrapper on each get(), around the single WorkManager. The full package name
        // keeps it apart from app.di.factory.WorkManagerProvider, used one line above.
        this.jobConfigProvider = () -> new app.notifications.work.WorkManagerProvider((WorkManager) workManagerProvider.get());

        // Analytics, device registration and notifications
        this.trackerProvider = raw(new ContextDataSourceFactory(contextProvider));
        this.timeSourceProvider = raw(DefaultKeyFactory.DefaultKeyFactoryHolder.instance);
        // app.di.factory and app.di.providers both declare an AnalyticsHelperFactory and both are
        // imported with wildcards, so each use must spell out its package; this one is the
        // app.di.factory class.
        this.analyticsHelperProvider = raw(new SchedulerModule(raw(new WorkTimeTrackerFactory(workManagerProvider, timeSourceProvider)),
                raw(app.di.factory.AnalyticsHelperFactory.SingletonHolder.INSTANCE)));
        this.notificationManagerProvider = raw(new NotificationManagerFactory(contextProvider));
        // Wraps pepperPreferencesProvider. The time handler chain here and the Lorlaza preference
        // store both read it.
        this.pagedSourceProvider = raw(new ProviderWrapperFactory(pepperPreferencesProvider));
        Provider appPreferencesLocalStoreProvider = raw(new SharedPreferencesFactory(pagedSourceProvider));
        this.timeHandlerProvider = raw(new PreferencesStoreFactory(appPreferencesLocalStoreProvider));
        // Kept local because only the device use case below reads it. It joins a notification
        // handler, the device service over the Retrofit API and two shared singletons.
        Provider deviceRepositoryProvider = raw(new DeviceRepositoryFactory(raw(new NotificationHandlerFactory(contextProvider, initializerProvider)),
                raw(new PostDeviceServiceFactory(postDeviceApiProvider)), raw(DeviceDataFactory.InstanceHolder.INSTANCE),
                raw(DeviceInfoStoreFactory.InstanceHolder.INSTANCE)));
        // Its only reader is PostDeviceWorkerFactory, inside the worker subcomponent.
        this.postDeviceUseCaseProvider = raw(new DeviceUseCaseFactory(deviceRepositoryProvider, trackerProvider, timeHandlerProvider));
        // Not single, so the share, visit and open-notification use cases each get their own
        // repository, all over the same analytics service.
        this.analyticsEventReportRepositoryProvider = raw(new AnalyticsRemoteDataStoreFactory(
                raw(new AnalyticsEventReporterFactory(analyticsEventReportRetrofitServiceProvider))));
        // The share and visit use cases are read only by their worker factories in
        // WorkerSubcomponentImpl.
        this.shareThreadUseCaseProvider = raw(new AnalyticsEventReportRepositoryFactory(analyticsEventReportRepositoryProvider));
        this.visitThreadUseCaseProvider = raw(new AnalyticsEventReportUseCaseFactory(analyticsEventReportRepositoryProvider));
        this.notificationPayloadRepositoryProvider = raw(new NotificationPayloadDataSourceFactory(
                raw(new NotificationLocalDataSourceFactory(notificationStoreProvider))));
        // Combines the stored notification payloads with the analytics repository; its only reader
        // is the worker that sends pressed-notification events.
        this.reportOpenNotificationUseCaseProvider = raw(new NotificationReportUseCaseFactory(notificationPayloadRepositoryProvider,
                analyticsEventReportRepositoryProvider));
        // This provider and the next three feed only worker factories. The event source and the
        // transmitter go to the analytics transmission worker; the notification repository and the
        // canceller go to the cancel worker.
        this.eventDataSourceProvider = raw(new OcularClickEventModule(ocularEventStoreProvider));
        this.analyticsTransmitterProvider = raw(new AnalyticsApiClientFactory(analyticsEventReportRetrofitServiceProvider));
        this.androidNotificationRepositoryProvider = raw(new RepositoryProvider(raw(new AnalyticsNotificationStoreFactory(threadDao3Provider))));
        this.notificationCancellerProvider = raw(new NotificationHelperFactory(notificationManagerProvider));

        // Shared mappers of the search, sign-up and bot screens
        // The exploration mappers stand once a layer: stored entities, API representations and the
        // presentation models.
        Provider criteriaMapperProvider = raw(DefaultDataModule.SingletonHolder.INSTANCE);
        // Mapper for stored entities, read by the search result and destination mappers of the
        // search stores.
        Provider explorationDefinitionMapperProvider = raw(new ExplorationDefinitionMapperFactory(raw(new DbTopDisplayFactory(
                raw(DefaultDeviceMapperFactory.DefaultDeviceMapperFactoryHolder.instance), raw(DefaultBuilderFactory.DefaultBuilderFactoryHolder.instance)))));
        // Mapper for API representations, read by the MSSU screen mapper and by the search
        // suggestion API mapper.
        Provider apiDestinationMapperProvider = raw(new DestinationInformationApiMapperFactory(raw(new ExplorationDefinitionApiMapperFactory(
                raw(new ApiTopDisplayFactory(raw(DefaultPayloadFactory.DefaultPayloadFactoryHolder.instance), raw(DefaultStatusFactory.DefaultStatusFactoryHolder.instance)))))));
        // Mapper for presentation models, read by the MSSU presentation and by both search view
        // models.
        this.destinationMapperProvider = raw(new DestinationInformationMapperFactory2(raw(new ExplorationDefinitionMapperFactory2(
                raw(new TopDisplayMapperFactory(raw(DefaultTokenFactory.DefaultTokenFactoryHolder.instance), raw(DefaultRouteFactory.DefaultRouteFactoryHolder.instance)))))));
        // Shared by the unique id store, both search view models and the Lorlaza unique id
        // factory. It is not single, so each of them receives its own object.
        this.itemIndexerProvider = raw(GenericStoreFactory.GenericStoreHolder.instance);
        this.placeholderMapperProvider = raw(ImageModelTransformerFactory.ImageModelTransformerHolder.instance);
        Provider iconShapeMapperProvider = raw(DisplayEntityFactory.SingletonHolder.INSTANCE);
        Provider placeholderTypeMapperProvider = raw(DisplayTemplateEntityFactory.SingletonHolder.INSTANCE);
        // The API and the record template mappers are built from the same two singleton mappers.
        Provider displayTemplateMapperProvider = raw(new DisplayTemplateApiMapperFactory(iconShapeMapperProvider, placeholderTypeMapperProvider));
        Provider displayTemplateRecordMapperProvider = raw(new DisplayTemplateMapperFactory(iconShapeMapperProvider, placeholderTypeMapperProvider));
        // An alias only; it is the same single Moshi provider.
        Provider moshi = moshiProvider;

        // Sign-up and log-in (MSSU)
        Provider userMapperProvider = raw(new UserRepresentationFactory(raw(DefaultUserFactory.DefaultUserFactoryHolder.instance),
                raw(DefaultCriteriaFactory.DefaultCriteriaFactoryHolder.instance), raw(DefaultTypeProfileFactory.DefaultTypeProfileFactoryHolder.instance),
                raw(DefaultStatisticsFactory.DefaultStatisticsFactoryHolder.instance)));
        // Joins the API destination mapper, a model singleton and the user mapper from the line
        // above.
        Provider screenInformationMapperProvider = raw(new SearchApiMapperModule(raw(new DestinationRepresentationFactory(apiDestinationMapperProvider)),
                raw(DefaultModelFactory.DefaultModelFactoryHolder.instance), userMapperProvider));
        Provider mssuApiRepresentationMapperProvider = raw(new ValidationScreenInfoFactory(screenInformationMapperProvider,
                raw(new RuleRepresentationFactory(raw(RuleMapperModule.SingletonHolder.INSTANCE)))));
        // Shared by the MSSU response validator and the search API validator.
        Provider destinationValidatorProvider = raw(DestinationValidatorFactory.SingletonHolder.INSTANCE);
        Provider mssuRemoteDataStoreProvider = raw(new MssuRepositoryFactory(mssuApiProvider, firebaseInstanceIdProvider,
                raw(new DestinationApiRepresentationValidatorFactory(destinationValidatorProvider)), mssuApiRepresentationMapperProvider,
                raw(new ErrorStatusMapperFactory(raw(DefaultConfigFactory.DefaultConfigFactoryHolder.instance))), moshi, initializerProvider));
        Provider destinationInformationDomainMapperProvider = raw(new DestinationInformationMapperFactory(raw(new DomainTopDisplayFactory(
                raw(EmptyDomainModelFactory.SingletonHolder.instance), raw(DefaultTrackerFactory.DefaultTrackerFactoryHolder.instance)))));
        // Builds a new mapper and a new domain mapper on every get(). The lambda captures the
        // local provider, which is effectively final, so the value it sees is fixed when the
        // lambda is created.
        Provider dataDestinationToDomainMapperProvider = () -> new app.lorlaza.mapper.DataDestinationToDomainMapperImpl(
                (app.lorlaza.mapper.DataDestinationInformationToDomainDestinationInformationMapper) destinationInformationDomainMapperProvider.get());
        // Single, so all four MSSU use cases below work on the same repository and on whatever
        // state it holds.
        Provider mssuRepositoryProvider = single(raw(new MssuLocalRemoteRepositoryFactory(raw(ModelAFactory.InstanceHolder.INSTANCE),
                mssuRemoteDataStoreProvider, raw(new DestinationUserMapperFactory(dataDestinationToDomainMapperProvider, raw(new UserProfileBannerRepositoryFactory(
                        raw(SingletonJsonAdapterFactory.InstanceHolder.INSTANCE), raw(SingletonNetworkFactory.InstanceHolder.INSTANCE),
                        raw(MapperHFactory.InstanceHolder.INSTANCE), raw(UserMapperBFactory.InstanceHolder.INSTANCE))))),
                raw(MapperFFactory.InstanceHolder.INSTANCE))));
        Provider authEventMapperProvider = raw(DefaultRepositoryFactory.DefaultRepositoryHolder.instance);
        // Single, so the four MSSU use cases share one object rather than each getting its own.
        Provider semaphoreProvider = single(raw(SemaphoreFactory.SemaphoreHolder.instance));
        Provider authenticatedUserStoreProvider = raw(new AuthenticatedUserBridgeFactory(raw(new AccountUtilsBridgeFactory(raw(new ContextModule(contextProvider))))));
        Provider postDevicePreferencesStoreProvider = raw(new PostDevicePreferencesStoreFactory(raw(new PostDeviceSharedPreferencesFactory(
                raw(new SecondProviderWrapperFactory(raw(new ContextHelperModule(contextProvider))))))));
        // Not single: each create() call for MssuViewModel builds new use cases, mappers and a new
        // analytics adapter, but all of them reuse the shared repository and the shared semaphore.
        this.mssuViewModelProvider = raw(new MssuPresentationFactory(raw(new MssuUseCaseFactory(mssuRepositoryProvider, authEventMapperProvider, semaphoreProvider)),
                raw(new AuthenticatedMssuUseCaseFactory(mssuRepositoryProvider, authEventMapperProvider, authenticatedUserStoreProvider,
                        timeHandlerProvider, postDevicePreferencesStoreProvider, trackerProvider, semaphoreProvider)),
                raw(new MssuUseCaseFactory2(mssuRepositoryProvider, authEventMapperProvider, semaphoreProvider)),
                raw(new MssuRetryUseCaseFactory(mssuRepositoryProvider, authEventMapperProvider, semaphoreProvider)),
                raw(new FirebaseAnalyticsUtilsAdapterFactory(trackerProvider)),
                raw(new PresentationScreenDataMapperFactory(raw(new PresentationDestinationMapperFactory(destinationMapperProvider)))),
                raw(MssuScreenDataMapperFactory.MssuScreenDataMapperHolder.instance), raw(ScreenDataMapperFactory.ScreenDataMapperHolder.instance)));

        // Search suggestions and history
        Provider searchResultsMapperProvider = raw(new SearchEntityModule(displayTemplateRecordMapperProvider, explorationDefinitionMapperProvider));
        Provider searchHistoryLocalDataStoreProvider = raw(new SearchRepositoryFactory(searchHistoryDaoProvider, searchSuggestionItemDaoProvider,
                searchHistoryStoreProvider, ocularEventStoreProvider, timeSourceProvider, displayTemplateMapperProvider, searchResultsMapperProvider));
        Provider searchItemMapperProvider = raw(new DestinationMapperFactory(dataDestinationToDomainMapperProvider));
        // Single, so the suggestion and history view models, and the seven use cases they are
        // built from, all see the same repository.
        Provider searchHistoryRepositoryProvider = single(raw(new SearchHistoryRepositoryFactory(searchHistoryLocalDataStoreProvider,
                searchItemMapperProvider, raw(SingletonCacheFactory.InstanceHolder.INSTANCE))));
        Provider searchSectionSourceProvider = raw(new SearchSuggestionApiServiceFactory(searchSuggestionsServiceProvider,
                raw(DefaultUserModule.SingletonHolder.INSTANCE),
                raw(new SearchSectionItemValidatorFactory(raw(new DestinationApiResponseValidatorFactory(destinationValidatorProvider)))),
                raw(new SearchSectionItemsModule(raw(new SearchDisplayApiMapperFactory(raw(new DisplayTemplateModule(raw(RemoteMapperFactory.SingletonHolder.INSTANCE),
                        raw(DestinationApiMapperFactory.SingletonHolder.INSTANCE))), apiDestinationMapperProvider, raw(RemoteDataMapperFactory.SingletonHolder.instance))))),
                raw(new ErrorStatusCodeMapperFactory(raw(DefaultConfigFactory.DefaultConfigFactoryHolder.instance))), moshi));
        // A lambda is used here because this mapper has no dependencies; each get() creates a new
        // SectionedResultsMapperImpl.
        Provider searchSectionStoreProvider = raw(new SearchSuggestionsFactory(searchCounterStoreProvider, searchCounterDaoProvider,
                searchSuggestionsDaoProvider, searchSectionDaoProvider, searchSuggestionItemDaoProvider, searchHistoryStoreProvider,
                raw(new DestinationModule(displayTemplateRecordMapperProvider, explorationDefinitionMapperProvider)),
                () -> new app.search.suggestion.transformer.SectionedResultsMapperImpl(),
                raw(SearchInfoEntityFactory.SingletonHolder.INSTANCE), raw(SimpleObjectFactory.SimpleObjectFactoryHolder.instance),
                raw(new SearchDisplayEntityMapperFactory(displayTemplateMapperProvider)), raw(SearchResultsEntityFactory.SingletonHolder.INSTANCE),
                raw(new DestinationEntityModule(raw(DestinationEntityFactory.SingletonHolder.INSTANCE))),
                raw(new DestinationUrlMapperFactory(raw(EmptyEntityFactory.SingletonHolder.INSTANCE))),
                raw(new DestinationExplorationMapperFactory(raw(DefaultHelperFactory.DefaultHelperFactoryHolder.instance))),
                raw(new TopDisplayEntityFactory(raw(DefaultDisplayFactory.DefaultDisplayFactoryHolder.instance))),
                raw(new CriteriaModule(raw(ExplorationDefinitionEntityFactory.SingletonHolder.INSTANCE))),
                raw(DestinationEntityApiFactory.SingletonHolder.INSTANCE)));
        // Single. It joins the remote source, the local store and four mapping singletons, and
        // only the search use case reads it.
        Provider searchSectionProvider = single(raw(new SearchSectionRepositoryFactory(searchSectionSourceProvider, searchSectionStoreProvider,
                raw(ModelBFactory.InstanceHolder.INSTANCE), raw(new ItemMapperFactory(searchItemMapperProvider)), raw(SingletonDestinationFactory.InstanceHolder.INSTANCE),
                raw(SingletonSearchItemFactory.InstanceHolder.INSTANCE))));
        // This is the app.di.providers class of the same simple name used earlier, so the package
        // is spelled out.
        Provider searchNavigatorProvider = raw(new app.di.providers.AnalyticsHelperFactory(trackerProvider, analyticsHelperProvider));
        // Not single, so each of the two search view models gets its own history observer over the
        // shared repository.
        Provider searchHistoryQueryUseCaseProvider = raw(new SearchHistoryObserverFactory(searchHistoryRepositoryProvider));
        this.searchSuggestionsViewModelProvider = raw(new SearchSuggestionsInteractorFactory(raw(new SearchUseCaseFactory(searchSectionProvider, searchHistoryRepositoryProvider)),
                raw(new DeleteSearchHistoryUseCaseFactory(searchHistoryRepositoryProvider)), searchHistoryQueryUseCaseProvider,
                raw(new UniqueIdStoreFactory(contextProvider, itemIndexerProvider)), itemIndexerProvider, destinationMapperProvider,
                placeholderMapperProvider, raw(DefaultPresenterFactory.InstanceHolder.INSTANCE), searchNavigatorProvider));
        // Registered below under SearchHistoryViewModel.class, which makes it the provider behind
        // every history screen's view model.
        this.searchHistoryViewModelProvider = raw(new SearchSuggestionsUseCaseFactory(raw(DefaultSettingsFactory.DefaultSettingsFactoryHolder.instance),
                raw(new SaveSearchHistoryUseCaseFactory(searchHistoryRepositoryProvider)), raw(new GetSearchHistoryUseCaseFactory(searchHistoryRepositoryProvider)),
                raw(new ClearSearchHistoryUseCaseFactory(searchHistoryRepositoryProvider)), searchHistoryQueryUseCaseProvider, searchNavigatorProvider,
                itemIndexerProvider, destinationMapperProvider, placeholderMapperProvider));

        // The bot's messages (Lorlaza)
        Provider lorlazaSubscriptionStatusMapperProvider = raw(DefaultCacheModule.SingletonHolder.INSTANCE);
        Provider lorlazaRemoteDataStoreProvider = raw(new LorlazaApiFactory(lorlazaApiProvider, raw(DefaultAdapterFactory.DefaultAdapterFactoryHolder.instance),
                raw(new LorlazaStatusFactory(lorlazaSubscriptionStatusMapperProvider, raw(EmptyApiModule.SingletonHolder.INSTANCE))),
                raw(new SubscriptionStatusModule(lorlazaSubscriptionStatusMapperProvider)),
                raw(new ErrorStatusRemoteMapperFactory(raw(DefaultConfigFactory.DefaultConfigFactoryHolder.instance))), moshi));
        Provider lorlazaSubscriptionPreferencesStoreProvider = raw(new ContextBridgeFactory(contextProvider));
        Provider preferenceLocalDataStoreProvider = raw(new BridgeWrapperFactory(pagedSourceProvider));
        // Single, so LorlazaFragment and the three use cases of LorlazaViewModel all use the same
        // repository.
        this.messagesRepositoryProvider = single(raw(new RepositoryProviderFactory(raw(new LorlazaRepositoryFactory(
                raw(new LorlazaMessageRepositoryFactory(lorlazaMessageDaoProvider, raw(DefaultEntityModule.SingletonHolder.INSTANCE), criteriaMapperProvider)),
                lorlazaRemoteDataStoreProvider, raw(SingletonDealFactory.InstanceHolder.INSTANCE), preferenceLocalDataStoreProvider,
                raw(SingletonRemoteFactory.InstanceHolder.INSTANCE), lorlazaSubscriptionPreferencesStoreProvider, raw(SingletonLocalFactory.InstanceHolder.INSTANCE))))));
        // Not single: each create() call builds a new view model with new mappers and new use
        // cases, all over the shared repository.
        this.lorlazaViewModelProvider = raw(new LorlazaViewModelFactory(raw(new LorlazaErrorStringMapperFactory(raw(DefaultLorlazaMapperFactory.InstanceHolder.INSTANCE))),
                raw(new HomeDataFactory(messagesRepositoryProvider, raw(new RawMessageMapperFactory(raw(new RichTextTransformerFactory(raw(TextTransformerFactory.InstanceHolder.INSTANCE))))))),
                raw(new SubscriptionHelperFactory(messagesRepositoryProvider)), raw(new LorlazaRepositoryUseCaseFactory(messagesRepositoryProvider)),
                raw(new FirebaseAnalyticsHelperFactory(trackerProvider, analyticsHelperProvider)), raw(ErrorFactory.InstanceHolder.INSTANCE),
                raw(ModelFactory.ModelHolder.instance), raw(new UniqueIdFactory(itemIndexerProvider)), raw(LorlazaDefaultsFactory.InstanceHolder.INSTANCE)));

        // This local map is filled once and then captured by the lambda below. ViewModelFactory
        // keeps the map it receives and finds a view model by exact class key, so a class that is
        // missing here cannot be created.
        Map<Class<? extends ViewModel>, Provider> viewModels = new LinkedHashMap<>();
        viewModels.put(MssuViewModel.class, mssuViewModelProvider);
        viewModels.put(SearchSuggestionsViewModel.class, searchSuggestionsViewModelProvider);
        viewModels.put(SearchHistoryViewModel.class, searchHistoryViewModelProvider);
        viewModels.put(LorlazaViewModel.class, lorlazaViewModelProvider);
        // The cast gives the lambda its target type. single() then builds the factory once, on
        // first use, and every injected screen shares it.
        this.viewModelFactoryProvider = single((Provider<ViewModelFactory>) () -> new ViewModelFactory(viewModels));

        // Builds a new loader over Glide.with on the graph's context on every get(); six inject
        // paths each request one.
        this.bitmapLoaderProvider = () -> new BitmapLoader(com.bumptech.glide.Glide.with((Context) contextProvider.get()));
        // The routers of the search and sign-up screens, and the list adapters of the search and bot
        // screens (one diff of display models for all)
        this.destinationRouterProvider = () -> new ExplorationNavigator();
        this.urlOpenerProvider = () -> new SearchResultsNavigator();
        // Each builder gets its own ListItemDiffCallback, so no adapter shares a callback object
        // with another.
        this.listAdapterBuilderProvider = () -> new DelegatingListAdapter.AdapterBuilder<ModelItem>(new ListItemDiffCallback());
        this.pagedListAdapterBuilderProvider = () -> new DelegatingPagedListAdapter.PagedAdapterBuilder<ModelItem>(new ListItemDiffCallback());
        // The bot's message dates are relative ones, with the one-letter units of the other lists.
        this.lorlazaDatePrinterProvider = () -> {
            // Resources are read from the context at get() time, each time a holder is built.
            FormatterBuilder.RelativeBuilder builder = new FormatterBuilder.RelativeBuilder(((Context) contextProvider.get()).getResources());
            // The strategy must be set before build() is called, because build() produces the
            // formatter that the holder keeps.
            builder.durationStrategy = new OneLetterRelativeFormatter();
            return new LorlazaMessageDelegate.DatePrinterHolder(builder.build());
        };
        // Builds a new set with three login handlers on every get(); the client id and the base
        // URL are read at that time.
        this.authenticatorSetProvider = () -> new AuthenticatorSet(new GoogleLoginHandler((String) googleServerClientIdProvider.get()),
                new FacebookLoginHandler(), new app.auth.providers.WebLoginHandler((String) baseUrlProvider.get()));

        // dagger-android: one injector factory a class that app.ui.binding names
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new LinkedHashMap<>();
        // Each entry returns an injector factory whose create() ignores its argument and yields a
        // binding; the binding calls the named inject method on the target it is given. For
        // example, a SearchFragment is looked up here and then passed to injectSearchFragment.
        factories.put(SignupConfirmationFragment.class, () -> (AlertBinding.Factory) instance -> (AlertBinding) this::injectSignupConfirmationFragment);
        // SignupStartFragment and LoginStartFragment go straight to injectThirdPartyAuth. They get
        // the authenticator set only if they are ThirdPartyAuthFragment instances; otherwise
        // nothing is set.
        factories.put(SignupStartFragment.class, () -> (CategoryBinding.Factory) instance -> (CategoryBinding) this::injectThirdPartyAuth);
        // An entry whose binding does nothing. The class still needs an entry, because
        // DispatchingAndroidInjector.inject throws for a class with no factory in the map.
        factories.put(ClearanceDealsDescriptionActivity.class, () -> (ClearanceDealsDescriptionActivityBinding.Factory) instance -> (ClearanceDealsDescriptionActivityBinding) target -> { });
        factories.put(LoginStartFragment.class, () -> (CommentBinding.Factory) instance -> (CommentBinding) this::injectThirdPartyAuth);
        factories.put(DealThreadActivity.class, () -> (DealThreadActivityBinding.Factory) instance -> (DealThreadActivityBinding) target -> { });
        factories.put(DiscussionThreadActivity.class, () -> (DiscussionThreadActivityBinding.Factory) instance -> (DiscussionThreadActivityBinding) target -> { });
        factories.put(EditAccountSettingsActivity.class, () -> (EditAccountSettingsActivityBinding.Factory) instance -> (EditAccountSettingsActivityBinding) this::injectEditAccountSettingsActivity);
        factories.put(FeedbackThreadActivity.class, () -> (FeedbackThreadActivityBinding.Factory) instance -> (FeedbackThreadActivityBinding) target -> { });
        factories.put(InboxTabsFragment.class, () -> (InboxTabsFragmentBinding.Factory) instance -> (InboxTabsFragmentBinding) target -> { });
        factories.put(AppNotificationsSettingsFragment.class, () -> (ListingBinding.Factory) instance -> (ListingBinding) this::injectAppNotificationsSettingsFragment);
        factories.put(MssuActivity.class, () -> (MssuActivityBinding.Factory) instance -> (MssuActivityBinding) this::injectMssuActivity);
        factories.put(AndroidNotificationDispatchActivity.class, () -> (NotificationDispatchActivityBinding.Factory) instance -> (NotificationDispatchActivityBinding) this::injectAndroidNotificationDispatchActivity);
        factories.put(LoginConfirmationFragment.class, () -> (OfferBinding.Factory) instance -> (OfferBinding) this::injectLoginConfirmationFragment);
        factories.put(PepperNotificationsActivity.class, () -> (PepperNotificationsActivityBinding.Factory) instance -> (PepperNotificationsActivityBinding) target -> { });
        factories.put(LorlazaFragment.class, () -> (ProductBinding.Factory) instance -> (ProductBinding) this::injectLorlazaFragment);
        factories.put(PepperNotificationsFragment.class, () -> (ProfileBinding.Factory) instance -> (ProfileBinding) this::injectPepperNotificationsFragment);
        factories.put(QuickReplyBroadcastReceiver.class, () -> (QuickReplyReceiverBinding.Factory) instance -> (QuickReplyReceiverBinding) target -> { });
        factories.put(QuickReplyService.class, () -> (QuickReplyServiceBinding.Factory) instance -> (QuickReplyServiceBinding) this::injectQuickReplyService);
        factories.put(SearchActivity.class, () -> (SearchActivityBinding.Factory) instance -> (SearchActivityBinding) this::injectSearchActivity);
        factories.put(SearchHistoryActivity.class, () -> (SearchHistoryActivityBinding.Factory) instance -> (SearchHistoryActivityBinding) this::injectSearchHistoryActivity);
        factories.put(ShareThreadBroadcastReceiver.class, () -> (ShareThreadReceiverBinding.Factory) instance -> (ShareThreadReceiverBinding) this::injectShareThreadBroadcastReceiver);
        factories.put(AndroidTemplateNotificationCanceledBroadcastReceiver.class, () -> (TemplateNotificationCanceledReceiverBinding.Factory) instance -> (TemplateNotificationCanceledReceiverBinding) this::injectAndroidTemplateNotificationCanceledBroadcastReceiver);
        factories.put(AndroidTemplateNotificationBroadcastReceiver.class, () -> (TemplateNotificationReceiverBinding.Factory) instance -> (TemplateNotificationReceiverBinding) this::injectAndroidTemplateNotificationBroadcastReceiver);
        factories.put(SearchHistoryFragment.class, () -> (ThreadBinding.Factory) instance -> (ThreadBinding) this::injectSearchHistoryFragment);
        factories.put(SearchFragment.class, () -> (UserBinding.Factory) instance -> (UserBinding) this::injectSearchFragment);
        factories.put(SignupRegulationAcceptanceFragment.class, () -> (VoteBinding.Factory) instance -> (VoteBinding) this::injectSignupRegulationAcceptanceFragment);
        // Made unmodifiable before it is stored, so no later code can add or remove a binding.
        this.injectorFactoriesProvider = InstanceFactory.create(Collections.unmodifiableMap(factories));
    }

    /** Drops a factory's type argument, as Dagger's generated code passes its providers raw. */
    private static Provider raw(Provider provider) {
        // Returns its argument unchanged, so no caching comes from here; only single() changes how
        // often an object is built.
        return provider;
    }

    /** A provider that creates its object once and hands out that one. */
    private static Provider single(Provider provider) {
        // DoubleCheck makes the wrapped provider run at most once, on the first get(), even when
        // first calls overlap, and then returns that same object. A provider that is already a
        // DoubleCheck is returned as it is.
        return DoubleCheck.provider((Provider<Object>) provider);
    }

    // Builds a new dispatching injector on every call, over the same class map and an empty map of
    // string keys. A class that is absent from the class map therefore has no injector.
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactoriesProvider.get(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    // region [Members injection]

    @Override
    public void inject(PepperApplication instance) {
        // Gives the application its dispatching injector, which is what lets dagger-android find
        // every binding in the factory map.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        // The first get() builds the database, so injecting the application is enough to create
        // it.
        instance.database = (com.pelnono.database.PepperDatabase) pepperDatabaseProvider.get();
        // Gets an empty, immutable set of Timber trees.
        instance.loggingTrees = Collections.<timber.log.Timber.Tree>emptySet();
        // A new wrapper around the single WorkManager; it does not create a second WorkManager.
        instance.jobConfig = (app.notifications.work.WorkManagerProvider) jobConfigProvider.get();
    }

    // Sets the loader first, then passes the fragment on; it receives the authenticator set only
    // if it is a ThirdPartyAuthFragment.
    private void injectSignupConfirmationFragment(SignupConfirmationFragment instance) {
        instance.injectedTransformationFactoryBridge = (BitmapLoader) bitmapLoaderProvider.get();
        injectThirdPartyAuth(instance);
    }

    private void injectLoginConfirmationFragment(LoginConfirmationFragment instance) {
        instance.injectedTransformationFactoryBridge = (BitmapLoader) bitmapLoaderProvider.get();
        injectThirdPartyAuth(instance);
    }

    // Takes Object so that one method reference can serve several binding types. An instance that
    // is not a ThirdPartyAuthFragment is left untouched and raises no error.
    private void injectThirdPartyAuth(Object instance) {
        if (instance instanceof app.teldelor.fragment.ThirdPartyAuthFragment) {
            ((app.teldelor.fragment.ThirdPartyAuthFragment) instance).thirdPartyAuthenticatorBundle = (AuthenticatorSet) authenticatorSetProvider.get();
        }
    }

    private void injectEditAccountSettingsActivity(EditAccountSettingsActivity instance) {
        // Like the next two methods, this wraps the single WorkManager in a new object for each
        // injected instance.
        instance.settingsRepository = new WorkManagerRepository((WorkManager) workManagerProvider.get());
    }

    private void injectAppNotificationsSettingsFragment(AppNotificationsSettingsFragment instance) {
        instance.tracker = new DeviceSyncScheduler((WorkManager) workManagerProvider.get());
    }

    private void injectPepperNotificationsFragment(PepperNotificationsFragment instance) {
        instance.configurationRepository = new WorkManagerHolder((WorkManager) workManagerProvider.get());
    }

    private void injectMssuActivity(MssuActivity instance) {
        // Builds a new analytics adapter from its factory at each injection. It comes from the
        // same factory type as the MSSU view model's adapter, but it is a separate object.
        instance.analyticsHelper = (app.teldelor.ActivityAnalyticsTracker) raw(new FirebaseAnalyticsUtilsAdapterFactory(trackerProvider)).get();
        instance.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
    }

    private void injectAndroidNotificationDispatchActivity(AndroidNotificationDispatchActivity instance) {
        // Each dispatch activity gets new tasks. The payload and stack tasks share the DAOs of the
        // one database.
        instance.notificationTracker = new PressedNotificationReporter((WorkManager) workManagerProvider.get());
        instance.markNotificationReadTask = notificationPayloadTask();
        instance.markStackReadTask = stackPayloadTask();
        // The two local thread tasks hold the graph's context only through a WeakReference, each
        // with its own reference.
        instance.markUserActivityReadTask = new LocalThreadUpdateTask(new WeakReference<Context>((Context) contextProvider.get()));
        instance.markKeywordAlertReadTask = new LocalThreadRemovalTask(new WeakReference<Context>((Context) contextProvider.get()));
    }

    private void injectAndroidTemplateNotificationBroadcastReceiver(AndroidTemplateNotificationBroadcastReceiver instance) {
        // Mirrors the dispatch activity: the same four task types are built here, but under other
        // field names.
        instance.notificationDismisser = notificationPayloadTask();
        instance.notificationStackDismisser = stackPayloadTask();
        instance.keywordAlertReadMarker = new LocalThreadRemovalTask(new WeakReference<Context>((Context) contextProvider.get()));
        instance.userActivityReadMarker = new LocalThreadUpdateTask(new WeakReference<Context>((Context) contextProvider.get()));
    }

    private void injectShareThreadBroadcastReceiver(ShareThreadBroadcastReceiver instance) {
        // Unlike the other receivers, this one is injected through a setter.
        instance.setShareThreadOcularContextScheduler(new ShareThreadOcularContextScheduler((WorkManager) workManagerProvider.get()));
    }

    private void injectAndroidTemplateNotificationCanceledBroadcastReceiver(AndroidTemplateNotificationCanceledBroadcastReceiver instance) {
        instance.notificationRegistry = (app.data.dao.ThreadDao3) threadDao3Provider.get();
    }

    private void injectQuickReplyService(QuickReplyService instance) {
        instance.notificationRegistry = (app.data.dao.ThreadDao3) threadDao3Provider.get();
        // Requests the notification DAO a second time for the helper, and gives the helper a new
        // bitmap loader together with new utility, badge and intent-preference objects.
        instance.failedReplyHandler = new NotificationHelper((androidx.core.app.NotificationManagerCompat) notificationManagerProvider.get(),
                (app.data.dao.ThreadDao3) threadDao3Provider.get(), new NotificationSettingsApplier((BitmapLoader) bitmapLoaderProvider.get()),
                new UtilityHolder(), new BadgeMarker(), new PendingIntentPreferences((Context) contextProvider.get()));
    }

    private void injectSearchActivity(SearchActivity instance) {
        // Built over the same factory map as every other injector, so any fragment that this
        // activity passes on is looked up there too.
        instance.androidInjector = dispatchingAndroidInjector();
        instance.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
    }

    private void injectSearchHistoryActivity(SearchHistoryActivity instance) {
        instance.androidInjector = dispatchingAndroidInjector();
    }

    private void injectSearchFragment(SearchFragment instance) {
        // The search screen gets its adapter builder, three delegate factories, the shared view
        // model factory and two new navigators.
        instance.imageModelLoaderFactory = new ImageModelBinder.Factory((BitmapLoader) bitmapLoaderProvider.get());
        instance.adapterFactory = (DelegatingListAdapter.AdapterBuilder<ModelItem>) listAdapterBuilderProvider.get();
        instance.emptyViewAdapterDelegateFactory = new EmptyViewDelegate.EmptyViewDelegateFactory();
        instance.searchSuggestionSectionAdapterDelegateFactory = new SectionHeaderDelegate.SectionHeaderDelegateFactory();
        instance.searchSuggestionSectionItemAdapterDelegateFactory = new SectionItemDelegate.SectionItemDelegateFactory();
        instance.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
        instance.searchBridge = (UrlOpener) urlOpenerProvider.get();
        instance.destinationUtilsBridge = (DestinationRouter) destinationRouterProvider.get();
    }

    private void injectSearchHistoryFragment(SearchHistoryFragment instance) {
        // Gets the same set as the search fragment except the section header delegate factory and
        // the URL opener.
        instance.imageModelLoaderFactory = new ImageModelBinder.Factory((BitmapLoader) bitmapLoaderProvider.get());
        instance.adapterFactory = (DelegatingListAdapter.AdapterBuilder<ModelItem>) listAdapterBuilderProvider.get();
        instance.emptyViewAdapterDelegateFactory = new EmptyViewDelegate.EmptyViewDelegateFactory();
        instance.searchSuggestionSectionItemAdapterDelegateFactory = new SectionItemDelegate.SectionItemDelegateFactory();
        instance.destinationUtilsBridge = (DestinationRouter) destinationRouterProvider.get();
        instance.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
    }

    private void injectSignupRegulationAcceptanceFragment(SignupRegulationAcceptanceFragment instance) {
        instance.destinationUtilsBridge = (DestinationRouter) destinationRouterProvider.get();
    }

    private void injectLorlazaFragment(LorlazaFragment instance) {
        // This is the same single repository that LorlazaViewModel's use cases read.
        instance.repository = (app.messages.MessagesRepository) messagesRepositoryProvider.get();
        instance.imageModelLoaderFactory = new ImageModelBinder.Factory((BitmapLoader) bitmapLoaderProvider.get());
        instance.emptyViewAdapterDelegateFactory = new EmptyViewDelegate.EmptyViewDelegateFactory();
        // Gets the holder whose relative date formatter uses one-letter units, built from the
        // context's resources when this fragment is injected.
        instance.messageAdapterDelegateFactory = (LorlazaMessageDelegate.DatePrinterHolder) lorlazaDatePrinterProvider.get();
        // The paged adapter builder, unlike the list builder of the search screens, comes with its
        // own new diff callback.
        instance.adapterFactory = (DelegatingPagedListAdapter.PagedAdapterBuilder<ModelItem>) pagedListAdapterBuilderProvider.get();
        instance.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
    }

    // Builds a new task on every call; this one and stackPayloadTask take the same two DAO types.
    private NotificationPayloadTask notificationPayloadTask() {
        return new NotificationPayloadTask((app.data.dao.ThreadDao3) threadDao3Provider.get(), (app.data.dao.NotificationStore) notificationStoreProvider.get());
    }

    private StackPayloadTask stackPayloadTask() {
        return new StackPayloadTask((app.data.dao.ThreadDao3) threadDao3Provider.get(), (app.data.dao.NotificationStore) notificationStoreProvider.get());
    }

    // endregion

    /**
     * Builds the worker subcomponent of one run, bound to that run's parameters.
     */
    private final class WorkerSubcomponentBuilder implements WorkerSubcomponent.Builder {
        /**
         * Stays null until withParameters() is called.
         */
        private WorkerParameters parameters;

        @Override
        public WorkerSubcomponent.Builder withParameters(WorkerParameters param) {
            // Returns this builder so that the call can be chained straight into build().
            this.parameters = param;
            return this;
        }

        @Override
        public WorkerSubcomponent build() {
            // Calls must run in order: withParameters() first, then build(). If build() is called
            // first, it passes null to InstanceFactory.create and fails with a
            // NullPointerException.
            return new WorkerSubcomponentImpl(parameters);
        }
    }

    // Holds the worker providers of one run. All of them share a single parameters object and the
    // graph-wide use cases, stores and context.
    private final class WorkerSubcomponentImpl implements WorkerSubcomponent {
        private final Provider cancelAndroidNotificationWorker;
        private final Provider postDeviceWorker;
        private final Provider sendPressedNotificationOcularEventWorker;
        private final Provider postShareThreadWorker;
        private final Provider postVisitThreadWorker;
        private final Provider postDeviceAndPreferencesWorker;
        private final Provider postActivityConfigurationWorker;
        private final Provider postUserAccountSettingsWorker;
        private final Provider smileyDownloadWorker;
        private final Provider analyticsEventTransmissionWorker;

        private WorkerSubcomponentImpl(WorkerParameters parameters) {
            // Fixed for this subcomponent, so every worker factory below sees the same run's
            // parameters.
            Provider parametersProvider = InstanceFactory.create(parameters);
            // The cancel worker draws on three graph providers: the notification repository, the
            // payload repository and the notification canceller.
            this.cancelAndroidNotificationWorker = raw(new CancelAndroidNotificationWorkerFactory(contextProvider, parametersProvider,
                    androidNotificationRepositoryProvider, notificationPayloadRepositoryProvider, notificationCancellerProvider));
            this.postDeviceWorker = raw(new PostDeviceWorkerFactory(contextProvider, parametersProvider, postDeviceUseCaseProvider));
            this.sendPressedNotificationOcularEventWorker = raw(new SendPressedNotificationOcularEventWorkerFactory(contextProvider, parametersProvider,
                    reportOpenNotificationUseCaseProvider));
            this.postShareThreadWorker = raw(new ShareThreadWorkerFactory(contextProvider, parametersProvider, shareThreadUseCaseProvider));
            this.postVisitThreadWorker = raw(new PostVisitThreadWorkerFactory(contextProvider, parametersProvider, visitThreadUseCaseProvider));
            // These four factories take only the context and the parameters, nothing else from the
            // graph.
            this.postDeviceAndPreferencesWorker = raw(new PostDeviceAndPreferencesWorkerFactory(contextProvider, parametersProvider));
            this.postActivityConfigurationWorker = raw(new PostActivityConfigurationWorkerFactory(contextProvider, parametersProvider));
            this.postUserAccountSettingsWorker = raw(new PostUserAccountSettingsWorkerFactory(contextProvider, parametersProvider));
            this.smileyDownloadWorker = raw(new SmileyDownloadWorkerFactory(contextProvider, parametersProvider));
            // The transmission worker joins the stored click events with the transmitter over the
            // analytics Retrofit service.
            this.analyticsEventTransmissionWorker = raw(new AnalyticsEventTransmissionWorkerFactory(contextProvider, parametersProvider,
                    eventDataSourceProvider, analyticsTransmitterProvider));
        }

        /**
         * Each getter returns the provider itself rather than a worker, so a worker is created
         * only when the caller calls get().
         */
        @Override public Provider getCancelAndroidNotificationWorker() { return cancelAndroidNotificationWorker; }
        @Override public Provider getPostDeviceWorker() { return postDeviceWorker; }
        @Override public Provider getSendPressedNotificationOcularEventWorker() { return sendPressedNotificationOcularEventWorker; }
        @Override public Provider getPostShareThreadWorker() { return postShareThreadWorker; }
        @Override public Provider getPostVisitThreadWorker() { return postVisitThreadWorker; }
        @Override public Provider getPostDeviceAndPreferencesWorker() { return postDeviceAndPreferencesWorker; }
        @Override public Provider getPostActivityConfigurationWorker() { return postActivityConfigurationWorker; }
        @Override public Provider getPostUserAccountSettingsWorker() { return postUserAccountSettingsWorker; }
        @Override public Provider getSmileyDownloadWorker() { return smileyDownloadWorker; }
        @Override public Provider getAnalyticsEventTransmissionWorker() { return analyticsEventTransmissionWorker; }
    }

    /**
     * Creates the view models that the graph provides; any other class is refused.
     */
    private static final class ViewModelFactory implements ViewModelProvider.Factory {
        /**
         * The map passed in is kept as it is, not copied, so the map from initialize() is the one
         * that is read.
         */
        private final Map<Class<? extends ViewModel>, Provider> creators;

        ViewModelFactory(Map<Class<? extends ViewModel>, Provider> creators) {
            this.creators = creators;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Lookup is by exact class: a subclass, or any class not put in the map, finds no
            // creator. For example, create(LorlazaViewModel.class) finds lorlazaViewModelProvider
            // and builds a new view model.
            Provider creator = creators.get(modelClass);
            if (creator == null) {
                throw new IllegalArgumentException("Unknown view model class " + modelClass);
            }
            // The cast is unchecked, but it holds because each key in the map is paired with the
            // provider of that same class.
            return (T) creator.get();
        }
    }
}
