/*
 * Shows a country picker built from two cursors over the country list provider, top countries
 * first, then the rest, along with an "any country" entry. The top query starts first, and when it
 * finishes it starts the query for the remaining countries. If the top list comes back empty it
 * also starts a task that fetches countries. The selected ISO comes from the arguments or from
 * saved state. Clicking a country or the any-country entry updates the adapter's marks and hands
 * the ISO and name back to the host activity as an OK result, then finishes it.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.CountrySelectionActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import k.f.b.a.h.a.b.BundleAsyncTask;
import k.f.b.a.h.a.c.GetCountriesTask;
import k.f.b.a.o.QueryCursorLoader;
import k.f.b.a.q.CountryListUris;
import k.f.b.a.q.TaskErrors;
import k.f.b.a.t.d.CountriesAdapter;
import k.f.b.a.t.d.k1.AnyCountryItem;
import k.f.b.a.t.d.k1.CountryItem;
import k.f.k.f.Tracker;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class CountrySelectionFragment
        extends BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment<RecyclerView, CountriesAdapter>
        implements CountriesAdapter.Listener {
    // instance state
    public String selectedCountryIso;
    /**
     * Stays null until a country is clicked on this screen, since only the ISO is read from the
     * arguments.
     */
    public String selectedCountryName;

    @Override
    public Tracker.Attributes getTrackingAttributes() {
        return k.a.a.a.a.c("screen_name", "deal_post_countries");
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        if (savedInstanceState == null) {
            // Only the ISO is taken from the arguments on first creation; the name starts out
            // null.
            selectedCountryIso = k_3.getString("arg:iso");
            selectedCountryName = null;
        } else {
            selectedCountryIso = savedInstanceState.getString("state:selected_country_iso");
            selectedCountryName = savedInstanceState.getString("state:selected_country_name");
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        outState.putString("state:selected_country_iso", selectedCountryIso);
        outState.putString("state:selected_country_name", selectedCountryName);
    }

    @Override
    public int[] getLoaderIds(int typeId) {
        // The array is sized one past typeId so the countries task id sits at index typeId.
        int requiredIdCount = typeId + 1;
        int[] ids = new int[requiredIdCount];

        ids[typeId] = R.id.loader_get_countries;

        return ids;
    }

    @Override
    public EmptyView.Type getErrorType() {
        return EmptyView.Type.UNKNOWN_ERROR;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // ignore
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // ignore
    }

    // view
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        CountriesAdapter adapter = new CountriesAdapter(this);
        this.adapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        CountriesAdapter adapter = (CountriesAdapter) this.adapter;
        adapter.selectedIso.value = selectedCountryIso;
        // A null or empty ISO marks the any-country row as checked.
        adapter.anyCountrySelected.checked = TextUtils.isEmpty(selectedCountryIso);
        adapter.a_4.b();

        // Only the top query starts here; the other two loaders are chained from onLoadFinished.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_countries_top,
                null,
                this);
    }

    // country selection
    public final void setSelectedCountry(String iso, String name) {
        // The fields are updated before the result is built, so the saved state also holds the
        // choice.
        selectedCountryIso = iso;
        selectedCountryName = name;

        CountriesAdapter adapter = (CountriesAdapter) this.adapter;
        adapter.selectedIso.value = iso;
        // The null ISO passed by the any-country click checks that row and clears the country
        // mark.
        adapter.anyCountrySelected.checked = TextUtils.isEmpty(iso);
        adapter.a_4.b();

        // The cast expects a CountrySelectionActivity host; with no activity attached, no result
        // is set.
        CountrySelectionActivity activity = (CountrySelectionActivity) y();
        if (activity != null) {
            // hand the selection back to the caller
            Intent intent = new Intent();
            // Extras are read through the activity's fragment field, not from the iso and name
            // parameters.
            intent.putExtra("com.preisjaeger.extra:selected_country_iso", activity.fragment.selectedCountryIso);
            intent.putExtra("com.preisjaeger.extra:selected_country_name", activity.fragment.selectedCountryName);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        }
    }

    // loader
    @Override
    public BundleAsyncTask createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_get_countries:
                return new GetCountriesTask(a(), args);

            default:
                return super.createLoader(loaderId, args);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        switch (i) {
            case R.id.loader_query_countries_top:
                String[] projection = new String[] {
                        "country_lists_order",
                        "countries_iso",
                        "countries_name",
                        "country_lists_is_top"
                };
                // Selects only rows flagged as top countries.
                String selection = "country_lists_is_top = 1";

                // all done
                return new QueryCursorLoader(a(),
                        CountryListUris.CONTENT_URI,
                        projection,
                        selection,
                        null,
                        "country_lists_is_top DESC, country_lists_order ASC");

            case R.id.loader_query_countries:
                projection = new String[] {
                        "countries_iso",
                        "countries_name",
                        "country_lists_is_top",
                        "country_lists_order"
                };
                // Each query holds a single is_top value, so in effect its rows are sorted by
                // country_lists_order alone.
                selection = "country_lists_is_top = 0";

                // all done
                return new QueryCursorLoader(a(),
                        CountryListUris.CONTENT_URI,
                        projection,
                        selection,
                        null,
                        "country_lists_is_top DESC, country_lists_order ASC");

            default:
                return super.a(i, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_countries_top:
                CountriesAdapter adapter = (CountriesAdapter) this.adapter;
                // Reference comparison, so a cursor delivered again leaves the adapter as it is.
                if (data != adapter.topCountriesCursor) {
                    adapter.topCountriesCursor = data;
                    adapter.a_4.b();
                }

                // Starts the remaining-countries query once; on later calls initLoader reuses the
                // loader that already exists.
                LoaderManager.getInstance(this).initLoader(R.id.loader_query_countries,
                        null,
                        this);

                // A non-null but empty top cursor starts the countries task; a null cursor starts
                // nothing.
                if (data != null && data.getCount() == 0) {
                    LoaderManager.getInstance(this).initLoader(R.id.loader_get_countries,
                            null,
                            loaderCallbacks);
                }

                break;

            case R.id.loader_query_countries:
                CountriesAdapter adapter1 = (CountriesAdapter) this.adapter;
                // The remaining countries go through changeCursor, while the top cursor is set
                // directly on the adapter field.
                adapter1.changeCursor(data);
                break;

            default:
                super.a(loader, data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            // Neither cursor is released from the adapter on reset.
            case R.id.loader_query_countries_top:
                // intentionally left empty
                break;

            case R.id.loader_query_countries:
                // intentionally left empty
                break;

            default:
                super.a(loader);
                break;
        }
    }

    @Override
    public void handleLoadFinished(int loaderId,
            BundleAsyncTask loader,
            int resultCode,
            Bundle resultData) {
        if (loaderId == R.id.loader_get_countries) {
            // Codes 1 and 2 pass silently; any other code shows an error inside this fragment.
            switch (resultCode) {
                case 1:
                case 2:
                    break;

                default:
                    TaskErrors.showFragmentError(this,
                            resultCode,
                            resultData,
                            P());

                    break;
            }
        } else {
            super.handleLoadFinished(loaderId, loader, resultCode, resultData);
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BundleAsyncTask loader) {
        if (loaderId == R.id.loader_get_countries) {
            // intentionally left empty
        } else {
            super.handleLoaderReset(loaderId, loader);
        }
    }

    // country selection
    @Override
    public void onCountryClick(CountryItem entity) {
        setSelectedCountry(entity.iso, entity.name);
    }

    @Override
    public void onAnyCountryClick(AnyCountryItem entity) {
        // A null ISO and name mark "any country" and are returned to the caller as null extras.
        setSelectedCountry(null, null);
    }
}
