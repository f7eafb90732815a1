/*
 * Keeps a local directory of smiley images in step with the smileys table. schedule queues a
 * one-shot job that runs within a minute. SmileyDownloadTask then walks every table row for each
 * of three size codes: it deletes files that a bundled resource replaces or that are older than
 * the row's update time, and it collects the names of missing or stale files. downloadSmileys
 * fetches each collected name in all three sizes, with the server size picked by getSizeSuffix
 * from the device's dimension resources. The task's result tells the dispatcher whether to retry
 * the job.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.pelnono.apps.android.api.ApiClient;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.exception.report.ErrorReportable;
import com.pelnono.apps.android.common.AppContextHolder;
import com.pelnono.apps.android.room.DatabaseProvider;
import com.pelnono.apps.android.room.PepperDatabase;
import com.pelnono.apps.android.tools.ErrorLogger;
import com.pelnono.apps.android.tools.SmileyFileNames;
import com.preisjaeger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Service for downloading smiley images.
 */
public class SmileyDownloadService extends JobService {
  
  /**
   * Shared by onStartJob and onStopJob, so a stopped job can cancel the download in flight.
   */
  private AsyncTask<JobParameters, Void, Boolean> task;
  
  /**
   * Schedule to start smiley download task.
   *
   * @param context the context
   */
  public static void schedule(final Context context) {
    FirebaseJobDispatcher firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

    // The job may start any time from now to sixty seconds later. Replace-current with the fixed
    // tag makes a repeat call supersede a pending run.
    Job job = firebaseJobDispatcher.newJobBuilder()
        .setService(SmileyDownloadService.class)
        .setTag("SmileyDownloadService")
        .setRecurring(false)
        .setLifetime(2)
        .setTrigger(Trigger.executionWindow(0, 60))
        .setReplaceCurrent(true)
        .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
        .setConstraints(2)
        .build();

    firebaseJobDispatcher.mustSchedule(job);
  }

  @Override
  public final boolean onStartJob(final JobParameters job) {
    this.task = new SmileyDownloadTask(this, job);
    this.task.execute(job);
    // Returning true means the work continues on the AsyncTask and jobFinished follows in
    // onPostExecute.
    return true;
  }

  @Override
  public final boolean onStopJob(final JobParameters job) {
    if (this.task != null) {
      // A cancelled AsyncTask skips onPostExecute, so jobFinished is not called; returning true
      // asks for a reschedule.
      this.task.cancel(false);
      this.task = null;
    }
    return true;
  }
  
  public static final class SmileyDownloadTask extends AsyncTask<JobParameters, Void, Boolean> {
    
    private final SmileyDownloadService serviceRef;
    
    private final JobParameters jobParameters;

    /**
     * Instantiates a new Smiley download task.
     *
     * @param service the service
     * @param jobParameters the job parameters
     */
    public SmileyDownloadTask(SmileyDownloadService service, JobParameters jobParameters) {
      this.serviceRef = service;
      this.jobParameters = jobParameters;
    }
    
    @Override
    protected final Boolean doInBackground(final JobParameters... jobs) {
      Context context = this.serviceRef.getApplicationContext();
      File smileyDirectory = new File(context.getFilesDir(), "smiley_directory");
      // A plain file that holds the directory's name is removed first, so that mkdirs can create
      // the directory in its place.
      if (smileyDirectory.exists() && !smileyDirectory.isDirectory()) {
        smileyDirectory.delete();
      }
      if (!smileyDirectory.exists()) {
        smileyDirectory.mkdirs();
      }
      
      // A set, so a smiley missing in several sizes is queued only once; it is then downloaded in
      // all three sizes.
      Set<String> smileysToDownload = new HashSet<>();
      
      SupportSQLiteQuery sqLiteQuery = SupportSQLiteQueryBuilder.builder(DatabaseProvider.getSmileysTable(AppContextHolder.context))
          .columns(new String[] {"smileys_text", "smileys_name", "smileys_file", "smileys_last_updated_at"})
          .create();
      Cursor cursor = PepperDatabase.instance.query(sqLiteQuery);
      // A null or empty cursor leaves the set empty, so the task makes no network calls and
      // returns true.
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int columnIndexName = cursor.getColumnIndex("smileys_name");
          int columnIndexLastUpdatedAt = cursor.getColumnIndex("smileys_last_updated_at");
          // variant codes, one per smiley size (16, 18, 24)
          final int[] smileyCodes = {60694, 60696, 60708};
          do {
            for (int smileyCode: smileyCodes) {
              // The name and timestamp are the same for all three codes of a row; only the file
              // name built from the code differs.
              String fileName = cursor.getString(columnIndexName);
              int lastUpdatedAt = cursor.getInt(columnIndexLastUpdatedAt);
              
              // a bundled smiley that was not updated after the cutoff timestamp replaces any downloaded copy
              if (SmileyFileNames.getResourceId(context, fileName, smileyCode) != 0 && lastUpdatedAt < 1551273149) {
                File smileyFile = new File(smileyDirectory, SmileyFileNames.getFileName(fileName, smileyCode));
                if (smileyFile.exists()) {
                  smileyFile.delete();
                }
              } else {
                File smileyFile = new File(smileyDirectory, SmileyFileNames.getFileName(fileName, smileyCode));
                if (!smileyFile.exists()) {
                  smileysToDownload.add(fileName);
                } else if (smileyFile.lastModified() / 1000L < lastUpdatedAt) {
                  smileyFile.delete();
                  smileysToDownload.add(fileName);
                }
              }
            }
          } while (cursor.moveToNext());
        }
        cursor.close();
      }
      
