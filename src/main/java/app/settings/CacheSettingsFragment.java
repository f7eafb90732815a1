/*
 * Displays how many users, threads and comments are stored locally and runs clear-database and
 * clear-image-cache actions as background loaders. onCreate looks up the count entries and makes
 * the two clear entries start their loaders, and onActivityCreated marks the counts as loading and
 * starts the count query. createLoader turns each of the three loader ids into its task, and
 * onLoadFinished writes the counts or an error text into the summaries. After the database is
 * cleared, the count query is rerun. Any other loader id is passed on to LoaderFragment.
 */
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

  /**
   * Set in onCreate and null when the preference XML has no entry for the key, which is why every
   * use checks for null first.
   */
  public Preference commentCountPreference;
  public Preference threadCountPreference;
  public Preference userCountPreference;

  /**
   * Tags this screen with the same screen name that onResume reports, and getSecondaryDefinition
   * builds a new payload from it on every call.
   */
  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    return ContentHelper.createFieldBuilder("screen_name", "settings_applicationdata");
  }

  @Override public JsonPayload getSecondaryDefinition() {
    return getPrimaryDefinition().build();
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_applicationdata");
  }

  @Override
  public int[] getLoaderIds(int loaderId) {
    // The array is sized so that the three ids fill the slots starting at the incoming index. For
    // example, 0 gives length 3 with slots 0 to 2, while 2 gives length 5 with slots 2 to 4 and
    // leaves slots 0 and 1 at zero.
    int[] newLoaderIds = new int[loaderId + 3];
    loaderId++;
    newLoaderIds[loaderId - 1] = R.id.loader_query_database_entry_count;
    newLoaderIds[loaderId] = R.id.loader_clear_database_data;
    newLoaderIds[loaderId + 1] = R.id.loader_clear_image_cache;
    return newLoaderIds;
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.preferences_cache, getString(R.string.preferences_cache_key));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userCountPreference = findPreference(getString(R.string.preferences_cache_user_count_key));
    threadCountPreference = findPreference(getString(R.string.preferences_cache_thread_count_key));
    commentCountPreference = findPreference(getString(R.string.preferences_cache_comment_count_key));

    // The image-count entry is looked up only to be hidden, so it never shows a summary.
    Preference sizePreference = findPreference(getString(R.string.preferences_cache_image_count_key));
    sizePreference.setVisible(false);

    Preference clearDatabasePreference = findPreference(getString(R.string.preferences_cache_delete_database_key));
    if (clearDatabasePreference != null) {
      clearDatabasePreference.setOnPreferenceClickListener((preference) -> {
        // initLoader reuses a loader that is already registered under this id rather than creating
        // a new one.
        LoaderManager.getInstance(CacheSettingsFragment.this).initLoader(
            R.id.loader_clear_database_data, null, loaderCallbacks
        );
        return true;
      });
    }

    Preference clearImageCachePreference = findPreference(getString(R.string.preferences_cache_clear_image_key));
    if (clearImageCachePreference != null) {
      clearImageCachePreference.setOnPreferenceClickListener((preference) -> {
        LoaderManager.getInstance(CacheSettingsFragment.this).initLoader(
            R.id.loader_clear_image_cache, null, loaderCallbacks
        );
        return true;
      });
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.preferences_cache);

    // Each count entry shows the loading text until onLoadFinished replaces it with a number or an
    // error.
    String loadingString = getString(R.string.preferences_loading);
    if (userCountPreference != null) {
      userCountPreference.setSummary(loadingString);
    }

    if (threadCountPreference != null) {
      threadCountPreference.setSummary(loadingString);
    }

    if (commentCountPreference != null) {
      commentCountPreference.setSummary(loadingString);
    }

    LoaderManager.getInstance(this).initLoader(
        R.id.loader_query_database_entry_count, null, loaderCallbacks
    );
  }

  @Override public BaseTask createLoader(int id, Bundle extras) {
    BaseTask loader;

    switch (id) {
      case R.id.loader_query_database_entry_count:
        loader = new CountLoaderTask(getContext(), extras);
        break;

      case R.id.loader_clear_database_data:
        loader = new ClearDataTask(getContext(), extras);
        break;

      case R.id.loader_clear_image_cache:
        loader = new ClearImageCacheTask(getContext(), extras);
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
        // A result of 1 takes the success branch, and any other value puts the error text on all
        // three entries.
        if (result == 1) {
          Resources resources = getResources();

          if (userCountPreference != null) {
            int count = data.getInt("arg:member_count");
            // The count is passed twice: once to pick the plural form, for example the singular
            // form for 1, and once as the format argument that is printed.
            userCountPreference.setSummary(resources.getQuantityString(R.plurals.preferences_cache_entry_count_summary, count, count));
          }

          if (threadCountPreference != null) {
            int count = data.getInt("arg:thread_count");
            threadCountPreference.setSummary(resources.getQuantityString(R.plurals.preferences_cache_entry_count_summary, count, count));
          }

          if (commentCountPreference != null) {
            int count = data.getInt("arg:comment_count");
            commentCountPreference.setSummary(resources.getQuantityString(R.plurals.preferences_cache_entry_count_summary, count, count));
          }

        } else {
          String errorString = getString(R.string.preferences_error);
          if (userCountPreference != null) {
            userCountPreference.setSummary(errorString);
          }

          if (threadCountPreference != null) {
            threadCountPreference.setSummary(errorString);
          }

          if (commentCountPreference != null) {
            commentCountPreference.setSummary(errorString);
          }
        }
        break;

      case R.id.loader_clear_database_data:
        // restartLoader drops the finished count loader and starts a new one, so the summaries are
        // queried again after the data is deleted. initLoader would have handed back the old
        // loader instead.
        LoaderManager.getInstance(this).restartLoader(
            R.id.loader_query_database_entry_count, null, loaderCallbacks
        );
        break;

      case R.id.loader_clear_image_cache:
        // Clearing the image cache changes none of the shown counts, so nothing is refreshed.
        break;

      default:
        super.onLoadFinished(id, loader, result, data);
        break;
    }
  }

  @Override
  public void onLoaderReset(int id, BaseTask loader) {
    // These three loaders keep no data in the fragment, so a reset needs no cleanup, and only
    // other ids reach the superclass.
    switch (id) {
      case R.id.loader_query_database_entry_count:
      case R.id.loader_clear_database_data:
      case R.id.loader_clear_image_cache:
        break;

      default:
        super.onLoaderReset(id, loader);
        break;
    }
  }

  @Override public boolean isGridLayout() {
    return false;
  }
}
