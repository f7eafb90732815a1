/*
 * Runs up to ten concurrent suggested-keyword requests, each in its own loader slot from a fixed
 * set of ten loader ids. loadSuggestedKeyword is the entry point: it reuses the slot already
 * recorded for a user id in loaderIdsByUserId, or claims the first slot that has no loader and
 * records it. The loader callbacks build a KeywordTask2 for any of the ten ids. When a task
 * finishes or is reset, they release its slot through removeLoaderId, and for result codes other
 * than 1 and 2 they show an error on the fragment. Ids outside the ten slots go to the parent
 * delegate.
 */
package app.post.thread.delegate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.badge.ErrorDisplay;
import app.deals.model.ExplorationProvider;
import app.exploration.model.JsonPayload;
import app.task.action.KeywordTask2;
import app.task.base.BaseTask;
import app.android.client.core.application.EmptyStateView;

import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;


/**
 * The fragment must be a Fragment that is also an EmptyStateView and an ExplorationProvider; the
 * error path reads getSecondaryDefinition from it.
 */
public class SuggestedKeywordController<F extends Fragment & EmptyStateView & ExplorationProvider> extends ActionLoaderDelegate<F> {

    public SuggestedKeywordController(F fragment) {
        super(fragment, false);
    }

    public SuggestedKeywordController(F fragment, Bundle savedInstanceState) {
        super(fragment, savedInstanceState);
    }

    @Override
    public int[] getLoaderIds(int arraySize) {
        // Appends the ten slot ids after the first arraySize entries, which stay 0 here; for
        // example arraySize 3 gives a 13-element array with the slot ids at indices 3 to 12.
        int[] loaderIds = new int[arraySize + 10];
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_0;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_1;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_2;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_3;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_4;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_5;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_6;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_7;
        loaderIds[arraySize++] = R.id.loader_post_suggested_keyword_8;
        // The last write has no post-increment because index arraySize + 9 is the final element.
        loaderIds[arraySize] = R.id.loader_post_suggested_keyword_9;
        return loaderIds;
    }

    @Override
    public BaseTask onCreateLoader(int loaderID, Bundle bundle) {
        // All ten slots create the same task type; the bundle carries the per-request values that
        // loadSuggestedKeyword stored.
        switch (loaderID) {
            case R.id.loader_post_suggested_keyword_0:
            case R.id.loader_post_suggested_keyword_1:
            case R.id.loader_post_suggested_keyword_2:
            case R.id.loader_post_suggested_keyword_3:
            case R.id.loader_post_suggested_keyword_4:
            case R.id.loader_post_suggested_keyword_5:
            case R.id.loader_post_suggested_keyword_6:
            case R.id.loader_post_suggested_keyword_7:
            case R.id.loader_post_suggested_keyword_8:
            case R.id.loader_post_suggested_keyword_9:
                return new KeywordTask2(fragment.getContext(), bundle);
            default:
                return super.onCreateLoader(loaderID, bundle);
        }
    }