      // Stays true when nothing needs downloading.
      boolean success = true;
      
      String[] smileyFileNames = new String[0];
      if (smileysToDownload.size() > 0) {
        smileyFileNames = smileysToDownload.toArray(new String[smileysToDownload.size()]);
      }
      if (smileyFileNames.length > 0) {
        ApiClient apiClient = ApiClient.getInstance(context);
        Resources resources = context.getResources();
        // These codes must match the smileyCodes array above, because both the existence checks
        // and the writes build file names from SmileyFileNames.getFileName with these codes.
        SmileyVariant[] smileyVariants = new SmileyVariant[] {
            new SmileyVariant(), new SmileyVariant(), new SmileyVariant()
        };
        // Each suffix comes from the pixel size of a dimension resource, so the server size
        // requested depends on the screen's density.
        smileyVariants[0].sizeSuffix = SmileyDownloadService.getSizeSuffix(resources.getDimensionPixelSize(R.dimen.smiley_size_16));
        smileyVariants[0].code = 60694;
        smileyVariants[1].sizeSuffix = SmileyDownloadService.getSizeSuffix(resources.getDimensionPixelSize(R.dimen.smiley_size_18));
        smileyVariants[1].code = 60696;
        smileyVariants[2].sizeSuffix = SmileyDownloadService.getSizeSuffix(resources.getDimensionPixelSize(R.dimen.smiley_size_24));
        smileyVariants[2].code = 60708;
        // stop downloading after the first failure
        for (String smileyName: smileyFileNames) {
          // A false result reschedules the job, and the next run rebuilds the list from the table,
          // so names skipped here are picked up then.
          success = success && SmileyDownloadService.downloadSmileys(apiClient, smileyDirectory, smileyVariants, smileyName);
        }
      }
      return success;
    }
    
    @Override
    protected final void onPostExecute(final Boolean success) {
      // A false result asks the dispatcher to reschedule with exponential backoff.
      this.serviceRef.jobFinished(this.jobParameters, !success);
    }
  }
  
  /**
   * Tries every variant even after one fails, so the sizes that succeed are still saved. The
   * result is false if any variant failed.
   */
  private static boolean downloadSmileys(final ApiClient apiClient, final File smileyDirectory, final SmileyVariant[] variants, final String smileyFileName) {
    boolean success = true;
    for (SmileyVariant smileyVariant: variants) {
      try {
        final byte[] smileyContent = apiClient.downloadSmiley(smileyVariant.sizeSuffix, smileyFileName);
        // Decoding only checks that the bytes form an image with a positive width and height; the
        // raw downloaded bytes are what gets written.
        Bitmap smileyBitmap = BitmapFactory.decodeByteArray(smileyContent, 0, smileyContent.length);
        if (smileyBitmap != null && smileyBitmap.getWidth() > 0 && smileyBitmap.getHeight() > 0) {
          File smileyFile = new File(smileyDirectory, SmileyFileNames.getFileName(smileyFileName, smileyVariant.code));
          new StringBuilder()
              .append("downloadSmiley() smileyFile.getAbsolutePath() = ")
              .append(smileyFile.getAbsolutePath());
          // Overwrites any existing file with the same name.
          FileOutputStream smileyOutputStream = new FileOutputStream(smileyFile);
          smileyOutputStream.write(smileyContent);
          smileyOutputStream.flush();
          smileyOutputStream.close();
        } else {
          // An image that does not decode, or has a zero size, writes no file and marks the smiley
          // as failed.
          success &= false;
        }
      } catch (final SyncableException se) {
        // The error is logged through ErrorLogger and counted as a failure, and the loop moves on
        // to the next variant.
        ErrorLogger.logSyncError((ErrorReportable) se);
        success &= false;
      } catch (final IOException e) {
        ErrorLogger.logException(e);
        success &= false;
      }
    }
    return success;
  }
  
  /**
   * Returns the smallest listed size strictly greater than targetSize. For example, 20 px gives
   * "24", exactly 16 px gives "18", and 72 px or more gives "96".
   */
  private static String getSizeSuffix(int targetSize) {
    if (targetSize < 16) {
      return "16";
    }
    if (targetSize < 18) {
      return "18";
    }
    if (targetSize < 24) {
      return "24";
    }
    if (targetSize < 32) {
      return "32";
    }
    if (targetSize < 48) {
      return "48";
    }
    if (targetSize < 54) {
      return "54";
    }
    if (targetSize < 64) {
      return "64";
    }
    if (targetSize < 72) {
      return "72";
    }
    return "96";
  }
  
  /**
   * Bean class for downloading smileys
   * Combines smiley code and file name suffix.
   *
   */
  static final class SmileyVariant {

    /**
     * The Size suffix.
     */
    String sizeSuffix;

    /**
     * The Code.
     */
    int code;
  }
}
