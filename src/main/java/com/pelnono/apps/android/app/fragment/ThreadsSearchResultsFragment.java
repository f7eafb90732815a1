/*
 * Abstract fragment that ties ThreadsSearchResultsFragmentBase to adapters extending
 * ThreadsAdapter and adds nothing else.
 */
package com.pelnono.apps.android.app.fragment;

import lib.common.app.core.ui.adapter.ThreadsAdapter;

public abstract class ThreadsSearchResultsFragment<A extends ThreadsAdapter>
        extends ThreadsSearchResultsFragmentBase<A> {
}
