/*
 * Base for thread list fragments, generic over their adapter, with no members of its own.
 */
package app.ui.fragment2;

import app.messaging.adapter.BaseThreadListAdapter;

public abstract class TypedContentFragment<ADAPTER extends BaseThreadListAdapter> extends BaseThreadListFragment<ADAPTER> {
}