    @Override
    public void onLoaderFinished(int loaderID, BaseTask response, int resultCode, Bundle data) {
        switch (loaderID) {
            case R.id.loader_post_suggested_keyword_0:
            case R.id.loader_post_suggested_keyword_1:
            case R.id.loader_post_suggested_keyword_2:
            case R.id.loader_post_suggested_keyword_3:
            case R.id.loader_post_suggested_keyword_4:
            case R.id.loader_post_suggested_keyword_5:
            case R.id.loader_post_suggested_keyword_6:
            case R.id.loader_post_suggested_keyword_7:
            case R.id.loader_post_suggested_keyword_8:
            case R.id.loader_post_suggested_keyword_9:
                // The slot is freed using the finished task's own id before the result is checked,
                // so it is released whether the request succeeded or failed.
                removeLoaderId(((KeywordTask2) response).getId());

                // Result codes 1 and 2 end here with nothing shown; every other code goes to
                // ErrorDisplay.
                if (resultCode == 1 || resultCode == 2) {
                    return;
                }

                ErrorDisplay.showErrorOnFragment(fragment, resultCode, data, fragment.getSecondaryDefinition());
                return;
            default:
                super.onLoaderFinished(loaderID, response, resultCode, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderID, BaseTask request) {
        switch (loaderID) {
            case R.id.loader_post_suggested_keyword_0:
            case R.id.loader_post_suggested_keyword_1:
            case R.id.loader_post_suggested_keyword_2:
            case R.id.loader_post_suggested_keyword_3:
            case R.id.loader_post_suggested_keyword_4:
            case R.id.loader_post_suggested_keyword_5:
            case R.id.loader_post_suggested_keyword_6:
            case R.id.loader_post_suggested_keyword_7:
            case R.id.loader_post_suggested_keyword_8:
            case R.id.loader_post_suggested_keyword_9:
                // A reset slot is released the same way as a finished one, but by the loader id
                // passed in.
                removeLoaderId(loaderID);
                return;
            default:
                super.onLoaderReset(loaderID, request);
        }
    }

    public void loadSuggestedKeyword(long userId, String securityToken, String pages, int maxPrice, boolean skipDownloads, JsonPayload daysAfterLastpost) {
        // -1 means no slot is recorded for this user.
        int loaderId = loaderIdsByUserId.get(userId, -1);

        LoaderManager loaderManager = getLoaderManager();

        if (loaderId == -1) {
            // The capacity of 5 matches the five values stored below; this bundle becomes the
            // task's bundle in onCreateLoader.
            Bundle args = new Bundle(5);

            args.putString("arg:keyword_hash", securityToken);
            args.putString("arg:keyword", pages);
            args.putInt("arg:temperature", maxPrice);
            args.putBoolean("arg:instant_email", skipDownloads);
            args.putSerializable("arg:ocular_context", daysAfterLastpost);

            // Use the first suggested keyword loader that is not in use yet.
            loaderId = R.id.loader_post_suggested_keyword_0;

            // Each nested check moves on to the next slot only when the current one already has a
            // loader, so with slots 0 and 1 taken the request lands in slot 2.
            if (loaderManager.getLoader(loaderId) != null) {
                loaderId = R.id.loader_post_suggested_keyword_1;
                
                if (loaderManager.getLoader(loaderId) != null) {
                    loaderId = R.id.loader_post_suggested_keyword_2;
                    
                    if (loaderManager.getLoader(loaderId) != null) {
                        loaderId = R.id.loader_post_suggested_keyword_3;
                        
                        if (loaderManager.getLoader(loaderId) != null) {
                            loaderId = R.id.loader_post_suggested_keyword_4;
                            
                            if (loaderManager.getLoader(loaderId) != null) {
                                loaderId = R.id.loader_post_suggested_keyword_5;
                                
                                if (loaderManager.getLoader(loaderId) != null) {
                                    loaderId = R.id.loader_post_suggested_keyword_6;
                                    
                                    if (loaderManager.getLoader(loaderId) != null) {
                                        loaderId = R.id.loader_post_suggested_keyword_7;
                                        
                                        if (loaderManager.getLoader(loaderId) != null) {
                                            loaderId = R.id.loader_post_suggested_keyword_8;
                                            
                                            if (loaderManager.getLoader(loaderId) != null) {
                                                loaderId = R.id.loader_post_suggested_keyword_9;
                                                
                                                if (loaderManager.getLoader(loaderId) != null) {
                                                    // When all ten keyword slots are busy the request
                                                    // is not started.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The user is recorded only after a free slot is found; when all ten are busy nothing
            // is recorded, so a later call searches again.
            loaderManager.initLoader(loaderId, args, loaderCallbacks);

            loaderIdsByUserId.put(userId, loaderId);
        } else {
            // While the recorded loader still exists, initLoader reconnects to it instead of
            // starting a new request, so the new parameters of this call are not used.
            loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
    }

}
