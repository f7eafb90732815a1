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
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnono.apps.android.api.ResponseUtils;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import com.pelnono.apps.android.api.sync.PostDeviceSyncable;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.lang.ref.WeakReference;

/**
 * Job service that registers this device's Firebase instance id with the backend, optionally
 * adding query parameters passed in when the job was scheduled.
 */
public class PostDeviceService extends JobService {

  private AsyncTask<JobParameters, Void, Boolean> task;

  public static void schedule(final Context context) {
    scheduleJob(context, null);
  }

  public static void scheduleWithQuery(final Context context, final String queryParameters) {
    scheduleJob(context, queryParameters);
  }

  private static void scheduleJob(final Context context, final String queryParameters) {
    FirebaseJobDispatcher firebaseJobDispatcher =
        new FirebaseJobDispatcher(new GooglePlayDriver(context));
    Bundle bundle = null;
    // A null or empty query string schedules the job without extras, so the post is then sent
    // without query parameters.
    if (!TextUtils.isEmpty(queryParameters)) {
      bundle = new Bundle(1);
      bundle.putString("com.preisjaeger.extra:query_parameters", queryParameters);
    }

    // The fixed tag plus replace-current means a newer schedule call replaces a pending job
    // instead of queueing a second post.
    Job postDeviceJob = firebaseJobDispatcher.newJobBuilder()
        .setService(PostDeviceService.class)
        .setTag("PostDeviceService")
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
    task = new PostDeviceTask(this, job);
    task.execute(job);
    // Returning true keeps the job open until the task reports back through jobFinished.
    return true;
  }

  @Override
  public final boolean onStopJob(final JobParameters job) {
    if (task != null) {
      // cancel(false) does not interrupt a request already in flight, but a cancelled AsyncTask
      // calls onCancelled instead of onPostExecute, so jobFinished is not called for it.
      task.cancel(false);
      task = null;
    }
    // Returning true asks the dispatcher to reschedule the stopped job.
    return true;
  }

  public static final class PostDeviceTask extends AsyncTask<JobParameters, Void, Boolean> {

    /**
     * Held weakly so the task does not keep a destroyed service alive; once cleared, the task
     * returns false and skips jobFinished.
     */
    private final WeakReference<PostDeviceService> serviceRef;
    private final JobParameters jobParameters;

    PostDeviceTask(PostDeviceService service, JobParameters jobParameters) {
      serviceRef = new WeakReference<>(service);
      this.jobParameters = jobParameters;
    }

    @Override
    protected final Boolean doInBackground(final JobParameters... jobs) {
      new StringBuilder().append("PostDeviceTask.doInBackground() ").append(System.currentTimeMillis());
      PostDeviceService service = serviceRef.get();
      if (service != null) {
        Context context = service.getApplicationContext();
        String instanceId = FirebaseInstanceId.getInstance().getId();
        // Without an instance id there is nothing to register, so the run ends as a failure and is
        // retried.
        if (!TextUtils.isEmpty(instanceId)) {
          PostDeviceSyncable.PostDeviceSyncableBuilder builder =
              PostDeviceSyncable.builder(context);
          builder.instanceId = instanceId;
          Bundle bundle = jobs[0].getExtras();
          if (bundle != null && bundle.containsKey("com.preisjaeger.extra:query_parameters")) {
            builder.queryParameters = bundle.getString("com.preisjaeger.extra:query_parameters");
          }
          Syncable syncable = builder.build();
          int responseCode = new TaskRunner(context, new Task[]{syncable}).runAll();
          // A non-retryable response status counts as done, so the dispatcher stops retrying a
          // request that cannot succeed.
          if (ResponseUtils.isNonRetryable(syncable.responseStatus)) {
            return Boolean.TRUE;
          }
          // Only status 1 counts as success; any other status leads to a retry.
          return responseCode == 1;
        }
      }
      return Boolean.FALSE;
    }

    @Override
    protected final void onPostExecute(Boolean success) {
      PostDeviceService service = serviceRef.get();
      if (service != null) {
        // jobFinished takes "needs reschedule", so success is negated.
        service.jobFinished(jobParameters, !success);
      }
    }
  }
}
