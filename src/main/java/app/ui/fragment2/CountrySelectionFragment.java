/*
 * Lets the user pick a country, or no country, from the countries behind
 * UriSqlMapper.COUNTRIES_URI, and returns the choice to the hosting CountrySelectionActivity. Two
 * cursor loaders feed CountryListAdapter. The top-list query starts in onActivityCreated. When it
 * finishes, it starts the query for the remaining countries, and if the top list is empty it also
 * starts the loader_get_countries task. The chosen ISO code and name live in two public fields
 * that survive recreation through the saved state bundle. setSelectedCountry pushes them into the
 * adapter and closes the activity with the result.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.content.editor.MultiLoaderRecyclerFragment;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.CountryListAdapter;
import app.pinned.holders.CountryViewHolder;
import app.pinned.holders.CountrySelectViewHolder;
import app.task.action.ThreadConfigSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import com.pelnono.apps.android.app.activity.CountrySelectionActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

public class CountrySelectionFragment
        extends MultiLoaderRecyclerFragment<RecyclerView, CountryListAdapter>
        implements CountryListAdapter.Listener {
    private static final String ARGUMENT_ISO = "arg:iso";
    private static final String STATE_PICKED_COUNTRY_ISO = "state:selected_country_iso";
    private static final String STATE_PICKED_COUNTRY_LABEL = "state:selected_country_name";

    /**
     * Null or empty means no country is chosen; in that case the adapter's
     * selectionState.isSelected flag is set instead of a country code.
     */
    public String selectedCountryIso;
    public String selectedCountryName;

    public CountrySelectionFragment() {
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.UNKNOWN_ERROR;
    }

    /**
     * Allocates one slot beyond the requested count and puts loader_get_countries in that last
     * slot, while the earlier slots keep the default 0. For types = 2 the result is {0, 0,
     * loader_get_countries}.
     */
    @Override
    public int[] createLoaderIds(int types) {
        final int[] ids = new int[types + 1];
        ids[types] = R.id.loader_get_countries;
        return ids;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "deal_post_countries");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the ISO code comes from the arguments and the name
        // stays null until a pick. getArguments() must be set, or this throws. After recreation
        // both values come back from onSaveInstanceState.
        if (savedInstanceState == null) {
            this.selectedCountryIso = getArguments().getString(ARGUMENT_ISO);
            this.selectedCountryName = null;
        } else {
            this.selectedCountryIso = savedInstanceState.getString(STATE_PICKED_COUNTRY_ISO);
            this.selectedCountryName = savedInstanceState.getString(STATE_PICKED_COUNTRY_LABEL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, before onActivityCreated writes the selection into it and
        // starts the loaders that fill it.
        final CountryListAdapter adapter = new CountryListAdapter(this);
        this.adapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the selection into the adapter before any cursor arrives. A null or empty ISO
        // code sets isSelected; a non-empty one names the code to mark.
        adapter.countryAdapter.selectedCountryCode = selectedCountryIso;
        adapter.selectionState.isSelected = TextUtils.isEmpty(selectedCountryIso);
        adapter.notifyDataSetChanged();
        // Only the top-list query is started here; onLoadFinished chains the others.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_countries_top, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PICKED_COUNTRY_ISO, this.selectedCountryIso);
        outState.putString(STATE_PICKED_COUNTRY_LABEL, this.selectedCountryName);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both queries read the same URI and differ only in the is_top filter: 1 for the top list
        // and 0 for the rest. Each is ordered by country_lists_order ascending. Any other ID falls
        // through to the parent.
        switch (id) {
            case R.id.loader_query_countries:
                return new ContentCursorLoader(getContext(), UriSqlMapper.COUNTRIES_URI, new String[]{
                        "countries_iso",
                        "countries_name",
                        "country_lists_is_top",
                        "country_lists_order"
                }, "country_lists_is_top = 0", null, "country_lists_is_top DESC, " +
                        "country_lists_order ASC");
            case R.id.loader_query_countries_top:
                return new ContentCursorLoader(getContext(), UriSqlMapper.COUNTRIES_URI, new String[]{
                        "country_lists_order",
                        "countries_iso",
                        "countries_name",
                        "country_lists_is_top"
                }, "country_lists_is_top = 1", null, "country_lists_is_top DESC, " +
                        "country_lists_order ASC");
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_countries: {
                adapter.swapCursor(cursor);
                break;
            }
            case R.id.loader_query_countries_top: {
                // The check compares by identity, so the adapter is redrawn only when the loader
                // delivers a different cursor object.
                if (cursor != adapter.topCursor) {
                    adapter.topCursor = cursor;
                    adapter.notifyDataSetChanged();
                }
                // This runs on every top-list result. initLoader reuses an existing loader with
                // this ID, so repeated calls do not restart the query.
                LoaderManager.getInstance(this).initLoader(R.id.loader_query_countries, null, this);
                // A non-null but empty top-list cursor also starts the loader_get_countries
                // loader, through loaderCallbacks rather than this fragment. A null cursor starts
                // nothing.
                if (cursor != null && cursor.getCount() == 0) {
                    LoaderManager.getInstance(this).initLoader(R.id.loader_get_countries, null, this.loaderCallbacks);
                }
                break;
            }
            default:
                super.onLoadFinished(loader, cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // No cleanup is done for the two country queries; only other IDs reach the parent.
        switch (loader.getId()) {
            case R.id.loader_query_countries: {
                break;
            }
            case R.id.loader_query_countries_top: {
                break;
            }
            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_countries: {
                return new ThreadConfigSyncTask(getContext(), args);
            }
            default: {
                return super.createLoader(id, args);
            }
        }
    }

    @Override
    public void onLoadFinished(int id, BaseTask loader, int resultCode, Bundle result) {
        switch (id) {
            case R.id.loader_get_countries: {
                // Result codes 1 and 2 end silently. Every other code is shown through
                // ErrorDisplay with the secondary definition; for example, code 3 shows an error
                // and code 2 shows nothing.
                switch (resultCode) {
                    default: {
                        ErrorDisplay.showErrorOnFragment(this, resultCode, result, getSecondaryDefinition());
                        break;
                    }
                    case 1:
                    case 2: {
                        break;
                    }
                }
                break;
            }
            default: {
                super.onLoadFinished(id, loader, resultCode, result);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            case R.id.loader_get_countries: {
                break;
            }
            default: {
                super.onLoaderReset(id, loader);
                break;
            }
        }
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onCountryClick(CountrySelectViewHolder selectedItem) {
        this.setSelectedCountry(selectedItem.pickedCountryCode, selectedItem.pickedCountryLabel);
    }

    /**
     * Clearing the choice takes the same path as a pick, so it also returns a result and closes
     * the activity, with both extras null.
     */
    @Override
    public void onSelected(CountryViewHolder reset) {
        this.setSelectedCountry(null, null);
    }

    /**
     * Updates the fields and the adapter, then, if the fragment is still attached, returns the
     * choice as RESULT_OK and finishes the activity. The host must be a CountrySelectionActivity
     * or the cast throws ClassCastException. A null activity skips both the result and the finish.
     */
    public final void setSelectedCountry(String iso, String label) {
        this.selectedCountryIso = iso;
        this.selectedCountryName = label;
        adapter.countryAdapter.selectedCountryCode = iso;
        adapter.selectionState.isSelected = TextUtils.isEmpty(iso);
        adapter.notifyDataSetChanged();

        final CountrySelectionActivity activity = (CountrySelectionActivity) getActivity();
        if (activity != null) {
            Intent data = new Intent();
            // The extras are read through the activity's countrySelectionFragment field rather
            // than this instance. They carry the values just set only when that field refers to
            // this fragment.
            data.putExtra("com.preisjaeger.extra:selected_country_iso", activity.countrySelectionFragment.selectedCountryIso);
            data.putExtra("com.preisjaeger.extra:selected_country_name", activity.countrySelectionFragment.selectedCountryName);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
