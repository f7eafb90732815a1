/*
 * Shows the application-data settings screen: counts of stored users, threads and comments, plus
 * actions that clear the database and the image cache, each run through a loader. b(Bundle) looks
 * up the preferences and attaches click listeners that start the two clear loaders, and the
 * one-argument a(Bundle) puts a loading text on the count rows and starts the count loader.
 * createIdArray reserves the three loader ids after those the base class asks for, createLoader
 * builds the loader for each id, and onLoaderResult turns the count result into plural texts or an
 * error message. Every use of the three count rows is null-checked, so a row missing from the XML
 * is skipped.
 */
package com.pelnono.apps.android.preference;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.preference.Preference;

import app.common.helper.tracking.TrackingBuilders;
import app.core.base.android.data.loader.base.LoaderResult;
import app.core.base.android.data.loader.cache.ClearDatabaseLoader;
import app.core.base.android.data.loader.cache.ClearImageLoader;
import app.core.base.android.data.loader.cache.DatabaseEntryCountLoader;
import app.core.base.android.util.Analytics;
import app.core.tracking.screen.TrackingScreen;

import com.pelnono.apps.android.preference.base.BundleAsyncTaskPreferenceFragment;
import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;


public class CachePreferenceFragment extends BundleAsyncTaskPreferenceFragment {

    /**
     * Number of loaders this class adds; the three offsets below are 0, 1 and 2 and place those
     * ids after the base class's slots.
     */
    private static final int idCount = 3;

    private static final int countIndex = idCount - 3;
    private static final int clearIndex = idCount - 2;
    private static final int flushIndex = idCount - 1;

    /**
     * Stay null when their keys are absent from the XML; every later use checks for that.
     */
    public Preference userCountPref;
    public Preference threadCountPref;
    public Preference commentCountPref;

    @Override public TrackingScreen.Builder getTracker() {
        return TrackingBuilders.create("screen_name", "settings_applicationdata");
    }

    @Override public TrackingScreen getTrackingScreen() {
        return getTracker().build();
    }

    @Override public void a(Bundle savedInstanceState, String rootKey) {
        a(R.xml.preferences_cache, d(R.string.preferences_cache_key));
    }

    @Override public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        /* User count */
        userCountPref = a(d(R.string.preferences_cache_user_count_key));

        /* Thread count */
        threadCountPref = a(d(R.string.preferences_cache_thread_count_key));

        /* Comment count */
        commentCountPref = a(d(R.string.preferences_cache_comment_count_key));

        /* Image count */
        final Preference imageCountPref = a(d(R.string.preferences_cache_image_count_key));
        imageCountPref.d(false);

        /* Clear database */
        Preference preference = a(d(R.string.preferences_cache_delete_database_key));
        if (preference != null) {
            preference.k_3 = new Preference.d() {

                // initLoader reuses a loader that already exists under this id instead of creating
                // another, so repeated clicks in the same LoaderManager do not start a second
                // clear.
                @Override public boolean a(Preference preference) {
                    LoaderManager.getInstance(CachePreferenceFragment.this)
                        .initLoader(R.id.loader_clear_database_data, null, loaderCallbacks);
                    return true;
                }
            };
        }

        /* Clear image cache */
        preference = a(d(R.string.preferences_cache_clear_image_key));
        if (preference != null) {
            preference.k_3 = new Preference.d() {

                @Override public boolean a(Preference preference) {
                    LoaderManager.getInstance(CachePreferenceFragment.this)
                        .initLoader(R.id.loader_clear_image_cache, null, loaderCallbacks);
                    return true;
                }
            };
        }
    }

    @Override public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        y().setTitle(R.string.preferences_cache);

        // Each count row shows the loading text until the count loader reports back in
        // onLoaderResult.
        final String countSummary = d(R.string.preferences_loading);
        if (userCountPref != null) {
            userCountPref.a((CharSequence) countSummary);
        }
        if (threadCountPref != null) {
            threadCountPref.a((CharSequence) countSummary);
        }
        if (commentCountPref != null) {
            commentCountPref.a((CharSequence) countSummary);
        }

        LoaderManager.getInstance(this).initLoader(R.id.loader_query_database_entry_count, null, loaderCallbacks);
    }

    @Override public void c0() {
        J = true;
        Analytics.trackScreen(f0(), "settings_applicationdata");
    }

    /**
     * Grows the array by idCount and fills the last three slots; with idArraySize 2 the array has
     * 5 slots and the count, clear and flush ids land in slots 2, 3 and 4.
     */
    @Override public int[] createIdArray(int idArraySize) {
        final int[] ids = new int[idArraySize + idCount];
        ids[idArraySize + countIndex] = R.id.loader_query_database_entry_count;
        ids[idArraySize + clearIndex] = R.id.loader_clear_database_data;
        ids[idArraySize + flushIndex] = R.id.loader_clear_image_cache;

        return ids;
    }

    /**
     * Ids this class does not own fall through to the base class, so its loaders are still
     * created.
     */
    @Override public LoaderResult createLoader(int loaderId, Bundle args) {
        final LoaderResult loader;

        switch (loaderId) {
            case R.id.loader_query_database_entry_count:
                loader = new DatabaseEntryCountLoader(a(), args);
                break;
            case R.id.loader_clear_database_data:
                loader = new ClearDatabaseLoader(a(), args);
                break;
            case R.id.loader_clear_image_cache:
                loader = new ClearImageLoader(a(), args);
                break;
            default:
                loader = super.createLoader(loaderId, args);
                break;
        }

        return loader;
    }

    @Override public void onLoaderResult(int loaderId, LoaderResult loader, int resultCode, Bundle args) {
        switch (loaderId) {
            case R.id.loader_query_database_entry_count:
                // Only result code 1 fills in counts; any other code puts the error text on all
                // three rows.
                if (resultCode == 1) {
                    final Resources resources = I();

                    if (userCountPref != null) {
                        // getInt gives 0 for a missing count, which selects the plural form for 0.
                        final int userCount = args.getInt("arg:member_count");
                        userCountPref.a((CharSequence) resources.getQuantityString(
                            R.plurals.preferences_cache_entry_count_summary,
                            userCount,
                            userCount));
                    }

                    if (threadCountPref != null) {
                        final int threadCount = args.getInt("arg:thread_count");
                        threadCountPref.a((CharSequence) resources.getQuantityString(
                            R.plurals.preferences_cache_entry_count_summary,
                            threadCount,
                            threadCount));
                    }

                    if (commentCountPref != null) {
                        final int commentCount = args.getInt("arg:comment_count");
                        commentCountPref.a((CharSequence) resources.getQuantityString(
                            R.plurals.preferences_cache_entry_count_summary,
                            commentCount,
                            commentCount));
                    }
                } else {
                    final String errorMessage = d(R.string.preferences_error);
                    if (userCountPref != null) {
                        userCountPref.a((CharSequence) errorMessage);
                    }
                    if (threadCountPref != null) {
                        threadCountPref.a((CharSequence) errorMessage);
                    }
                    if (commentCountPref != null) {
                        commentCountPref.a((CharSequence) errorMessage);
                    }
                }
                break;
            // Both clear results are handled here without any change to the screen, so they are
            // not passed to the base class.
            case R.id.loader_clear_database_data:
                break;
            case R.id.loader_clear_image_cache:
                break;
            default:
                super.onLoaderResult(loaderId, loader, resultCode, args);
                break;
        }
    }

    @Override public boolean isDividerEnabled() {
        return false;
    }
}
