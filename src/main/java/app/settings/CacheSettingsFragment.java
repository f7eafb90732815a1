package app.settings;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.preference.Preference;

import com.preisjaeger.R;

import app.action.ClearDataTask;
import app.action.ClearImageCacheTask;
import app.action.CountLoaderTask;
import app.badge.AnalyticsLogger;
import app.exploration.model.JsonPayload;
import app.task.base.BaseTask;
import app.ui.loader.LoaderFragment;
import app.util.ContentHelper;
import androidx.loader.app.LoaderManager;

/**
 * A fragment that shows how many users, threads and comments are stored locally and lets the
 * user clear the database and the image cache.
 */

public class CacheSettingsFragment extends LoaderFragment {

  public Preference commentCountPreference;
  public Preference threadCountPreference;
  public Preference userCountPreference;

  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    return ContentHelper.createFieldBuilder("screen_name", "settings_applicationdata");
  }

  @Override public JsonPayload getSecondaryDefinition() {
    return getPrimaryDefinition().build();
  }

  @Override
  public void b0() {
    J = true;
    AnalyticsLogger.setCurrentScreen2(e0(), "settings_applicationdata");
  }

  @Override
  public int[] getLoaderIds(int loaderId) {
    int[] newLoaderIds = new int[loaderId + 3];
    loaderId++;
    newLoaderIds[loaderId - 1] = R.id.loader_query_database_entry_count;
    newLoaderIds[loaderId] = R.id.loader_clear_database_data;
    newLoaderIds[loaderId + 1] = R.id.loader_clear_image_cache;
    return newLoaderIds;
  }

  @Override
  public void a(Bundle savedInstanceState, String rootKey) {
    a(R.xml.preferences_cache, d(R.string.preferences_cache_key));
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    userCountPreference = a(d(R.string.preferences_cache_user_count_key));
    threadCountPreference = a(d(R.string.preferences_cache_thread_count_key));
    commentCountPreference = a(d(R.string.preferences_cache_comment_count_key));

    Preference sizePreference = a(d(R.string.preferences_cache_image_count_key));
    sizePreference.d(false);

    Preference clearDatabasePreference = a(d(R.string.preferences_cache_delete_database_key));
    if (clearDatabasePreference != null) {
      clearDatabasePreference.k = (preference) -> {
        LoaderManager.getInstance(CacheSettingsFragment.this).initLoader(
            R.id.loader_clear_database_data, null, loaderCallbacks
        );
        return true;
      };
    }

    Preference clearImageCachePreference = a(d(R.string.preferences_cache_clear_image_key));
    if (clearImageCachePreference != null) {
      clearImageCachePreference.k = (preference) -> {
        LoaderManager.getInstance(CacheSettingsFragment.this).initLoader(
            R.id.loader_clear_image_cache, null, loaderCallbacks
        );
        return true;
      };
    }
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    x().setTitle(R.string.preferences_cache);

    String loadingString = d(R.string.preferences_loading);
    if (userCountPreference != null) {
      userCountPreference.a(loadingString);
    }

    if (threadCountPreference != null) {
      threadCountPreference.a(loadingString);
    }

    if (commentCountPreference != null) {
      commentCountPreference.a(loadingString);
    }

    LoaderManager.getInstance(this).initLoader(
        R.id.loader_query_database_entry_count, null, loaderCallbacks
    );
  }

  @Override public BaseTask createLoader(int id, Bundle extras) {
    BaseTask loader;

    switch (id) {
      case R.id.loader_query_database_entry_count:
        loader = new CountLoaderTask(a(), extras);
        break;

      case R.id.loader_clear_database_data:
        loader = new ClearDataTask(a(), extras);
        break;

      case R.id.loader_clear_image_cache:
        loader = new ClearImageCacheTask(a(), extras);
        break;

      default:
        loader = super.createLoader(id, extras);
        break;
    }

    return loader;
  }

  @Override
  public void onLoadFinished(int id, BaseTask loader, int result, Bundle data) {
    switch (id) {
      case R.id.loader_query_database_entry_count:
        if (result == 1) {
          Resources resources = H();

          if (userCountPreference != null) {
            int count = data.getInt("arg:member_count");
            userCountPreference.a(resources.getQuantityString(R.plurals.preferences_cache_entry_count_summary, count, count));
          }

          if (threadCountPreference != null) {
            int count = data.getInt("arg:thread_count");
            threadCountPreference.a(resources.getQuantityString(R.plurals.preferences_cache_entry_count_summary, count, count));
          }

          if (commentCountPreference != null) {
            int count = data.getInt("arg:comment_count");
            commentCountPreference.a(resources.getQuantityString(R.plurals.preferences_cache_entry_count_summary, count, count));
          }

        } else {
          String errorString = d(R.string.preferences_error);
          if (userCountPreference != null) {
            userCountPreference.a(errorString);
          }

          if (threadCountPreference != null) {
            threadCountPreference.a(errorString);
          }

          if (commentCountPreference != null) {
            commentCountPreference.a(errorString);
          }
        }
        break;

      case R.id.loader_clear_database_data:
      case R.id.loader_clear_image_cache:
        break;

      default:
        super.onLoadFinished(id, loader, result, data);
        break;
    }
  }

  @Override public boolean j0() {
    return false;
  }
}
