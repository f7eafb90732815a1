/*
 * After recreation, reconnects the keyword task started under R.id.loader_get_keywords, which is
 * created as an InitTask when it first starts. When the task finishes, any prize id is handled
 * first. Then result codes 1, 2 and 4 restart the subscribed loader on the fragment, while any
 * other code shows an error on the host. The loader is destroyed after that. The Cursor callbacks
 * this class implements itself reject every id.
 */
package app.content.editor;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.task.action.InitTask;
import app.task.base.BaseTask;
import ui.suggestion.adapter.BaseCursorAdapter;
import app.ui.fragment2.KeywordAlertsFragment;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


/**
 * Recycler fragment that reconnects the keyword loader after recreation and handles its result as a
 * {@link KeywordAlertsFragment}. Cursor loaders are not supported.
 *
 * @param <RV> the type of recycler view
 */
public abstract class SingleLoaderRecyclerFragment<RV extends RecyclerView, A extends BaseCursorAdapter>
        extends FlexboxRecyclerFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This object is separate from the Cursor callbacks the class implements. Only this object is
     * passed to initLoader, so it alone receives the keyword task's Bundle.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            if (id != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // When binding again, initLoader finds the live loader and does not call this method,
            // so the null args passed there never reach InitTask.
            return new InitTask(SingleLoaderRecyclerFragment.this.getContext(), args);
        }

        @Override public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtilsKt.handlePrize(SingleLoaderRecyclerFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }
            int loaderId = loader.getId();
            int resultCode = ((BaseTask) loader).getResultCode();
            // The cast comes before the id check, so any instance that receives a finished load
            // must be a KeywordAlertsFragment, or it throws ClassCastException.
            KeywordAlertsFragment fragment = (KeywordAlertsFragment) SingleLoaderRecyclerFragment.this;
            if (loaderId != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + loaderId);
            }
            // Example: code 2 restarts the subscribed loader, while code 3 goes to showErrorOnHost
            // along with the result bundle.
            if (resultCode != 1 && resultCode != 2 && resultCode != 4) {
                ErrorDisplay.showErrorOnHost(fragment, resultCode, data, true);
            } else {
                fragment.restartSubscribedLoader();
            }
            // Destroyed after handling, so a later start builds a fresh InitTask instead of
            // delivering this result again.
            LoaderManager.getInstance(SingleLoaderRecyclerFragment.this).destroyLoader(loaderId);
        }

        @Override public void onLoaderReset(Loader<Bundle> loader) {
            int loaderId = loader.getId();
            if (loaderId != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + loaderId);
            }
            // AndroidX calls this from within destroyLoader (the one in onLoadFinished included),
            // so destroying the loader again here would unregister its listener twice.
        }
    };

    @Override public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (state != null) {
            int[] loaderIds = { R.id.loader_get_keywords };
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int loaderId : loaderIds) {
                if (loaderManager.getLoader(loaderId) != null) loaderManager.initLoader(loaderId, null, loaderCallbacks);
            }
        }
    }

    /**
     * Any Cursor loader sent to this class fails with IllegalArgumentException, whatever its id.
     */
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override public void onLoaderReset(Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
}
