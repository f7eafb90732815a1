/*
 * Builds a private WorkManager whose executors run on the calling thread and whose factory creates
 * a PostShareThreadWorker. That worker goes through the share use case, the analytics repository
 * and the remote data store to a Retrofit service. Each test schedules one share report through
 * the scheduler and then polls WorkInfo until the work has finished or has returned to ENQUEUED
 * after one attempt. StubServer.gate selects how the server answers. tearDown resets the gate, the
 * delegate and the system property so one test cannot affect the next.
 */
package com.pelnono.backroundjobs.worker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import com.pelnono.tracking.scheduler.ShareThreadOcularContextScheduler;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executor;

import api.http.RestApiClient;
import app.analytics.report.ShareThreadUseCaseImpl;
import app.di.factory.MoshiProvider;
import app.di.factory.NetworkModule;
import app.network.AnalyticsEventReportRemoteDataStoreImpl;
import app.network.AnalyticsEventReportRetrofitService;
import e.a.h.analyticsreport.AnalyticsEventReportRepositoryImpl;
import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubs.server.StubServer;

/**
 * The thread-share report (J28): the share receiver's scheduler enqueues PostShareThreadWorker,
 * WorkManager runs it, and it posts the report to the stand-in server; a server error asks
 * WorkManager for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class PostShareThreadWorkerTest {

    /**
     * Created in setUp and also installed as the process-wide delegate, so code that asks
     * WorkManager for its instance gets this one.
     */
    private WorkManagerImpl workManager;

    @Before
    public void setUp() {
        // The server address goes into the API URL property before the Moshi instance, the
        // Retrofit service or the worker chain are built.
        System.setProperty(RestApiClient.API_URL_PROPERTY, StubServer.start());
        // Uses the app's own provider with its three adapter factories, so the report body is
        // serialized as the app does it. get() returns Object, hence the cast.
        Moshi moshi = (Moshi) new MoshiProvider(ApiErrorRepresentationJsonAdapterFactory::new, VoidJsonAdapter::new, RawJsonAdapter::new).get();
        AnalyticsEventReportRetrofitService service = NetworkModule.INSTANCE.createRetrofit("https://www.deals.example/rest_api/v2",
                new OkHttpClient(), MoshiConverterFactory.create(moshi), new JsonStringConverterFactory())
                .create(AnalyticsEventReportRetrofitService.class);
        // workerClassName is ignored: every worker this WorkManager creates is a
        // PostShareThreadWorker bound to the `service` built above.
        WorkerFactory factory = new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters parameters) {
                return new PostShareThreadWorker(appContext, parameters, new ShareThreadUseCaseImpl(
                        new AnalyticsEventReportRepositoryImpl(new AnalyticsEventReportRemoteDataStoreImpl(service))));
            }
        };
        // WorkManager with its in-memory database, run on the calling thread (as its test helper does).
        Executor direct = Runnable::run;
        // Both executors run tasks inline, so enqueueing and the database writes happen on the
        // test thread before scheduleOnce returns.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(direct).setTaskExecutor(direct).setWorkerFactory(factory)
                // Robolectric leaves the app's process name unset (the manifest has meta-data): WorkManager is told its process.
                .setDefaultProcessName(RuntimeEnvironment.getApplication().getPackageName()).build();
        Context context = RuntimeEnvironment.getApplication();
        workManager = new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(direct), true);
        // tearDown sets the delegate back to null, so later tests do not reuse this instance.
        WorkManagerImpl.setDelegate(workManager);
    }

    @After
    public void tearDown() {
        WorkManagerImpl.setDelegate(null);
        // Gate 0 restores the server's default answer for the next test.
        StubServer.gate = 0;
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    @Test
    public void aShareIsReportedToTheServer() throws Exception {
        WorkInfo info = shareAndRun();
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
    }

    @Test
    public void aServerErrorIsRetried() throws Exception {
        // With this gate the server answers with an error. The worker asks for a retry, so the
        // work goes back to ENQUEUED with one attempt counted instead of ending as FAILED.
        StubServer.gate = StubServer.MAINTENANCE;
        WorkInfo info = shareAndRun();
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(1, info.getRunAttemptCount());
    }

    private WorkInfo shareAndRun() throws Exception {
        // Enqueues exactly one request. Its arguments are passed through as given.
        new ShareThreadOcularContextScheduler(workManager).scheduleOnce("{\"screen_name\":\"thread\"}", 1_700_000_000_000L, 1L, null);
        // The worker runs on a coroutine; wait until its run has ended.
        for (int i = 0; i < 200; i++) {
            // Runs whatever is queued on the main looper before each check.
            ShadowLooper.idleMainLooper();
            // WorkManager tags each request with its worker's class name, so this tag finds the
            // request scheduled above.
            List<WorkInfo> infos = workManager.getWorkInfosByTag(PostShareThreadWorker.class.getName()).get();
            // Only the first entry is checked, because each test enqueues one request.
            WorkInfo info = infos.get(0);
            // && binds tighter than ||. The loop stops on any finished state, or on ENQUEUED once
            // at least one attempt has run, which is how a retry looks. ENQUEUED with 0 attempts
            // means the worker has not run yet.
            if (info.getState().isFinished() || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0) {
                return info;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the worker did not run");
    }
}
