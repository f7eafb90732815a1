/*
 * Subclass of ThreadSearchResultsFragment with the same adapter bound, adding no members.
 */
package app.ui.fragment2;

import app.messaging.adapter.BaseThreadListAdapter;

public abstract class AbstractThreadListFragment<A extends BaseThreadListAdapter> extends app.ui.fragment2.ThreadSearchResultsFragment<A> {
}
