/*
 * Sends the user's account settings to the backend in a one-shot background job. scheduleSync
 * flattens the setting groups into a query string and stores it in the job extras. When the job
 * runs, PostSettingsTask posts that string as an AccountSettingsRequest through TaskRunner off the
 * main thread and reports to the dispatcher whether a retry is needed. onStartJob and onStopJob
 * share the task field, so a stopped job's work can be cancelled.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.pelnono.apps.android.api.ResponseUtils;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import app.api.sync.AccountSettingsRequest;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.AccountUtils;

import java.util.List;

public class PostUserAccountSettingsService extends JobService {

    /**
     * Set by onStartJob and cleared by onStopJob so that a stopped job can cancel its running
     * task.
     */
    private AsyncTask<JobParameters, Void, Boolean> task;

    /**
     * Each setting becomes name=enabled, joined by &. For example, settings push=true and
     * mail=false give "push=true&mail=false" once the length check trims the trailing &. An empty
     * list stores an empty string, which the task treats as failure.
     */
    public static void scheduleSync(final Context context, final List<SettingGroup> settingGroups) {
        Bundle bundle = new Bundle(1);

        StringBuilder queryParams = new StringBuilder();
        for (SettingGroup settingGroup : settingGroups) {
            for (Setting setting : settingGroup.settings) {
                queryParams.append(setting.name).append("=").append(setting.enabled).append("&");
            }
        }
        if (queryParams.length() > 0) {
            queryParams.setLength(queryParams.length() - 1);
        }
        bundle.putString("com.preisjaeger.extra:setting_group", queryParams.toString());

        FirebaseJobDispatcher firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The fixed tag with replace-current set makes a new call supersede any pending settings
        // job, so only the latest string is sent.
        Job postDeviceJob = firebaseJobDispatcher.newJobBuilder()
                .setService(PostUserAccountSettingsService.class)
                .setTag("PostUsrAccntStgsSrvc")
                .setRecurring(false)
                .setLifetime(2)
                .setTrigger(Trigger.NOW)
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(2)
                .setExtras(bundle)
                .build();

        firebaseJobDispatcher.mustSchedule(postDeviceJob);
    }

    @Override
    public final boolean onStartJob(final JobParameters job) {
        task = new PostSettingsTask(this, job);
        task.execute(job);
        // Returning true means the work continues on the AsyncTask and jobFinished follows in
        // onPostExecute.
        return true;
    }

    @Override
    public final boolean onStopJob(final JobParameters job) {
        if (task != null) {
            // A cancelled AsyncTask skips onPostExecute, so jobFinished is not called; returning
            // true asks the dispatcher to reschedule.
            task.cancel(false);
            task = null;
        }
        return true;
    }

    public static final class PostSettingsTask extends AsyncTask<JobParameters, Void, Boolean> {

        /**
         * The service that started this task, used both for the application context and for
         * calling jobFinished.
         */
        private final PostUserAccountSettingsService serviceRef;
        private final JobParameters jobParameters;

        PostSettingsTask(PostUserAccountSettingsService service, JobParameters jobParameters) {
            this.serviceRef = service;
            this.jobParameters = jobParameters;
        }

        @Override
        protected final Boolean doInBackground(final JobParameters... jobs) {
            new StringBuilder().append("PostUserAccountSettingsService.doInBackground() ").append(System.currentTimeMillis());
            // When AccountUtils reports no auth account, the task returns true, so the job ends
            // without a reschedule and no request is made.
            if (!AccountUtils.hasAuthAccount(serviceRef.getApplicationContext())) {
                return Boolean.TRUE;
            }
            Bundle bundle = jobs[0].getExtras();
            if (bundle != null) {
                String queryParams = bundle.getString("com.preisjaeger.extra:setting_group");
                if (!TextUtils.isEmpty(queryParams)) {
                    Context context = serviceRef.getApplicationContext();
                    AccountSettingsRequest syncable = new AccountSettingsRequest(context, queryParams);
                    int responseCode = new TaskRunner(context, new Task[]{syncable}).runAll();
                    // Non-retryable status codes end the job as done. Otherwise only a runAll
                    // result of 1 counts as success, and any other result reschedules the job.
                    if (ResponseUtils.isNonRetryable(syncable.statusCode)) {
                        return Boolean.TRUE;
                    }
                    return responseCode == 1;
                }
            }
            // Missing extras or an empty string fall through to false, which asks for a
            // reschedule.
            return Boolean.FALSE;
        }

        @Override
        protected final void onPostExecute(Boolean success) {
            // Passing !success asks for a reschedule exactly when the request failed.
            serviceRef.jobFinished(jobParameters, !success);
        }
    }
}
