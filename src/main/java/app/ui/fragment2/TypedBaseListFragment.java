/*
 * Declares no members and passes its adapter type, bound to BaseThreadListAdapter, on to
 * BaseUserThreadsFragment.
 */
package app.ui.fragment2;

import app.messaging.adapter.BaseThreadListAdapter;

public abstract class TypedBaseListFragment<A extends BaseThreadListAdapter>
        extends BaseUserThreadsFragment<A> {
}
